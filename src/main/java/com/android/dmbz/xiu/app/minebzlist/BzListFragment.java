/*
 * Shows a paged video list in a two-column grid, with separate overlays for login, empty results
 * and no network, and every branch keyed on tabType. initParam derives tabType from the data_type
 * argument and passes it and the keyword to the presenter. initData then builds the adapter over
 * the presenter's own video list and calls loadData, which for 创作 and 收藏 first requires a stored
 * user. Results come back through onSuccess, hasMore, removeVideo and onError, and showVideos
 * decides which overlay is visible. Item taps open the draft box, the draft editor or the player,
 * and their results, along with login, logout, favorite and list-refresh events, cause reloads or
 * single-row removals.
 */
package com.android.dmbz.xiu.app.minebzlist;

import app.provider.BzListModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.history.HistoryVideoActivity;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.videolist.VideoListFragment;
import com.android.dmbz.xiu.dmbzui.adapter.BzListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.entity.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.VipOrderFlow;

import java.io.File;
import java.util.List;

import app.core.RuntimeConfig;
import app.core.PermissionConstants;

import event.DropDownEvent;
import event.LoginRefreshEvent;
import event.FavoriteChangedEvent;
import event.LoginResultEvent;
import events.ListRefreshEvent;
import events.UserLogoutEvent;

import org.simple.eventbus.Subscriber;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;
import app.util.PrefsStore;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.di.BzListComponent;

import launcher.ActivityLauncher;

import app.log.LogReporter;

import bzlist.BzListView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 小视频列表
 */
public class BzListFragment extends BaseFragment<BzListPresenter> implements BzListView, OnLoadMoreListener, OnRefreshListener, BzListAdapter.OnItemClickListener {

    /**
     * These views are assigned by BzListFragment_ViewBinding and set back to null by its unbind,
     * which is why most methods null-check them before use.
     */
    @BindView(R.id.rv_videos)
    RecyclerView mRvVideos;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mLayoutRefresh;

    /**
     * Overlay shown when the network is unavailable; its click reaches onViewClicked but does
     * nothing.
     */
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    /**
     * Login prompt; checkLogin and a LoginResultEvent with code 0 show it, while refresh and
     * showVideos hide it.
     */
    @BindView(R.id.ll_login)
    LinearLayout mLayoutLogin;

    @BindView(R.id.tv_login)
    TextView mTvLogin;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    /**
     * Empty-state overlay; showVideos fills mTvEmpty with text chosen by tabType.
     */
    @BindView(R.id.ll_empty)
    LinearLayout mLayoutEmpty;

    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Created in initRecyclerView over the presenter's list and null until then, so callbacks
     * guard it.
     */
    private BzListAdapter adapter;
    /**
     * EnumTabType value that every branch in this class compares against; it is assigned only in
     * initParam.
     */
    private int tabType;
    /**
     * Raw data_type argument, also handed to the presenter as its keyword.
     */
    private String dataType;
    /**
     * Last flag received by hasMore, forwarded to PlayerActivity as data_has_more.
     */
    private boolean hasMoreData;
    private View rootView;
    /**
     * elapsedRealtime of the last accepted item click in milliseconds; 0 means no click yet, so
     * the first tap always passes the debounce.
     */
    private long lastClickTime;

    /**
     * 是否登录
     */
    private boolean checkLogin() {
        boolean isLogin = true;
        // Login is judged only by a User stored under "user". A missing user also switches the
        // screen to the login prompt, so callers get that side effect just by asking.
        User user = PrefsStore.getInstance().getObject("user", User.class);

        if (user == null) {
            isLogin = false;
            if (mLayoutLogin != null) {
                mLayoutLogin.setVisibility(View.VISIBLE);
            }
            if (mLayoutEmpty != null) {
                mLayoutEmpty.setVisibility(View.GONE);
            }
            if (mLayoutDefault != null) {
                mLayoutDefault.setVisibility(View.GONE);
            }
            if (mRvVideos != null) {
                mRvVideos.setVisibility(View.GONE);
            }
        }
        return isLogin;
    }

    private void setupList() {
        initRecyclerView();
    }

