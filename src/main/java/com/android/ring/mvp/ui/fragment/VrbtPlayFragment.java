/*
 * Shows a vertically paged list of videos in which each page's TXVodPlayer comes from the
 * VrbtPlayAdapter. The starting list is read from WeakCache under "data_vrbt_list". The starting
 * page comes from the "data_index" argument that initParam stores in currentIndex. Further pages
 * are fetched from RingService 20 at a time by loadVrbtList and appended through onSuccess. On
 * page selection the previous player is stopped and the player field is switched to the new page's
 * player. transformPage then binds the page's views at offset 0 and resumes or starts playback.
 * The fields currentIndex, player, playerView and coverView are shared by these callbacks and by
 * the player event handler.
 */
package com.android.ring.mvp.ui.fragment;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.android.ring.mvp.ui.adapter.VrbtPlayAdapter;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.access.model.req.QueryVrbtListReq;
import com.galmevio.client.access.model.resp.QueryUnicomVrbtListResp;
import com.galmevio.client.domain.entity.VideoItem;
import com.galmevio.client.domain.enums.EnumOperatorType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import prefs.SpUtils;

import rom.RomUtils;

import setup.AccessibilityHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.VideoWallpaperHelper;
import app.util.WeakCache;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * VRBT 视频播放 Fragment
 * 基于 BaseFragment 实现
 */
public class VrbtPlayFragment extends BaseFragment implements ViewPager2.PageTransformer, OnRefreshListener {

    /** 日志标签 */
    public static final String logTag = "VrbtPlayFragment";

    /**
     * These six view fields are filled by VrbtPlayFragment_ViewBinding from the fragment_vrbt
     * layout ids, and its unbind sets them back to null, so code running after that sees null
     * here.
     */
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    @BindView(R.id.srl_main)
    SmartRefreshLayout mLayoutRefresh;

    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;

    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;

    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;

    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;

    /**
     * 视频列表数据
     */
    private List<VideoItem> videoList;

    /**
     * ViewPager2 页面变化回调
     * 处理页面滚动、选中等事件
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only page selection is forwarded to the fragment; the scroll callbacks just call
            // super, and starting playback is left to transformPage.
            VrbtPlayFragment.this.onPageSelected(position);
        }
    };

    /**
     * 当前页面索引
     */
    private int currentIndex;

    /**
     * 腾讯云视频播放器
     */
    private TXVodPlayer player;

    /**
     * 当前播放的视频 View
     */
    private TXCloudVideoView playerView;

    /**
     * 视频封面View，开始播放后隐藏
     */
    private SimpleDraweeView coverView;

    /**
     * 播放列表适配器
     */
    private VrbtPlayAdapter adapter;

    /**
     * 当前视频实体
     */
    private VideoItem currentVideo;

    /**
     * 是否还有更多
     */
    private boolean hasMore;

    /**
     * 列表总数，用来判断是否在最后2个视频的时候执行加载更多
     */
    private int totalCount;

    /**
     * 当前分页页码
     */
    private int pageNo = 1;

    /**
     * 列表请求是否正在进行
     */
    private boolean isLoading;

