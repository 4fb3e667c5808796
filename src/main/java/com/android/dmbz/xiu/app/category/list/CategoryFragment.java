package com.android.dmbz.xiu.app.category.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.di.DaggerCategoryComponent;
import app.provider.CategoryModule;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;
import butterknife.BindView;
import butterknife.OnClick;
import contract.CategorySource;

/**
 * Videos of one category (or of the same category as a video), three to a row, paged by the
 * presenter. The host's launch extras are the arguments.
 */
public class CategoryFragment extends BaseFragment<CategoryPresenter> implements CategorySource, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_categorys)
    RecyclerView mRvCategorys;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    private VideoListNewAdapter adapter;
    private boolean hasMoreData;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCategoryComponent.builder()
                .categoryModule(new CategoryModule(this))
                .appComponent(appComponent)
                .build().injectCategoryFragment(this);
    }

    @Override
    public void initParam(Bundle arguments) {
        if (arguments != null && mPresenter != null) {
            mPresenter.setQueryParams(arguments.getInt("data_pcolumns_id"), arguments.getInt("data_columns_id"),
                    arguments.getInt("data_second_columns_id"), arguments.getInt("data_video_id"), arguments.getString("data_category"));
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LinearLayoutManager manager = new HackGridLayoutManager(getActivity(), 3);
        mRvCategorys.setLayoutManager(manager);
        mRvCategorys.setHasFixedSize(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new VideoListNewAdapter(getActivity(), 6);
        mRvCategorys.setAdapter(adapter);
        adapter.setClickListener(this::onVideoItemClick);
        refresh();
    }

    private void refresh() {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
            hideLoading();
        } else if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            showLoading();
            mPresenter.dropDown();
        }
    }

    private void onVideoItemClick(VideoListNewAdapter adapter, View view, Video video, int position) {
        if (video == null || mPresenter == null) return;
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("data_video_id", video.getId());
        intent.putExtra("data_is_gravity", video.isGravity());
        intent.putExtra("data_module", mPresenter.getTabType());
        intent.putExtra("data_page_index", mPresenter.getPageIndex());
        intent.putExtra("data_has_more", hasMoreData);
        List<Video> videos = mPresenter.getVideoList();
        // The list goes through WeakCache before the player opens, as the other lists do.
        ThreadUtils.executeOnPool(() -> {
            WeakCache.getInstance().put("data_video_list", videos);
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
        });
    }

    @Override
    public void onVideosLoaded(int page, List<Video> videos, int startPosition, int count) {
        adapter.setNewData(videos, startPosition, count);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        hideLoading();
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMoreData = hasMore;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (!hasMore) mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        hideLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
        onError(null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable() || mPresenter == null) {
            refreshLayout.finishLoadMore();
        } else if (mPresenter.getTabType() == EnumTabType.同分类.getType()) {
            mPresenter.queryCategoryVideos();
        } else {
            mPresenter.queryWallpaperVideos();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_default, R.id.btn_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_refresh) {
            refresh();
        }
    }
}
