/*
 * Shows a home screen of amusement columns: a pair of top entries, a recommended card, a newest
 * card, a four-column grid and a vertical bottom list. initData applies a font and calls
 * refreshData, which builds both RecyclerViews and, when the network is up, shows loading and
 * calls the injected presenter's dropDown. Results arrive through showHomeInfo, showMessage or
 * onError, and each one hides the loading indicator. showHomeInfo stores a non-null result in
 * amuseHomeInfo, which bindHomeInfo and the click handlers read later. Every column-list launch
 * goes through launchFunnyList, which reports a log event tagged with a location code before
 * starting the list activity.
 */
package com.android.dmbz.xiu.app.funny;

import app.provider.FunnyHomeModule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyBottomAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.MoreFunnyAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.AmuseHomeInfo;
import com.android.dmbz.xiu.model.entity.AmuseInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAmuseType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumListType;

import launcher.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideHelper;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import app.log.LogReporter;

import app.di.DaggerFunnyHomeComponent;

import app.funny.di.FunnyHomeViewContract;

import com.jess.arms.di.component.AppComponent;

public class FunnyHomeFragment extends BaseFragment<FunnyHomePresenter> implements FunnyHomeViewContract {

    @BindView(R.id.tv_funny)
    TextView mTvFunny;
    @BindView(R.id.tv_top_left_title)
    TextView mTvTopLeftTitle;
    @BindView(R.id.tv_top_left_sub_title)
    TextView mTvTopLeftSubTitle;
    @BindView(R.id.tv_top_right_title)
    TextView mTvTopRightTitle;
    @BindView(R.id.tv_top_right_sub_title)
    TextView mTvTopRightSubTitle;
    @BindView(R.id.rl_funny_recommend)
    RelativeLayout mRlFunnyRecommend;
    @BindView(R.id.tv_funny_recommend)
    TextView mTvFunnyRecommend;
    @BindView(R.id.iv_funny_recommend)
    ImageView mIvFunnyRecommend;
    @BindView(R.id.tv_funny_recommend_title)
    TextView mTvFunnyRecommendTitle;
    @BindView(R.id.tv_funny_recommend_sub_title)
    TextView mTvFunnyRecommendSubTitle;
    @BindView(R.id.rl_funny_newest)
    RelativeLayout mRlFunnyNewest;
    @BindView(R.id.tv_funny_newest)
    TextView mTvFunnyNewest;
    @BindView(R.id.iv_funny_newest)
    ImageView mIvFunnyNewest;
    @BindView(R.id.tv_funny_newest_title)
    TextView mTvFunnyNewestTitle;
    @BindView(R.id.tv_funny_newest_sub_title)
    TextView mTvFunnyNewestSubTitle;

    @BindView(R.id.rv_funny_more)
    RecyclerView rvFunnyMore;
    @BindView(R.id.rv_funny_bottom)
    RecyclerView rvFunnyBottom;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Both adapters are rebuilt by initRecyclerView on every refreshData call. Because refreshData
     * builds them before dropDown, they exist by the time bindHomeInfo fills them.
     */
    private MoreFunnyAdapter moreFunnyAdapter;
    private FunnyBottomAdapter funnyBottomAdapter;

    /**
     * Null until showHomeInfo receives a non-null result, so taps in onViewClicked before the
     * first load do nothing.
     */
    private AmuseHomeInfo amuseHomeInfo;

    /**
     * The same list instance is handed to both adapters as their initial data.
     */
    private List<AmuseInfo> amuseList = new ArrayList<>();

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a FunnyHomeModule wrapping this fragment as the view,
        // then injects this fragment's fields.
        DaggerFunnyHomeComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new FunnyHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_funny_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The font is read from assets on each initData call and applied only to the five headline
        // TextViews; subtitles keep the layout's font.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
        mTvFunny.setTypeface(typeface);
        mTvTopLeftTitle.setTypeface(typeface);
        mTvTopRightTitle.setTypeface(typeface);
        mTvFunnyRecommend.setTypeface(typeface);
        mTvFunnyNewest.setTypeface(typeface);

