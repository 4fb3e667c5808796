/*
 * Shows a paged list of Video items for one list type. initParam reads the type, column id and
 * location, and initData loads the first page when the network is up. Pull-to-refresh and
 * load-more call onRefresh and onLoadMore, which pick the presenter call by type. The presenter
 * answers through showVideos, hasMore and onError, which update the adapter, the empty view and
 * the refresh indicators. A tap opens a template, theme, keyboard-skin or player screen according
 * to the item's detail show type. For the player, the presenter's list is cached and the launch is
 * issued on a pool thread.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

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

import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.inputskin.InputSkinSetActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumListType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.di.DaggerWallpaperFunnyListComponent;


import java.util.List;

import launcher.ActivityLauncher;

import app.provider.WallpaperFunnyListModule;

import app.log.LogReporter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 其他列表
 *
 */
public class WallpaperFunnyListFragment extends BaseFragment<WallpaperFunnyListPresenter>
        implements WallpaperFunnyListView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * llDefault is the offline view and llEmpty the no-content view; they are shown and hidden
     * separately.
     */
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created in initRecyclerView with a style chosen by type, and used by showVideos and the item
     * listener.
     */
    private VideoListAdapter videoAdapter;
    /**
     * Read in initParam, where any missing key reads as 0. columnsId and amuseLocation are also
     * forwarded to the player screen.
     */
    private int type, columnsId, amuseLocation;

    /**
     * Last value reported by hasMore. It is false until then and is copied into the player intent
     * as data_has_more.
     */
    private boolean hasMoreData;

    /**
     * Only data_type is set, so initParam reads columnsId and amuseLocation as 0 for fragments
     * built this way.
     */
    public static WallpaperFunnyListFragment newInstance(int type) {
        WallpaperFunnyListFragment fragment = new WallpaperFunnyListFragment();
        Bundle args = new Bundle();
        args.putInt("data_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper_funny_list, container, false);
    }

    @Override
    public void initParam(Bundle parms) {
        try {
            type = parms.getInt("data_type");
            columnsId = parms.getInt("data_columns_id");
            amuseLocation = parms.getInt("data_amuse_location");
            // The presenter receives columnsId and type only if it already exists here; otherwise
            // this method keeps them in the fragment alone.
            if (mPresenter != null) {
                mPresenter.setColumnsId(columnsId);
                mPresenter.setType(type);
            }
        } catch (Exception e) {
            // A null parms makes the first getInt throw, and type, columnsId and amuseLocation
            // then stay 0.
            e.printStackTrace();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerWallpaperFunnyListComponent
                .builder()
                .appComponent(appComponent)
                .module(new WallpaperFunnyListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // While offline, the default view is shown and no request is made; the user retries
        // through btn_refresh or pull-to-refresh.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                // Only the 今日主推 type starts with dropDownRecommend. Every other type, and every
                // later onRefresh, uses dropDown.
                if (type == EnumListType.今日主推.getValue()) {
                    mPresenter.dropDownRecommend();
                } else {
                    mPresenter.dropDown();
                }
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new HackGridLayoutManager(getActivity(), 2);
        manager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(manager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);
        // Both callbacks go to this fragment, which implements OnLoadMoreListener and
        // OnRefreshListener.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // second argument selects the adapter's item style
        if (type == EnumListType.AI绘画相关作品.getValue()) {
            videoAdapter = new VideoListAdapter(getActivity(), 6);
        } else if (type == EnumListType.朋友圈背景.getValue()) {
            videoAdapter = new VideoListAdapter(getActivity(), 19);
        } else if (type == EnumListType.键盘皮肤.getValue()) {
            videoAdapter = new VideoListAdapter(getActivity(), 20);
        } else {
            videoAdapter = new VideoListAdapter(getActivity(), 15);
        }
        rvVideos.setAdapter(videoAdapter);
        // The listener is attached once the adapter exists, and every tap goes through
        // onVideoItemClick with the tapped Video and its position.
        videoAdapter.setVideoActionListener((adapter, view, data, position) -> onVideoItemClick(adapter, view, data, position));
    }

    private void onVideoItemClick(VideoListAdapter adapter, View view, Video data, int position) {
        // A null item logs an empty name. resetToColumnsDetail runs on every tap, even one with
        // null data that opens nothing.
        LogUtils.logLocated("tester", TAG + " OnItemClickListener ->  " + (data != null ? data.getName() : ""));
        LogReporter.getInstance().resetToColumnsDetail();
        if (data != null) {
            // Branch order matters. A 创作模版 item without template info, or a 主题 item without
            // subject info, skips its own screen and falls through to the player branch. Template
            // type 5 selects DynamicTemplateOperationActivity, and any other template type selects
            // TemplateOperationActivity.
            if (data.getDetailShowType() == EnumShowType.创作模版.getValue() && data.getCreateTemplateInfo() != null) {
                Intent intent;
                if (data.getCreateTemplateInfo().getType() == 5) {
                    intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
                } else {
                    intent = new Intent(getActivity(), TemplateOperationActivity.class);
                }
                intent.putExtra("data", data.getCreateTemplateInfo());
                startActivity(intent);
            } else if (data.getDetailShowType() == EnumShowType.主题.getValue() && data.getSubjectInfo() != null) {
                Intent intent = new Intent(getActivity(), ThemeDetailActivity.class);
                intent.putExtra("data", data.getSubjectInfo());
                startActivity(intent);
            } else if (data.getDetailShowType() == EnumShowType.键盘皮肤.getValue()) {
                // The keyboard-skin screen receives the whole Video, not just its id.
                Intent intent = new Intent(getActivity(), InputSkinSetActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", data.getId());
                intent.putExtra("data_columns_id", columnsId);
                intent.putExtra("data_amuse_location", amuseLocation);
                // The gravity flag takes priority over the amuse flag, and amuse is set only for
                // positive show types that are not gravity. For example, show type 0 with
                // isGravity false sets neither flag.
                if (data.getDetailShowType() == EnumShowType.重力壁纸.getValue() || data.isGravity()) {
                    intent.putExtra("data_is_gravity", true);
                } else if (data.getDetailShowType() > 0) {
                    intent.putExtra("data_is_amuse", true);
                }
                // The list type picks the parent tab sent as data_pcolumns_id, and any unlisted
                // type falls back to 趣味. 視频彩铃 also forces data_is_amuse to true even when the
                // item's show type left it unset.
                if (type == EnumListType.视频彩铃.getValue()) {
                    intent.putExtra("data_pcolumns_id", EnumTabType.动态壁纸.getValue());
                    intent.putExtra("data_is_amuse", true);
                } else if (type == EnumListType.今日主推.getValue() || type == EnumListType.功能榜单.getValue()) {
                    intent.putExtra("data_pcolumns_id", EnumTabType.今日主推.getValue());
                } else if (type == EnumListType.AI绘画相关作品.getValue()) {
                    intent.putExtra("data_pcolumns_id", EnumTabType.AI绘画作品.getValue());
                } else if (type == EnumListType.首页功能入口.getValue() || type == EnumListType.朋友圈背景.getValue()) {
                    intent.putExtra("data_pcolumns_id", EnumTabType.首页功能入口.getValue());
                } else if (type == EnumListType.时间渐变壁纸.getValue()) {
                    intent.putExtra("data_pcolumns_id", EnumTabType.时间壁纸.getValue());
                } else if (type == EnumListType.微信昵称.getValue()) {
                    intent.putExtra("data_pcolumns_id", EnumTabType.微信昵称.getValue());
                } else {
                    intent.putExtra("data_pcolumns_id", EnumTabType.趣味.getValue());
                }
                // data_module follows the tab mapping above, except that 视频彩铃 maps to its own tab
                // instead of 动态壁纸. data_module and data_page_index are left out entirely when
                // there is no presenter.
                if (mPresenter != null) {
                    if (type == EnumListType.视频彩铃.getValue()) {
                        intent.putExtra("data_module", EnumTabType.视频彩铃.getValue());
                    } else if (type == EnumListType.今日主推.getValue() || type == EnumListType.功能榜单.getValue()) {
                        intent.putExtra("data_module", EnumTabType.今日主推.getValue());
                    } else if (type == EnumListType.AI绘画相关作品.getValue()) {
                        intent.putExtra("data_module", EnumTabType.AI绘画作品.getValue());
                    } else if (type == EnumListType.首页功能入口.getValue() || type == EnumListType.朋友圈背景.getValue()) {
                        intent.putExtra("data_module", EnumTabType.首页功能入口.getValue());
                    } else if (type == EnumListType.时间渐变壁纸.getValue()) {
                        intent.putExtra("data_module", EnumTabType.时间壁纸.getValue());
                    } else if (type == EnumListType.微信昵称.getValue()) {
                        intent.putExtra("data_module", EnumTabType.微信昵称.getValue());
                    } else {
                        intent.putExtra("data_module", EnumTabType.趣味.getValue());
                    }
                    intent.putExtra("data_page_index", mPresenter.getPageIndex());
                }
                // These seven list types log as 壁纸; every other type, including 微信昵称, logs as 趣味.
                if (type == EnumListType.视频彩铃.getValue() || type == EnumListType.今日主推.getValue() || type == EnumListType.功能榜单.getValue() ||
                        type == EnumListType.AI绘画相关作品.getValue() || type == EnumListType.首页功能入口.getValue() || type == EnumListType.时间渐变壁纸.getValue() || type == EnumListType.朋友圈背景.getValue()) {
                    intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
                } else {
                    intent.putExtra("data_module_log", EnumMouldLogType.趣味.getValue());
                }
                intent.putExtra("data_has_more", hasMoreData);
                // The intent is fully built before it is handed over. Caching and launching then
                // run on a pool thread, so the tap handler returns before the list is stored.
                ThreadUtils.executeOnPool(() -> cacheAndLaunch(intent));
            }
        }
    }

    /**
     * The list is stored under data_video_list before launchActivity is called, so it is already
     * in the cache when the launch is issued.
     */
    private void cacheAndLaunch(Intent intent) {
        WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
        launchActivity(intent);
    }

    /**
     * A non-empty result replaces the adapter data along with the page numbers. A null or empty
     * result shows the empty view and leaves the adapter's earlier items in place. In both cases,
     * both indicators are finished so neither spinner stays up.
     */
    @Override
    public void showVideos(int type, List<Video> videos, int currentPage, int totalPage) {
        if (videos != null && !videos.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }

            videoAdapter.setNewData(videos, currentPage, totalPage);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The presenter reports here after a page loads. With false, the footer switches to its
     * no-more-data state, which stops further load-more requests from it.
     */
    @Override
    public void hasMore(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!this.hasMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * An error shows the same message as an empty result, and both indicators are finished.
     */
    @Override
    public void onError(Throwable t) {
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Called from the pool thread in cacheAndLaunch; starting the activity is left to
     * ActivityLauncher.
     */
    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    /**
     * While offline, the indicators are finished here because no presenter callback will arrive to
     * stop them.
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
     * Each type has its own pull-up call. 首页功能入口, 朋友圈背景 and 键盘皮肤 share pullUpFunctionEntry, and
     * any other type uses pullUp. While offline, this mirrors onRefresh.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                if (type == EnumListType.视频彩铃.getValue()) {
                    mPresenter.pullUpVideoRingtone();
                } else if (type == EnumListType.今日主推.getValue()) {
                    mPresenter.pullUpRecommend();
                } else if (type == EnumListType.AI绘画相关作品.getValue()) {
                    mPresenter.pullUpAiDrawing();
                } else if (type == EnumListType.首页功能入口.getValue() || type == EnumListType.朋友圈背景.getValue() || type == EnumListType.键盘皮肤.getValue()) {
                    mPresenter.pullUpFunctionEntry();
                } else if (type == EnumListType.微信昵称.getValue()) {
                    mPresenter.pullUpNickname();
                } else {
                    mPresenter.pullUp();
                }
            }
        }
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Reloads the first page only when online and a presenter exists; otherwise the
                // tap does nothing and the default view stays visible.
                if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                    llDefault.setVisibility(View.GONE);
                    mPresenter.dropDown();
                }
                break;
        }
    }
}
