/*
 * Shows one compilation's videos in a RecyclerView with pull-to-refresh and load-more, and opens
 * the player when a video is tapped. initParam hands the compilation id to the presenter. initData
 * sets up the list and, if the network is up, asks the presenter for page one through dropDown;
 * later pages come from onLoadMore through requestVideoPage. The presenter answers through
 * showVideos, hasMore, showMessage or onError. Each of these ends the refresh and load-more
 * spinners, and all but hasMore also hide the loading animation. Each network-dependent entry
 * point checks NetworkMonitor first and shows the ll_default panel instead of requesting when
 * offline.
 */
package com.android.dmbz.xiu.app.special.list;

import app.di.DaggerCategoryListComponent;
import app.category.CategoryListView;
import app.provider.CategoryListModule;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * <strong>专题视频列表(合集子页)</strong>
 */
public class CategoryListFragment extends BaseFragment<CategoryListPresenter> implements CategoryListView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Last value passed to hasMore, forwarded to the player as data_has_more; false until the
     * first response.
     */
    private boolean hasMoreData;
    private VideoListNewAdapter adapter;
    /**
     * Read from the data_columns_id argument in initParam and zero until then; sent to the player
     * and to the presenter as its columns id.
     */
    private int compilationId;

    @BindView(R.id.loading_lottie) LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_videos) RecyclerView rvVideos;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_default) LinearLayout llDefault;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    @BindView(R.id.tv_empty) TextView tvEmpty;

    /**
     * 缓存当前列表数据后跳转
     * @param intent 跳转播放页的intent
     */
    private void cacheAndLaunch(Intent intent) {
        // Puts the presenter's whole accumulated list, all pages loaded so far, under
        // data_video_list before the launch, so it is in the cache when the activity starts.
        WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
        launchActivity(intent);
    }

    // 点击视频后带上合集及分页信息跳转播放页
    private void onVideoItemClick(VideoListNewAdapter adapter, View view, Video video, int position) {
        // A null video makes the tap do nothing.
        if (video != null) {
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_video_id", video.getId());
            intent.putExtra("data_compilation_Id", compilationId);
            intent.putExtra("data_is_gravity", video.isGravity());

            // Module and page index are added only when a presenter exists. The page index is
            // already the next page to request when the last response had more, e.g. 2 after page
            // 1 said more exists.
            if (mPresenter != null) {
                intent.putExtra("data_module", EnumTabType.合集.getValue());
                intent.putExtra("data_page_index", mPresenter.getPageIndex());
            }
            intent.putExtra("data_module_log", EnumMouldLogType.合集.getValue());

            intent.putExtra("data_has_more", hasMoreData);
            ThreadUtils.executeOnPool(() -> cacheAndLaunch(intent));
        }
    }

    private void initRecyclerView() {
        // The HackGridLayoutManager instance is held as a LinearLayoutManager, so it must extend
        // that class.
        LinearLayoutManager llManager = new HackGridLayoutManager(getActivity(), 3);
        llManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(llManager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);
        // The fragment handles both gestures itself; see onRefresh and onLoadMore.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The adapter is created only here, so showVideos must not run before initRecyclerView.
        adapter = new VideoListNewAdapter(getActivity(), 6);
        rvVideos.setAdapter(adapter);
        adapter.setClickListener(this::onVideoItemClick);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCategoryListComponent.builder()
                .appComponent(appComponent)
                .module(new CategoryListModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must come before any request so that showVideos finds the adapter.
        initRecyclerView();

        // Offline: show the retry panel and hide the loader without requesting. Online: show the
        // loader and reload from page one through dropDown, which resets the presenter's page
        // index.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                showLoading();
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        // Ends both spinners on every response; with no more pages, finishLoadMoreWithNoMoreData
        // also puts the layout into its no-more-data state.
        this.hasMoreData = hasMore;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showVideos(int pageIndex, List<Video> videoList, int offset, int count) {
        // videoList is the presenter's whole list, and offset and count mark the newly added
        // range. For example, 20 loaded plus 15 received gives offset 20 and count 15.
        if (videoList != null && !videoList.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            adapter.setNewData(videoList, offset, count);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hideLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Here refreshLayout is the parameter, which shadows the field. When offline, both
        // spinners are stopped at once so the gesture does not hang. When online, the later
        // presenter callback stops them.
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Like onRefresh, but requestVideoPage keeps the presenter's current pageIndex instead of
        // resetting it to 1.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.requestVideoPage();
            }
        }
    }

    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    public void hideLoading() {
        // Skipped when the activity is gone or finishing, so a response that arrives after leaving
        // the screen leaves the animation alone.
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Reached for a response that is not flagged successful or has no videos; the shown list
        // stays as it was.
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideLoading();
    }

    @Override
    public void onError(Throwable t) {
        // Only logs and stops the spinners and loader. The presenter's pageIndex is unchanged, so
        // the next load-more asks for the same page again.
        LogUtils.logLocated("orin", TAG + " -> onError");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideLoading();
    }

    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    /**
     * Bound to both the panel and its button, but only btn_refresh reloads; taps on ll_default
     * have no effect, and so does the button while offline.
     */
    @OnClick({R.id.ll_default, R.id.btn_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_refresh) {
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    llDefault.setVisibility(View.GONE);
                    showLoading();
                    mPresenter.dropDown();
                }
            }
        }
    }

    @Override
    public void initParam(Bundle arguments) {
        if (arguments != null) {
            // getInt yields 0 for a missing key. If mPresenter is still null here, only
            // compilationId keeps the id and the presenter requests with columnsId 0.
            compilationId = arguments.getInt("data_columns_id");
            if (mPresenter != null) {
                mPresenter.setColumnsId(compilationId);
            }
        }
    }
}