        refreshData();
    }


    @Override
    public void showHomeInfo(AmuseHomeInfo amuseHomeInfo) {
        // A null result shows the empty panel, while a non-null one hides it and binds the data.
        // Both paths end in hideLoading.
        if (amuseHomeInfo == null) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        } else {
            if (llEmpty != null) llEmpty.setVisibility(View.GONE);
            this.amuseHomeInfo = amuseHomeInfo;
            bindHomeInfo();
        }
        hideLoading();
    }

    /**
     * initRecyclerView runs before the network check, so the adapters exist even when offline.
     * Offline shows llDefault instead of loading, and loading is shown only when a presenter
     * exists to clear it later.
     */
    private void refreshData() {

        initRecyclerView();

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

    /**
     * action is the log location code listed on logColumnsAccess; for example, a grid item with id
     * 12 logs and opens with columnsId 12 and location 4. The log is reported before the activity
     * starts.
     */
    private void launchFunnyList(String title, int columnsId, int action) {
        logColumnsAccess(columnsId, action);

        Intent intent = new Intent(mContext, WallpaperFunnyListActivity.class);
        intent.putExtra("data_title", title);
        // The list type is always the 趣味 code, and the title, column id and location vary per
        // entry.
        intent.putExtra("data_type", EnumListType.趣味.getCode());
        intent.putExtra("data_columns_id", columnsId);
        intent.putExtra("data_amuse_location", action);

        startActivity(intent);
    }

    /**
     * The top pair is written only when topList has at least two entries; with one entry, both top
     * slots keep their layout text. The recommend and newest cards are hidden when absent. The
     * middle and bottom lists are filtered before display; a null or empty list leaves that
     * adapter's previous data in place.
     */
    private void bindHomeInfo() {
        if (amuseHomeInfo != null) {
            if (amuseHomeInfo.getTopList() != null && amuseHomeInfo.getTopList().size() > 1) {
                mTvTopLeftTitle.setText(amuseHomeInfo.getTopList().get(0).getName());
                mTvTopLeftSubTitle.setText(amuseHomeInfo.getTopList().get(0).getDescInfo());

                mTvTopRightTitle.setText(amuseHomeInfo.getTopList().get(1).getName());
                mTvTopRightSubTitle.setText(amuseHomeInfo.getTopList().get(1).getDescInfo());
            }

            if (amuseHomeInfo.getRecommendAmuse() != null) {
                mRlFunnyRecommend.setVisibility(View.VISIBLE);
                GlideHelper.loadRounded(mIvFunnyRecommend, amuseHomeInfo.getRecommendAmuse().getIconUrl(), 10);
                mTvFunnyRecommendTitle.setText(amuseHomeInfo.getRecommendAmuse().getName());
                mTvFunnyRecommendSubTitle.setText(amuseHomeInfo.getRecommendAmuse().getDescInfo());
            } else {
                mRlFunnyRecommend.setVisibility(View.GONE);
            }

            if (amuseHomeInfo.getLatestAmuse() != null) {
                mRlFunnyNewest.setVisibility(View.VISIBLE);
                GlideHelper.loadRounded(mIvFunnyNewest, amuseHomeInfo.getLatestAmuse().getIconUrl(), 10);
                mTvFunnyNewestTitle.setText(amuseHomeInfo.getLatestAmuse().getName());
                mTvFunnyNewestSubTitle.setText(amuseHomeInfo.getLatestAmuse().getDescInfo());
            } else {
                mRlFunnyNewest.setVisibility(View.GONE);
            }

            if (amuseHomeInfo.getMiddleList() != null && amuseHomeInfo.getMiddleList().size() > 0) {
                moreFunnyAdapter.setData(filterVisibleAmuse(amuseHomeInfo.getMiddleList()));
            }

            if (amuseHomeInfo.getBottomList() != null && amuseHomeInfo.getBottomList().size() > 0) {
                funnyBottomAdapter.setData(filterVisibleAmuse(amuseHomeInfo.getBottomList()));
            }
        }
    }


    /**
     * 趣味专栏访问日志上报
     *
     * @param columnsId 分类 id
     * @param action    上报的位置，1 顶部专栏，2 推荐专栏，3 最新专栏，4 更多专栏，5 分类专栏更多，6 分类专栏详情
     */
    private void logColumnsAccess(int columnsId, int action) {
        // The event uses path "amuse", a type code from the ordinal of TAB_OPERATE.ACCESS, the 趣味
        // tab code as pcolumns id, and the caller's column id and location.
        final LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance());
        builder.self()
                .startEvPath("amuse")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPcolumnsId(EnumTabType.趣味.getCode())
                .withAmuseId(columnsId)
                .withAmuseLocation(action)
                .withUrlType("save_columns_log")
                .report();

        // Runs after report(), so the reset is applied to the shared reporter once the event above
        // has been built and sent.
        LogReporter.getInstance()
                .resetToColumnsDetail();
    }

    private void initRecyclerView() {

        // Four columns per row. Nested scrolling is disabled so the grid moves with its parent
        // scroll container instead of scrolling on its own.
        HackGridLayoutManager gridLayoutManager = new HackGridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rvFunnyMore.setLayoutManager(gridLayoutManager);
        rvFunnyMore.setHasFixedSize(true);
        rvFunnyMore.setNestedScrollingEnabled(false);

        moreFunnyAdapter = new MoreFunnyAdapter(getActivity(), amuseList);
        rvFunnyMore.setAdapter(moreFunnyAdapter);

        // Grid taps open the column list with location 4.
        moreFunnyAdapter.setListener(new MoreFunnyAdapter.OnFunnyItemClickListener() {
            @Override
            public void onItemClick(AmuseInfo amuseInfo, int position) {
                LogUtils.logLocated("dev", TAG + " -> amuseInfo : " + amuseInfo.toString());
                launchFunnyList(amuseInfo.getName(), amuseInfo.getId(), 4);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvFunnyBottom.setLayoutManager(linearLayoutManager);
        rvFunnyBottom.setHasFixedSize(true);
        rvFunnyBottom.setNestedScrollingEnabled(false);

        funnyBottomAdapter = new FunnyBottomAdapter(getActivity(), amuseList);
        rvFunnyBottom.setAdapter(funnyBottomAdapter);
        // Bottom-list video taps open the player with location 6; "more" taps open the column list
        // with location 5.
        funnyBottomAdapter.setOnItemClickListener(new FunnyBottomAdapter.FunnyItemClickListener() {

            @Override
            public void onVideoClick(AmuseInfo amuseInfo, Video video, int position) {
                if (amuseInfo == null || video == null) return;
                // The access is logged before the event path is switched to "amuse.detail", so
                // this event still carries the "amuse" path.
                logColumnsAccess(amuseInfo.getId(), 6);
                LogReporter.getInstance().setEvPath("amuse.detail");
                final Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", video.getId());
                intent.putExtra("data_columns_id", amuseInfo.getId());
                intent.putExtra("data_amuse_location", 6);
                intent.putExtra("data_pcolumns_id", EnumTabType.趣味.getCode());
                intent.putExtra("data_is_gravity", video.isGravity());
                intent.putExtra("data_is_amuse", true);

                // The module and page-index extras are added only while a presenter is attached.
                if (mPresenter != null) {
                    intent.putExtra("data_module", EnumTabType.趣味.getCode());
                    intent.putExtra("data_page_index", 2);
                }
                intent.putExtra("data_module_log", EnumMouldLogType.趣味.getCode());
                intent.putExtra("data_has_more", true);

                // On a pool thread, the column's video list is put into WeakCache under
                // "data_video_list" before launchActivity is called, so the cache holds the list
                // when the start request is made.
                ThreadUtils.executeOnPool(() -> {
                    WeakCache.getInstance().put("data_video_list", amuseInfo.getVideoList());
                    launchActivity(intent);
                });
            }

            @Override
            public void onMoreClick(AmuseInfo amuseInfo, int position) {
                LogUtils.logLocated("dev", TAG + " -> amuseInfo : " + amuseInfo.toString());
                launchFunnyList(amuseInfo.getName(), amuseInfo.getId(), 5);
            }
        });

    }

    // 按当前系统过滤掉不支持的趣味入口
    private List<AmuseInfo> filterVisibleAmuse(List<AmuseInfo> amuseList) {
        // Any exception while filtering falls back to returning the input list unfiltered.
        try {
            // Removals go to a copy while the loop walks the original, so the iteration is never
            // modified mid-loop.
            List<AmuseInfo> newAmuseList = new ArrayList<>(amuseList);
            for (AmuseInfo amuseInfo : amuseList) {
                if (amuseInfo.getType() == EnumAmuseType.设锁屏.getCode()) {
                    // Since && binds tighter than ||, 设锁屏 entries are kept on Funtouch OS below
                    // Android 10, or whenever isMiuiVideoDetailExported is true. For example, with
                    // both checks false, [设锁屏, 设充电视频] on a MIUI ROM yields [设充电视频].
                    if (RomUtils.isFuntouchOs() && !RomUtils.isAndroid10() || RomUtils.isMiuiVideoDetailExported()) {

                    } else {
                        newAmuseList.remove(amuseInfo);
                    }
                } else if (amuseInfo.getType() == EnumAmuseType.设纪念日壁纸.getCode()) {
                    // 设纪念日壁纸 entries are dropped under the same condition that makes onViewClicked
                    // show a toast instead of opening them.
                    if (RomUtils.isMiuiVideoDetailExported()) {
                        newAmuseList.remove(amuseInfo);
                    }
                } else if (amuseInfo.getType() == EnumAmuseType.设聊天皮肤.getCode()) {
                    if (!RomUtils.isNotEmuiOrHarmony12()) {
                        newAmuseList.remove(amuseInfo);
                    }
                } else if (amuseInfo.getType() == EnumAmuseType.设充电视频.getCode()) {
                    // Charging-video entries are kept only on Funtouch OS or MIUI. Types not
                    // matched by any branch are always kept.
                    if (!RomUtils.isFuntouchOs() && !RomUtils.isMiuiRom()) {
                        newAmuseList.remove(amuseInfo);
                    }
                }
            }
            return newAmuseList;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logLocated("dev", TAG + " -> Exception : " + e.getMessage());
            return amuseList;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ActivityLauncher.showToast(message);
        hideLoading();
    }

    @Override
    public void onError(Throwable t) {
        // Only logs and clears loading; the empty and default panels are left as they were.
        LogUtils.logLocated("dev", TAG + " -> onError");
        hideLoading();
    }

    @OnClick({R.id.btn_refresh, R.id.rl_top_left, R.id.rl_top_right, R.id.rl_funny_recommend, R.id.rl_funny_newest, R.id.ll_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Refresh runs only when the network is available and a presenter exists;
                // otherwise the tap does nothing and llDefault stays visible.
                if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                    if (mPresenter != null) {
                        llDefault.setVisibility(View.GONE);
                        showLoading();
                        mPresenter.dropDown();
                    }
                }
                break;
            case R.id.rl_top_left:
                LogUtils.logLocated("dev", TAG + " -> click funny left");
                if (amuseHomeInfo != null && amuseHomeInfo.getTopList() != null && amuseHomeInfo.getTopList().size() > 1) {
                    if (!RomUtils.isMiuiVideoDetailExported() || amuseHomeInfo.getTopList().get(0).getType() != EnumAmuseType.设纪念日壁纸.getCode()) {
                        launchFunnyList(amuseHomeInfo.getTopList().get(0).getName(), amuseHomeInfo.getTopList().get(0).getId(), 1);
                    } else {
                        ToastHelper.getInstance().showTextToastSilently("程序猿正在加急开发中，敬请期待");
                    }
                }
                break;
            case R.id.rl_top_right:
                LogUtils.logLocated("dev", TAG + " -> click funny right");
                if (amuseHomeInfo != null && amuseHomeInfo.getTopList() != null && amuseHomeInfo.getTopList().size() > 1) {
                    if (!RomUtils.isMiuiVideoDetailExported() || amuseHomeInfo.getTopList().get(1).getType() != EnumAmuseType.设纪念日壁纸.getCode()) {
                        launchFunnyList(amuseHomeInfo.getTopList().get(1).getName(), amuseHomeInfo.getTopList().get(1).getId(), 1);
                    } else {
                        ToastHelper.getInstance().showTextToastSilently("程序猿正在加急开发中，敬请期待");
                    }
                }
                break;
            case R.id.rl_funny_recommend:
                LogUtils.logLocated("dev", TAG + " -> click funny recommend");
                if (amuseHomeInfo != null && amuseHomeInfo.getRecommendAmuse() != null) {
                    if (!RomUtils.isMiuiVideoDetailExported() || amuseHomeInfo.getRecommendAmuse().getType() != EnumAmuseType.设纪念日壁纸.getCode()) {
                        launchFunnyList(amuseHomeInfo.getRecommendAmuse().getName(), amuseHomeInfo.getRecommendAmuse().getId(), 2);
                    } else {
                        ToastHelper.getInstance().showTextToastSilently("程序猿正在加急开发中，敬请期待");
                    }
                }
                break;
            case R.id.rl_funny_newest:
                LogUtils.logLocated("dev", TAG + " -> click funny newest");
                if (amuseHomeInfo != null && amuseHomeInfo.getLatestAmuse() != null) {
                    if (!RomUtils.isMiuiVideoDetailExported() || amuseHomeInfo.getLatestAmuse().getType() != EnumAmuseType.设纪念日壁纸.getCode()) {
                        launchFunnyList(amuseHomeInfo.getLatestAmuse().getName(), amuseHomeInfo.getLatestAmuse().getId(), 3);
                    } else {
                        ToastHelper.getInstance().showTextToastSilently("程序猿正在加急开发中，敬请期待");

                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Called from the pool thread in onVideoClick, and starts the activity through
     * ActivityLauncher rather than the fragment.
     */
    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    /**
     * Both loading methods delegate to the contract's default implementations.
     */
    public void showLoading() {
        FunnyHomeViewContract.super.showLoading();
    }

    public void hideLoading() {
        FunnyHomeViewContract.super.hideLoading();
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

}
