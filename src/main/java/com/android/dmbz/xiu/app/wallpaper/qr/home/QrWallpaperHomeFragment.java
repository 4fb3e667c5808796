/*
 * Shows a two-column grid of QR templates with pull-to-refresh and load-more, while
 * QrWallpaperHomePresenter keeps the list and the paging. Each user action first checks the
 * network. When offline, the fragment shows the ll_default layout and ends any spinner. When
 * online, it calls dropDown for the first page (on start, on pull and on the retry button) or
 * loadPage for the next page. The presenter answers through showTemplates and hasMore, or through
 * onError; these toggle the empty view and stop the refresh indicators. Tapping a template logs a
 * click and opens QrWallpaperActivity with that template.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

import app.provider.QrWallpaperHomeModule;
import app.wallpaper.qr.QrWallpaperHomeViewContract;
import app.di.DaggerQrWallpaperHomeComponent;
import app.log.LogReporter;
import app.util.LogUtils;
import app.util.NetworkMonitor;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperActivity;
import com.android.dmbz.xiu.dmbzui.adapter.QrTemplateAdapter;
import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import com.jess.arms.di.component.AppComponent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 付费内容列表
 *
 */

public class QrWallpaperHomeFragment extends BaseFragment<QrWallpaperHomePresenter>
        implements QrWallpaperHomeViewContract, OnLoadMoreListener, OnRefreshListener {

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

    private QrTemplateAdapter adapter;

    /**
     * A value of 2 picks the MainActivity page name in click logs and adds bottom padding in
     * initData; any other value takes the default path. The same value is sent to the presenter as
     * the category id.
     */
    private int source = 1;

    /**
     * 打开二维码壁纸界面
     *
     * @param template 点击的模板
     * @param index    点击位置
     */
    private void openQrWallpaper(QrTemplate template, int index) {
        // Needs the fragment to be attached, since getActivity() is dereferenced. The logged page
        // name depends on source: 2 logs "MainActivity", any other value logs
        // "JalnoNorHomeActivity".
        LogUtils.logLocated("kai", TAG + " -> activity " + getActivity().getClass().getSimpleName());

        //页面点击
        LogReporter.getInstance()
                .saveUserActionLog(new UserActionLogSaveReq("page_click")
                        .buildProperties("page_name", source == 2 ? "MainActivity" : "JalnoNorHomeActivity")
                        .buildProperties("click_location", "payment_template")
                        .buildProperties("biz_id", template.getId())
                        .buildProperties("biz_type", 1));

        // The template travels under the extra key "data", so QrTemplate must match one of
        // Intent's Serializable or Parcelable putExtra overloads.
        Intent intent = new Intent(getActivity(), QrWallpaperActivity.class);
        intent.putExtra("data", template);
        startActivity(intent);
    }

    /**
     * The source goes into the fragment arguments under the key "data".
     */
    public static QrWallpaperHomeFragment newInstance(int source) {
        QrWallpaperHomeFragment fragment = new QrWallpaperHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after the presenter is injected, because the adapter is built on
     * mPresenter.getTemplates(). The fragment registers itself for both the refresh and the
     * load-more callbacks.
     */
    private void initRecyclerView() {
        int spanCount = 2;
        HackGridLayoutManager hackGridLayoutManager = new HackGridLayoutManager(getActivity(), spanCount);
        hackGridLayoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(hackGridLayoutManager);
        // setHasFixedSize tells the RecyclerView that changes to its items never change its own
        // size, so it can skip a full relayout.
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        adapter = new QrTemplateAdapter(getActivity(), mPresenter.getTemplates());
        rvVideos.setAdapter(adapter);
        adapter.setOnTemplateClickListener((template, index) -> {
            openQrWallpaper(template, index);
        });
    }

    @Override
    public void showTemplates(int pageIndex, List<QrTemplate> templates, int startIndex, int size) {
        // A non-empty list hides the empty view. The adapter gets the whole list plus the range
        // just added; for example, a second page of 20 after 20 items arrives as startIndex 20,
        // size 20.
        if (templates != null && !templates.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            adapter.setNewData(templates, startIndex, size);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }

        // Both indicators are ended so that neither a pull nor a load-more stays spinning.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Called right after showTemplates for each page. finishLoadMoreWithNoMoreData() is called only when the server reports
     * no further page.
     */
    @Override
    public void hasMore(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        // When offline, the ll_default layout is shown and no request is made, so the adapter
        // keeps whatever it already shows.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);

            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }

        // With source 2 the root gets bottom padding derived from 40.0F through ArmsUtils.dip2px and the
        // app context.
        if (source == 2) {
            mClRootView.setPadding(0, 0, 0, com.jess.arms.utils.ArmsUtils.dip2px(GlobalApp.getAppContext(), 40.0F));
        }
    }

    @Override
    public void initParam(Bundle savedInstanceState) {
        // source is read from the saved state key "data" and stays 1 when there is no saved state.
        if (savedInstanceState != null) {
            source = savedInstanceState.getInt("data", 1);
        }
        // The presenter sends this value as the category id of every page request.
        if (mPresenter != null) {
            mPresenter.setCategoryId(source);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_wallpaper_home, container, false);
    }

    /**
     * The Dagger component builds the presenter with this fragment as its view, and inject assigns
     * mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerQrWallpaperHomeComponent
                .builder()
                .appComponent(appComponent)
                .module(new QrWallpaperHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onError(Throwable t) {
        // Any failure shows the empty view with its text, including a response the presenter
        // rejects as empty; items already loaded remain in the adapter.
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When offline, both indicators are ended here so the load-more footer does not hang.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);

            if (mPresenter != null) {
                // loadPage requests the presenter's current pageIndex, which moved forward after
                // the last page that reported more.
                mPresenter.loadPage();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);

            if (mPresenter != null) {
                // dropDown resets paging to page 1 and makes responses to earlier requests be
                // ignored.
                mPresenter.dropDown();
            }
        }
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        // ll_default is bound to this method too, but only btn_refresh does anything. The retry
        // does nothing while offline or before injection, so the default layout stays shown.
        if (view.getId() == R.id.btn_refresh) {
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                return;
            }

            if (mPresenter == null) {
                return;
            }

            llDefault.setVisibility(View.GONE);

            mPresenter.dropDown();
        }
    }
}