    /**
     * Delete requests from the adapter: 创作 asks the presenter to delete a production, 我的下载 to
     * delete a local video, and any other tab does nothing. i is the adapter position.
     */
    private void handleVideoAction(Video video, int i) {
        if (mPresenter != null) {
            if (tabType == EnumTabType.创作.getValue()) {
                mPresenter.deleteProduction(video, i);
            } else if (tabType == EnumTabType.我的下载.getValue()) {
                mPresenter.deleteLocalVideo(video, i);
            }
        }
    }

    /**
     * Runs on a pool thread from showVideos and stores the shown list in WeakCache under a
     * tab-specific key; tabs other than 创作 and 收藏 are not cached.
     */
    private void cacheVideoList(List list) {
        if (tabType == EnumTabType.创作.getValue()) {
            WeakCache.getInstance().put("data_creation_list", list);
        } else if (tabType == EnumTabType.收藏.getValue()) {
            WeakCache.getInstance().put("data_collection_list", list);
        }
    }

    /**
     * Callback that VipOrderFlow receives from the login button. It hides the login prompt and
     * posts a ListRefreshEvent, the type this fragment's own subscriber answers with loadData.
     */
    private void onDropDownSelected(Integer o, RingItem[] data) {
        EventBusManager.getInstance().post(new DropDownEvent());
        if (mLayoutLogin != null) {
            mLayoutLogin.setVisibility(View.GONE);
        }
        LogUtils.logLocated("BzListFragment", "dropDown-------13");
        EventBusManager.getInstance().post(new ListRefreshEvent(0));
    }

