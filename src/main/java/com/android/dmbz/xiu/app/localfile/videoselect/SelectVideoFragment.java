/*
 * Shows the device's local videos in a pull-to-refresh grid and returns the one the user taps to
 * the hosting activity. initData sets up the adapter and then either asks the presenter to load at
 * once through dropDown or first requests the storage permission group. The presenter hands
 * results back through showVideos, which posts to the UI thread before updating the empty state
 * and adapter and closing the refresh animations. A tap on an item puts the video's URL and id
 * into the activity result and finishes the activity.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import app.picker.LocalVideoListAdapter;
import app.provider.SelectVideoModule;

import com.jess.arms.di.component.AppComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import accessibility.actions.AccessibilityController;

import app.util.AppPaths;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rom.RomUtils;

import app.request.ResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.PermissionConstants;

import java.util.List;

import permission.StoragePermission;

import request.PermissionChecker;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


import app.di.SelectVideoComponent;

import app.util.NetworkMonitor;
import app.util.ToastHelper;

public class SelectVideoFragment extends BaseFragment<SelectVideoPresenter> implements SelectVideoView, OnRefreshListener, OnLoadMoreListener {
    /**
     * These view fields are assigned by SelectVideoFragment_ViewBinding and set back to null on
     * unbind, which is why later methods null-check them before use.
     */
    @BindView(R.id.gv_video)
    GridView gv_video;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created in initRecyclerView; showVideoList calls setVideos on it without a null check, so
     * initRecyclerView must run before any load result arrives.
     */
    private LocalVideoListAdapter adapter;

    /**
     * Registers this fragment for both refresh and load-more events and seeds the adapter with the
     * presenter's current list; mPresenter must already be injected because getVideoList is called
     * without a null check.
     */
    private void initRecyclerView() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        adapter = new LocalVideoListAdapter(getActivity(), mPresenter.getVideoList());
        gv_video.setAdapter(adapter);
        adapter.setClickListener((parent, view, videoSource) -> onVideoItemClick(parent, view, videoSource));
    }

    /**
     * The arguments bundle is empty, and initParam ignores it.
     */
    public static SelectVideoFragment newInstance() {
        SelectVideoFragment fragment = new SelectVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_select, container, false);
    }

    @Override
    public void initParam(Bundle param) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs before any load is started so the adapter exists when results come back.
        initRecyclerView();

        // With the overlay check passing and storage granted, loading starts at once. Otherwise
        // it waits for the storage permission group, and a denial shows the default layout instead.
        if (!AccessibilityController.getInstance().checkOverlayPermission()
                || !PermissionChecker.isAllGranted(getActivity(), PermissionConstants.Group.STORAGE)) {
            PermissionChecker.with(this)
                    .permission()
                    .permission(PermissionConstants.Group.STORAGE)
                    .onGranted(permissionsGranted -> onPermissionGranted(permissionsGranted))
                    .onDenied(permissionsDenied -> onPermissionDenied(permissionsDenied))
                    .start();
        } else {
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Both permission callbacks ignore the list they receive; a grant simply starts the first
     * load.
     */
    private void onPermissionGranted(List permissionsGranted) {
        if (mPresenter != null) {
            mPresenter.dropDown();
        }
    }

    /**
     * On denial, a toast asks for storage access and the default layout is shown in place of the
     * grid.
     */
    private void onPermissionDenied(List permissionsDenied) {
        ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        if (llDefault != null) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the Dagger component from the app component plus a SelectVideoModule built on this
     * fragment, then injects mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        SelectVideoComponent.builder()
                .appComponent(appComponent)
                .selectVideoModule(new SelectVideoModule(this))
                .build()
                .inject(this);
    }

    /**
     * Clicks on both ll_default and btn_goto_open arrive here, but only the button does anything.
     */
    @OnClick({R.id.btn_goto_open, R.id.ll_default})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_goto_open) {
            openVideoPicker();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Results are posted to the UI thread; if the fragment is no longer attached to an activity,
     * the result is dropped, and any exception is only printed.
     */
    @Override
    public void showVideos(List<Video> videos) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> onVideosLoaded(videos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSuccess(List<Video> videos) {
        showVideoList(videos);
    }

    /**
     * A non-empty list hides the empty layout and goes to the adapter. A null or empty list shows
     * the empty layout with the no_video text and leaves the adapter as it was. Either way, both
     * refresh animations are stopped.
     */
    public void showVideoList(List<Video> videos) {
        if (videos != null && !videos.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }

            adapter.setVideos(videos);
        } else {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.VISIBLE);
            }
            if (tvEmpty != null) {
                tvEmpty.setText(R.string.no_video);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Passing false marks the layout as having no more data, which disables further load-more;
     * every caller in this file passes false.
     */
    public void hasMore(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Does not fetch anything: it only shows or hides the default layout by network state and ends
     * the load-more animation.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * When offline, it shows the default layout and stops the animations. When online, it reloads
     * through dropDown, and the refresh is closed later by showVideoList when the result arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Starts two activities one after the other, the StoragePermission intent under request code
     * 0x107 and then its guide intent under 0x6F; any Throwable is printed and swallowed.
     */
    private void openVideoPicker() {
        try {
            StoragePermission instance = new StoragePermission();
            instance.setGuideDescRes(instance.getStorageDescRes());
            startActivityForResult(instance.getIntent(), 0x107);
            startActivityForResult(instance.getGuideIntent(), 0x6F);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on return from request 0x107 when the overlay check passes; resultCode and
        // data are not looked at.
        if (requestCode == 0x107 && AccessibilityController.getInstance().checkOverlayPermission()) {
            if (llDefault != null) {
                llDefault.setVisibility(View.GONE);
            }
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    /**
     * A null video or a detached fragment makes the tap a no-op.
     */
    private void onVideoItemClick(LocalVideoListAdapter parent, View view, Video videoSource) {
        if (videoSource != null && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("key_select_video_url", videoSource.getVideoUrl());
            intent.putExtra("key_select_video_id", videoSource.getId());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Shows the first batch, then asks for a second load with the flag set to true only when the
     * batch size equals RomUtils.getPermissionCheckInterval(). For example, if that returns 20, a
     * batch of exactly 20 triggers the second load, while 19 or 21 does not.
     */
    private void onVideosLoaded(List<Video> videos) {
        onSuccess(videos);
        hasMore(false);
        if (videos != null && videos.size() == RomUtils.getPermissionCheckInterval()) {
            AppPaths.loadAllVideos(GlobalApp.getAppContext(), true, new ResultCallback<List<Video>>() {

                @Override
                public void onSuccess(List<Video> result) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> deliverVideos(result));
                    }
                }

                private void deliverVideos(List<Video> videos) {
                    showVideoList(videos);
                    hasMore(false);
                    if (mPresenter != null) {
                        mPresenter.setVideoList(videos);
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }
}
