/*
 * Shows a paged grid of wallpaper videos for one column, loads it lazily once both view setup and
 * user visibility have happened, and routes taps to rank, collection, template, theme or player
 * screens. The presenter drives the data through the view contract: dropDown reloads the first
 * page, queryWallpaperPage or queryFestivalPage fetch later pages, and results come back through
 * showVideos, hasMore, appendVideos and onError. Only one of two adapters is built: a 3-column
 * VideoListNewAdapter, or a 2-column VideoListAdapter for the 節日专栏 column or when useNewAdapter is
 * off. Every method that reads or fills the list repeats that same rule to pick the adapter. The
 * shared flags hasMore, loadingMore and needLazyLoad gate paging, and event-bus events and the
 * back-to-top button restart a refresh.
 */
package com.android.dmbz.xiu.app.wallpaper.detail;

import app.ads.AdConfigManager;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RuntimeConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.account.personal.CategorySelectActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.collection.CollectionActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.log.LogEnums.PERSONALIZED_OP_TYPE;
import com.android.dmbz.xiu.log.LogEnums.TAB_OPERATE;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.FreeResourceAdDialog;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import launcher.ActivityLauncher;
import prefs.SpUtils;

import com.jess.arms.di.component.AppComponent;

import app.wallpaper.inject.WallpaperViewContract;

import debug.DebugLogger;

import app.device.DeviceIdentifier;

import app.di.DaggerWallpaperComponent;

import event.AdShowEvent;
import event.PersonalSelectMsgEvent;
import event.RefreshEvent;
import event.TeenModeRefreshEvent;

import guidestyle.GuideStyle;

import guideview.GuideBuilder;
import guideview.GuideView;

import java.util.List;

import app.provider.WallpaperFragmentModule;

import org.simple.eventbus.Subscriber;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.log.LogReporter;

import app.ad.CachedRewardAdManager;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.WeakCache;

/**
 * @类名 WallpaperFragment
 * @说明 壁纸列表页面
 */
