/*
 * Shows a paged two-column grid of videos for one column id, with an injected presenter that loads
 * data and calls back through onSuccess, hasMore and onError. initParam reads the arguments and
 * initData then builds the grid and starts the first load; refresh paths reset pageIndex to 1 and
 * call the presenter's dropDown, while load-more requests further pages only for two column ids.
 * Overlay layouts for empty results, the storage-permission prompt and no network are shown or
 * hidden around these loads. Item clicks are throttled and open restore or auto-wallpaper screens
 * for special ids, or the player with extras that describe the list.
 */
package com.android.dmbz.xiu.app.videolist;

import app.provider.VideoListModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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

import com.jess.arms.di.component.AppComponent;

import callback.ActionCallback;
import callback.PermissionCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.callshow.CallShowRestoreActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.restore.WallPaperRestoreActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.dmbzui.adapter.VideoAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.RuntimeConfig;
import app.log.LogReporter;
import app.di.DaggerVideoListComponent;
import app.videolist.di.VideoListView;
import accessibility.actions.AccessibilityController;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.WeakCache;
import analytics.AnalyticsTracker;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import event.FavoriteChangedEvent;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The fragment itself serves as the listener for load-more, tab changes, the permission dialog and
 * item clicks, so each of those callbacks lands in a method below.
 */
