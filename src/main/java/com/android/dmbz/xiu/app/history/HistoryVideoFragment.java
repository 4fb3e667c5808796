/*
 * Shows one tab's videos in a two-column grid and routes taps to an editor, a player or a nested
 * draft list, depending on the columnsId read from the arguments. Every load goes through the
 * presenter's refreshByType with the current filterType. Results come back through onSuccess into
 * showVideos, which switches between the grid and an empty-state panel and ends the refresh
 * animations. columnsId is set in initParam and read by initRecyclerView, so the arguments must be
 * applied before initData runs. Network checks gate the first load, pull-to-refresh and the retry
 * button. Launched screens' results, favorite events and the history radio filter can each trigger
 * a reload.
 */
package com.android.dmbz.xiu.app.history;

import app.provider.HistoryVideoModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import callback.DialogListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.RingSetManager;
import app.core.RingtoneSetter;

import java.io.File;
import java.util.List;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import event.FavoriteChangedEvent;
import event.LoginEvent;

import org.simple.eventbus.Subscriber;

import app.history.di.HistoryVideoModelContract;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import app.di.HistoryVideoComponent;

import app.log.LogReporter;

/**
 * Serves as the presenter's view and listens to the refresh layout's pull gestures and the history
 * radio group; every reload path ends in mPresenter.refreshByType(filterType).
 */
