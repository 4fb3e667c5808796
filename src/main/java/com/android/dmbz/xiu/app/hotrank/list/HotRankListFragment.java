/*
 * Shows the videos of one hot theme in a two-column grid and, below them, a list of related
 * themes. HotRankListPresenter fills both through the HotThemeView callbacks. initParam reads the
 * theme id and the entry source. initData builds both lists and, when the network is up, asks the
 * presenter for videos and, unless the source is 2, for related themes. Tapping a video opens
 * PlayerActivity with the presenter's video list placed in WeakCache. Tapping a related theme
 * opens another HotRankListActivity with source 2, so that screen does not list related themes
 * again.
 */
package com.android.dmbz.xiu.app.hotrank.list;

import app.provider.HotRankModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.SimilarThemeAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.log.LogEnums.TAB_OPERATE;
import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import launcher.ActivityLauncher;
import common.LoginChecker;

import java.util.List;

import app.hotrank.di.HotThemeView;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import app.di.DaggerHotRankListComponent;
import app.log.LogReporter;

import com.jess.arms.di.component.AppComponent;

public class HotRankListFragment extends BaseFragment<HotRankListPresenter> implements HotThemeView, VideoListAdapter.OnVideoActionListener {

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_videos)
    RecyclerView mRvVideos;
    @BindView(R.id.tv_relative_topic)
    TextView mTvRelativeTopic;
    @BindView(R.id.rv_relative_topic)
    RecyclerView mRvRelativeList;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;



    /**
     * Theme whose videos and related themes are requested; it is also sent with every logged
     * event.
     */
    private int themeId;
    /**
     * Entry source. A value of 2 hides the related-theme section and skips its request; any other
     * value loads it. Defaults to 1 when the argument is absent.
     */
    private int from;
    private VideoListAdapter videoAdapter;
    private SimilarThemeAdapter themeAdapter;

    protected final String tag = this.getClass().getSimpleName();

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Both adapters are created before any request is sent, so callbacks that arrive later
        // have an adapter to fill.
        initRecyclerView();
        initRelativeList();

        // When offline, only the default layout with its refresh button is shown and no request is
        // made. The access event below is logged either way.
        if(!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        }else{
            mLayoutDefault.setVisibility(View.GONE);
            showLoading();
            // Requests go out only when a presenter was injected through setupFragmentComponent.
            if (mPresenter != null) {
                mPresenter.loadVideos(themeId);

                if(from == 2){
                    // 来源为 2 时不请求相关主题
                    mTvRelativeTopic.setVisibility(View.GONE);
                    mRvRelativeList.setVisibility(View.GONE);
                }else{
                    mPresenter.loadRelatedThemes(themeId);
                }
            }
        }
        // Page-access event, with position 0.
        logEvent("ev.theme.list", 0, themeId);
    }

    @Override
    public void initParam(Bundle bundle) {
        // If bundle is null, the exception is caught and both fields keep 0. Because from is then
        // not 2, related themes are still requested.
        try{
            themeId = bundle.getInt("data_theme_id");
            from = bundle.getInt("data_from", 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.fragment_hot_rank_list, container, false);
    }


    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    /**
     * Only the video request reports here. Failures of the related-theme request go to showEmpty
     * instead.
     */
    @Override
    public void onError(Throwable th) {
        LogUtils.logLocated("devlog", tag + " -> onError : " + th.getMessage());
        hideLoading();
    }

    @Override
    public void onSuccess(List<Video> list) {
        LogUtils.logLocated("devlog", tag + " -> onSuccess");
        // list is the presenter's own videos list, which the grid then shows.
        if(videoAdapter != null){
            videoAdapter.setVideos(list);
        }
        hideLoading();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHotRankListComponent.builder().appComponent(appComponent).module(new HotRankModule(this)).build().inject(this);
    }

    public void showLoading() {
        if(mLoadingLottie != null){
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    /**
     * Called by the presenter when the video response is flagged unsuccessful or holds no videos.
     * The text is the response's getMsg.
     */
    @Override
    public void showMessage(@NonNull String message) {
        ActivityLauncher.showText(message);
        hideLoading();
    }

    public void hideLoading() {
        // Skipped once the animation view is unbound or the activity is finishing, so a late
        // callback does not touch a dead screen.
        if(mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()){
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }



    @Override
    public void onVideoAction(VideoListAdapter adapter, View view, Video video, int position) {
        // Does nothing unless LoginChecker.check(500) passes.
        if (!LoginChecker.check(500)) return;
        if (video != null) {
            try {
                LogUtils.logLocated("devlog", tag + " -> onItemClick : " + video.toString());

                // The shared LogReporter is reset and then given the same ev path that goes into
                // the Intent as data_ev_path.
                LogReporter.getInstance().resetToColumnsDetail();
                LogReporter.getInstance().setEvPath("ev.theme.list.detail");

                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", video.getId());
                intent.putExtra("data_columns_id", 0);
                intent.putExtra("data_theme_id", themeId);
                // 固定写死为热榜的pcolumnid
                intent.putExtra("data_pcolumns_id", EnumTabType.热榜.getId());
                intent.putExtra("data_is_gravity", video.isGravity());
                if (mPresenter != null) {
                    // 模块固定为热榜
                    intent.putExtra("data_module", EnumTabType.热榜.getId());
                    // The player gets a single page, index 1, and data_has_more false tells it
                    // there is nothing more to load.
                    intent.putExtra("data_page_index", 1);
                }
                intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getType());
                intent.putExtra("data_has_more", false);
                intent.putExtra("data_ev_path", "ev.theme.list.detail");
                // The video list reaches the player through WeakCache under "data_video_list", not
                // through the Intent.
                WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
                launchActivity(intent);
            }catch (Throwable th){
                th.printStackTrace();
            }
        }
    }


    private void initRelativeList(){
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            mRvRelativeList.setHasFixedSize(true);
            mRvRelativeList.setLayoutManager(manager);
            themeAdapter = new SimilarThemeAdapter(getActivity());
            mRvRelativeList.setAdapter(themeAdapter);
            // Related-theme taps are forwarded to onThemeClick.
            themeAdapter.setOnItemClickListener((adapter, hotThemeInfo, position) ->
                    onThemeClick(adapter, hotThemeInfo, position));
        }catch (Throwable th){
            th.printStackTrace();
        }

    }

    /**
     * Opens a new HotRankListActivity for the tapped theme. data_from 2 makes that screen skip its
     * own related-theme section, so the chain stops after one level.
     */
    private void onThemeClick(RecyclerView.Adapter adapter, HotThemeInfo hotThemeInfo, int position){
        logEvent("ev.theme.similarClick", position, hotThemeInfo.getId());
        Intent intent = new Intent(mContext, HotRankListActivity.class);
        intent.putExtra("data_title", hotThemeInfo.getName());
        intent.putExtra("data_theme_id", hotThemeInfo.getId());
        intent.putExtra("data_from", 2);
        startActivity(intent);
    }

    /**
     * The parameter tag hides the class field. Each event is typed as an access, tied to the 热榜
     * tab's pcolumns id and sent with url type save_columns_log. The shared LogReporter is then
     * reset so that later events do not keep this path.
     */
    private void logEvent(@NonNull String tag, int position, int themeId){
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath(tag)
                // 指定类型
                .withTypeCode(TAB_OPERATE.ACCESS.ordinal())
                .withPosition(position)
                .withPcolumnsId(EnumTabType.热榜.getId())
                .withThemeId(themeId)
                .withUrlType("save_columns_log")
                .report();

        LogReporter.getInstance().resetToColumnsDetail();
    }


    private void initRecyclerView() {
        try {
            // Two-column grid for the videos.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setSmoothScrollbarEnabled(true);
            mRvVideos.setHasFixedSize(true);
            mRvVideos.setLayoutManager(manager);
            videoAdapter = new VideoListAdapter(getActivity(), 6);
            mRvVideos.setAdapter(videoAdapter);
            videoAdapter.setVideoActionListener(HotRankListFragment.this);
        }catch (Throwable th){
            th.printStackTrace();
        }
    }

    @Override
    public void showHotThemeList(List<HotThemeInfo> list) {
        if (themeAdapter != null) {
            themeAdapter.replaceData(list);
        }
        hideLoading();
    }

    @Override
    public void showEmpty() {
        mTvRelativeTopic.setVisibility(View.GONE);
        mRvRelativeList.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_default, R.id.btn_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the refresh button acts, and only when online with a presenter. Taps on the default
        // layout itself are bound but do nothing. It sends the same requests as initData, again
        // skipping related themes when from is 2.
        if (id == R.id.btn_refresh && NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.loadVideos(themeId);
            if(from != 2){
                mPresenter.loadRelatedThemes(themeId);
            }
        }
    }
}