public class VideoListFragment extends BaseFragment<VideoListPresenter> implements VideoListView, ActionCallback, PermissionCallback,
        OnLoadMoreListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener, VideoAdapter.OnItemClickListener {

    @BindView(R.id.rv_videos)
    RecyclerView mRvVideos;
    @BindView(R.id.rg_video)
    RadioGroup mRgVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mLayoutRefresh;
    @BindView(R.id.rb_other_setting)
    RadioButton mRbOtherSetting;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    @BindView(R.id.ll_login)
    LinearLayout mLayoutLogin;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_empty)
    LinearLayout mLayoutEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView mTvEmpty;
    // 设置类型
    private int settingType;
    // 当前页码
    private int pageIndex = 1;
    // 是否还有更多内容
    private boolean hasMoreData;
    // 是否已执行 initData
    protected boolean dataInited;

    /**
     * Created in initRecyclerView, so it is null before initData; showVideos and onCheckedChanged
     * check it for that reason.
     */
    private VideoAdapter adapter;
    // 页面id
    private int columnsId;

    // 来自哪个列表
    private int fromType;

    /**
     * elapsedRealtime of the last accepted item click; 0 means no click has been accepted yet.
     */
    private long lastClickTime;

    /**
     * Resource-slot id read from the arguments, passed to the presenter and to the player intent.
     */
    private String resId;
    private View rootView;

    /**
     * The tab group is hidden for every column. Only for 我设置的来电秀 is the setting type read from the
     * host activity's intent (default 0), handed to the presenter, and the tab listener attached.
     */
    private void initTabs() {
        mRgVideo.setVisibility(View.GONE);
        if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
            mRgVideo.setVisibility(View.GONE);
            Activity activity = getActivity();
            if (activity != null) {
                settingType = activity.getIntent().getIntExtra("current_setting_type", 0);
            }
            mPresenter.setVideoSetType(settingType);

            mRgVideo.getCheckedRadioButtonId();

            mRgVideo.setOnCheckedChangeListener(this);
        }
        // Runs after settingType is known, because the adapter constructor takes it.
        initRecyclerView();
    }

    /**
     * When offline, only the no-network overlay is shown, and a reload is still requested.
     * Throwables are swallowed so that a failing first load does not abort initData.
     */
    private void loadInitialData() {
        try {
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
            }
            refreshPage(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param columnId       来自页面id
     */
    public static VideoListFragment newInstance(int columnId) {
        // Only the column id is stored, so initParam reads 0 for "data_from" and null for the
        // resource id.
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_columns_id", columnId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param columnId       来自页面id
     * @param evPath 来自埋点
     * @param resId  资源位id
     */
    public static VideoListFragment newInstanceWithEvent(int columnId,String evPath, String resId) {
        // initParam reads back columnId and resId under the same keys.
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_columns_id", columnId);
        bundle.putString("data_ev_path", evPath);
        bundle.putString("data_res_id", resId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Re-enables load-more and resets the local page counter before the presenter switches type
     * and reloads. Without an injected presenter, only the load-more flag changes.
     */
    private void reloadByType(int type) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setEnableLoadMore(true);
        }

        if (null == mPresenter) {
            return;
        }
        pageIndex = 1;
        mPresenter.setVideoSetTypeAndRefresh(type);
    }

    /**
     * Resetting pageIndex to 1 lets onLoadMore's comparison with the presenter's page start over
     * after a reload.
     */
    private void refreshPage(boolean shouldRefresh) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setEnableLoadMore(true);
        }
        if (null == mPresenter) {
            return;
        }
        pageIndex = 1;
        mPresenter.dropDown();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                         @Nullable final Bundle bundle) {
        // Inflated without attaching to the container; the reference is also kept in the rootView
        // field.
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupFragmentComponent(@NonNull final AppComponent appComponent) {
        // Injection assigns mPresenter, with this fragment as the module's view; before this runs
        // mPresenter is null, which is why many methods check it.
        DaggerVideoListComponent.builder()
                .appComponent(appComponent)
                .videoListModule(new VideoListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable final Bundle savedInstanceState) {
        // initTabs runs before loadInitialData so that the adapter and setting type exist before
        // the first results arrive.
        dataInited = true;
        initTabs();
        loadInitialData();
    }

    @Override
    public void initParam(Bundle arguments) {
        // arguments must be non-null here. getInt yields 0 for keys that are absent.
        columnsId = arguments.getInt("data_columns_id");
        fromType = arguments.getInt("data_from");

        resId = arguments.getString("data_res_id");
        // The ids reach the presenter only if injection has already happened; otherwise this step
        // is skipped.
        if(null!=mPresenter){
            mPresenter.setTabAndCreatorId(columnsId,resId);
        }
    }

    /**
     * 打开存储
     */
    private void requestStoragePermission() {
        // Shown only while the host activity is alive. The fragment is passed as the callback
        // three times, so onDismiss and onAllGranted come back here.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new MainfestPermissionStorageDialog(263, this, this, this).show();
        }
    }

    @Override
    public void onDeny(final List<String> permissions, final int requestCode) {

    }

    @Override
    public void onDismiss() {
        // Without the permission, the grid and the other overlays are hidden and the login layout
        // is reused as a permission prompt; its button leads back to requestStoragePermission
        // through onViewClicked.
        boolean permissionStatus = AccessibilityController.getInstance().hasStoragePermission();//是否开启
        if (!permissionStatus) {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutDefault.setVisibility(View.GONE);
            mRvVideos.setVisibility(View.GONE);
            mTvLogin.setText("请开启存储权限");
            mBtnLogin.setText("开启");
        } else {
            LogUtils.logLocated("devlog", "dropDown-------11");
            refresh();
        }
    }

    @Override
    public void onAllGranted() {
        LogUtils.logLocated("devlog", "dropDown-------12");
        refresh();
    }

    private void initRecyclerView() {
        // A two-column grid. Pull-down refresh is disabled here, so only load-more gestures reach
        // this fragment from the layout.
        HackGridLayoutManager manager = new HackGridLayoutManager(getActivity(), 2);
        manager.setSmoothScrollbarEnabled(true);
        mRvVideos.setLayoutManager(manager);
        mRvVideos.setHasFixedSize(true);
        mRvVideos.setNestedScrollingEnabled(true);
        mLayoutRefresh.setOnLoadMoreListener(this);
        mLayoutRefresh.setEnableRefresh(false);
        mLayoutRefresh.setEnableLoadMore(true);

        // The adapter is built from the presenter's list and the current setting type, so it needs
        // initTabs to have run first.
        adapter = new VideoAdapter(getActivity(), columnsId, settingType,mPresenter.getVideoList());
        adapter.setCallback(null);

        mRvVideos.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
        // When offline, the no-network overlay is shown and the load indicator is stopped, so the
        // spinner does not hang.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshlayout.finishLoadMore();
            return;
        } else {
            mLayoutDefault.setVisibility(View.GONE);
        }

        LogUtils.logLocated("devlog", "dropDown-------2");
        refresh();
    }

    /**
     * Hides all three overlays before reloading from page 1. The views are null-checked because
     * this can run after the bindings have been cleared.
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
        refreshPage(true);
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        // Only 原创作者主页 and 我设置的来电秀 with type 视频彩铃 request another page. Every other case ends the
        // indicator at once.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            return;
        } else {
            mLayoutDefault.setVisibility(View.GONE);
        }

        // Without a presenter, this returns without ending the load indicator.
        if (null == mPresenter) {
            return;
        }
        if (columnsId == EnumTabType.原创作者主页.getValue()) {
            mPresenter.queryCreatorProductions();
        } else if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
            // A query runs only when the presenter's page differs from the last one recorded here.
            // For example, after a refresh pageIndex is 1; if the presenter reports 2, the query
            // runs and 2 is stored, and a second swipe while it still reports 2 does nothing.
            if (settingType == EnumVideoSetType.视频彩铃.getValue()) {
                //当前页码
                int mPageIndex = mPresenter.getPageIndex();
                //保存当前页码，并刷新列表
                //现在的当前页码不等于上次保存的页码，执行加载数据操作
                if (mPageIndex != pageIndex) {
                    mPresenter.queryCurrentSettingVrbtList();
                    this.pageIndex = mPageIndex;
                }
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     *  展示数据，加载更多
     */
    public void showVideos(List<Video> videos, int add, int originalSize) {
        try {
            if (videos != null && !videos.isEmpty()) {
                if (mLayoutEmpty != null) {
                    mLayoutEmpty.setVisibility(View.GONE);
                }
                if (mLayoutLogin != null) {
                    mLayoutLogin.setVisibility(View.GONE);
                }
                if (mLayoutDefault != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
                if (null != mRgVideo) {
                    mRvVideos.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.setNewData(videos, add, originalSize);
                }
            } else {
                mLayoutEmpty.setVisibility(View.VISIBLE);
                mLayoutLogin.setVisibility(View.GONE);
                mRvVideos.setVisibility(View.GONE);
                if (columnsId == EnumTabType.原创作者主页.getValue()) {
                    mTvEmpty.setText("Ta还没有发布作品哦");
                } else if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
                    mTvEmpty.setText("暂无设置");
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
    public void onSuccess(List<Video> videos) {
        // The single-list form forwards add = 0 and originalSize = 0.
        showVideos(videos, 0, 0);
    }

    @Override
    public void onSuccess(List<Video> videos, int add, int originalSize) {
        showVideos(videos, add, originalSize);
    }

    @Override
    public void onError(final Throwable t) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishLoadMore();
        }
    }

    @Override
    public void hasMore(final boolean hasMore) {
        try {
            hasMoreData = hasMore;
            if (mLayoutRefresh != null) {
                if (!hasMore) {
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

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // An unrecognised id keeps the previous setting type but still triggers a reload below.
        switch (checkedId) {
            case R.id.rb_wp:
                settingType = EnumVideoSetType.壁纸.getValue();
                break;
            case R.id.rb_skin:
                settingType = EnumVideoSetType.聊天皮肤.getValue();
                break;
            case R.id.rb_other_setting:
                settingType = EnumVideoSetType.其他设置.getValue();
                break;
            default:
        }

        if (mPresenter != null) {
            LogUtils.logLocated("devlog", "dropDown-------10");
            //改变adapter数据来源
            if (null != adapter) {
                // The adapter gets the new type before the reload, so incoming rows are shown with
                // it.
                adapter.setVideoSetType(settingType);
            }
            reloadByType(settingType);
        }
    }

    public interface VideoListListener {
    }

    @OnClick({R.id.btn_login, R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        // btn_refresh reloads only when the network is available; otherwise the no-network overlay
        // stays.
        switch (view.getId()) {
            case R.id.btn_login:
                requestStoragePermission();
                break;
            case R.id.btn_refresh:
                if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                    mLayoutDefault.setVisibility(View.GONE);
                    LogUtils.logLocated("devlog", "dropDown-------1");
                    refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 998 with RESULT_OK takes this branch. Results from requests 2 and 294,
        // started in onItemClick, are handled in the else branch.
        if (requestCode == 998 && resultCode == Activity.RESULT_OK && mPresenter != null) {
            // 视频修复，重新获取列表
            LogUtils.logLocated("devlog", "dropDown-------18");
            refresh();


            // The skin check service is started with the application context; the activity check
            // only decides whether it starts.
            if (AccessibilityController.getInstance().checkAccessibilityPermission()) {
                //开启皮肤自动监测
                ToastHelper.getInstance().showTextToastSilently("修复成功");

                Activity activity = getActivity();
                if (activity != null) {
                    MainService.startCheckSkinService(GlobalApp.getAppContext());
                }
            }
        } else {
            // 我设置的
            if (columnsId == EnumTabType.我设置的来电秀.getValue()
                    && resultCode == Activity.RESULT_OK && mPresenter != null) {
                // Pauses the calling thread 200 ms before reloading the 我设置的来电秀 list.
                ThreadUtils.sleepQuietly(200);
                LogUtils.logLocated("devlog", "dropDown-------14");
                refresh();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(FavoriteChangedEvent event) {
        if (event != null) {
            if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
                if (mPresenter != null) {
                    // 刷新
                    LogUtils.logLocated("devlog", "dropDown-------17");
                    refreshPage(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(VideoAdapter videoAdapter, View view, Video video) {

        // video must be non-null; it is dereferenced before the throttle check.
        LogUtils.logLocated("devlog", "-> onItemClick -> video : " + video.toString());
        // Clicks within 3000 ms of the last accepted one are dropped. For example, with a click
        // accepted at 10000 ms, a click at 12500 is ignored and one at 13100 is accepted. The
        // first click always passes because lastClickTime starts at 0.
        if (lastClickTime > 0) {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 3000) {
                return;
            }
        }

        lastClickTime = SystemClock.elapsedRealtime();

        // Negative special ids open other screens instead of the player; -111 and -222 differ only
        // in the boolean passed.
        if (video.getId() == -111) {
            WallPaperRestoreActivity.start(getContext(), false);

        } else if (video.getId() == -222) {
            WallPaperRestoreActivity.start(getContext(), true);

        }else if (video.getId() == -333) {
            CallShowRestoreActivity.start(getContext());

        } else if (video.getId() == -444) {
            AnalyticsTracker.track("action_enter_auto_wallpaper_from_mine", "跳转自动换壁纸");
            Intent autoWpIntent = new Intent(getActivity(), WallpaperAutoSettingActivity.class);
            // Clears the runtime's current video before opening the auto-wallpaper screen.
            RuntimeConfig.getInstance().setCurrentVideo(null);
            startActivityForResult(autoWpIntent, 294);
        } else {
            // The player receives the video id, the presenter's page, the has-more flag, the
            // origin and the resource id so that it can continue the same list.
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_video_id", video.getId());
            intent.putExtra("data_page_index", mPresenter.getPageIndex());
            intent.putExtra("data_has_more", hasMoreData);
            intent.putExtra("data_from", fromType);

            intent.putExtra("data_res_id", resId);

            if (columnsId == EnumTabType.我的设置历史.getValue()) {
                intent.putExtra("data_module_log", EnumMouldLogType.设置历史.getValue());
            } else {
                intent.putExtra("data_module_log", EnumMouldLogType.我的作品.getValue());
            }

            intent.putExtra("data_columns_id", mPresenter.getTabType());
            // For negative column ids, data_module starts as the column id and is then replaced
            // according to settingType; 其他设置 and 聊天皮肤 both map to the 其他设置 tab.
            if (columnsId < 0) {
                // 视频展示的是哪块的
                intent.putExtra("data_module", columnsId);
                // 我设置的
                if (settingType == EnumVideoSetType.来电秀.getValue()) {
                    intent.putExtra("data_module", EnumTabType.我设置的来电秀.getValue());
                }// 锁屏
                else if (settingType == EnumVideoSetType.锁屏.getValue()) {
                    intent.putExtra("data_module", EnumTabType.锁屏.getValue());
                }// 壁纸
                else if (settingType == EnumVideoSetType.壁纸.getValue()) {
                    intent.putExtra("data_is_gravity", video.isGravity());
                    intent.putExtra("data_module", EnumTabType.壁纸.getValue());
                }// 视频彩铃
                else if (settingType == EnumVideoSetType.视频彩铃.getValue()) {
                    intent.putExtra("data_module", EnumTabType.视频彩铃.getValue());
                }// 其他设置
                else if (settingType == EnumVideoSetType.其他设置.getValue()
                        || settingType == EnumVideoSetType.聊天皮肤.getValue()) {
                    intent.putExtra("data_module", EnumTabType.其他设置.getValue());
                }
                // 是否展示 设置 按钮
                if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
                    intent.putExtra("data_hide_set_button", true);
                }
            } else {
                // For other column ids, data_module is copied from the arguments only when it is
                // positive.
                if (getArguments() != null && getArguments().getInt("data_module") > 0) {
                    intent.putExtra("data_module",
                            getArguments().getInt("data_module"));
                }
            }
            //创作
            if (columnsId == EnumTabType.创作.getValue()) {
                // This comes after the branches above, so for 创作 it replaces any data_module value
                // set there.
                intent.putExtra("data_module", EnumTabType.发布详情.getValue());
                LogReporter.getInstance().setEvPath("ev.production.detail");
                intent.putExtra("data_ev_path", "ev.production.detail");
            } else if(columnsId == EnumTabType.收藏.getValue()) {
                LogReporter.getInstance().setEvPath("ev.collection.detail");
                intent.putExtra("data_ev_path", "ev.collection.detail");
                intent.putExtra("data_is_gravity", video.isGravity());
            } else {//其他列表
                intent.putExtra("data_ev_path","ev.columns.detail");
                // Other lists store the presenter's list in the shared cache under
                // "data_video_list", alongside the intent extras.
                WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
            }
            // A result for request code 2 falls into the else branch of onActivityResult.
            startActivityForResult(intent, 2);
        }
    }
}
