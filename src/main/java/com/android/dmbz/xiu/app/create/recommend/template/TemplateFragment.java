/*
 * Shows a paged two-column grid of templates for one category and opens a different screen
 * depending on the tapped template's type. The presenter owns the template list and the paging.
 * This fragment asks it to reload (dropDown) on start, on pull-to-refresh or on retry, and to
 * fetch the next page (loadTemplates) on load-more, each only when the network is available.
 * Results come back through the TemplateView callbacks showTemplates, hasMore and onError, which
 * feed the adapter, switch the empty and no-network layouts, and stop the refresh indicators. The
 * tapped template is kept in selectedTemplate so that a photo picker result can be paired with its
 * style code.
 */
package com.android.dmbz.xiu.app.create.recommend.template;

import android.app.Activity;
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
import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.TemplateAdapter;
import com.android.dmbz.xiu.model.entity.TemplateInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.di.TemplateComponent;
import app.template.TemplateView;
import app.provider.TemplateModule;
import app.log.LogReporter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Serves as the presenter's view and as the listener for both refresh-layout gestures, refresh and
 * load-more.
 */
public class TemplateFragment extends BaseFragment<TemplatePresenter> implements TemplateView, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {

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

    private TemplateAdapter adapter;
    /**
     * Holds only the video last opened from a type 3 template; it is cleared and refilled on each
     * such tap, then stored in WeakCache under data_video_list.
     */
    private List<Video> videoList = new ArrayList<>();
    /**
     * Both fields start at 1 and may be replaced in initParam from the keys data and data_from;
     * categoryId goes to the presenter, and a dataFrom of 1 adds bottom padding in initData.
     */
    private int categoryId = 1;
    private int dataFrom = 1;

    //记录当前选择的风格信息
    private TemplateInfo selectedTemplate;
    
    /**
     * Stores categoryId under data and dataFrom under data_from, the same keys that initParam
     * reads back.
     */
    public static TemplateFragment newInstance(int categoryId, int dataFrom) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        args.putInt("data", categoryId);
        args.putInt("data_from", dataFrom);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        HackGridLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setHasFixedSize(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The adapter starts with the presenter's list object; later pages and refreshes arrive
        // through setNewData in showTemplates.
        adapter = new TemplateAdapter(getActivity(), mPresenter.getTemplateList());
        rvVideos.setAdapter(adapter);
        adapter.setListener((adapter, view, item, pos) -> onTemplateClick(adapter, view, item, pos));
    }

