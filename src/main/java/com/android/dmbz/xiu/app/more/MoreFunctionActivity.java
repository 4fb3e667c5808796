/*
 * Shows a two-column grid of function entries fetched through the presenter. It also routes each
 * tapped entry to another screen. initData runs loadFunctionData, which builds the grid and then
 * either shows the no-network layout or asks the presenter for the list. The presenter answers
 * with showFunctionList or showEmptyState, and both of those hide the loading indicator. Tapping
 * an item image opens the video player, while tapping its use action logs a tab_click event and
 * then picks a destination by the entry's type.
 */
package com.android.dmbz.xiu.app.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import com.android.dmbz.xiu.app.more.play.AdVideoPlayerActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.MoreFunctionAdapter;
import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumListType;

import com.jess.arms.di.component.AppComponent;

import app.core.RuntimeConfig;
import app.di.DaggerMoreFunctionComponent;
import app.log.LogReporter;
import app.util.LogUtils;
import app.util.NetworkMonitor;

import contract.MoreFunctionView;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionActivity extends BaseBzShowActivity<MoreFunctionPresenter> implements MoreFunctionView {

    @BindView(R.id.rv_function_home)
    RecyclerView rvFunnyHome;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    private MoreFunctionAdapter adapter;
    /**
     * Starts as an empty list so the adapter can be built before any data arrives;
     * showFunctionList later replaces this reference and pushes the new list into the adapter.
     */
    private List<HomeFunctionInfo> functions = new ArrayList<>();


    /**
     * Creates a fresh adapter bound to the current functions list, so it must run before the
     * presenter can deliver data to adapter.setData.
     */
    private void initRecyclerView() {
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        rvFunnyHome.setLayoutManager(gm);
        rvFunnyHome.setHasFixedSize(true);
        adapter = new MoreFunctionAdapter(this, functions);
        rvFunnyHome.setAdapter(adapter);

        // The adapter reports two distinct taps: the image opens a preview in
        // AdVideoPlayerActivity, and the use action goes through the type-based navigation below.
        adapter.setListener(new MoreFunctionAdapter.OnFunctionClickListener() {
            @Override
            public void onImageClick(HomeFunctionInfo functionInfo, int position) {
                LogUtils.debug("dev", MoreFunctionActivity.this.TAG + " -> onItemClick functionInfo : " + functionInfo.toString());
                AdVideoPlayerActivity.start(MoreFunctionActivity.this, functionInfo);
            }

            @Override
            public void onUseClick(HomeFunctionInfo functionInfo, int position) {
                LogUtils.debug("dev", MoreFunctionActivity.this.TAG + " -> onUseClick functionInfo : " + functionInfo.toString());
                openFunctionFromClick(MoreFunctionActivity.this, functionInfo);
            }
        });
    }

    /**
     * Package-level static entry point that forwards to the instance routing method, so callers
     * holding only the activity can trigger the same navigation.
     */
    static void openFunctionFromClick(MoreFunctionActivity context, HomeFunctionInfo functionInfo) {
        context.navigateByFunctionType(functionInfo);
    }

    /**
     * Every tap is logged before the switch runs, whatever the type, and then exactly one activity
     * is started. For example, type 9 opens AiHomeActivity with data_type 1 and the entry name as
     * its title. Types with no case here, such as 3 or 16, fall through to the default list
     * screen.
     */
    private void navigateByFunctionType(HomeFunctionInfo aiHomeStyleInfo) {
        LogUtils.debug("dev", TAG + " -> aiHomeStyleInfo : " + aiHomeStyleInfo.getType());

        // The entry id is sent as enter_id, so the log ties each tap to the specific entry and not
        // only to its type.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "rec_enter")
                .buildProperties("enter_id", aiHomeStyleInfo.getId()));

        switch (aiHomeStyleInfo.getType()) {
            case 1:
                Intent intent0 = new Intent(MoreFunctionActivity.this, AvatarHomeActivity.class);
                // Type 1 always opens the avatar screen at position 0.
                intent0.putExtra("position", 0);
                startActivity(intent0);
                break;
            case 2:
                Intent intent = new Intent(this, SkinListActivity.class);
                // Here the entry's own id is passed as data_columns_id; types 11 and 12 pass
                // getColumnsId instead, so the two ids are not interchangeable.
                intent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent);
                break;
            case 4:
                Intent intent4 = new Intent(this, InteractionWallpaperActivity.class);
                startActivity(intent4);
                break;
            case 5:
                Intent intent5 = new Intent(this, CategoryHomeActivity.class);
                // The category screen always gets 0 as its columns id, whatever entry was tapped.
                intent5.putExtra("data_columns_id", 0);
                startActivity(intent5);
                break;
            case 6:
                Intent intent6 = new Intent(this, DiyWallpaperActivity.class);
                startActivity(intent6);
                break;
            case 7:
                Intent intent7 = new Intent(this, ImportVideoActivity.class);
                startActivity(intent7);
                break;
            case 8:
                Intent intent8 = new Intent(this, AiHomeActivity.class);
                // Types 8 and 9 share AiHomeActivity and differ only in data_type, 0 versus 1.
                intent8.putExtra("data_type", 0);
                intent8.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(intent8);
                break;
            case 9:
                Intent intent9 = new Intent(this, AiHomeActivity.class);
                intent9.putExtra("data_type", 1);
                intent9.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(intent9);
                break;
            case 10:
                Intent intent10 = new Intent(this, WallpaperAutoSettingActivity.class);
                // Clears the shared current video in RuntimeConfig before opening the auto-setting
                // screen, so that screen does not see a video left over from an earlier flow.
                RuntimeConfig.getInstance().setCurrentVideo(null);
                startActivity(intent10);
                break;
            case 11:
            // Types 11 and 12 share one destination and send the same extras.
            case 12:
                Intent intent11 = new Intent(this, WallpaperMakeActivity.class);
                intent11.putExtra("data_columns_id", aiHomeStyleInfo.getColumnsId());
                intent11.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(intent11);
                break;
            case 13:
                Intent intent13 = new Intent(this, WallpaperFunnyListActivity.class);
                intent13.putExtra("data_title", aiHomeStyleInfo.getName());
                // Types 13, 15, 19 and the default all open WallpaperFunnyListActivity; they
                // differ only in the EnumListType code sent as data_type.
                intent13.putExtra("data_type", EnumListType.时间渐变壁纸.getCode());
                intent13.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent13);
                break;
            case 14:
                // Type 14 opens another instance of this same screen on top of the current one.
                Intent intent14 = new Intent(this, MoreFunctionActivity.class);
                startActivity(intent14);
                break;
            case 15:
                Intent intent15 = new Intent(this, WallpaperFunnyListActivity.class);
                intent15.putExtra("data_title", aiHomeStyleInfo.getName());
                intent15.putExtra("data_type", EnumListType.微信昵称.getCode());
                intent15.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent15);
                break;
            case 19:
                Intent intent19 = new Intent(this, WallpaperFunnyListActivity.class);
                intent19.putExtra("data_title", aiHomeStyleInfo.getName());
                intent19.putExtra("data_type", EnumListType.朋友圈背景.getCode());
                intent19.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent19);
                break;
            // Any unlisted type opens the generic list with the 首页功能入口 code, so new server-side
            // types still lead somewhere.
            default:
                Intent intent100 = new Intent(this, WallpaperFunnyListActivity.class);
                intent100.putExtra("data_title", aiHomeStyleInfo.getName());
                intent100.putExtra("data_type", EnumListType.首页功能入口.getCode());
                intent100.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent100);
                break;
        }
    }


    /**
     * The grid is set up before the network check, so the adapter exists even when no request is
     * made.
     */
    private void loadFunctionData() {
        //初始化主页图片展示
        initRecyclerView();
        //如果没网
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            // Without a network connection no request is sent; the retry layout stays visible
            // until btn_refresh succeeds.
            llDefault.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            //有网,隐藏失败布局
            llDefault.setVisibility(View.GONE);
            // The request is made only when injection has supplied a presenter; otherwise the
            // screen stays without data and without a loading indicator.
            if (mPresenter != null) {
                showLoading();
                mPresenter.loadFunctionList();
            }
        }
    }

    public void hideLoading() {
        MoreFunctionView.super.hideLoading();
    }

    /**
     * Called by the presenter when the request fails or returns no usable data; it shows the empty
     * layout and stops the loading indicator.
     */
    @Override
    public void showEmptyState() {
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂无内容");
        hideLoading();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadFunctionData();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_more_function;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_refresh, R.id.ll_default, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: { //返回
                killMyself();
                break;
            }
            case R.id.btn_refresh: { //加载失败,刷新
                // A refresh happens only while the network is available; otherwise the tap does
                // nothing and the retry layout stays on screen.
                if (NetworkMonitor.getInstance().isNetworkAvailable()) { //在有网的情况下才会刷新
                    if (mPresenter != null) {
                        llDefault.setVisibility(View.GONE);
                        showLoading();
                        mPresenter.loadFunctionList();
                    }
                }
                break;
            }
        }
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMoreFunctionComponent
                .builder()
                .setAppComponent(appComponent)
                .setDataModule(this)
                .build()
                .injectMoreFunctionActivity(this);
    }

    public void killMyself() {
        finish();
    }

    public void showLoading() {
        MoreFunctionView.super.showLoading();
    }

    @Override
    public void showFunctionList(List<HomeFunctionInfo> functionInfos) {
        if (functionInfos == null || functionInfos.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        } else {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            this.functions = functionInfos;
            //请求成功，展示功能列表
            if (functionInfos.size() > 0) {
                adapter.setData(functionInfos);
            }
        }
        hideLoading();
    }
}