public class WallpaperFragment extends BaseFragment<WallpaperPresenter> implements WallpaperViewContract, OnRefreshListener,
        OnLoadMoreListener, VideoListAdapter.OnVideoActionListener, VideoListAdapter.OnCategoryClickListener, VideoListNewAdapter.VideoClickListener,
        VideoListNewAdapter.ItemCallback {
    /**
     * Empty-state layout, shown by onError and hidden again by showVideos.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Network-error default page, shown when refresh, load-more or the first lazy load finds no
     * network; the refresh button and a successful reload hide it.
     */
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_wallpapers)
    RecyclerView mRvWallpapers;
    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    /**
     * Back-to-top button, shown from page index 3 onward and hidden once the first item is fully
     * visible again.
     */
    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    /**
     * Category recommendation banner, shown by showCategoryHint and closed by its close button or
     * its own click.
     */
    @BindView(R.id.rl_category_hint)
    RelativeLayout mRlCategoryHint;

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    protected final String logTag = getClass().getSimpleName();
    /**
     * Only the adapter chosen in initRecyclerView is created and the other stays null, which is
     * why every use checks for null.
     */
    private VideoListAdapter videoAdapter;
    private VideoListNewAdapter newVideoAdapter;
    /**
     * Set by hasMore(); while false, loadMoreData requests nothing and only stops the load-more
     * indicator.
     */
    private boolean hasMore;
    private int parentColumnsId;
    private int columnsId;
    private int secondColumnsId;
    /**
     * The tapped video and its position are kept so onActivityResult can ask the presenter to
     * insert recommendations next to it.
     */
    private Video selectedVideo;
    /**
     * Set by initData; lazyLoad needs both this and visibleToUser.
     */
    protected boolean dataLoaded;
    /**
     * Cleared by the first lazyLoad, so the adapter and the first request are set up at most once
     * per fragment instance.
     */
    protected boolean needLazyLoad = true;
    protected boolean useNewAdapter = true;
    private boolean visibleToUser;
    /**
     * Guards the scroll-triggered load so only one page request is sent per approach to the list
     * end; refresh, showVideos and onError reset it.
     */
    private boolean loadingMore;
    /**
     * Keeps the new-user guide to one showing per instance, while the persisted preference keeps
     * it from coming back later.
     */
    private boolean guideShown;
    /**
     * Kept so openFirstVideo can dismiss the guide after opening the first item.
     */
    private GuideView guideHelper;
    private boolean playerActive;
    private int position;
    /**
     * Counts pages after the first that arrived since the last accepted tap; showVideos uses it to
     * show the category hint every second such page.
     */
    private int pageCount = 0;
    /**
     * Time of the last accepted tap, used for the 500 ms debounce in onVideoClicked.
     */
    private long lastClickTime;

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("neil", logTag + " -> onLoadMore");
        // Without a network, both indicators are stopped so the footer spinner does not hang, and
        // no request is sent.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
            return;
        }
        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            loadMoreData();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("neil", logTag + " -> onRefresh");
        AnalyticsTracker.track("action_drop_down", "下拉刷新");
        // The same network check as load-more; a pull with no network ends at once and shows the
        // default page.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
            return;
        }
        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            // Clears the scroll guard so that, after the new first page arrives, scrolling can
            // trigger load-more again.
            loadingMore = false;
            mPresenter.dropDown();
        }
    }

    /**
     * 点击视频
     */
    @Override
    public void onVideoAction(VideoListAdapter adapter, View view, Video video, int position) {
        onVideoClicked(video, position);
    }

    @Override
    public void onItemClick(VideoListNewAdapter adapter, View view, Video video, int position) {
        onVideoClicked(video, position);
    }

    /**
     * Shared tap handler for both adapters. Taps closer than 500 ms to the last accepted one are
     * dropped: taps at 1000, 1300 and 1600 ms open on the first and third only, because
     * lastClickTime changes only on accepted taps.
     */
    private void onVideoClicked(Video video, int position) {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (video != null) {
            try {
                LogUtils.logLocated("neil", logTag + " -> onItemClick : position : " + position + " , video : " + video.toString());
                selectedVideo = video;
                this.position = position;
                //每次识别的点击行为清空页码信息
                this.pageCount = 0;

                // The branches are tried in order, so a video with a positive rank id opens the
                // rank screen even if it is also a compilation or carries a template.
                if (video.getRankId() > 0) {
                    saveColumnsLog("rank.entry.rank_list", 0, video.getRankId(), 0);
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                            .buildProperties("tab_type", "rank")
                            .buildProperties("rank_id", video.getRankId()));
                    Intent intent = new Intent(getActivity(), RankActivity.class);
                    intent.putExtra("data_from", 1);
                    intent.putExtra("data", video);
                    intent.putExtra("data_columns_id", columnsId);
                    intent.putExtra("data_second_columns_id", secondColumnsId);
                    launchActivity(intent);
                } else if (video.isCompilation()) {
                    saveColumnsLog("compilation.recommend.compilation_list", 0, 0, video.getCompilationId());
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                            .buildProperties("tab_type", "compilation")
                            .buildProperties("compilation_id", video.getCompilationId()));
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    intent.putExtra("data_from", 1);
                    intent.putExtra("data_columns_id", columnsId);
                    intent.putExtra("data_second_columns_id", secondColumnsId);
                    // The compilation items travel through WeakCache under this key rather than in
                    // the intent, so the key must match wherever the list is read.
                    WeakCache.getInstance().put("data_collection_video_list", video.getCompilationInfos());
                    launchActivity(intent);
                } else if (video.getDetailShowType() == EnumShowType.创作模版.getCode() && video.getCreateTemplateInfo() != null) {
                    Intent intent;
                    // Template type 5 opens the dynamic template screen; every other type opens
                    // TemplateOperationActivity.
                    if (video.getCreateTemplateInfo().getType() == 5) {
                        intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
                    } else {
                        intent = new Intent(getActivity(), TemplateOperationActivity.class);
                    }
                    intent.putExtra("data", video.getCreateTemplateInfo());
                    // The template and theme branches write no columns log and start through
                    // startActivity, unlike the rank and compilation branches, which go through
                    // launchActivity.
                    startActivity(intent);
                } else if (video.getDetailShowType() == EnumShowType.主题.getCode() && video.getSubjectInfo() != null) {
                    Intent intent = new Intent(getActivity(), ThemeDetailActivity.class);
                    intent.putExtra("data", video.getSubjectInfo());
                    startActivity(intent);
                } else {
                    saveColumnsLog("ev.wp_columns.enter_video", video.getId(), 0, 0);
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("data_video_id", video.getId());
                    intent.putExtra("data_columns_id", columnsId);
                    intent.putExtra("data_second_columns_id", secondColumnsId);
                    intent.putExtra("data_pcolumns_id", parentColumnsId);
                    // The gravity flag wins; otherwise any positive show type except 创作模版制作 is
                    // marked amuse, and a show type of 0 or less sets neither flag.
                    if (video.getDetailShowType() == EnumShowType.重力壁纸.getCode() || video.isGravity()) {
                        intent.putExtra("data_is_gravity", true);
                    } else if (video.getDetailShowType() > 0 && video.getDetailShowType() != EnumShowType.创作模版制作.getCode()) {
                        intent.putExtra("data_is_amuse", true);
                    }
                    if (mPresenter != null) {
                        intent.putExtra("data_module", mPresenter.getTabType());
                        intent.putExtra("data_page_index", mPresenter.getPageIndex());
                    }
                    intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getCode());
                    intent.putExtra("data_has_more", hasMore);
                    intent.putExtra("data_ev_path", "ev.columns.detail");
                    // The whole presenter list is handed over by WeakCache next to the has-more
                    // flag and page index; onActivityResult runs for this request code 16 and for
                    // any other.
                    WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
                    startActivityForResult(intent, 16);
                }
            } catch (Throwable e) {
                // Any failure while building the intent is only printed, so the tap then has no
                // visible effect.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the highlighted target of the new-user guide is tapped.
     */
    private void openFirstVideo() {
        try {
            int tabIndex = RuntimeConfig.getInstance().getTabIndex();
            // For tab index 1 or 2 it returns before opening or dismissing anything; in those tabs
            // the guide's onDismiss listener opens the first video instead, so only one path opens
            // it.
            if (tabIndex == 1 || tabIndex == 2) {
                return;
            }
            Video video = null;
            // The first item is read from whichever adapter initRecyclerView built, using the same
            // rule.
            if (useNewAdapter && parentColumnsId != EnumTabType.节日专栏.getCode()) {
                if (newVideoAdapter != null && newVideoAdapter.getData() != null && !newVideoAdapter.getData().isEmpty()) {
                    video = newVideoAdapter.getData().get(0);
                }
            } else {
                if (videoAdapter != null && videoAdapter.getData() != null && !videoAdapter.getData().isEmpty()) {
                    video = videoAdapter.getData().get(0);
                }
            }
            if (video != null) {
                openVideoDetail(video);
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_click")
                        .buildProperties("guide_location", 2).buildProperties("resource_id", video.getId()));
            }
            // 主动隐藏引导
            if (guideHelper != null) {
                guideHelper.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid, adapter and listeners; it is only called from the first lazyLoad, so
     * pull-to-refresh and load-more are not wired before that.
     */
    private void initRecyclerView() {
        try {
            GridLayoutManager layoutManager;
            if (useNewAdapter && parentColumnsId != EnumTabType.节日专栏.getCode()) {
                layoutManager = new GridLayoutManager(getActivity(), 3);
                layoutManager.setSmoothScrollbarEnabled(true);
                mRvWallpapers.setHasFixedSize(true);
                mRvWallpapers.setLayoutManager(layoutManager);
                mRvWallpapers.setItemViewCacheSize(10);
                // The new adapter reports taps through onItemClick and its item callback; the
                // older one below also reports category taps, so onCategoryClick only fires in
                // 2-column mode.
                newVideoAdapter = new VideoListNewAdapter(getActivity(), 6);
                mRvWallpapers.setAdapter(newVideoAdapter);
                newVideoAdapter.setClickListener(this);
                newVideoAdapter.setItemCallback(this);
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);
                layoutManager.setSmoothScrollbarEnabled(true);
                mRvWallpapers.setHasFixedSize(true);
                mRvWallpapers.setLayoutManager(layoutManager);
                mRvWallpapers.setItemViewCacheSize(10);
                videoAdapter = new VideoListAdapter(getActivity(), 6);
                mRvWallpapers.setAdapter(videoAdapter);
                videoAdapter.setVideoActionListener(this);
                videoAdapter.setCategoryListener(this);
            }
            mRefreshLayout.setOnLoadMoreListener(this);
            mRefreshLayout.setOnRefreshListener(this);
            // On every scroll the first visible child is offered to the guide, the back-to-top
            // button may be hidden, and the next page may be prefetched.
            mRvWallpapers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (recyclerView.getChildCount() > 0) {
                            showNewUserGuide(recyclerView.getChildAt(0));
                        }
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            if (mIvBackTop != null) {
                                mIvBackTop.setVisibility(View.GONE);
                            }
                        }
                        // Prefetch starts within 5 items of the end while scrolling down: with 30
                        // items and the last visible position 25, 25 >= 30 - 5 triggers
                        // loadMoreData.
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 5 && dy > 0 && !loadingMore) {
                            loadMoreData();
                            // The branch only runs while loadingMore is false, so this sets it
                            // true until showVideos, onError or a refresh clears it.
                            loadingMore = !loadingMore;
                        }
                    } catch (Throwable ex) {
                        LogUtils.logLocated("neil", logTag + " -> onScrolled : ex -> " + ex.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The three arguments are read back under the same keys in initParam.
     */
    public static WallpaperFragment newInstance(int parentColumnsId, int columnsId, boolean isFirstTab) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle args = new Bundle();
        args.putInt("data_pcolumns_id", parentColumnsId);
        args.putInt("data_columns_id", columnsId);
        args.putBoolean("is_first_tab", isFirstTab);  // 传递是否是第一个tab
        fragment.setArguments(args);
        return fragment;
    }

    // [回到顶部并刷新]
    private void scrollToTopAndRefresh(boolean refresh) {
        try {
            if (refresh && mRefreshLayout != null && mRvWallpapers != null) {
                mRvWallpapers.scrollToPosition(0);
                // Ending any running refresh at once lets autoRefresh start a new one, which
                // reaches onRefresh and so the presenter's dropDown.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one access event with the three column ids plus whichever of video, rank or
     * compilation id the caller passes, the others being 0, then resets the reporter to the
     * columns-detail path.
     */
    private void saveColumnsLog(String evPath, int videoId, int rankId, int compilationId) {
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath(evPath)
                .withPushAndVideoId(videoId)
                .withTypeCode(TAB_OPERATE.ACCESS.ordinal())
                .withPcolumnsId(parentColumnsId)
                .withColumnsId(columnsId)
                .withSecondColumnsId(secondColumnsId)
                .withRankId(rankId)
                .withCompilationId(compilationId)
                .withUrlType("save_columns_log")
                .report();
        LogReporter.getInstance().resetToColumnsDetail();
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        // Whichever of initData or a visible hint comes second triggers the load, so the order of
        // those two calls does not matter.
        boolean lazyLoaded = dataLoaded && visibleToUser && needLazyLoad;
        if (lazyLoaded) {
            // Cleared before the network check, so with no network at first show the adapter is
            // still built but no request is sent; the default page's refresh button then calls
            // dropDown.
            needLazyLoad = false;
            initRecyclerView();
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
                return;
            } else {
                mLayoutDefault.setVisibility(View.GONE);
            }
            showLoading();
            if (mPresenter != null) {
                loadingMore = false;
                mPresenter.dropDown();
            }
        }
    }

    /**
     * 加载下一页
     */
    private void loadMoreData() {
        LogUtils.logLocated("neil", logTag + " -> loadMoreData");
        // Nothing is requested while hasMore is false, and load-more only stops its indicator.
        // The festival column pages through its own query.
        if (mPresenter != null && hasMore) {
            if (parentColumnsId == EnumTabType.节日专栏.getCode()) {
                mPresenter.queryFestivalPage();
            } else {
                mPresenter.queryWallpaperPage();
            }
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void savePersonalizedLog(String logParams, PERSONALIZED_OP_TYPE operateType) {
        // Sends a personalization log with the operation code and its parameters; every caller
        // here passes an empty string.
        LogReporter.getInstance().savePersonalizedLog(new PersonalizedLogSaveReq(operateType.getCode(), logParams));
    }

    private void showCategoryHint() {
        LogUtils.logLocated("neil", logTag + " -> showCategoryHint");
        // Needs the remote switch on, no category chosen yet, and the stored show time reported as
        // past by DateUtils.isPast; that time starts at 0.
        if (PrefsStore.getInstance().getBooleanOrDefault("enable_list_cate_rec_pop", false)
                && !SpUtils.getBoolean("sp_has_selected_category", false)
                && DateUtils.isPast(SpUtils.getLong("sp_dialog_show_time_in_list", 0L))) {
            mRlCategoryHint.setVisibility(View.VISIBLE);
            // Storing the next midnight makes later calls wait until that time passes, so the hint
            // appears at most once per stored day.
            SpUtils.putLong("sp_dialog_show_time_in_list", DateUtils.getNextMidnightMillis());
            savePersonalizedLog("", PERSONALIZED_OP_TYPE.展示分类内容推荐引导弹窗);
        }
    }

    /**
     * Runs after returning from any started screen; the dialog opens only when the new-user reward
     * feature is on and a cached reward ad for 新用户特权弹窗激励视频 is valid.
     */
    private void showFreeResourceAd() {
        try {
            boolean enableAd = AdConfigManager.getInstance().isNewUserRewardVideoEnabled();
            boolean isAdValid = CachedRewardAdManager.getInstance().hasValidCache(EnumAdShowType.新用户特权弹窗激励视频.getCode());
            LogUtils.logLocated("neil", logTag + " -> showFreeResourceAd -> enableAd: " + enableAd + ", isAdValid: " + isAdValid);
            if (enableAd && isAdValid) {
                FreeResourceAdDialog freeResourceAdDialog = new FreeResourceAdDialog(getActivity());
                freeResourceAdDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the card of the first visible child when the new-user flag is set, the highlight
     * was never shown, the page size is not 1, and this instance has not shown it yet.
     */
    private void showNewUserGuide(View view) {
        try {
            if (PrefsStore.getInstance().getBoolean("show_new_user_guide")
                    && !PrefsStore.getInstance().getBoolean("has_shown_list_highlight")
                    && RuntimeConfig.getInstance().getPageSize() != 1
                    && !guideShown) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view.findViewById(R.id.cv_container))
                        .setAlpha(128)
                        .setRadius(ScreenUtils.dpToPx(RuntimeConfig.getInstance().getSortOrder() == 2 ? 2.0f : 10.0f));
                builder.setOnTargetClick(()-> WallpaperFragment.this.openFirstVideo());
                builder.setGuideListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onDismiss() {
                        Video video = null;
                        if (useNewAdapter && parentColumnsId != EnumTabType.节日专栏.getCode()) {
                            if (newVideoAdapter != null && newVideoAdapter.getData() != null && !newVideoAdapter.getData().isEmpty()) {
                                video = newVideoAdapter.getData().get(0);
                            }
                        } else {
                            if (videoAdapter != null && videoAdapter.getData() != null && !videoAdapter.getData().isEmpty()) {
                                video = videoAdapter.getData().get(0);
                            }
                        }
                        if (video != null) {
                            int tabIndex = RuntimeConfig.getInstance().getTabIndex();
                            if (tabIndex == 1 || tabIndex == 2) {
                                openVideoDetail(video);
                                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_click")
                                        .buildProperties("guide_location", 2).buildProperties("resource_id", video.getId()));
                            }
                            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_exit")
                                    .buildProperties("guide_location", 2).buildProperties("resource_id", video.getId()));
                        }
                    }

                    @Override
                    public void onShown() {
                        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_enter")
                                .buildProperties("guide_location", 2));
                    }
                });
                builder.setGuideStyle(new GuideStyle());
                guideHelper = builder.build();
                guideHelper.show(getActivity());
                // Both the in-memory and the persisted flag are set after showing, so neither a
                // later scroll nor a new instance shows the guide again.
                guideShown = true;
                PrefsStore.getInstance().putBoolean("has_shown_list_highlight", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开视频预览
     *
     * @param video 当前视频
     */
    public void openVideoDetail(Video video) {
        try {
            // Market data is submitted before the null checks, so it is sent even when no screen
            // opens.
            DeviceIdentifier.getInstance().submitMarketData("guide_detail");
            if (video != null && getActivity() != null) {
                if (video.getCreateTemplateInfo() != null) {
                    Intent intent = new Intent(getActivity(), TemplateOperationActivity.class);
                    intent.putExtra("data", video.getCreateTemplateInfo());
                    startActivity(intent);
                } else {
                    LogReporter.getInstance().resetToColumnsDetail();
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("data_video_id", video.getId());
                    intent.putExtra("data_columns_id", this.columnsId);
                    intent.putExtra("data_second_columns_id", this.secondColumnsId);
                    intent.putExtra("data_pcolumns_id", this.parentColumnsId);
                    intent.putExtra("data_is_gravity", video.isGravity());
                    if (mPresenter != null) {
                        intent.putExtra("data_module", mPresenter.getTabType());
                        intent.putExtra("data_page_index", mPresenter.getPageIndex());
                    }
                    intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getCode());
                    intent.putExtra("data_has_more", hasMore);
                    intent.putExtra("data_ev_path", "ev.columns.detail");
                    // Unlike a tap, this path does not update selectedVideo or position, so
                    // onActivityResult still uses the last tapped video, or null if none.
                    WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
                    startActivityForResult(intent, 16);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the whole list plus the changed range, so the adapter can update only the new rows.
     */
    @Override
    public void showVideos(int page, List<Video> videos, int startPosition, int itemCount) {
        LogUtils.logLocated("neil", logTag + " -> onSuccess : startPosition : " + startPosition + " itemCount : " + itemCount);
        if (this.llEmpty != null) {
            this.llEmpty.setVisibility(View.GONE);
        }
        if (page > 1) {
            // Only pages after the first count, so a reload of page 1 never advances the
            // category-hint counter.
            this.pageCount++;
        }
        if (useNewAdapter && parentColumnsId != EnumTabType.节日专栏.getCode()) {
            if (newVideoAdapter != null) {
                newVideoAdapter.setNewData(videos, startPosition, itemCount);
            }
        } else {
            if (videoAdapter != null) {
                videoAdapter.setNewData(videos, startPosition, itemCount);
            }
        }
        if (this.visibleToUser) {
            // The reselect toast shows only on a visible fragment, and clearing the flag keeps it
            // to one showing.
            boolean hasReselectPersonalized = PrefsStore.getInstance().getBooleanOrDefault("sp_has_reselect_personalized", false);
            if (hasReselectPersonalized) {
                PrefsStore.getInstance().putBoolean("sp_has_reselect_personalized", false);
                ToastHelper.getInstance().showTextToastSilently("已根据您的修改进行推荐");
            }
        }
        // Clearing the guard here lets the scroll listener request the next page.
        loadingMore = false;
        hideLoading();
        // 每加载两页展示一次分类引导
        if (this.columnsId == 54 && this.pageCount != 0 && this.pageCount % 2 == 0) {
            showCategoryHint();
            this.pageCount = 0;
        }
        // The back-to-top button appears from page index 3 and is hidden for pages 1 and 2.
        if (page > 2) {
            mIvBackTop.setVisibility(View.VISIBLE);
        } else {
            mIvBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * 分类点击
     *
     * @param title    【列表标题】
     * @param parentId 【一级分类id】
     * @param childId  【二级分类id】
     */
    @Override
    public void onCategoryClick(String title, int parentId, int childId) {
        Intent intent = new Intent(mContext, CategoryListActivity.class);
        intent.putExtra("data_title", title);
        intent.putExtra("data_pcolumns_id", this.parentColumnsId);
        intent.putExtra("data_columns_id", parentId);
        intent.putExtra("data_second_columns_id", childId);
        startActivity(intent);
        AnalyticsTracker.track("action_click_hot_category", "一级栏目id : " + parentId + " 子分类id : " + childId);
    }

    @Override
    public void hasMore(boolean hasMore) {
        LogUtils.logLocated("neil", logTag + " -> hasMore : " + hasMore);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            this.hasMore = hasMore;
            if (!hasMore) {
                // Puts the footer into its no-more-data state, so further pulls up do not call
                // onLoadMore.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Skipped while the activity is finishing, so the animation is not touched during teardown.
     */
    public void hideLoading() {
        if (this.mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        dataLoaded = true;
        lazyLoad();
    }

    @Override
    public void initParam(Bundle bundle) {
        this.parentColumnsId = bundle.getInt("data_pcolumns_id");
        this.columnsId = bundle.getInt("data_columns_id");
        boolean isFirstTab = bundle.getBoolean("is_first_tab");  // 获取是否是第一个tab

        if (mPresenter != null) {
            mPresenter.setQueryParams(this.parentColumnsId, this.columnsId, 0, isFirstTab);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    public void launchActivity(@NonNull Intent intent) {
        // Delegates to ActivityLauncher rather than the fragment's own startActivity.
        ActivityLauncher.launch(intent);
    }

    @Override
    public void appendVideos(List<Video> videos, int position) {
        // This branch picks the adapter by the same rule used in showVideos.
        if (useNewAdapter && parentColumnsId != EnumTabType.节日专栏.getCode()) {
            if (newVideoAdapter != null) {
                // The new adapter inserts at the position; the older one uses its addVideos method
                // with the same arguments.
                newVideoAdapter.insertVideos(position, videos);
            }
        } else {
            if (videoAdapter != null) {
                videoAdapter.addVideos(position, videos);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("neil", logTag + " -> onActivityResult : " + requestCode);
        try {
            showFreeResourceAd();
            if (mPresenter != null) {
                mPresenter.insertRecommendVideo(this.selectedVideo, this.position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logLocated("neil", logTag + " -> onError : " + e.getMessage());
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        loadingMore = false;
        hideLoading();
    }

    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        // Only the network-error action is handled; it reloads the first page without a network
        // check.
        if (!event.isAction("action_network_error")) {
            return;
        }
        try {
            mLayoutDefault.setVisibility(View.GONE);
            loadingMore = false;
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        } catch (Exception e) {
            LogUtils.logException("neil", WallpaperFragment.class.getSimpleName() + " -> onEventMainThread", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.playerActive) {
            ThreadUtils.cancelDelayed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = getUserVisibleHint();
        LogUtils.logLocated("neil", logTag + " -> getUserVisibleHint: " + this.visibleToUser);
        if (this.visibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerWallpaperComponent.builder()
                .appComponent(appComponent)
                .module(new WallpaperFragmentModule(this))
                .build()
                .inject(this);
    }

    public void showLoading() {
        // Shown at the first lazy load and hidden by hideLoading once showVideos or onError
        // arrives.
        if (this.mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscriber
    public void onEventMainThread(RefreshEvent event) {
        DebugLogger.log(logTag + " -> onEventMainThread -> RefreshEvent");
        LogUtils.logLocated("neil", logTag + " -> onEventMainThread -> RefreshEvent");
        if (event != null) {
            scrollToTopAndRefresh(this.visibleToUser);
        }
    }

    @Subscriber
    public void onEventMainThread(PersonalSelectMsgEvent event) {
        try {
            LogUtils.logLocated("neil", logTag + " -> PersonalSelectMsgEvent:" + this.visibleToUser + "," + event.getTarget());
            if (TextUtils.equals(event.getTarget(), WallpaperFragment.class.getSimpleName())) {
                scrollToTopAndRefresh(this.visibleToUser);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(TeenModeRefreshEvent event) {
        try {
            LogUtils.logLocated("neil", logTag + " -> TeenModeRefreshEvent : " + event.getTarget());
            if (TextUtils.equals(event.getTarget(), WallpaperFragment.class.getSimpleName())) {
                scrollToTopAndRefresh(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The click binding lists raw resource ids while the switch matches R.id constants; a bound
     * view whose id has no case does nothing.
     */
    @OnClick({2131230986, 2131232289, 2131232660, 2131231401, 2131231365, 2131233233})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh: // [刷新]
                // With no network the button does nothing and the default page stays shown.
                if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                    return;
                }
                if (mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    loadingMore = false;
                    mPresenter.dropDown();
                    AnalyticsTracker.track("action_network_erro_page_refresh", "网络异常缺省页-刷新");
                }
                break;
            case R.id.iv_back_top: // [回到顶部]
                // Back-to-top also starts a full refresh, not just a scroll.
                scrollToTopAndRefresh(true);
                mIvBackTop.setVisibility(View.GONE);
                break;
            case R.id.iv_close: // [关闭分类引导]
                // Closing the banner is logged as a personalization event; the once-per-day time
                // was already stored when it was shown.
                mRlCategoryHint.setVisibility(View.GONE);
                savePersonalizedLog("", PERSONALIZED_OP_TYPE.关闭分类内容推荐引导弹窗);
                break;
            case R.id.rl_category_hint: // [分类引导]
                startActivity(new Intent(getActivity(), CategorySelectActivity.class));
                mRlCategoryHint.setVisibility(View.GONE);
                savePersonalizedLog("", PERSONALIZED_OP_TYPE.点击分类内容推荐引导内查看更多);
                break;
            case R.id.tv_go_category: // [去分类]
                // Opens the category home with this fragment's column id.
                Intent intent = new Intent(getActivity(), CategoryHomeActivity.class);
                intent.putExtra("data_columns_id", this.columnsId);
                startActivity(intent);
                AnalyticsTracker.track("action_go_category_from_home", "点击去分类");
                break;
        }
    }
}
