/*
 * Grid of lover templates backed by the presenter's list, with pull-to-refresh, load-more, an
 * offline panel and an empty-state panel. The source value from the arguments selects the query
 * type sent through the presenter and the page name used in click logs. Refresh calls the
 * presenter's dropDown, which reloads page 1, while load-more calls loadPage for the next page.
 * The presenter answers through showTemplates, hasMore or onError, and each of these stops the
 * refresh and load-more spinners. A tapped template opens CpWallpaperActivity, with the template
 * passed under the "data" extra.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.wallpaper.cp.CpWallpaperActivity;
import com.android.dmbz.xiu.dmbzui.adapter.QrTemplateAdapter;
import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cpwallpaper.CpWallpaperHomeSource;

import app.di.CpWallpaperHomeComponent;

import java.util.List;

import app.log.LogReporter;

import app.provider.CpWallpaperHomeModule;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CpWallpaperHomeFragment extends BaseFragment<CpWallpaperHomePresenter> implements CpWallpaperHomeSource, OnLoadMoreListener, OnRefreshListener
{
    @BindView(R.id.cl_root)
    ConstraintLayout mClRootView;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    /**
     * 1：情侣.
     * 2：主页
     */
    private int source = 1;

    private QrTemplateAdapter adapter;

    /**
     * The source travels in the arguments under "data" so that initParam can read it back.
     */
    public static CpWallpaperHomeFragment newInstance(int source){
        CpWallpaperHomeFragment homeFragment = new CpWallpaperHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", source);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cp_wallpaper_home, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        CpWallpaperHomeComponent.builder()
                .appComponent(appComponent)
                .cpWallpaperHomeModule(new CpWallpaperHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        // With no arguments, or no "data" key, source stays 1.
        if(bundle!=null){
            source = bundle.getInt("data", 1);
        }
        // The presenter builds its query from this value, so it must receive it before the first
        // dropDown in initData.
        if(mPresenter!=null){
            mPresenter.setSourceType(source);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // When offline, only the retry panel is shown and no query is made until a refresh or
        // btn_refresh.
        if(!NetworkMonitor.getInstance().isNetworkAvailable()){
            llDefault.setVisibility(View.VISIBLE);
        }else{
            llDefault.setVisibility(View.GONE);
            if(mPresenter!=null)
                mPresenter.dropDown();
        }

        //来自主界面
        if(source == 2){
            // Adds 40dp of bottom padding when the fragment is embedded in the main screen (source
            // 2).
            mClRootView.setPadding(0,0,0,
                    com.jess.arms.utils.ArmsUtils.dip2px(GlobalApp.getAppContext(), 40f));
        }
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        // ll_default is also bound here but takes no action; only btn_refresh retries, and only
        // while the network is up.
        if (view.getId() == R.id.btn_refresh) {
            if(!NetworkMonitor.getInstance().isNetworkAvailable()){
                return;
            }
            if(mPresenter!=null){
                llDefault.setVisibility(View.GONE);
                mPresenter.dropDown();
            }
        }
    }

    private void initRecyclerView() {
        // The layout manager is a HackGridLayoutManager built with 2, held as a
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // mPresenter is used without a null check, so injection must have happened before
        // initData. The adapter starts with the presenter's current list, and later lists arrive
        // through setNewData.
        adapter = new QrTemplateAdapter(getActivity(), mPresenter.getTemplates());
        rvVideos.setAdapter(adapter);
        adapter.setOnTemplateClickListener((template, clickType) -> onTemplateClicked(template, clickType));
    }

    private void onTemplateClicked(QrTemplate qrTemplate, int clickType) {
        LogUtils.logLocated("dev", TAG + " -> activity " + getActivity().getClass().getSimpleName());
        // page_name is logged as "MainActivity" when source is 2, otherwise as
        // "CpWallpaperHomeActivity".
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("page_click")
                        .buildProperties("page_name", source==2?"MainActivity":"CpWallpaperHomeActivity")
                        .buildProperties("click_location", "lover_template")
                        .buildProperties("biz_id", qrTemplate.getId())
                        .buildProperties("biz_type", 3));

        Intent intent = new Intent(getActivity(), CpWallpaperActivity.class);
        intent.putExtra("data", qrTemplate);
        startActivity(intent);
    }


    @Override
    public void showTemplates(int pageIndex, List<QrTemplate> templates, int currPosition, int numItems) {
        // The presenter calls this only with a non-empty list, so this branch covers other
        // callers.
        if(templates==null || templates.isEmpty()){
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }else{
            if(llEmpty!=null)
                llEmpty.setVisibility(View.GONE);
            // currPosition and numItems mark the newly added range. For example, a second page of
            // 20 items after 20 gives 20 and 20, and a refresh gives 0 and the page size.
            adapter.setNewData(templates, currPosition, numItems);
        }
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //拉刷新的时候，检查一下网络
        if(!NetworkMonitor.getInstance().isNetworkAvailable()){
            llDefault.setVisibility(View.VISIBLE);
            // Both are finished here because the listener may have been triggered by either
            // gesture, and otherwise the spinner keeps running.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }else{
            llDefault.setVisibility(View.GONE);
        }
        // dropDown resets the presenter to page 1 before querying.
        if(mPresenter!=null)
            mPresenter.dropDown();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载刷新的时候，检查一下网络
        if(!NetworkMonitor.getInstance().isNetworkAvailable()){
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }else{
            llDefault.setVisibility(View.GONE);
        }
        // loadPage asks for the presenter's current pageIndex, which advances only after a page
        // reporting has_more.
        if(mPresenter!=null)
            mPresenter.loadPage();
    }

    @Override
    public void hasMore(boolean hasMore) {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Marks the end of the data so that the load-more footer stops asking for more pages.
            if(!hasMore)
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(Throwable t) {
        // This also runs when a load-more page comes back empty, which then shows the empty panel
        // over the loaded list.
        if(llEmpty!=null){
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