public class HistoryVideoFragment extends BaseFragment<HistoryVideoPresenter> implements HistoryVideoModelContract,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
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
    @BindView(R.id.tv_empty_sub)
    TextView tvEmptySub;
    @BindView(R.id.btn_go_main)
    Button mGoMainBtn;

    /**
     * Shown only on the settings-history tab, where the checked button chooses filterType.
     */
    @BindView(R.id.rg_history)
    RadioGroup mRgHistory;
    @BindView(R.id.rb_panorama)
    RadioButton mRbPanorama;
    @BindView(R.id.rb_other_like)
    RadioButton mRbOtherLike;

    /**
     * Built in initRecyclerView and null before that, which getVideoCount allows for.
     */
    private VideoListAdapter videoAdapter;
    /**
     * Tab value from the arguments; it is compared with EnumTabType values to choose empty texts,
     * tap routing, and which results or events cause a reload.
     */
    private int columnsId;
    /**
     * Filter passed to every refreshByType call; it stays at the int default 0 unless the
     * settings-history tab sets it from the radio group.
     */
    private int filterType;
    /**
     * Forwarded unchanged as data_from to the editor and player screens.
     */
    private int fromSource;
    /**
     * Given to the adapter in initRecyclerView and also called by onVideosRefreshed when the list
     * empties.
     */
    private HistoryCallback historyCallback;
    /**
     * Last value received in hasMore(); forwarded to the player as data_has_more.
     */
    private boolean hasMore;

    @Override
    public void initParam(Bundle bundle) {
        // Missing keys read as 0 or null by the Bundle getters; the tab params reach the presenter
        // only if it has already been injected.
        columnsId = bundle.getInt("data_columns_id");
        fromSource = bundle.getInt("data_from");
        String searchKeyword = bundle.getString("data_search_keyword");
        int categoryId = bundle.getInt("data_search_keyword_id");
        if (mPresenter != null) {
            mPresenter.setTabParams(columnsId, categoryId, searchKeyword);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_category_video, viewGroup, false);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // The grid is built before the network check so the views exist either way; when offline,
        // llDefault is shown and no load starts.
        initRecyclerView();
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.refreshByType(filterType);
            }
        }
    }

    private void initRecyclerView() {
        // Two columns per row.
        HackGridLayoutManager gridLayoutManager = new HackGridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(gridLayoutManager);
        rvVideos.setHasFixedSize(true); //  设置数据大小确定，提升性能
        rvVideos.setNestedScrollingEnabled(false);
        //上拉下拉回调
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The adapter is built from the presenter's getVideoList(); the player later gets that
        // list through a cache under data_video_list, not through the intent.
        videoAdapter = new VideoListAdapter(getActivity(), columnsId, mPresenter.getVideoList());
        videoAdapter.setHistoryListener(historyCallback);
        rvVideos.setAdapter(videoAdapter);

        // Settings history turns off pull-to-refresh, shows the radio group and sets the first
        // filter from the checked button; any other checked state, including -1 for none, gives
        // the 全部 filter.
        if (columnsId == EnumTabType.我的设置历史.getValue()) {
            refreshLayout.setEnableRefresh(false);
            mRgHistory.setVisibility(View.VISIBLE);
            int checkId = mRgHistory.getCheckedRadioButtonId();
            if (R.id.rb_panorama == checkId) {
                filterType = EnumVideoSetType.重力壁纸.getValue();
            } else {
                filterType = EnumVideoSetType.全部.getValue();
            }
            mRgHistory.getCheckedRadioButtonId();
            // Later changes go to onCheckedChanged, which sets the filter and reloads.
            mRgHistory.setOnCheckedChangeListener(this);
        }

        videoAdapter.setVideoActionListener(this::onItemClick);
    }

    /**
     * Routes a tap: an entry with id -9999 opens the draft list, the draft and local tabs open the
     * editor, and every other tab opens the player with paging and list context. A null video is
     * only logged.
     */
    private void onItemClick(VideoListAdapter adapter, View view, final Video video, int position) {
        LogUtils.logLocated("trace", TAG + " OnItemClickListener ->  " + (video != null ? video.getName() : ""));
        if (video != null) {
            if (video.getId() == -9999) {
                Intent intent = new Intent(getActivity(), HistoryVideoActivity.class);
                intent.putExtra("data_ev_path", "ev.create.detail");
                intent.putExtra("data_columns_id", EnumTabType.草稿箱.getValue());
                intent.putExtra("data_title", "草稿箱");
                // Started from the activity, so the result for request code 2 goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 2);
            } else {
                if (columnsId == EnumTabType.草稿箱.getValue()) {
                    // 草稿箱点击事件
                    String prePath = video.getVideoUrl();
                    try {
                        // A path with spaces is renamed on disk to the same path without spaces,
                        // and if that succeeds both URLs are pointed at it. For example,
                        // "/a/my clip.mp4" becomes "/a/myclip.mp4". Any exception is only printed,
                        // and the editor still opens.
                        if (!TextUtils.isEmpty(prePath) && prePath.contains(" ")) {
                            String newName = prePath.replace(" ", "");
                            File file = new File(prePath);
                            File newFile = new File(newName);
                            if (file.renameTo(newFile)) {
                                video.setVideoOverlayUrl(newName);
                                video.setVideoUrl(newName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tab value is stored as the video's source before the video is handed
                    // over.
                    video.setSource(columnsId);
                    Intent intent = new Intent(getActivity(), PhotoVideoActivity.class);
                    intent.putExtra("data_module", columnsId);
                    intent.putExtra("data_columns_id", mPresenter.getTabType());
                    intent.putExtra("data_from", fromSource);
                    intent.putExtra("data_product_type", EnumProductionType.草稿箱.getValue());
                    // The editor receives the video through RuntimeConfig, not through the intent.
                    RuntimeConfig.getInstance().setCurrentVideo(video);
                    LogReporter.getInstance().setEvPath("ev.create.detail");
                    intent.putExtra("data_ev_path", "ev.create.detail");
                    // Also started from the activity, so the reload in this fragment's
                    // onActivityResult does not run for request code 3.
                    getActivity().startActivityForResult(intent, 3);
                    return;
                } else if (columnsId == EnumTabType.本地视频.getValue()) {
                    // 本地视频点击事件
                    String prePath = video.getVideoUrl();
                    // Same space-stripping rename as in the draft branch.
                    try {
                        if (!TextUtils.isEmpty(prePath) && prePath.contains(" ")) {
                            String newName = prePath.replace(" ", "");
                            File file = new File(prePath);
                            File newFile = new File(newName);
                            if (file.renameTo(newFile)) {
                                video.setVideoOverlayUrl(newName);
                                video.setVideoUrl(newName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getActivity(), PhotoVideoActivity.class);
                    intent.putExtra("data_module", columnsId);
                    // The names are cleared before the video is handed to the editor.
                    video.setTimeName(null);
                    video.setName(null);
                    intent.putExtra("data_columns_id", mPresenter.getTabType());
                    intent.putExtra("data_from", fromSource);

                    RuntimeConfig.getInstance().setCurrentVideo(video);
                    LogReporter.getInstance().setEvPath("ev.create.detail");
                    intent.putExtra("data_ev_path", "ev.create.detail");
                    // Started from the fragment, so the result reaches onActivityResult below,
                    // which reloads the local tab.
                    startActivityForResult(intent, 1);
                    return;
                }

                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", video.getId());
                intent.putExtra("data_page_index", mPresenter.getPage());
                intent.putExtra("data_has_more", hasMore);
                intent.putExtra("data_from", fromSource);
                // With no category id and no tag, the player gets the tab type; otherwise it gets
                // the search category and keyword. For example, categoryId 0 with tag "cat" takes
                // the second branch.
                if (mPresenter.getCategoryId() <= 0 && TextUtils.isEmpty(mPresenter.getTag())) {
                    intent.putExtra("data_columns_id", mPresenter.getTabType());
                } else {
                    intent.putExtra("data_search_keyword_id", mPresenter.getCategoryId());
                    intent.putExtra("data_search_keyword", mPresenter.getTag());
                }

                // A negative tab value is passed as the module; for other tabs the module comes
                // from the arguments, and only when it is above 0.
                if (columnsId < 0) {
                    intent.putExtra("data_module", columnsId);
                    if (columnsId == EnumTabType.我设置的来电秀.getValue()) { // “我设置的来电秀”里面隐藏设置按钮
                        intent.putExtra("data_hide_set_button", true);
                    }
                } else if (getArguments() != null && getArguments().getInt("data_module") > 0) {
                    intent.putExtra("data_module", getArguments().getInt("data_module"));
                }

                // The 创作 tab puts the list in GuideConfig's cache; every other tab puts it in
                // WeakCache with the gravity flag; both use the key data_video_list.
                if (columnsId == EnumTabType.创作.getValue()) {
                    LogReporter.getInstance().setEvPath("ev.create.detail");
                    intent.putExtra("data_ev_path", "ev.create.detail");
                    GuideConfig.getInstance();
                    GuideConfig.putCached("data_video_list", mPresenter.getVideoList());
                } else {
                    if (columnsId == EnumTabType.收藏.getValue()) {
                        LogReporter.getInstance().setEvPath("collection.detail");
                        intent.putExtra("data_ev_path", "ev.collection.detail");
                    } else if (columnsId == EnumTabType.我的设置历史.getValue()){
                        intent.putExtra("data_ev_path", "ev.history.detail");
                        intent.putExtra("data_module_log", EnumMouldLogType.设置历史.getValue());
                    } else {
                        intent.putExtra("data_ev_path", "ev.columns.detail");
                    }
                    intent.putExtra("data_is_gravity", video.isGravity());
                    WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
                }
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Public reload with the current filter; it does nothing before injection.
     */
    public void loadVideos() {
        if (mPresenter != null) {
            mPresenter.refreshByType(filterType);
        }
    }

    /**
     * Hides the grid and sets the tab's empty text. Unlike the empty branch of showVideos, it
     * leaves the edit button alone and sets no text for 我的设置历史.
     */
    private void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        if (columnsId == EnumTabType.本地视频.getValue()) {
            tvEmpty.setText(R.string.no_video);
        } else if (columnsId == EnumTabType.搜索.getValue()) {
            tvEmpty.setText(R.string.search_empty);
            tvEmptySub.setText(R.string.search_change_word);
            mGoMainBtn.setVisibility(View.GONE);
        } else if (columnsId == EnumTabType.创作.getValue()) {
            tvEmpty.setText(R.string.no_create);
        } else if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
            tvEmpty.setText(R.string.no_caller_video_2);
        } else if (columnsId == EnumTabType.壁纸.getValue()) {
            tvEmpty.setText(R.string.no_wallpaper);
        } else if (columnsId == EnumTabType.锁屏.getValue()) {
            tvEmpty.setText(R.string.no_lockscreen_wallpaper);
        } else if (columnsId == EnumTabType.草稿箱.getValue()) {
            tvEmpty.setText("暂无草稿");
        }
    }

    public int getColumnsId() {
        return columnsId;
    }

    /**
     * Returns 0 until initRecyclerView has built the adapter.
     */
    public int getVideoCount() {
        return videoAdapter == null ? 0 : videoAdapter.getItemCount();
    }

    /**
     * Non-empty input shows the grid, shows the host's edit button and replaces the adapter data.
     * Null or empty input shows the empty panel, and on the lock-screen, wallpaper and
     * settings-history tabs it also hides the edit button.
     */
    public void showVideos(List<Video> videos) {
        if (videos != null && !videos.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            toggleActivityState(false);
            videoAdapter.setVideos(videos);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            if (columnsId == EnumTabType.本地视频.getValue()) {
                tvEmpty.setText(R.string.no_video);
            } else if (columnsId == EnumTabType.搜索.getValue()) {
                tvEmpty.setText(R.string.search_empty);
                tvEmptySub.setText(R.string.search_change_word);
                mGoMainBtn.setVisibility(View.GONE);
            } else if (columnsId == EnumTabType.创作.getValue()) {
                tvEmpty.setText(R.string.no_create);
            } else if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
                tvEmpty.setText(R.string.no_caller_video_2);
            } else if (columnsId == EnumTabType.锁屏.getValue()) {
                tvEmpty.setText(R.string.no_lockscreen_wallpaper);
                toggleActivityState(true);
            } else if (columnsId == EnumTabType.壁纸.getValue()) {
                tvEmpty.setText(R.string.no_wallpaper);
                toggleActivityState(true);
            } else if (columnsId == EnumTabType.我的设置历史.getValue()) {
                tvEmpty.setText(R.string.no_set_history);
                toggleActivityState(true);
            }
        }

        // Runs for both branches so a pull gesture never stays spinning.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * true hides the host's edit button and false shows it; a detached fragment or any host other
     * than HistoryVideoActivity is ignored.
     */
    private void toggleActivityState(boolean state) {
        if (getActivity() != null && getActivity() instanceof HistoryVideoActivity) {
            if (state) {
                ((HistoryVideoActivity) getActivity()).hideEditButton();
            } else {
                ((HistoryVideoActivity) getActivity()).showEditButton();
            }
        }
    }

    /**
     * Called with the videos just removed. If their count equals the adapter's count, the whole
     * list is gone, so the empty state shows, the callback is told and the adapter is cleared;
     * otherwise only those videos are removed. For example, 3 of 3 empties the list and 2 of 3
     * leaves one.
     */
    public void onVideosRefreshed(List<Video> videos) {
        if (videos.size() == videoAdapter.getItemCount()) {
            showEmptyState();
            if (historyCallback != null) {
                historyCallback.onListEmpty();
            }
            videoAdapter.clearVideos();
        } else {
            llEmpty.setVisibility(View.GONE);
            videoAdapter.removeVideos(videos);
        }
    }

    public void setAdapterLoading(Boolean isLoading) {
        // Passes the flag straight to the adapter's select mode.
        videoAdapter.setSelectMode(isLoading);
    }

    @Override
    public void hasMore(boolean hasMore) {
        // Stores the flag for the player intent and ends both animations; when it is false, the
        // footer switches to its no-more-data state.
        this.hasMore = hasMore;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void setHistoryCallback(HistoryCallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the module's view and injects this
        // fragment's fields.
        HistoryVideoComponent.builder()
                .appComponent(appComponent)
                .historyVideoModule(new HistoryVideoModule(this))
                .build()
                .inject(this);
    }

    public void killMyself() {
        HistoryVideoModelContract.super.killMyself();
    }

    public void launchActivity(@NonNull Intent intent) {
        // Started through ArmsUtils, not through this fragment, so no result comes back here.
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the listed tabs, any result (or only RESULT_OK on 壁纸) reloads and returns. In that
        // case the ring request codes below are skipped whenever the presenter exists.
        if (columnsId == EnumTabType.收藏.getValue() || columnsId == EnumTabType.我设置的来电秀.getValue() ||
                columnsId == EnumTabType.本地视频.getValue() || columnsId == EnumTabType.草稿箱.getValue() ||
                columnsId == EnumTabType.创作.getValue() || columnsId == EnumTabType.锁屏.getValue() ||
                (columnsId == EnumTabType.壁纸.getValue() && resultCode == Activity.RESULT_OK)) {
            if (mPresenter != null) {
                mPresenter.refreshByType(filterType);
                return;
            }
        }

        // 996 and 997 are handled only when the reload above did not return.
        if (requestCode == 996) {
            GuideConfig.getInstance().setShownOnHome(false);
            RingtoneSetter.getInstance().applyRing();
        } else if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            // Only a result is forwarded, posted as a LoginEvent that carries the success flag;
            // errors and dismissal are ignored.
            RingSetManager.getInstance().doSetRing(-2, new DialogListener() {
                @Override
                public void onResult(Boolean isSetSuccess) {
                    com.jess.arms.integration.EventBusManager.getInstance().post(new LoginEvent(isSetSuccess));
                }

                @Override
                public void onError(int setRingFailCode) {
                }

                @Override
                public void dismiss() {
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching neither button leaves filterType unchanged, but the list still reloads.
        switch (checkedId) {
            case R.id.rb_panorama:
                filterType = EnumVideoSetType.重力壁纸.getValue();
                break;
            case R.id.rb_other_like:
                filterType = EnumVideoSetType.全部.getValue();
                break;
        }
        if(mPresenter != null){
            LogUtils.logLocated(TAG,"dropDown-------10");
            mPresenter.refreshByType(filterType);
        }
    }

    @Override
    public boolean useEventBus() {
        // Registers this fragment so onEventMainThread receives FavoriteChangedEvent.
        return true;
    }

    @Subscriber
    public void onEventMainThread(FavoriteChangedEvent videoFavoriteEvent) {
        // Reloads only on the favorite, caller-video, lock-screen and wallpaper tabs; other tabs
        // ignore the event.
        if (columnsId == EnumTabType.收藏.getValue() || columnsId == EnumTabType.我设置的来电秀.getValue() ||
                columnsId == EnumTabType.锁屏.getValue() || columnsId == EnumTabType.壁纸.getValue()) {
            if (mPresenter != null) {
                mPresenter.refreshByType(filterType);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // When offline, llDefault is shown and both animations are ended so the footer does not
        // keep spinning; when online, llDefault is only hidden.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Same offline handling as onLoadMore; when online, llDefault is hidden and the list
        // reloads with the current filter.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.refreshByType(filterType);
            }
        }
    }

    @Override
    public void onSuccess(List<Video> videos) {
        showVideos(videos);
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default, R.id.btn_go_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                    if (mPresenter != null) {
                        llDefault.setVisibility(View.GONE);
                        mPresenter.refreshByType(filterType);
                    }
                }
                break;
            case R.id.btn_go_main:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("key_to_home_page", true);
                launchActivity(intent);
                killMyself();
                break;
        }
    }

    /**
     * Handed to the adapter; within this class only onListEmpty is called.
     */
    public interface HistoryCallback {
        boolean canOpenVideo(Video video);

        boolean canShareVideo(Video video);

        void onListEmpty();
    }
}
