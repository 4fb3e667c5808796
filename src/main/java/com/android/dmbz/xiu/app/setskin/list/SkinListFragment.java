/*
 * Shows one page of skin videos in a two-column grid with pull-to-refresh and load-more, for a
 * column id and data type taken from its arguments and handed to the injected presenter. The
 * presenter is driven through dropDown for a fresh load and requestVideos for more, and answers
 * through showVideos, hasMore and onError, each of which ends the refresh and load-more
 * indicators. Offline, the default panel replaces loading. Tapping an item opens a local photo or
 * video picker, whose result becomes a Video sent to SkinSetActivity, or opens PlayerActivity with
 * the list put in a shared cache.
 */
package com.android.dmbz.xiu.app.setskin.list;

import app.provider.SkinModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.di.component.AppComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.SkinListComponentImpl;
import app.log.LogReporter;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.localfile.LocalVideoSelectActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import launcher.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import setskin.SkinListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * ================================================
 * 描述：皮肤 List Fragment
 * <p>
 * ================================================
 */
public class SkinListFragment extends BaseFragment<SkinListPresenter> implements SkinListView,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    private VideoListAdapter adapter;
    private int columnsId;
    private int dataType;
    private boolean hasMore;

    /**
     * Arguments go in a Bundle so they survive fragment re-creation; initParam reads them back
     * under the same keys.
     */
    public static SkinListFragment newInstance(int columnsId, int dataType) {
        SkinListFragment fragment = new SkinListFragment();
        Bundle params = new Bundle();
        params.putInt("data_columns_id", columnsId);
        params.putInt("data_type", dataType);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this fragment as the view, which is what assigns
        // mPresenter.
        SkinListComponentImpl.builder()
                .appComponent(appComponent)
                .module(new SkinModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skin_list, container, false);
    }

    @Override
    public void initParam(Bundle parms) {
        try {
            // Bundle.getInt returns 0 for a missing key; a null Bundle throws here and is caught,
            // leaving both fields at 0.
            dataType = parms.getInt("data_type");
            columnsId = parms.getInt("data_columns_id");
            // The presenter only learns its column and tab type here; if it is still null, they
            // are not forwarded.
            if (mPresenter != null) {
                mPresenter.setColumnsId(columnsId);
                mPresenter.setTabType(dataType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        // Offline, the default panel is shown and no request is made; the refresh button retries
        // later.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);

            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    @OnClick({R.id.btn_refresh, 2131232289})
    public void onViewClicked(View view) {
        // Only btn_refresh has an action; clicks from the other bound id fall through.
        if (view.getId() == R.id.btn_refresh) {
            // Tapping refresh while still offline does nothing, so the default panel stays
            // visible.
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    llDefault.setVisibility(View.GONE);
                    mPresenter.dropDown();
                }
            }
        }
    }

    /**
     * 子item点击事件
     */
    private void onVideoClicked(VideoListAdapter mAdapter, View view, Video item, int position) {
        LogUtils.logLocated("ravi", TAG + " OnItemClickListener ->  " + (item != null ? item.getId() + "" : ""));

        LogReporter.getInstance().resetToColumnsDetail();

        if (item != null) {
            // Two special ids mark picker entries: -2222 opens the photo picker limited to one
            // image under request 292, and -1111 opens the video picker under 293;
            // onActivityResult matches on those request codes.
            if (item.getId() == -2222) {
                Intent intent = new Intent(getActivity(), LocalPhotoSelectActivity.class);
                intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
                startActivityForResult(intent, 292);
            } else if (item.getId() == -1111) {
                Intent intent = new Intent(getActivity(), LocalVideoSelectActivity.class);
                startActivityForResult(intent, 293);
            } else {
                // Any other item opens the player with its id, this page's column and tab type,
                // and the paging state.
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", item.getId());
                intent.putExtra("data_columns_id", columnsId);
                intent.putExtra("data_pcolumns_id", EnumTabType.首页功能入口.getValue());
                intent.putExtra("data_is_amuse", true);
                intent.putExtra("data_is_gravity", item.isGravity());
                intent.putExtra("data_type", dataType);
                // Module and page index are added only when the presenter exists, since the page
                // index comes from it.
                if (mPresenter != null) {
                    intent.putExtra("data_module", EnumTabType.首页功能入口.getValue());
                    intent.putExtra("data_page_index", mPresenter.getPageIndex());
                }
                intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
                intent.putExtra("data_has_more", hasMore);
                // The cache write and the launch run on a pool thread, so the click handler
                // returns at once.
                ThreadUtils.executeOnPool(() -> saveListAndLaunch(intent));
            }
        }
    }

    private void saveListAndLaunch(Intent intent) {
        //  将列表保存
        WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
        launchActivity(intent);
    }

    /**
     * 初始化RV
     */
    private void initRecyclerView() {
        // Two columns; the grid manager is held as a LinearLayoutManager, which it must extend for
        // this assignment to compile.
        LinearLayoutManager gridLayoutManager = new HackGridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(gridLayoutManager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);

        // This fragment answers both refresh and load-more gestures.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // 构建适配器
        adapter = new VideoListAdapter(getActivity(), 15);
        rvVideos.setAdapter(adapter);
        adapter.setVideoActionListener((mAdapter, view, item, position) -> onVideoClicked(mAdapter, view, item, position));
    }

    @Override
    public void onError(Throwable t) {
        // The empty panel is only touched while the view is bound; both indicators are then
        // stopped so they don't keep spinning after a failed request.
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showVideos(int columnsId, List<Video> videos, int pageIndex, int pageSize) {
        // A null or empty page shows the empty notice and leaves the adapter's current data
        // untouched.
        if (null == videos || videos.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        } else {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            // Page index and size go to the adapter together with the rows.
            adapter.setNewData(videos, pageIndex, pageSize);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 自定义视频
        if (requestCode == 293 && resultCode == Activity.RESULT_OK
                && null != data) {
            String path = data.getStringExtra("key_select_video_url");
            Video mVideo = new Video();
            // The picked path serves as both the remote and the local URL of the new Video.
            mVideo.setVideoUrl(path);
            // Without an id extra, the current time in whole seconds is used, e.g. 1234567 ms
            // gives 1234.
            mVideo.setId(data.getIntExtra("key_select_video_id", (int) (System.currentTimeMillis() / 1000)));
            mVideo.setLocalUrl(path);
            Intent intent = new Intent(getActivity(), SkinSetActivity.class);
            intent.putExtra("data", mVideo);
            startActivity(intent);

        } else if (requestCode == 292 && resultCode == Activity.RESULT_OK && null != data) {
            // Only the first selected image is used, set as both cover and coverStand with type
            // EnumCollectQueryType.图片; an empty or missing list opens nothing.
            ArrayList<String> selectedImages = data.getStringArrayListExtra("key_widget_select_photo_list");
            if (null != selectedImages && selectedImages.size() > 0) {
                LogUtils.logLocated("ravi", TAG + " -> select photo : " + selectedImages.get(0));
                Video mVideo = new Video();
                mVideo.setCover(selectedImages.get(0));
                mVideo.setCoverStand(selectedImages.get(0));
                mVideo.setId(data.getIntExtra("key_select_video_id", (int) (System.currentTimeMillis() / 1000)));
                mVideo.setType(EnumCollectQueryType.图片.getValue());
                Intent intent = new Intent(getActivity(), SkinSetActivity.class);
                intent.putExtra("data", mVideo);
                startActivity(intent);
            }
        }

    }

    // -------------------------集成 SmartRefreshLayout ----------------------- //

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Offline, both indicators are stopped right away, since no presenter callback will come
        // to end them.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);

            if (mPresenter != null) {
                // requestVideos asks for further results, while onRefresh reloads through
                // dropDown.
                mPresenter.requestVideos();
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
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        // Stored so a later item tap can pass it to the player as data_has_more.
        this.hasMore = hasMore;

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (!hasMore) {
                // With no more data, the load-more footer is put into its no-more-data state, so
                // further pulls do not trigger another request.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

} // end class