    /**
     * 列表项点击
     */
    private void onTemplateClick(TemplateAdapter adapter, View view, TemplateInfo data, int position) {
        // Any exception during dispatch is caught and printed, so a failing item does not crash
        // the screen.
        try {
            LogUtils.logLocated("dev", TAG + " -> click type : " + data.getType());
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click")
                    .buildProperties("page_name", "MainActivity")
                    .buildProperties("click_location", "create_template_new")
                    .buildProperties("biz_id", data.getId())
                    .buildProperties("biz_type", 4)
            );

            // Saved before branching because the type 2 path finishes later: onActivityResult
            // reads this template's style code once the photo has been chosen.
            this.selectedTemplate = data;

            // Dispatch by type: 1 opens the AI page with the style code and description, 2 picks a
            // photo, 3 plays the template's video, 5 opens the dynamic editor, and any other value
            // opens the standard template editor.
            if(data.getType() == 1){
                Intent intent = new Intent(getActivity(), AiHomeActivity.class);

                intent.putExtra("data_type", 0);
                intent.putExtra("data_from", 2);
                intent.putExtra("data_style_code", data.getStyleCode());
                intent.putExtra("data_desc_text", data.getImgDesc());

                startActivity(intent);
            }else if(data.getType() == 2){//风格定制
                //先导入照片，再跳转到照片处理页面

                Intent intent = new Intent(getActivity(), LocalPhotoSelectActivity.class);
                // Limits the picker to one photo; request code 292 is the value onActivityResult
                // checks for.
                intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
                startActivityForResult(intent, 292);
            }else if(data.getType() == 3){//视频模板
                // A type 3 template without a video does nothing when tapped.
                if(data.getDiyVideo() != null){
                    Video video = data.getDiyVideo();

                    // The template's VIP flag is copied onto the video before the video is handed
                    // to the player.
                    video.setVipExclusive(data.isVipExclusive());
                    video.setDetailShowType(1);

                    videoList.clear();
                    videoList.add(video);

                    final Intent playerIntent = new Intent(getActivity(), PlayerActivity.class);

                    playerIntent.putExtra("data_video_id", video.getId());
                    playerIntent.putExtra("data_pcolumns_id", EnumTabType.趣味.getCode());
                    playerIntent.putExtra("data_is_amuse", true);
                    playerIntent.putExtra("data_is_gravity", video.isGravity());
                    playerIntent.putExtra("data_module", EnumTabType.趣味.getCode());
                    playerIntent.putExtra("data_page_index", 1);
                    playerIntent.putExtra("data_module_log", EnumMouldLogType.趣味.getCode());
                    playerIntent.putExtra("data_has_more", false);

                    // Caching the list and starting the player both run on a pool thread through
                    // saveAndLaunch.
                    ThreadUtils.executeOnPool(() -> saveAndLaunch(playerIntent));
                }
            }else if(data.getType() == 5){//动态模板
                Intent intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }else{
                Intent intent = new Intent(getActivity(), TemplateOperationActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the list into the cache before starting the player, so the entry is already in place
     * when the intent is started.
     */
    private void saveAndLaunch(Intent intent) {
        WeakCache.getInstance().put("data_video_list", videoList);

        launchActivity(intent);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template, container, false);
    }

    @Override
    public void initParam(Bundle savedInstanceState) {
        // Without a saved bundle, both fields keep their initial value of 1; a missing key also
        // falls back to 1.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("data", 1);
            dataFrom = savedInstanceState.getInt("data_from", 1);
        }

        // The category must reach the presenter before the first dropDown, because loadTemplates
        // reads it into each request.
        if(mPresenter != null){
            mPresenter.setCategoryId(categoryId);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter is created here, before the first load is requested, so showTemplates has an
        // adapter to fill.
        initRecyclerView();

        // 这里初始检测是否有网络，如果网络不可用，则展示空页面
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);

            if(mPresenter != null){
                // dropDown resets paging to the first page and then loads it.
                mPresenter.dropDown();
            }
        }

        if (dataFrom == 1) {
            // A dataFrom of 1 reserves 130 dp at the bottom of the root layout, converted to
            // pixels for the current screen density.
            mClRootView.setPadding(0, 0, 0, com.jess.arms.utils.ArmsUtils.dip2px(GlobalApp.getAppContext(), 130F));
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with a module that wraps this fragment as the view, then
        // injects the fragment.
        TemplateComponent.builder()
                .appComponent(appComponent)
                .templateModule(new TemplateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showTemplates(int currPageIndex, List<TemplateInfo> templateList, int addedStartPosition, int addedItemCount) {
        // A null or empty result shows the empty layout and leaves the adapter's current items in
        // place.
        if (templateList == null || templateList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");

        } else {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }

            // The adapter receives the presenter's list along with the range just added. For
            // example, a second page of 20 items that gained one ad gives a start of 20 and a
            // count of 21.
            adapter.setNewData(templateList, addedStartPosition, addedItemCount);
        }

        // Both indicators are stopped on every outcome, so neither spinner stays visible.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (!hasMore) {
                // SmartRefreshLayout then shows its no-more-data state instead of starting further
                // loads.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void launchActivity(@NonNull Intent intent) {
        // Starts the activity through ArmsUtils rather than through the fragment; saveAndLaunch
        // calls this from a pool thread.
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        // Retries only when the network is up and a presenter is injected; otherwise the
        // no-network layout stays visible.
        if (view.getId() == R.id.btn_refresh) {
            if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                llDefault.setVisibility(View.GONE);

                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a network, no request will finish the indicators, so they are stopped here at
        // once and the no-network layout is shown.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);

            if(mPresenter != null){
                // A pull resets paging to the first page.
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);

            if(mPresenter != null){
                // Fetches the page number that the presenter advanced after the last response
                // reporting more data.
                mPresenter.loadTemplates();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the photo-picker request started for a type 2 template is handled here.
        if (requestCode == 292 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> selectList = data.getStringArrayListExtra("key_widget_select_photo_list");
            // Also requires selectedTemplate, which stays null if no template was tapped in this
            // fragment instance.
            if(selectList != null && selectList.size() > 0 && selectedTemplate != null){
                LogUtils.logLocated("dev", TAG + " -> select photo : " + selectList.get(0));


                Intent intent = new Intent(getActivity(), AiStyleProduceActivity.class);
                // Only the first selected photo is used, paired with the tapped template's style
                // code.
                intent.putExtra("data", selectedTemplate.getStyleCode());
                intent.putExtra("photo", selectList.get(0));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Reached both on network failures and on responses the presenter rejects as empty or
        // unsuccessful.
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
