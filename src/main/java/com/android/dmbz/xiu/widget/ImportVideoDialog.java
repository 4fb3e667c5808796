/*
 * Shows an action sheet that lists videos from one of three sources chosen by listType: a paged
 * hot list, a paged liked list, or all local videos after a storage permission check.
 * createContentView2 inflates the layout, sets the title, builds a two-column grid and starts the
 * first load. The load-more gesture calls onLoadMore, which goes through the same loadData switch.
 * Paged results accumulate in videos, while pageIndex, insertStart and insertCount track the next
 * page and the last appended batch. Tapping a video posts an AddWallpaperEvent.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import event.AddWallpaperEvent;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import app.network.ApiManager;

import accessibility.actions.AccessibilityController;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class ImportVideoDialog extends BaseActionSheet implements VideoListAdapter.OnVideoActionListener, OnLoadMoreListener {

    private View outsideView;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    /**
     * Index in videos where the last appended page begins, and that page's size. With 10 videos
     * listed and a page of 8, they become 10 and 8 and are passed to setNewData.
     */
    private int insertStart;
    private int insertCount;
    /**
     * Page to request next. The liked list starts at 0, while the hot branch of createContentView2
     * sets 1. It advances only when a response reports more data, so after an error the same page
     * is requested again.
     */
    private int pageIndex = 0;
    /**
     * Accumulates every paged result. The local list goes to the adapter directly and is never
     * stored here.
     */
    private List<Video> videos = new ArrayList<>();
    private int listType; // 列表类型：1=热门视频 2我的喜欢视频 3本地视频

    public ImportVideoDialog(Activity activity, int listType) {
        super(activity);
        this.listType = listType;
    }

    private void loadHotVideos() {
        new ApiManager().fetchAutoHotVideos(pageIndex, new ResultCallback<QueryVideoResp>() {
            @Override
            public void onSuccess(QueryVideoResp response) {
                // Unlike the liked list, an empty page here is still appended and, if has_more is
                // true, advances the page. The empty view is never shown for hot videos.
                insertStart = videos.size();
                videos.addAll(response.getData());
                insertCount = videos.size() - insertStart;
                if (adapter != null) {
                    adapter.setNewData(videos, insertStart, insertCount);
                }
                updateLoadMoreState(response.has_more());
                if (response.has_more()) {
                    pageIndex = pageIndex + 1;
                    LogUtils.logLocated("neil", " -> mCurrPageIndex:" + pageIndex);
                }
            }

            @Override
            public void onError(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void loadLocalVideos() {
        AppPaths.loadAllVideos(GlobalApp.getAppContext(), false, new ResultCallback<List<Video>>() {
            // The parameter shadows the videos field, so local results bypass the accumulated
            // list. A null adapter or an empty result shows the empty view instead.
            private void showVideos(List<Video> videos) {
                if (adapter != null && videos.size() > 0) {
                    adapter.setVideos(videos);
                } else if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(List<Video> videos) {
                LogUtils.logLocated("neil", "onSuccess : " + videos.size());
                // Delivery is deferred through ThreadUtils.postDelayed with zero delay instead of
                // touching views inside the callback.
                ThreadUtils.postDelayed(() -> showVideos(videos), 0L);
            }

            @Override
            public void onError(String msg) {
                LogUtils.logLocated("neil", "onError : " + msg);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void loadLikedVideos() {
        new ApiManager().queryCollectedVideos(pageIndex, new ResultCallback<QueryVideoResp>() {
            @Override
            public void onSuccess(QueryVideoResp response) {
                // An empty page ends loading with no more data and leaves pageIndex unchanged; the
                // empty view shows only when no video has been listed.
                if (response.getData().size() > 0) {
                    insertStart = videos.size();
                    videos.addAll(response.getData());
                    insertCount = videos.size() - insertStart;
                    if (adapter != null) {
                        adapter.setNewData(videos, insertStart, insertCount);
                    }
                    updateLoadMoreState(response.has_more());
                    if (response.has_more()) {
                        pageIndex = pageIndex + 1;
                        LogUtils.logLocated("neil", " -> mCurrPageIndex:" + pageIndex);
                    }
                } else {
                    updateLoadMoreState(false);
                    if (emptyView != null && videos.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    View createContentView2() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_auto_wallpaper_add, null);
        outsideView = contentView.findViewById(R.id.view_outside);
        titleView = (TextView) contentView.findViewById(com.nordedor.xiu.R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        emptyView = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_videos);
        // Any listType other than 2 or 3 gets the hot title and a starting page of 1.
        if (listType == 2) {
            titleView.setText("我的喜欢");
            titleView.setCompoundDrawablesWithIntrinsicBounds(GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_auto_import_like_small), null, null, null);
        } else if (listType == 3) {
            titleView.setText("本地视频");
            titleView.setCompoundDrawablesWithIntrinsicBounds(GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_auto_import_native_small), null, null, null);
        } else {
            pageIndex = 1;
            titleView.setText("热门视频");
            titleView.setCompoundDrawablesWithIntrinsicBounds(GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_auto_import_hot_small), null, null, null);
        }
        // initRecyclerView runs before loadData so the adapter exists when results arrive.
        // Callbacks still check it for null because setup can fail inside its catch.
        initRecyclerView();
        loadData();
        outsideView.setOnClickListener(this);
        return contentView;
    }

    @Override
    void onItemClick(View v) {
        dismiss();
    }

    private void initRecyclerView() {
        try {
            // Two-column grid that keeps ten off-screen item views cached.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 2);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemViewCacheSize(10);
            adapter = new VideoListAdapter(activity, 18);
            recyclerView.setAdapter(adapter);
            adapter.setVideoActionListener(this);
            // Pull-to-refresh is off for every type. Load-more is off only for local videos, which
            // arrive in one batch.
            refreshLayout.setEnableRefresh(false);
            if (listType == 3) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            refreshLayout.setOnLoadMoreListener(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Permission callback; the list of granted permissions is ignored.
     */
    private void onStoragePermissionGranted(List<String> list) {
        loadLocalVideos();
    }

    private void onStoragePermissionDenied(List<String> list) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        ToastHelper.getInstance().showTextToast("请开启存储权限");
    }

    private void loadData() {
        // Dispatches on listType: 1 loads hot and 2 loads liked. Any other value, not only 3, goes
        // through the local branch.
        if (listType == 1) {
            loadHotVideos();
        } else if (listType == 2) {
            loadLikedVideos();
        } else {
            // When checkOverlayPermission() is false or storage is not granted, local videos load
            // only from the granted callback. Denial shows the empty view and a toast.
            if (!AccessibilityController.getInstance().checkOverlayPermission()
                    || !request.PermissionChecker.isAllGranted(activity, permissions.Permission.Group.STORAGE)) {
                request.PermissionChecker.with(activity).runtime().permission(permissions.Permission.Group.STORAGE).onGranted(this::onStoragePermissionGranted).onDenied(this::onStoragePermissionDenied).start();
                return;
            }
            loadLocalVideos();
        }
    }

    @Override
    public void onVideoAction(VideoListAdapter adapter, View actionView, Video video, int adapterPosition) {
        // A null video is ignored; otherwise it is posted wrapped in an AddWallpaperEvent.
        if (video != null) {
            LogUtils.logLocated("neil", " -> onItemClick : " + video.toString());
            com.jess.arms.integration.EventBusManager.getInstance().post(new AddWallpaperEvent(video));
        }
    }

    /**
     * Always ends the current load-more first. With hasMore false it marks no more data, which
     * stops the footer from requesting again.
     */
    public void updateLoadMoreState(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            if (hasMore) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // When offline, both refresh and load-more are finished so the indicator stops, and no
        // page is requested or advanced.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            // Uses the current pageIndex, so loads that are not followed by a successful has_more
            // response fetch the same page.
            loadData();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
