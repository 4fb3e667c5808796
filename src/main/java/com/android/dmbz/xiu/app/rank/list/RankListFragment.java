/*
 * Shows one rank's videos in a two-column grid for a single tab of the rank screen. newInstance
 * stores the column id and the from value as arguments, and initParam reads them back. initData
 * builds the grid and, when the network is up, shows the loading animation and asks the presenter
 * for the rank's videos. The presenter answers through showRankList, which hides the loading
 * animation and swaps in the new list. Clicks on a video open a template editor, a theme detail
 * page or the player, depending on the video's show type.
 */
package com.android.dmbz.xiu.app.rank.list;

import app.provider.RankListModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.dmbzui.adapter.RankNewAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.resp.QueryRankResp;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rank.RankView;

import app.util.NetworkMonitor;
import app.util.WeakCache;

import app.di.DaggerRankListComponent;

import launcher.ActivityLauncher;

import com.jess.arms.di.component.AppComponent;

/**
 * 榜单列表 Fragment
 */
public class RankListFragment extends BaseFragment<RankListPresenter> implements RankView, RankNewAdapter.OnVideoClickListener {

    protected final String tag = getClass().getSimpleName();

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    /**
     * Rank column id from the arguments. It is sent in each request and passed to the player as
     * both the column id and the rank id.
     */
    private int columnsId;
    private int from;
    /**
     * Passed to the adapter at creation and refilled by showRankList before replaceData.
     */
    private List<Video> videoList = new ArrayList<>();

    private RankNewAdapter adapter;
    /**
     * Arguments survive fragment recreation, unlike constructor parameters, so these keys have to
     * match the ones read in initParam.
     */
    public static RankListFragment newInstance(int columnsId, int from) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt("data_columns_id", columnsId);
        args.putInt("data_from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRankListComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new RankListModule(this))
                .build()
                .inject(this);
    }


    /**
     * Builds a two-column grid; the GridLayoutManager is held as its superclass,
     * LinearLayoutManager. initData calls this before any load, so adapter exists when
     * showRankList runs. An error is printed and can leave adapter null.
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSmoothScrollbarEnabled(true);
            rvHot.setHasFixedSize(true);
            rvHot.setNestedScrollingEnabled(false);
            rvHot.setHasFixedSize(true);
            rvHot.setNestedScrollingEnabled(false);
            rvHot.setLayoutManager(layoutManager);
            // Keeps up to 20 off-screen item views before handing them to the recycled pool.
            rvHot.setItemViewCacheSize(20);
            adapter = new RankNewAdapter(getActivity(), videoList);
            adapter.setOnVideoClickListener(this);
            rvHot.setAdapter(adapter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onVideoClick(Video video, int index) {
        if (video == null) {
            return;
        }
        if (video.getDetailShowType() == EnumShowType.创作模版.getValue() && video.getCreateTemplateInfo() != null) {//跳转模版编辑页面
            Intent intent;
            // template type 5 opens the dynamic template editor
            if( video.getCreateTemplateInfo().getType() == 5) {
                intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
            } else {
                intent = new Intent(getActivity(), TemplateOperationActivity.class);
            }

            // The editor receives the template info object itself under data.
            intent.putExtra("data", video.getCreateTemplateInfo());
            startActivity(intent);
        } else if (video.getDetailShowType() == EnumShowType.主题.getValue() && video.getSubjectInfo() != null) {//跳转到主题详情页面
            Intent intent = new Intent(getActivity(), ThemeDetailActivity.class);
            intent.putExtra("data", video.getSubjectInfo());
            startActivity(intent);
        } else {//跳转到壁纸详情页面
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_video_id", video.getId());
            intent.putExtra("data_columns_id", columnsId);
            intent.putExtra("data_pcolumns_id", EnumTabType.动态壁纸.getValue());
            intent.putExtra("data_rank_Id", columnsId);
            // Gravity takes precedence: a gravity show type or the gravity flag sets
            // data_is_gravity. Otherwise any positive show type sets data_is_amuse, and zero or a
            // negative value sets neither.
            if (video.getDetailShowType() == EnumShowType.重力壁纸.getValue() || video.isGravity()) {
                intent.putExtra("data_is_gravity", true);
            } else if (video.getDetailShowType() > 0) {
                intent.putExtra("data_is_amuse", true);
            }
            intent.putExtra("data_module", EnumTabType.最热壁纸.getValue());
            intent.putExtra("data_module_log", EnumMouldLogType.榜单.getValue());
            // Marks the handed-over list as a single page with nothing more to load.
            intent.putExtra("data_page_index", 1);
            intent.putExtra("data_has_more", false);
            // Hands the adapter's current items to the player through WeakCache under
            // data_video_list instead of through the intent. It is put before the launch so the
            // list is there when the player starts.
            WeakCache.getInstance().put("data_video_list", adapter.getData());
            launchActivity(intent);
        }
    }

    public void hideLoading() {

        // Skipped when the animation view is unbound or the activity is gone or finishing, since a
        // response can arrive late.
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }

    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initRecyclerView();
        // When offline, the default layout is shown and no request is sent; the grid stays empty
        // until a refresh click succeeds.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        } else {
            mLayoutDefault.setVisibility(View.GONE);

            showLoading();
            if (mPresenter != null) {
                mPresenter.loadRankVideos(columnsId);
            }
        }

    }


    @Override
    public void initParam(Bundle save) {
        // Reads the keys written by newInstance; a missing value defaults to 0.
        columnsId = save.getInt("data_columns_id", 0);
        from = save.getInt("data_from", 0);
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_list, container, false);
    }

    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.startActivity(intent);
    }


    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }


    @Override
    public void showRankList(QueryRankResp resp) {
        hideLoading();
        if (resp != null && resp.getData().getVideoList() != null && resp.getData().getVideoList().size() > 0) {
            rvHot.setVisibility(View.VISIBLE);
            videoList.clear();
            videoList.addAll(resp.getData().getVideoList());
            adapter.replaceData(videoList);
        }
    }

    @OnClick({R.id.ll_default, R.id.btn_refresh})
    public void onViewClicked(View view) {
        // Clicks on ll_default are bound too, but only btn_refresh acts.
        if(view.getId() == R.id.btn_refresh) {
            // When offline, a refresh leaves the default layout up and sends nothing.
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                return;
            }

            if (mPresenter != null) {
                // Hides the default layout; the grid is filled once showRankList gets a non-empty
                // list.
                mLayoutDefault.setVisibility(View.GONE);
                mPresenter.loadRankVideos(columnsId);
            }

        }
    }
}