    /**
     * Full reload. With no network the default overlay is shown, but the request still goes ahead.
     * 创作 and 收藏 need a stored user; without one, checkLogin leaves the login prompt up and nothing
     * is requested. Any throwable is printed and swallowed.
     */
    private void loadData() {
        try {
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
            }
            if (tabType == EnumTabType.创作.getValue()) {
                if (checkLogin()) {
                    refreshData(true);
                }
            } else if (tabType == EnumTabType.收藏.getValue()) {
                if (checkLogin()) {
                    refreshData(true);
                }
            } else {
                refreshData(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        HackGridLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvVideos.setLayoutManager(layoutManager);
        mRvVideos.setHasFixedSize(true);
        mRvVideos.setNestedScrollingEnabled(true);
        // The refresh gesture is disabled and only load-more is enabled, with this fragment as its
        // listener.
        mLayoutRefresh.setOnLoadMoreListener(this);
        mLayoutRefresh.setEnableRefresh(false);
        mLayoutRefresh.setEnableLoadMore(true);
        // The adapter is built on mPresenter.getVideoList(), so mPresenter must already be
        // injected here. Deletes are routed to handleVideoAction and taps to onItemClick.
        adapter = new BzListAdapter(getActivity(), tabType, mPresenter.getVideoList());
        adapter.setDeleteListener((video, i) -> {
            handleVideoAction(video, i);
        });
        mRvVideos.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    /**
     * 刷新
     */
    private void refreshData(boolean isPullDown) {
        // Re-enables load-more, which hasMore may have ended, and then leaves the reload to the
        // presenter's dropDown.
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setEnableLoadMore(true);
        }
        if (mPresenter != null) {
            mPresenter.dropDown();
        }
    }

    /**
     * Clears all three overlays before reloading; the grid becomes visible again only when
     * showVideos receives data.
     */
    private void refresh() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.GONE);
        }
        if (mLayoutLogin != null) {
            mLayoutLogin.setVisibility(View.GONE);
        }
        if (mLayoutDefault != null) {
            mLayoutDefault.setVisibility(View.GONE);
        }
        refreshData(true);
    }

    @Override
    public void onItemClick(BzListAdapter adapter, View view, Video video) {
        LogUtils.logLocated("neil", "BzListFragment-> onItemClick -> video : " + video.toString());
        // Taps are debounced for 3000 ms of elapsedRealtime. With a click accepted at 10,000 ms, a
        // tap at 12,500 ms is dropped and one at 13,000 ms passes. Dropped taps do not move
        // lastClickTime.
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 3000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // An id of -9999 opens the draft box; request code 3 is what onActivityResult treats as a
        // return from it.
        if (video.getId() == -9999) {
            //弹出草稿箱界面
            Intent intent = new Intent(getActivity(), HistoryVideoActivity.class);
            LogReporter.getInstance().setEvPath("ev.create.detail");
            intent.putExtra("data_ev_path", "ev.create.detail");
            intent.putExtra("data_columns_id", EnumTabType.草稿箱.getValue());
            intent.putExtra("data_title", "草稿箱");
            startActivityForResult(intent, 3);
        } else if (tabType == EnumTabType.草稿箱.getValue()) {
            String videoUrl = video.getVideoUrl();
            try {
                // A draft path containing spaces has its file renamed to the same path with every
                // space removed, and if that succeeds the video points at the new path. For
                // example, "my clip.mp4" becomes "myclip.mp4".
                if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains(" ")) {
                    String fixUrl = videoUrl.replace(" ", "");
                    File file = new File(videoUrl);
                    File dest = new File(fixUrl);
                    if (file.renameTo(dest)) {
                        video.setVideoOverlayUrl(fixUrl);
                        video.setVideoUrl(fixUrl);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The current video is set globally before the launch, so PhotoVideoActivity must read
            // it from RuntimeConfig rather than from the intent.
            video.setSource(tabType);
            RuntimeConfig.getInstance().setCurrentVideo(video);
            Intent intent = new Intent(getActivity(), PhotoVideoActivity.class);
            intent.putExtra("data_module", tabType);
            // data_columns_id carries the presenter's tab type, not the local tabType.
            intent.putExtra("data_columns_id", mPresenter.getTabType());
            LogReporter.getInstance().setEvPath("ev.create.detail");
            intent.putExtra("data_ev_path", "ev.create.detail");
            launchActivity(intent);
        } else {
            // Any other tab opens the player with request code 2, passing the presenter's page
            // index and hasMoreData along with the video id.
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_video_id", video.getId());
            intent.putExtra("data_page_index", mPresenter.getPageIndex());
            intent.putExtra("data_has_more", this.hasMoreData);
            // The log type is 设置历史 for 我的设置历史, 我的喜欢 for 收藏, and 我的作品 for every other tab.
            if (tabType == EnumTabType.我的设置历史.getValue()) {
                intent.putExtra("data_module_log", EnumMouldLogType.设置历史.getValue());
            } else if (tabType == EnumTabType.收藏.getValue()) {
                intent.putExtra("data_module_log", EnumMouldLogType.我的喜欢.getValue());
            } else {
                intent.putExtra("data_module_log", EnumMouldLogType.我的作品.getValue());
            }
            intent.putExtra("data_columns_id", mPresenter.getTabType());
            // 创作 sends 发布详情 as the module. 收藏 sends itself plus the gravity flag. Other tabs send
            // 我的下载 and put the presenter's list in WeakCache under data_video_list.
            if (tabType == EnumTabType.创作.getValue()) {
                intent.putExtra("data_module", EnumTabType.发布详情.getValue());
                LogReporter.getInstance().setEvPath("ev.production.detail");
                intent.putExtra("data_ev_path", "ev.production.detail");
            } else if (tabType == EnumTabType.收藏.getValue()) {
                LogReporter.getInstance().setEvPath("ev.collection.detail");
                intent.putExtra("data_module", EnumTabType.收藏.getValue());
                intent.putExtra("data_ev_path", "ev.collection.detail");
                intent.putExtra("data_is_gravity", video.isGravity());
            } else {
                intent.putExtra("data_ev_path", "ev.columns.detail");
                intent.putExtra("data_module", EnumTabType.我的下载.getValue());
                WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
            }
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void updateVideo(Video video, int position) {
        if (adapter != null) {
            adapter.removeItem(position);
        }
    }

    @Override
    public void hasMore(boolean hasMoreData) {
        try {
            this.hasMoreData = hasMoreData;
            if (mLayoutRefresh != null) {
                if (!hasMoreData) {
                    mLayoutRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mLayoutRefresh.finishLoadMore();
                    mLayoutRefresh.setNoMoreData(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from both onSuccess overloads. Non-empty data hides every overlay, shows the grid and
     * hands the page to the adapter. Null or empty data shows the empty overlay instead. If
     * nothing throws, the load-more footer is finished in both cases.
     */
    public void showVideos(List<Video> videoList, int pageIndex, int totalPage) {
        try {
            if (videoList != null && !videoList.isEmpty()) {
                if (mLayoutEmpty != null) {
                    mLayoutEmpty.setVisibility(View.GONE);
                }
                if (mLayoutLogin != null) {
                    mLayoutLogin.setVisibility(View.GONE);
                }
                if (mLayoutDefault != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
                if (mRvVideos != null) {
                    mRvVideos.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.setNewData(videoList, pageIndex, totalPage);
                }
                // Caching runs off the main thread, and cacheVideoList reads tabType at that
                // point.
                ThreadUtils.executeOnPool(() -> cacheVideoList(videoList));
            } else {
                // mLayoutDefault is not changed in this branch, so a no-network overlay set by
                // loadData stays visible over an empty result.
                mLayoutEmpty.setVisibility(View.VISIBLE);
                mLayoutLogin.setVisibility(View.GONE);
                mRvVideos.setVisibility(View.GONE);
                if (tabType == EnumTabType.创作.getValue()) {
                    mTvEmpty.setText("暂无原创视频");
                } else if (tabType == EnumTabType.草稿箱.getValue()) {
                    mTvEmpty.setText("暂无草稿");
                } else if (tabType == EnumTabType.收藏.getValue()) {
                    mTvEmpty.setText("暂无喜欢视频");
                } else {
                    mTvEmpty.setText("暂无内容");
                }
            }
            if (mLayoutRefresh != null) {
                mLayoutRefresh.finishLoadMore();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        setupList();
        loadData();
    }

    @Override
    public void initParam(Bundle args) {
        try {
            tabType = args.getInt("data_columns_id");

            dataType = args.getString("data_type");
            // The tabType read from data_columns_id is always replaced: "my_favorite" gives 收藏,
            // "my_download" gives 我的下载, and anything else, including null, gives 创作.
            if (dataType != null && dataType.equals("my_favorite")) {
                tabType = EnumTabType.收藏.getValue();
            } else if (dataType != null && dataType.equals("my_download")) {
                tabType = EnumTabType.我的下载.getValue();
            } else {
                tabType = EnumTabType.创作.getValue();
            }

            if (mPresenter != null) {
                mPresenter.setKeyword(dataType);
            }

            initRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the presenter receives tabType even when reading the
        // arguments failed. With null args, that is the field's default of 0.
        if (mPresenter != null) {
            mPresenter.setTabType(tabType);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bz_list, container, false);
        return rootView;
    }

    @Override
    public void removeVideo(Video video, int pos) {
        if (adapter != null) {
            adapter.removeItem(pos);
        }
    }

    /**
     * Used for the draft editor launch, which unlike the other two launches carries no request
     * code.
     */
    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled on 收藏 and 创作 with any result code, and on 发布详情 only with RESULT_OK.
        if (tabType == EnumTabType.收藏.getValue() || tabType == EnumTabType.创作.getValue() || (tabType == EnumTabType.发布详情.getValue() && resultCode == Activity.RESULT_OK)) {
            if (mPresenter != null) {
                if (requestCode == 3) {//选择草稿视频，刷新视屏列表
                    ThreadUtils.sleepQuietly(800);
                    refresh();
                } else {
                    if (tabType == EnumTabType.创作.getValue() || tabType == EnumTabType.发布详情.getValue()) {
                        if (data != null) {
                            // deletePosition defaults to -1. When the presenter holds draft
                            // videos, a non-negative position is shifted by one, so 2 becomes 3. A
                            // missing extra still reaches removeItem as -1.
                            int position = data.getIntExtra("deletePosition", -1);
                            if (position >= 0 && mPresenter != null && mPresenter.getDraftVideos() != null && !mPresenter.getDraftVideos().isEmpty()) {
                                position += 1;
                            }
                            if (adapter != null) {
                                adapter.removeItem(position);
                            }
                        }
                    } else if (tabType == EnumTabType.收藏.getValue()) {
                        if (data != null) {
                            // 收藏 replaces the grid with the returned list as page 0, using its
                            // size as the total: 5 videos give setNewData(videos, 0, 5). A null or
                            // empty list keeps the current rows.
                            List<Video> videos = (List<Video>) data.getSerializableExtra(PermissionConstants.EXTRA_VIDEO_LIST);
                            if (videos != null && !videos.isEmpty()) {
                                if (adapter != null) {
                                    adapter.setNewData(videos, 0, videos.size());
                                }
                            }
                        }
                    } else {
                        LogUtils.logLocated("BzListFragment", "dropDown-------15");
                        refresh();
                    }
                }
            }
        }
    }


    @Override
    public void onError(Throwable t) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishLoadMore();
        }
    }

    @Subscriber
    public void onEventMainThread(LoginResultEvent event) {
        // A code of 0 on 创作 or 收藏 puts the screen into the same login-prompt state that checkLogin
        // sets; other codes and tabs are ignored.
        if (event != null && event.getCode() == 0) {
            if (tabType == EnumTabType.创作.getValue() || tabType == EnumTabType.收藏.getValue()) {
                if (mLayoutLogin != null) {
                    mLayoutLogin.setVisibility(View.VISIBLE);
                }
                if (mLayoutDefault != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
                if (mLayoutEmpty != null) {
                    mLayoutEmpty.setVisibility(View.GONE);
                }
                if (mRvVideos != null) {
                    mRvVideos.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without network, the default overlay is shown and the footer is ended at once.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            return;
        }
        mLayoutDefault.setVisibility(View.GONE);
        if (mPresenter != null) {
            // Only creation and favorites page further; other tabs make no request and just end
            // the load-more gesture.
            if (tabType == EnumTabType.创作.getValue()) {
                mPresenter.queryProductionList();
            } else if (tabType == EnumTabType.收藏.getValue()) {
                mPresenter.queryCollectedVideos();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Uses the same network guard as onLoadMore, followed by a full refresh; the refresh
        // gesture itself is disabled in initRecyclerView.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            return;
        }
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logLocated("BzListFragment", "dropDown-------2");
        refresh();
    }

    @Override
    public void onSuccess(List<Video> videoList, int pageIndex, int totalPage) {
        showVideos(videoList, pageIndex, totalPage);
    }

    @Override
    public void onSuccess(List<Video> videoList) {
        // Unpaged result: the page index and the total page count are both passed as 0.
        showVideos(videoList, 0, 0);
    }

    @OnClick({R.id.btn_login, R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        // btn_login reloads when a user is stored; otherwise checkLogin re-shows the prompt and
        // VipOrderFlow starts with onDropDownSelected as its callback. ll_default consumes its
        // click without action, and btn_refresh does nothing while offline.
        switch (view.getId()) {
            case R.id.btn_login:
                if (checkLogin()) {
                    refresh();
                } else {
                    new VipOrderFlow(getActivity()).startUnknownOrder((o, data) -> onDropDownSelected(o, data));
                }
                break;
            case R.id.ll_default:
                break;
            case R.id.btn_refresh:
                if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                    mLayoutDefault.setVisibility(View.GONE);
                    LogUtils.logLocated("BzListFragment", "dropDown-------1");
                    refresh();
                }
                break;
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the injection graph around this fragment instance and injects this fragment's
        // dependencies.
        BzListComponent.newBuilder().appComponent(appComponent).bzListModule(new BzListModule(this)).build().injectBzListFragment(this);
    }

    @Override
    public boolean useEventBus() {
        // Opts into event bus registration, which the @Subscriber methods here rely on.
        return true;
    }

    @Subscriber
    public void onEventMainThread(ListRefreshEvent event) {
        // Every ListRefreshEvent, including the one onDropDownSelected posts, re-runs loadData
        // with its login check.
        loadData();
    }

    @Subscriber
    public void onEventMainThread(LoginRefreshEvent event) {
        // Ignored until a user is stored; after that, the default and login overlays are cleared
        // and the list reloads.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user == null) {
            return;
        }
        if (mLayoutDefault != null) {
            mLayoutDefault.setVisibility(View.GONE);
        }
        if (mLayoutLogin != null) {
            mLayoutLogin.setVisibility(View.GONE);
        }
        LogUtils.logLocated("BzListFragment", "dropDown-------3");
        refresh();
    }

    @Subscriber
    public void onEventMainThread(UserLogoutEvent event) {
        try {
            if (mLayoutDefault != null) {
                mLayoutDefault.setVisibility(View.GONE);
            }
            LogUtils.logLocated("BzListFragment", "dropDown-------4");
            // refresh does not check login, so the reload is requested whatever the tab.
            refresh();
        } catch (Throwable e) {
            LogUtils.logException("neil", VideoListFragment.class.getSimpleName() + " -> onEventMainThread", e);
        }
    }

    @Subscriber
    public void onEventMainThread(FavoriteChangedEvent event) {
        // Only the 收藏 tab reacts. It calls refreshData directly, so the overlays stay as they are.
        if (event != null && tabType == EnumTabType.收藏.getValue() && mPresenter != null) {
            LogUtils.logLocated("BzListFragment", "dropDown-------17");
            refreshData(true);
        }
    }

}