    /**
     * 释放相关资源
     */
    private void releaseResources() {
        // Called from onDestroyView. The callback is unregistered first so no selection reaches
        // the fragment while the adapter releases its players and the list is emptied; any
        // exception is printed and swallowed.
        try {
            if (mViewPagerPlayers != null && pageChangeCallback != null) {
                mViewPagerPlayers.unregisterOnPageChangeCallback(pageChangeCallback);
            }

            if (adapter != null) {
                adapter.releaseAllPlayers();
            }

            if (videoList != null) {
                // This is the same list object the adapter was given in initPlayers, unless
                // onSuccess has since replaced it with a new page-one list.
                videoList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建 Fragment 实例
     */
    public static VrbtPlayFragment newInstance() {
        return new VrbtPlayFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent component) {
        // 如果需要依赖注入，在这里注入依赖
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The refresh listener is set before initPlayers, which reads currentIndex to choose the
        // starting page.
        initRefresh();

        initPlayers();
    }

    @Override
    public void initParam(Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when "data_index" is absent, so the first video is selected by
            // default.
            currentIndex = bundle.getInt("data_index");
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set on the whole activity window, for the video surfaces; it is skipped when
        // the fragment is not attached.
        if (getActivity() != null) {
            // 设置窗口标志，支持硬件加速
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            );
        }
        return inflater.inflate(R.layout.fragment_vrbt, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    /**
     * 页面选中事件
     *
     * @param position 页码
     */
    public void onPageSelected(int position) {
        try {
            // getVideoAt returns null for a missing or empty list, and falls back to index 0 when
            // the position is past the end.
            currentVideo = getVideoAt(position);

            LogUtils.logLocated("telecom_vrbt", logTag + " -> onPageSelected -> videoName: " + currentVideo.getName() + ", vrbtId: " + currentVideo.getVrbt_id() + ", position: " + position);

            // 下拉刷新控制（第一页可下拉）
            mLayoutRefresh.setEnableRefresh(position == 0);

            // currentIndex is updated before the player lookup below, and transformPage reads it
            // when the page settles.
            currentIndex = position;

            if (null != player) {
                LogUtils.logLocated("telecom_vrbt", logTag + " -> onPageSelected-> mTXVodPlayer.stopPlay");
                // The previous page's player is stopped before switching, so only one video plays;
                // transformPage starts the newly selected one.
                player.stopPlay(true); // true 代表清除最后一帧画面
            }

            // The adapter keeps one PlayerInfo per page; if none exists yet for this index, player
            // keeps pointing at the player that was just stopped.
            PlayerInfo currentPalyer = adapter.findPlayerInfo(currentIndex);

            // 切换到当前页的播放器
            if (null != currentPalyer) {
                player = currentPalyer.txVodPlayer;
            }

            // 列表自动加载更多
            if (currentIndex > 0 && currentIndex >= totalCount - 2 && hasMore && !isLoading) {
                // Prefetch starts once the selection is within the last two items. For example,
                // with totalCount 20, selecting index 18 loads page 2. Index 0 never triggers it,
                // and isLoading blocks a second request while one is pending.
                pageNo++;

                loadVrbtList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 下拉刷新事件
     *
     * @param refreshLayout 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        try {
            // Pull-to-refresh only acts on the first page, which matches onPageSelected enabling
            // refresh only at position 0.
            if (currentIndex == 0) {
                // 判断网络
                if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                    // When offline, the default layout is shown and the spinner is ended without
                    // sending a request.
                    showDefaultLayout();

                    refreshLayout.finishRefresh();

                    return;
                }

                // The adapter is reattached only if the pager currently has none.
                if (mViewPagerPlayers != null && mViewPagerPlayers.getAdapter() == null) {
                    mViewPagerPlayers.setAdapter(adapter);
                }

                hideDefaultLayout();

                // Resetting to page 1 makes onSuccess replace videoList instead of appending to
                // it.
                pageNo = 1;

                loadVrbtList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 成功获取视频列表
     *
     * @param list 视频列表
     */
    public void onSuccess(List<VideoItem> list) {
        try {
            // Page 1 starts a fresh list; any later page is appended to the existing one.
            if (pageNo == 1) {
                videoList = new ArrayList<>();
            }

            // Worked example: 20 items already loaded plus 20 new ones gives positionStart 20, new
            // indices 20 to 39, totalCount 40 and itemCount 20.
            int positionStart = videoList.size();

            videoList.addAll(list);

            // 记录列表总数量
            totalCount = videoList.size();

            // 重新索引 position
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIndex(positionStart + i);
            }

            // 计算出具体的变更范围（positionStart-positionEnd）
            int itemCount = videoList.size() - positionStart;

            // 重新设置适配器列表数据源
            if (mViewPagerPlayers != null && mViewPagerPlayers.getAdapter() == null) {
                // The adapter is attached only when the pager has none, and the pager then jumps
                // back to currentIndex without animation.
                mViewPagerPlayers.setAdapter(adapter);
                mViewPagerPlayers.setCurrentItem(currentIndex, false);
            }

            if (this.adapter != null) {
                // The adapter receives the whole list plus the appended range.
                adapter.setNewData(videoList, positionStart, itemCount);
            }

            // 首页默认选中第一个
            if (currentIndex == 0) {
                // currentVideo is preset only while on the first page; on other pages
                // onPageSelected keeps it current.
                currentVideo = getVideoAt(currentIndex);
            }

            // The spinner is ended for both pull refreshes and prefetches.
            mLayoutRefresh.finishRefresh();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新界面并播放
     */
    public void refresh() {
        try {
            // Setting the adapter again rebuilds the pages, and the jump without animation
            // restores currentIndex; loadVrbtList calls this only after a first-page result.
            mViewPagerPlayers.setAdapter(adapter);
            mViewPagerPlayers.setCurrentItem(currentIndex, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放器
     */
    public void pausePlayer() {
        try {
            // The view is paused before the player.
            if (playerView != null) {
                playerView.onPause();
            }

            if (player != null) {
                player.pause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放器
     */
    public void resumePlayer() {
        // While "has_switch_background" is stored as true, resume does nothing, so neither the
        // view nor the player restarts.
        if (SpUtils.getBoolean("has_switch_background")) {
            return;
        }

        if (playerView != null) {
            playerView.onResume();
        }

        if (player != null) {
            player.resume();
        }
    }

    /**
     * 页面滚动事件
     *
     * @param page     滚动布局
     * @param position 页面相对位置
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        // Only the page sitting exactly at offset 0 is handled; pages that are partly on screen
        // during a swipe are ignored.
        if (position != 0) {
            return;
        }

        try {
            coverView = page.findViewById(R.id.iv_cover);

            RelativeLayout containerView = (RelativeLayout) page.findViewById(R.id.fl_player_container);

            if (containerView == null) {
                return;
            }

            coverView = page.findViewById(R.id.iv_cover);

            // The video view is expected as the container's first child; any other child leaves
            // playback untouched.
            View child = containerView.getChildAt(0);
            if (child instanceof TXCloudVideoView) {
                playerView = (TXCloudVideoView) child;

                PlayerInfo currentPalyer = adapter.findPlayerInfo(currentIndex);

                if (null == currentPalyer) {
                    return;
                }

                player = currentPalyer.txVodPlayer;

                // A player that has already buffered something, or is flagged as preparing, is
                // resumed rather than started again, and the flag is cleared.
                if (player.getPlayableDuration() > 0 || currentPalyer.isPreparingPlay) {
                    currentPalyer.isPreparingPlay = false;

                    resumePlayer();

                    return;
                }

                // The delay is 1500 ms on Android 6 and lower; otherwise a 0 ms post runs the
                // start on a later pass of the main loop.
                long delay = RomUtils.isAndroid6OrLower() ? 1500 : 0;

                // 找到播放器 延迟等待播放
                playerView.postDelayed(() -> {
                    startPlayback(currentPalyer);
                }, delay);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     *
     * @param playerInfo 播放实体
     */
    private void startPlayback(PlayerInfo playerInfo) {
        // When the delayed call runs, this check confirms the player still belongs to that page.
        // If the user swiped away within the 1500 ms, onPageSelected has replaced player and the
        // start is skipped. It also requires a URL that VideoWallpaperHelper accepts as a video
        // file.
        if (player != null && player == playerInfo.txVodPlayer && VideoWallpaperHelper.isVideoFile(playerInfo.playURL)) {
            player.setAutoPlay(true);
            player.startPlay(playerInfo.playURL);

            LogUtils.logLocated("telecom_vrbt", logTag + " -> transformPage -> mTXVodPlayer.startPlay");

            playerInfo.isPreparingPlay = false;
        }
    }

    /**
     * 处理播放事件
     *
     * @param event 事件
     */
    private void handlePlayerEvent(int event) {
        // Events 2003 and 2004 hide the cover of the page that transformPage saw last. Event 2013
        // hides the default layout and resumes the view. All other events are ignored.
        if (event == 2003 || event == 2004) {
            LogUtils.logLocated("telecom_vrbt", logTag + " -> event: " + event);

            if (coverView == null) {
                return;
            }

            coverView.setVisibility(View.INVISIBLE);
        } else if (event == 2013) {
            LogUtils.logLocated("telecom_vrbt", logTag + " -> event: " + event);

            hideDefaultLayout();

            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    /**
     * 获取指定索引的视频
     *
     * @param position 视频索引
     * @return 视频项
     */
    private VideoItem getVideoAt(int position) {
        // Callers receive null when there is no list or it is empty.
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }

        // Positions past the end map to the first item; for example, size 5 and position 7 return
        // item 0.
        if (position >= videoList.size()) {
            position = 0;
        }

        return videoList.get(position);
    }

    /**
     * 返回按钮点击事件
     */
    private void goBack() {
        try {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换播放/暂停状态
     *
     * @param itemLayout 视频 item layout
     */
    private void togglePlayPause(View itemLayout) {
        try {
            // The pause icon is shown while paused and hidden on resume; nothing changes when
            // there is no player.
            ImageView pauseIcon = itemLayout.findViewById(R.id.iv_pause);

            if (this.player != null) {
                if (this.player.isPlaying()) {
                    pauseIcon.setVisibility(View.VISIBLE);

                    // 暂停播放
                    pausePlayer();
                } else {
                    pauseIcon.setVisibility(View.GONE);
                    // 恢复播放
                    resumePlayer();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频详情界面
     *
     * @param ringtune 视频实体
     */
    private void openVideoDetail(VideoItem ringtune) {
        // The detail view is opened with the current activity and the item that was tapped.
        new AccessibilityHelper(getActivity(), ringtune).show();
    }

    /**
     * 初始化播放器
     */
    private void initPlayers() {
        try {
            GlideHelper.loadGifResource(mIvLoading, R.mipmap.icon_video_loading);

            videoList = (List<VideoItem>) WeakCache.getInstance().get("data_vrbt_list");
            currentVideo = getVideoAt(currentIndex);

            // Every page player's play events go to handlePlayerEvent; network status callbacks
            // are ignored.
            adapter = new VrbtPlayAdapter(getActivity(), videoList, new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                    handlePlayerEvent(event);
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

                }
            });

            adapter.setActionListener(new VrbtPlayAdapter.VrbtActionListener() {
                @Override
                public void onSetVrbt(VideoItem item) {
                    openVideoDetail(item);
                }

                @Override
                public void onItemClick(VrbtPlayAdapter adapter, View view, VideoItem item) {
                    togglePlayPause(view);
                }

                @Override
                public void onBack() {
                    goBack();
                }
            });

            // RecyclerView only allows stable ids to be changed before observers are registered,
            // so this must come before the adapter is attached to the pager.
            adapter.setHasStableIds(true); // 使用稳定的 item id

            mViewPagerPlayers.setAdapter(adapter);
            // A limit of 1 keeps one page built on each side, so the neighbouring players already
            // exist when the user swipes.
            mViewPagerPlayers.setOffscreenPageLimit(1);

            // 设置 ViewPager2 为垂直滚动模式
            mViewPagerPlayers.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

            //注册监听事件
            mViewPagerPlayers.registerOnPageChangeCallback(pageChangeCallback);

            // 设置页面转换器
            mViewPagerPlayers.setPageTransformer(this);

            // 根据传递过来的 postion 选中对应的视频播放
            if (currentIndex > 0) {
                // The jump is made without animation, and only for non-zero indexes, because page
                // 0 is the pager's default.
                mViewPagerPlayers.setCurrentItem(currentIndex, false);
            }

            // totalCount starts from the cached list, and hasMore is assumed true until a response
            // says otherwise.
            totalCount = videoList.size();
            hasMore = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏默认布局
     */
    private void hideDefaultLayout() {
        // The layout is hidden only if it is currently visible.
        if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
            mLayoutDefault.setVisibility(View.GONE);
        }
    }

    private static void ignoreDisposable(Disposable d) throws Exception {

    }

    /**
     * 显示默认布局
     */
    private void showDefaultLayout() {
        if (mLayoutDefault != null) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // Refresh is enabled at first; onPageSelected later restricts it to position 0.
        try {
            // 是否启用下拉刷新功能
            mLayoutRefresh.setEnableRefresh(true);

            // 设置下拉刷新监听
            mLayoutRefresh.setOnRefreshListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多视频列表
     */
    public void loadVrbtList() {
        // isLoading is set before the request and cleared in onComplete or onError; it keeps
        // onPageSelected from sending duplicate prefetches.
        isLoading = true;
        // The request runs on the io scheduler and is delivered on the main thread. It uses the
        // current pageNo, a page size of 20 and the operator code of EnumOperatorType.联通.
        RingServiceManager.getInstance().getService(RingService.class)
                .queryUnicomVrbtList(new QueryVrbtListReq(EnumOperatorType.联通.getCode(), pageNo, 20))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ignoreDisposable(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUnicomVrbtListResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryUnicomVrbtListResp queryLocalVideoListResp) {
                        try {
                            // A failed, null or empty response adds nothing and leaves hasMore
                            // unchanged; onComplete still clears isLoading.
                            if (queryLocalVideoListResp != null && queryLocalVideoListResp.isFlag()
                                    && queryLocalVideoListResp.getList() != null && !queryLocalVideoListResp.getList().isEmpty()) {
                                onSuccess(queryLocalVideoListResp.getList());

                                // hasMore is updated from the response only after the items have
                                // been appended.
                                hasMore = queryLocalVideoListResp.has_more();

                                // 第一页需要单独执行
                                if (pageNo == 1) {
                                    // A first-page result also rebuilds the pager and reselects
                                    // currentIndex through refresh.
                                    refresh();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are logged; the refresh is finished and the page number is stepped back.
                        e.printStackTrace();
                        // Stepping back lets the next prefetch request the same page again; for
                        // example, a failed page 3 sets pageNo to 2, and the next trigger
                        // increments it back to 3.
                        isLoading = false;
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (mLayoutRefresh != null) {
                            mLayoutRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This clears the flag for the success path, whether or not any items were
                        // added.
                        isLoading = false;
                    }
                });
    }
}
