/*
 * Runs the app's home screen: a bottom TabLayout bound to a ViewPager of wallpaper, category,
 * optional widget and theme, and mine fragments, plus an end-side drawer for personal settings.
 * initData runs startup in a fixed order: restore home-screen widgets, window setup, the
 * first-launch flag, the tabs, then init. init handles stored function jumps and deep links, and
 * schedules the update check, the home interstitial and the keep-alive service on delays. The tab
 * listener callbacks keep currentTabType, tab styling and DIY mode in step, and event-bus
 * subscribers switch tabs when other screens ask. Activity results, back presses and lifecycle
 * callbacks drive ring setting, web pay handling, ad preloading and cleanup.
 */
package com.android.dmbz.xiu.app.main;

import app.main.di.LayoutParamsUtil;

import app.main.di.MainViewContract;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.accessibility.guide.PermissionGuideDialog;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.about.AboutUsActivity;
import com.android.dmbz.xiu.app.account.AccountManagerActivity;
import com.android.dmbz.xiu.app.account.personal.PersonalizedSelectActivity;
import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryMainFragment;
import com.android.dmbz.xiu.app.category.home.CategoryHomeFragment;
import com.android.dmbz.xiu.app.create.CreationFragment;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import com.android.dmbz.xiu.app.mine.MineFragment;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.setting.SettingActivity;
import com.android.dmbz.xiu.app.themewidget.ThemeWidgetFragment;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.widget.View.AnimateWallpaperView;
import com.android.dmbz.xiu.app.themewidget.widget.View.AnswersBook;
import com.android.dmbz.xiu.app.themewidget.widget.View.BajiView;
import com.android.dmbz.xiu.app.themewidget.widget.View.BatteryAppWidgetView;
import com.android.dmbz.xiu.app.themewidget.widget.View.BurningIncenseView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ClockCalendarView;
import com.android.dmbz.xiu.app.themewidget.widget.View.CountDownView;
import com.android.dmbz.xiu.app.themewidget.widget.View.FanView;
import com.android.dmbz.xiu.app.themewidget.widget.View.IosPanelView;
import com.android.dmbz.xiu.app.themewidget.widget.View.LightStickView;
import com.android.dmbz.xiu.app.themewidget.widget.View.LoveDayView;
import com.android.dmbz.xiu.app.themewidget.widget.View.OneShortcusView;
import com.android.dmbz.xiu.app.themewidget.widget.View.RotatingPhotoView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ShortcutsView;
import com.android.dmbz.xiu.app.themewidget.widget.View.SlidePhotoView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WoodenDrumView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WorkDayView;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHome1Fragment;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainFragment;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.entity.VersionInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.FreeResourceAdDialog;
import com.android.dmbz.xiu.widget.SearchImportConfirmDialog;
import com.android.dmbz.xiu.widget.UpdateVersionDialog;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumListType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.domain.mobile.MobileNetworkMonitor;
import com.umeng.socialize.UMShareAPI;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;

import app.ad.DrawAdManager;
import app.ad.FeedAdManager;
import app.ad.InteractionAdManager;
import app.ad.CachedRewardAdManager;

import app.core.RingSetManager;
import app.core.RingtoneSetter;

import app.login.PhoneNumberFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.H5TabManager;

import event.LoginRefreshEvent;
import event.WatchAdEvent;
import event.RefreshEvent;
import event.TeenModeRefreshEvent;
import event.LoginEvent;
import event.RecentsEvent;
import event.OrderTask;
import event.OpenVipEvent;
import event.AdShowEvent;
import event.PersonalSelectMsgEvent;
import event.TabSwitchEvent;
import event.CreateTabEvent;
import event.DiyModeEvent;
import event.WidgetTabEvent;

import org.simple.eventbus.Subscriber;

import dao.VideoDao;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.StringUtils;
import app.util.DeviceInfo;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.UrlUtils;
import app.util.ClipboardUtil;
import app.util.NetworkMonitor;
import app.util.ViewAnimations;
import app.util.WeakCache;
import app.util.PrefsStore;
import app.util.UrlManager;
import app.util.GlideHelper;
import app.util.ActivityUtils;

import sdk.core.loader.SdkInitializer;

import app.pay.WebPayPresenter;

import app.network.ApiManager;

import app.di.MainComponent;

import app.provider.MainModule;

import com.jess.arms.di.component.AppComponent;

import rom.RomUtils;

import callback.DialogCallback;

import app.log.LogReporter;

import app.common.AppConfigLoader;

import launcher.ActivityLauncher;
import prefs.SpUtils;

import helper.RingHelper;

import app.device.DeviceIdentifier;

import app.recommend.RecommendVideoHelper;

import app.daemon.DaemonManager;

import analytics.AnalyticsTracker;

import common.ToastUtils;

import app.global.AppDelegate;

import com.jess.arms.mvp.ViewKiller;

/**
 * The activity is its own TabLayout.OnTabSelectedListener, registered at the end of initTabs, so
 * the three tab callbacks below handle all tab styling, tab-type tracking and refresh behaviour.
 */
public class MainActivity extends BaseBzShowActivity<MainPresenter> implements MainViewContract, TabLayout.OnTabSelectedListener {

    /**
     * Bound to the ViewPager by setupWithViewPager in initTabs; each tab then gets a custom view
     * from getTabView, which the tab callbacks restyle through its tab_icon and tab_title
     * children.
     */
    @BindView(R.id.nav_bar)
    TabLayout mMainTabBar;

    /**
     * Container of the bottom bar, shown or hidden by setTabBarVisible.
     */
    @BindView(R.id.rl_tabBar)
    RelativeLayout mTabBarRl;

    /**
     * Account row in the drawer; openPersonalSelectDrawer shows it only when a User object is
     * stored under "user".
     */
    @BindView(R.id.rl_account)
    RelativeLayout mRlAccount;

    /**
     * Locked closed by initDrawer; only openPersonalSelectDrawer unlocks it, and the close
     * listener and onClick lock it again.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Tip image shown the first time the drawer is opened; a persisted flag hides it on later
     * openings.
     */
    @BindView(R.id.iv_personal_select_tips)
    ImageView mIvPersonalSelect;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Drawer entry hidden while teen mode is on, see the TeenModeRefreshEvent subscriber.
     */
    @BindView(R.id.ll_personal_select)
    LinearLayout mLlPersonalSelect;

    /**
     * Stays null until initTabs reaches the adapter step, which is why onKeyDown and
     * setTabBarVisible check it before asking for the primary fragment.
     */
    private DePagerAdapter pagerAdapter;
    /**
     * Entries are appended in the same order as the fragments, so index i describes tab i;
     * onTabSelected and onTabUnselected rely on this when they call
     * tabItems.get(tab.getPosition()).
     */
    private List<TabItem> tabItems = new ArrayList<>();

    /**
     * Public static tab positions read by selectLiveTab, selectCategoryTab and selectWidgetTab;
     * initTabs resets liveTabIndex to 0 each time it runs.
     */
    public static int liveTabIndex = 0;
    /**
     * Position 2 is the widget tab only when initTabs adds the widget and theme tabs
     * (RomUtils.isAndroid9Plus()); otherwise the tab at position 2 is the mine tab.
     */
    public static int widgetTabIndex = 2;
    public static int categoryTabIndex = 1;

    // 第一次启动的时候写入一个key为false，表示不是第一次启动了
    private boolean isFirstStartUp;
    /**
     * Holds the version dialog created by checkVersionUpdate; it is assigned only when that dialog
     * is shown.
     */
    private UpdateVersionDialog updateDialog;
    /**
     * Set by onTabSelected from the tab title: 0 dynamic wallpaper, 1 category, 2 widget, 3 theme
     * or diy, 4 mine; onKeyDown treats any value other than 0 as "not on the home tab".
     */
    private int currentTabType;

    /**
     * Position and time of the last reselect refresh, used by refreshTab to drop a second refresh
     * of the same tab within one second.
     */
    private int lastTabPosition;
    private long lastTabSwitchTime;

    /**
     * Both ad managers are created on first use by showFeedAd and showImmersiveAd and released in
     * onDestroy through releaseAds.
     */
    private FeedAdManager feedAd;
    private DrawAdManager immersiveAd;
    /**
     * Limits the mine-tab interstitial to one showing per activity instance.
     */
    private boolean hasMineInterstitialShown = false;
    /**
     * Set once checkClipboardImport shows the import dialog; showInteractionAd reads it so the
     * home interstitial is not stacked on top of that dialog.
     */
    private boolean hasImportSearchShown;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource the base activity inflates for this screen.
        return R.layout.activity_main;
    }

    /**
     * Dagger wiring: MainModule gets this activity as the view, and inject fills the presenter and
     * other injected fields, so it must run before any code that uses them.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // 这里设置UI注入依赖性。
        MainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean useEventBus() {
        // Opts in to event-bus registration so the @Subscriber methods below receive events.
        return true;
    }

    /**
     * The startup steps share one try block, so a Throwable from any step skips every step after
     * it; the order matters because init needs the tabs from initTabs and the first-launch flag
     * from initAppConfig.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs outside the try block, so an exception thrown here is not caught by this method.
        SdkInitializer.init(this);
        try {
            LogUtils.logLocated("neil", "MainActivity -> initData");
            super.initData(savedInstanceState);
            // Redraws the home-screen widgets saved in the widget database before any UI setup.
            restoreWidgets();
            setupWindowLayout();
            // Must come before init: it initialises PrefsStore and sets isFirstStartUp, which
            // processGoFunction and the delayed showInteractionAd read.
            initAppConfig();
            // Must come before init, because processDeepLink inside init may call selectWidgetTab,
            // which needs the tabs to exist.
            initTabs();
            init();
            initDrawer();
            scheduleVideoCleanup();
            monitorClipboard();
            // Loads the immersive ad on a pool thread with enter type 3; showImmersiveAd guards
            // the lazy creation of the manager with a lock because of this.
            ThreadUtils.executeOnPool(this::showImmersiveAdAtStart);
            AnalyticsTracker.onEvent("action_enter_home", "进入【APP首页】");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the window draw into the display cutout on API 28 and above, then drops the window
     * background; failures are only printed.
     */
    private void setupWindowLayout() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                LayoutParamsUtil.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                getWindow().setAttributes(lp);
            }
            // With the background removed, the activity layout has to paint the full window area
            // itself.
            getWindow().setBackgroundDrawable(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the update dialog only when a stored VersionInfo exists, suggestion is enabled,
     * has_new is set and its version number is higher than the installed one. For example a stored
     * version_num of 120 against an installed code of 118 passes, while 118 against 118 does not.
     */
    private void checkVersionUpdate() {
        VersionInfo versionInfo = PrefsStore.getInstance().getObject("version_info", VersionInfo.class);
        if (versionInfo != null && versionInfo.isEnable_suggest() && versionInfo.isHas_new() && versionInfo.getVersion_num() > DeviceInfo.getInstance().getVersionCode()) {
            // The dialog is offered only on Wi-Fi; on mobile data the check ends silently and runs
            // again on the next launch.
            if (NetworkMonitor.getInstance().isWifi()) {
                updateDialog = new UpdateVersionDialog(this, versionInfo);
                updateDialog.show();
            }
        }
    }

    /**
     * Called from onDestroy; either manager may still be null if its ad was never requested.
     */
    private void releaseAds() {
        if (immersiveAd != null) {
            immersiveAd.release();
        }
        if (feedAd != null) {
            feedAd.release();
        }
    }

    /**
     * Asks AppConfigLoader for the remote config; any failure is printed and startup continues.
     */
    private void initThirdPartySdk() {
        try {
            new AppConfigLoader().queryConfig(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the player on a fixed dynamic-wallpaper column starting at video id 0;
     * processGoFunction calls it once, on a first eligible launch.
     */
    private void openDetailPage() {
        try {
            LogUtils.logLocated("neil", "MainActivity -> goDetail");
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("data_video_id", 0);
            intent.putExtra("data_columns_id", 54);
            intent.putExtra("data_pcolumns_id", EnumTabType.动态壁纸.getValue());
            intent.putExtra("data_is_gravity", false);
            intent.putExtra("data_module", EnumTabType.动态壁纸.getValue());
            intent.putExtra("data_page_index", 1);
            intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
            intent.putExtra("data_has_more", true);
            intent.putExtra("data_ev_path", "ev.columns.detail");
            // Request code 16 is matched in onActivityResult, which offers the free-resource ad
            // when the player returns.
            startActivityForResult(intent, 16);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onPause: persists the URL lists held by H5TabManager through UrlManager and hands
     * the ring URLs to RingHelper; errors are printed only.
     */
    private void syncUsageStats() {
        try {
            UrlManager.saveUrlsAsync(H5TabManager.getInstance().getLdxUrls(), H5TabManager.getInstance().getResDomains(),
                    H5TabManager.getInstance().getLdxUrl());
            RingHelper.updateUrls(H5TabManager.getInstance().getRingUrls(), H5TabManager.getInstance().getRingUrl());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a 30% black scrim and keeps the drawer locked closed so it cannot be swiped open; it
     * opens only through openPersonalSelectDrawer.
     */
    private void initDrawer() {
        try {
            mDrawerLayout.setScrimColor(getResources().getColor(R.color.black_translate_30));
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    // Re-locks after any close, including a user swipe, so the drawer stays
                    // reachable only through openPersonalSelectDrawer.
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The clipboard is checked only when the need_monitor_clipboard preference is set, and only
     * after a 500 ms delay.
     */
    private void monitorClipboard() {
        try {
            if (PrefsStore.getInstance().getBoolean("need_monitor_clipboard")) {
                // At 500 ms this runs well before the 2000 ms showInteractionAd, so a shown import
                // dialog can set hasImportSearchShown in time to suppress that interstitial.
                ThreadUtils.postDelayed(this::checkClipboardImport, 500);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises PrefsStore with the application context before anything reads it, then records
     * whether this is the first launch.
     */
    private void initAppConfig() {
        try {
            PrefsStore.getInstance().init(getApplicationContext());
            // Defaults to true when the key is missing, so only the very first launch sees true;
            // the key is then written false for every later launch.
            isFirstStartUp = PrefsStore.getInstance().getBoolean("key_first_start_up", true);
            if (isFirstStartUp) {
                PrefsStore.getInstance().putBoolean("key_first_start_up", false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted two seconds after init so the update dialog and phone number setup run after the home
     * screen is up.
     */
    private void initPostLaunchTasks() {
        checkVersionUpdate();
        PhoneNumberFetcher.getInstance().init(this);
    }

    /**
     * Static and using the application context, so the delayed call started five seconds after
     * init does not hold this activity.
     */
    private static void startKeepLiveService() {
        MainService.startMainService(GlobalApp.getAppContext());
    }

    /**
     * 检测剪切板中是否有可导入的链接
     */
    private void checkClipboardImport() {
        // Returns early for blank text or text equal to the URL stored under sp_last_clear_url, so
        // the same clipboard link does not raise the dialog again after it was cleared.
        String clipboardText = ClipboardUtil.getText(this);
        String lastClearUrl = PrefsStore.getInstance().getString("sp_last_clear_url");
        if (!StringUtils.isNonBlank(clipboardText) || clipboardText.equals(lastClearUrl)) {
            return;
        }

        LogUtils.logLocated("MainActivity", "initImprotSearch -> clipboardText: " + clipboardText);
        // The dialog receives only the URL extracted from the clipboard text, not the whole text.
        String url = UrlUtils.extractUrl(clipboardText);
        LogUtils.logLocated("MainActivity", "initImprotSearch -> url: " + url);
        new SearchImportConfirmDialog(this, url).show();
        // Read by showInteractionAd to skip the home interstitial on this launch.
        hasImportSearchShown = true;
    }

    /**
     * The database scan runs on a pool thread, off the calling thread.
     */
    private void scheduleVideoCleanup() {
        ThreadUtils.executeOnPool(MainActivity::cleanInvalidVideos);
    }

    /**
     * Scans videos of type 0 and deletes those with an empty URL, and those whose URL contains the
     * local storage path but whose file is gone. For example "storage/emulated/0/a.mp4" with the
     * file deleted is removed, while an http URL is kept even if unreachable.
     */
    private static void cleanInvalidVideos() {
        try {
            VideoDao videoDao = PhotoVideoDatabase.getInstance().photoVideoDao();
            List<Video> videos = videoDao.getVideos(0);
            List<Video> videosToDelete = new ArrayList<>();
            for (Video video : videos) {
                String videoUrl = video.getVideoUrl();
                // 保留有地址且不是本地文件或本地文件仍存在的视频
                if (!TextUtils.isEmpty(videoUrl) && (!videoUrl.contains("storage/emulated/0/")
                        || VideoFileUtils.isFileExists(videoUrl))) {
                    continue;
                }
                videosToDelete.add(video);
            }
            // Skips the delete call when nothing needs removing; any failure is printed and leaves
            // the rows as they were.
            if (videosToDelete.size() > 0) {
                videoDao.delete(videosToDelete);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a web pay status: a cancel posts WatchAdEvent for a known order source or shows a toast
     * for 其他, 强制签约 shows a toast, and any other status posts OpenVipEvent(true, orderFrom).
     */
    private static void handlePayStatus(int orderFrom, Integer integer) {
        if (integer == EnumWebPayStatus.取消.getValue()) {
            if (orderFrom != EnumOrderFrom.其他.getValue()) {
                EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
            } else {
                ToastUtils.show("点击使用进入支付宝页面,点击同意协议再来试试吧");
            }

        } else if (integer == EnumWebPayStatus.强制签约.getValue()) {
            ToastUtils.show("点击设置进入支付宝页面,点击同意协议再来试试吧");
        } else {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        }
    }

    /**
     * Re-renders each saved home-screen widget by dispatching on its stored type to the matching
     * view class's update method; types not listed are skipped silently.
     */
    private void restoreWidgets() {
        LogUtils.logLocated("arthur", "进入进程，初始化组件");
        AppWidgetDatabase database = AppWidgetDatabase.getInstance();
        List<AppWidgetIdInfo> appWidgetIdList = database.getWidgetDao().getWidgetIdList();
        // With no saved widgets there is nothing to redraw and startup moves on.
        if (!appWidgetIdList.isEmpty()) {
            for (AppWidgetIdInfo appWidgetIdInfo : appWidgetIdList) {
                LogUtils.logLocated("arthur", "组件信息：" + appWidgetIdInfo.toString());
                if (appWidgetIdInfo.getType() == EnumSubWidgetType.日历.getValue()) {
                    ClockCalendarView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.电量.getValue()) {
                    BatteryAppWidgetView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.快捷方式.getValue()) {
                    ShortcutsView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.风扇.getValue()) {
                    FanView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.生日倒计时.getValue()) {
                    CountDownView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.木鱼.getValue()) {
                    WoodenDrumView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.滚动相册.getValue()) {
                    SlidePhotoView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.答案之书.getValue()) {
                    // AnswersBook takes an extra int argument, which this restore passes as 0.
                    AnswersBook.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId(), 0);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.黑胶照片.getValue()) {
                    RotatingPhotoView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.烧香.getValue()) {
                    BurningIncenseView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.打工人日历.getValue()) {
                    WorkDayView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.应用跳转.getValue()) {
                    // The app-jump widget uses updateSmallAppWidget rather than updateAppWidget.
                    OneShortcusView.updateSmallAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.恋爱纪念日.getValue()) {
                    LoveDayView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.电子吧唧.getValue()) {
                    BajiView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.动态墙纸.getValue()) {
                    AnimateWallpaperView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.应援棒.getValue()) {
                    LightStickView.updateAppWidget(this, AppWidgetManager.getInstance(this), appWidgetIdInfo.getWidgetId());
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.ios生态面板.getValue()) {
                    IosPanelView.updateAppWidget(this, AppWidgetManager.getInstance(this),
                            appWidgetIdInfo.getWidgetId());
                }
            }
        }
    }

    /**
     * Entry point for the feed ad when an AdShowEvent asks for it, with enter type 3.
     */
    private void showFeedAdDefault() {
        showFeedAd(3);
    }

    /**
     * Entry point for the immersive ad when an AdShowEvent asks for it, with enter type 1; startup
     * uses enter type 3 through showImmersiveAdAtStart.
     */
    private void showImmersiveAdDefault() {
        showImmersiveAd(1);
    }

    /**
     * Reports the enter_main market event, handles any stored function jump, loads remote config
     * and schedules the delayed work; an exception at any step skips the rest, including the
     * network monitor registration.
     */
    private void init() {
        try {
            DeviceIdentifier.getInstance().submitMarketData("enter_main");

            processGoFunction();
            initThirdPartySdk();

            // The update check, the home interstitial and the keep-alive service run two, two and
            // five seconds after init, on the thread that ThreadUtils.postDelayed uses.
            ThreadUtils.postDelayed(this::initPostLaunchTasks, 2000);

            ThreadUtils.postDelayed(this::showInteractionAd, 2000);
            ThreadUtils.postDelayed(MainActivity::startKeepLiveService, 5000);

            RecommendVideoHelper.cleanupAsync();
            // Runs after initTabs, so selectWidgetTab has tabs to select when the launch intent
            // carries from = 1.
            processDeepLink();
            MobileNetworkMonitor.getInstance().register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fragments, titles and tab items in the same order: dynamic wallpaper, category,
     * then widget and theme when the device is Android 9 or later, then mine. That gives five tabs
     * on newer devices and three otherwise.
     */
    private void initTabs() {
        try {
            // 默认点击动态壁纸
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                    .buildProperties("tab_type", "live"));
            // Tab 0 is the dynamic wallpaper tab, and it is the one drawn as selected in the
            // custom-view loop below.
            liveTabIndex = 0;
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            // 壁纸页面
            fragments.add(WallpaperMainFragment.newInstance());
            titles.add(getString(R.string.wallpaper_dynamic));
            tabItems.add(new TabItem(getString(R.string.wallpaper_dynamic), R.mipmap.icon_dynamic_wallpaper_normal, R.mipmap.icon_dynamic_wallpaper_select));

            // 分类页面
            fragments.add(CategoryMainFragment.newInstance());
            titles.add(getString(R.string.tab_category));
            tabItems.add(new TabItem(getString(R.string.tab_category), R.mipmap.icon_category_normal, R.mipmap.icon_category_select));

            // Decides whether widgetTabIndex (2) points at the widget tab or at the mine tab.
            if (RomUtils.isAndroid9Plus()) {
                // 插件页面
                fragments.add(ThemeWidgetFragment.getInstance(1));
                titles.add(getString(R.string.widget));
                tabItems.add(new TabItem(getString(R.string.widget), R.mipmap.icon_widget_normal, R.mipmap.icon_widget_select));

                // 主题页面
                fragments.add(ThemeWidgetFragment.getInstance(2));
                titles.add(getString(R.string.theme));
                tabItems.add(new TabItem(getString(R.string.theme), R.mipmap.icon_theme_normal, R.mipmap.icon_theme_select));
            }

            // 我的页面
            fragments.add(MineFragment.newInstance());
            titles.add(getString(R.string.tab_mine));
            tabItems.add(new TabItem(getString(R.string.tab_mine), R.mipmap.icon_mine_normal, R.mipmap.icon_mine_select));

            pagerAdapter = new DePagerAdapter(getSupportFragmentManager(), titles, fragments);
            mViewPager.setAdapter(pagerAdapter);
            // A limit equal to the tab count keeps every fragment alive once created, so switching
            // tabs never destroys one.
            mViewPager.setOffscreenPageLimit(tabItems.size());
            // setupWithViewPager creates one tab per adapter page using the titles list, so
            // getTabCount equals tabItems.size() in the loop below.
            mMainTabBar.setupWithViewPager(mViewPager);

            for (int i = 0; i < mMainTabBar.getTabCount(); i++) {
                // Only the tab at liveTabIndex gets the selected style; every other tab starts in
                // the normal grey style.
                View view = getTabView(tabItems.get(i), i == liveTabIndex);
                mMainTabBar.getTabAt(i).setCustomView(view);
            }

            // Registered after the custom views are set, so onTabSelected can always find a custom
            // view on the tab.
            mMainTabBar.addOnTabSelectedListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理视频缓存和重力壁纸的缓存
     */
    private static void clearGravityCache() {
        try {
            // Called on a pool thread from every onResume; it deletes the video cache directory
            // and the gravity "parallax" folder under the app files.
            VideoFileUtils.deleteFileByPath(AppPaths.getVideoCacheDir(GlobalApp.getAppContext()));
            VideoFileUtils.deleteFileByPath(AppPaths.getFilesDirByType("gravity") + File.separator + "parallax");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the refresh spin started by refreshTab: clears the rotation, shows the icon and hides
     * the refresh view.
     */
    private static void switchRefreshIcon(View refreshView, View iconView) {
        refreshView.clearAnimation();
        iconView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    /**
     * Starts the intent through ActivityLauncher, then calls System.gc(), which the runtime may
     * treat only as a hint.
     */
    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.start(intent);
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("neil", "MainActivity -> onActivityResult : requestCode : " + requestCode);
        // Forwards every result to the UMeng share API before the request code checks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request codes 996 and 997 both come back from the ring flow: 996 applies the ring
        // directly, while 997 runs doSetRing and reports the outcome.
        if (requestCode == 996) {
            GuideConfig.getInstance().setShownOnHome(false);
            RingtoneSetter.getInstance().applyRing();
        } else if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            RingSetManager.getInstance().doSetRing(-2, new DialogCallback() {

                @Override
                public void onResult(Boolean aBoolean) {
                    // LoginEvent is posted only while tab 0 is selected; in any other tab the
                    // callback result is dropped.
                    if (mMainTabBar != null && mMainTabBar.getSelectedTabPosition() == 0) {
                        EventBusManager.getInstance().post(new LoginEvent(EnumTabType.精选.getValue(), aBoolean));
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void dismiss() {

                }
            });
        } else if (requestCode == 4) {
            // Request code 4 is the account manager started by the rl_account click, so its return
            // triggers a login refresh.
            EventBusManager.getInstance().post(new LoginRefreshEvent());
        } else if (requestCode == 995) {
            final String mobile = PrefsStore.getInstance().getString("mobile");
            final int type = RuntimeConfig.getInstance().getAgeType();
            // Request code 995: WebPayPresenter waits for the web pay result and passes the status
            // to handlePayStatus, using the age type read from RuntimeConfig as the orderFrom
            // argument.
            new WebPayPresenter(mobile, type, this, status -> {
                handlePayStatus(type, status);
            }).waitAndFinish();
        } else if (requestCode == 16) {
            // Request code 16 is the player opened by openDetailPage.
            showFreeResourceAd();
        }
    }

    /**
     * Handles the drawer entries; ll_diy is bound here but has no case, so clicking it only closes
     * the drawer.
     */
    @OnClick({R.id.ll_about_us, R.id.ll_other_setting, R.id.rl_account, R.id.ll_diy, R.id.ll_personal_select})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_personal_select:
                Intent intent = new Intent(this, PersonalizedSelectActivity.class);
                launchActivity(intent);
                break;
            case R.id.ll_other_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.rl_account:
                Intent intentAccount = new Intent(this, AccountManagerActivity.class);
                intentAccount.putExtra("data_title", "账号管理");
                // Started for a result so onActivityResult can post LoginRefreshEvent with request
                // code 4 when the account screen returns.
                startActivityForResult(intentAccount, 4);
                break;
            case R.id.ll_about_us:
                launchActivity(new Intent(this, AboutUsActivity.class));
                break;
            default:
                break;
        }

        // Any handled click closes the end drawer and locks it again, matching the lock rule set
        // in initDrawer.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

    }

    @Override
    public void onError(Throwable t) {
        // Errors reported through the view contract are handed to ViewKiller with this activity.
        ViewKiller.handleError(this, t);
    }

    @Subscriber
    public void onEventMainThread(RecentsEvent event) {
        // Requires API 23 or later; on older devices, and for a null event, the recents setting is
        // left unchanged.
        if (event != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityUtils.excludeTasksFromRecentsLogged(this, event.isExcluded());
        }
    }

    /**
     * Marks the app as switched to background in SpUtils and notifies DaemonManager, then
     * refreshes its service.
     */
    @Override
    public void onHomeKeyPressed() {
        super.onHomeKeyPressed();
        LogUtils.logLocated("neil", "MainActivity -> onHomeKeyPressed");
        SpUtils.putBoolean("has_switch_background", true);
        DaemonManager.getInstance().onBackground(GlobalApp.getAppContext());
        DaemonManager.getInstance().refreshService(GlobalApp.getAppContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nav_menu, menu);
        return true;
    }

    /**
     * Releases ads and the share API and refreshes the daemon service before super.onDestroy, then
     * clears the app-wide caches, dialogs and guide flags, and finally starts the launcher's home
     * screen as a new task.
     */
    @Override
    protected void onDestroy() {
        LogUtils.logLocated("neil", "MainActivity -> onDestroy");
        releaseAds();
        UMShareAPI.get(this).release();
        DaemonManager.getInstance().refreshService(GlobalApp.getAppContext());
        super.onDestroy();

        // These caches are singletons, so clearing them here affects every screen that uses them,
        // not just this activity.
        CachedRewardAdManager.getInstance().release();
        WeakCache.getInstance().clear();
        NativeAdCache.getInstance().clearAds();
        LogReporter.getInstance().clearThrottleCaches();
        PermissionGuideDialog.getInstance().dismiss();
        AppDelegate.getInstance().destroy();
        GuideConfig.getInstance().setShownOnHome(false);
        AppDelegate.getInstance().clearData();
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the home intent targets another task; a
            // failure to start it is printed only.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at -1 so the first back press is always more than three seconds after it and only
     * shows the exit hint.
     */
    private long lastBackPressTime = -1;

    /**
     * Back first returns to the dynamic wallpaper tab when another tab type is active or the
     * primary fragment is a CreationFragment or MineFragment; only on that tab does the two-press
     * exit apply.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getPrimaryFragment();
                    if (fragment != null) {
                        if (currentTabType != 0 || fragment instanceof CreationFragment || fragment instanceof MineFragment) {
                            // 回到精选选项
                            selectLiveTab();
                            // The 30 ms pause lets the tab switch take effect before
                            // WallpaperHomeFragment receives the follow-up event.
                            ThreadUtils.sleepQuietly(30);
                            EventBusManager.getInstance().post(new PersonalSelectMsgEvent(WallpaperHomeFragment.class.getSimpleName()));
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final long currentTimeMillis = System.currentTimeMillis();
            // Two presses within three seconds exit: a press at t=10000 ms shows the hint and
            // stores 10000, a second at t=11500 ms (1500 ms later) exits, while one at t=14000 ms
            // shows the hint again.
            if ((currentTimeMillis - lastBackPressTime) > 3000) {
                ToastUtils.show("再按一次退出");
                lastBackPressTime = currentTimeMillis;
                return true;
            } else {
                PrefsStore.getInstance().putBoolean("has_shown", false);

                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("app_exit")
                        .buildProperties("exit_type", 1));
                // After finish() the method still falls through to super.onKeyDown, so the base
                // class also sees the key.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A relaunch while this activity exists can switch tabs: from = 1 selects the widget tab, and
     * key_to_home_page selects the dynamic wallpaper tab, applied in that order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int from = intent.getIntExtra("from", 0);
            LogUtils.logLocated("neil", "MainActivity -> onNewIntent : " + from);
            if (from == 1) {
                selectWidgetTab();
            }

            if (intent.getBooleanExtra("key_to_home_page", false)) {
                selectLiveTab();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("neil", "MainActivity -> onPause");
        // Clears the stored function jump so processGoFunction does not open the same screen again
        // on the next start; tt_columns_id is not reset here.
        PrefsStore.getInstance().putInt("tt_ability_type", 0);
        PrefsStore.getInstance().putInt("tt_ability_id", 0);
        syncUsageStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("neil", "MainActivity -> onResume");
        // The cache directories are deleted off the calling thread on every resume.
        ThreadUtils.executeOnPool(MainActivity::clearGravityCache);
        // A reward ad for unlocking features is requested only when that ad is enabled and a
        // network is available.
        if (AdConfigManager.getInstance().isUnlockRewardVideoEnabled() && NetworkMonitor.getInstance().isNetworkAvailable()) {
            CachedRewardAdManager.getInstance().requestRewardAd(this, EnumAdShowType.解锁功能激励视频.getCode());
        }

        DaemonManager.getInstance().refreshService(GlobalApp.getAppContext());

        // Marks the app as being in the foreground again in RuntimeConfig.
        RuntimeConfig.getInstance().setInBackground(false);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            try {
                // Drops the saved fragment state, so after recreation the FragmentManager does not
                // restore the old fragments and initTabs builds fresh ones.
                outState.putParcelable("android:support:fragments", null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logLocated("neil", "MainActivity -> onStop");
    }

    /**
     * Maps the reselected tab's title to a refresh type (0, 1 or 2) and passes it to refreshTab;
     * titles that match none of the three strings do nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        CharSequence text = tab.getText();
        if (TextUtils.equals(text, getResources().getString(R.string.wallpaper_dynamic))) {
            refreshTab(tab, 0);
        } else if (TextUtils.equals(text, getResources().getString(R.string.wallpaper_static))) {
            refreshTab(tab, 1);
        } else if (TextUtils.equals(text, getResources().getString(R.string.tab_gravity))) {
            refreshTab(tab, 2);
        }
    }

    /**
     * Posts RefreshEvent(type) and swaps the tab icon for a spinning refresh view for one second.
     */
    private void refreshTab(TabLayout.Tab tab, int type) {
        try {
            // 连续两次相同刷新事件间隔大于1s，避免重复发送事件
            int position = tab.getPosition();
            // Reselecting the same position again within a second is ignored: at 5000 ms a refresh
            // runs, and at 5600 ms on the same tab it returns early.
            if (position == lastTabPosition && System.currentTimeMillis() - lastTabSwitchTime < 1000) {
                return;
            }
            lastTabPosition = position;
            lastTabSwitchTime = System.currentTimeMillis();

            EventBusManager.getInstance().post(new RefreshEvent(type));

            View view = tab.getCustomView();
            View mIvTabIcon = view.findViewById(R.id.tab_icon);
            View mIvTabRefresh = view.findViewById(R.id.tab_refresh);

            mIvTabIcon.setVisibility(View.GONE);
            mIvTabRefresh.setVisibility(View.VISIBLE);
            // The rotation is started with -1 and stopped one second later by switchRefreshIcon.
            ViewAnimations.startRotate(mIvTabRefresh, -1);

            ThreadUtils.postDelayed(() -> {
                switchRefreshIcon(mIvTabRefresh, mIvTabIcon);
            }, 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets currentTabType from the tab title, logs a tab_click with the tab's log name, styles the
     * tab as selected, sets DIY mode and stops any ring that is playing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            CharSequence text = tab.getText();

            if (TextUtils.equals(text, getResources().getString(R.string.diy))) {
                currentTabType = 3;
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "create_v2"));
                EventBusManager.getInstance().post(new CreateTabEvent());
            } else if (TextUtils.equals(text, getResources().getString(R.string.tab_mine))) {
                // Selecting the mine tab also pushes the stored user to the server and, after one
                // second, tries the one-time mine interstitial.
                currentTabType = 4;
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "my"));
                User user = PrefsStore.getInstance().getObject("user", User.class);
                new ApiManager().updateUser(user);
                ThreadUtils.postDelayed(this::showMineInterstitialAd, 1000);

            } else if (TextUtils.equals(text, getResources().getString(R.string.wallpaper_dynamic))) {
                currentTabType = 0;
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "live"));
            } else if (TextUtils.equals(text, getResources().getString(R.string.tab_category))) {
                currentTabType = 1;
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "category"));
            } else if (TextUtils.equals(text, getResources().getString(R.string.widget))) {
                currentTabType = 2;
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "widget_v2"));
            } else if (TextUtils.equals(text, getResources().getString(R.string.theme))) {
                currentTabType = 3;
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "theme_v2"));
            }

            View view = tab.getCustomView();
            ImageView mIvTabIcon = view.findViewById(R.id.tab_icon);
            TextView mTvTabTitle = view.findViewById(R.id.tab_title);
            mIvTabIcon.setVisibility(View.VISIBLE);
            mTvTabTitle.setTextColor(getResources().getColor(R.color.color_333));
            mTvTabTitle.setTypeface(null, Typeface.BOLD);
            // tabItems shares its positions with the tabs, so the position picks the right
            // selected icon, a URL through Glide for remote items or a resource id otherwise.
            TabItem item = tabItems.get(tab.getPosition());
            if (item != null) {
                if (item.isRemote()) {
                    GlideHelper.loadImage(mIvTabIcon, item.getSelectIconUrl());
                } else {
                    mIvTabIcon.setImageResource(item.getSelectIcon());
                }
            }

            // DIY mode turns on only for the diy tab, with DiyModeEvent(3); every other tab turns
            // it off and posts DiyModeEvent(-1).
            if (!TextUtils.equals(text, getResources().getString(R.string.diy))) {
                RuntimeConfig.getInstance().setDiyMode(false);
                EventBusManager.getInstance().post(new DiyModeEvent(-1));
            } else {
                RuntimeConfig.getInstance().setDiyMode(true);
                EventBusManager.getInstance().post(new DiyModeEvent(3));
            }

            // Runs on every selection, whichever tab it is.
            RingHelper.postStopEvent(GlobalApp.getAppContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the normal style: grey regular title and the unselected icon, a URL or a resource
     * depending on the item.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View view = tab.getCustomView();
            ImageView mIvTabIcon = view.findViewById(R.id.tab_icon);
            TextView mTvTabTitle = view.findViewById(R.id.tab_title);
            mIvTabIcon.setVisibility(View.VISIBLE);
            mTvTabTitle.setTextColor(getResources().getColor(R.color.color_999));
            mTvTabTitle.setTypeface(null, Typeface.NORMAL);

            TabItem item = tabItems.get(tab.getPosition());
            if (item != null) {
                if (item.isRemote()) {
                    GlideHelper.loadImage(mIvTabIcon, item.getIconUrl());
                } else {
                    mIvTabIcon.setImageResource(item.getIcon());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * desc  : 封装Tab视图
     */
    public View getTabView(TabItem tab, boolean isSelect) {
        // Inflated with no parent because the TabLayout takes the view through setCustomView.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_main_tab, null);
        TextView mTvTabTitle = view.findViewById(R.id.tab_title);
        mTvTabTitle.setText(tab.getName());

        ImageView mIvTabIcon = view.findViewById(R.id.tab_icon);
        // Uses the same colours, typefaces and icons as onTabSelected and onTabUnselected so the
        // first drawing matches later restyling.
        if (isSelect) {
            mTvTabTitle.setTextColor(getResources().getColor(R.color.color_333));
            mTvTabTitle.setTypeface(null, Typeface.BOLD);
            if (tab.isRemote()) {
                GlideHelper.loadImage(mIvTabIcon, tab.getSelectIconUrl());
            } else {
                mIvTabIcon.setImageResource(tab.getSelectIcon());
            }
        } else {
            mTvTabTitle.setTextColor(getResources().getColor(R.color.color_999));
            mTvTabTitle.setTypeface(null, Typeface.NORMAL);
            if (tab.isRemote()) {
                GlideHelper.loadImage(mIvTabIcon, tab.getIconUrl());
            } else {
                mIvTabIcon.setImageResource(tab.getIcon());
            }
        }
        return view;
    }

    /**
     * Selects tab 1; a missing tab makes getTabAt return null, and the resulting exception is
     * caught and printed.
     */
    public void selectCategoryTab() {
        try {
            if (mMainTabBar != null) {
                mMainTabBar.getTabAt(MainActivity.categoryTabIndex).select();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true hides the bar and false shows it; the flag is also passed to the primary
     * fragment when it is a CategoryHomeFragment or WallpaperHomeFragment.
     */
    public void setTabBarVisible(boolean isTabBarVisible) {
        mTabBarRl.setVisibility(isTabBarVisible ? View.GONE : View.VISIBLE);
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getPrimaryFragment();
            if (fragment instanceof CategoryHomeFragment) {
                ((CategoryHomeFragment) fragment).setAutoScroll(isTabBarVisible);
            } else if (fragment instanceof WallpaperHomeFragment) {
                ((WallpaperHomeFragment) fragment).onVisibilityChanged(isTabBarVisible);
            }
        }
    }

    /**
     * Used by back handling and several event subscribers to return to tab 0.
     */
    public void selectLiveTab() {
        try {
            if (mMainTabBar != null) {
                mMainTabBar.getTabAt(MainActivity.liveTabIndex).select();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects position widgetTabIndex, which is the widget tab only when initTabs added it.
     */
    public void selectWidgetTab() {
        try {
            if (mMainTabBar != null) {
                mMainTabBar.getTabAt(MainActivity.widgetTabIndex).select();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlocks and opens the end drawer, shows the account row only for a stored user, and shows
     * the tip image on the first opening only.
     */
    public void openPersonalSelectDrawer() {
        try {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.openDrawer(GravityCompat.END);
            }

            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null) {
                mRlAccount.setVisibility(View.VISIBLE);
            } else {
                mRlAccount.setVisibility(View.GONE);
            }

            // The flag is written the first time, so from the second opening on the tip stays
            // hidden.
            if (SpUtils.getBoolean("sp_has_opened_personal_select", false)) {
                mIvPersonalSelect.setVisibility(View.GONE);
            } else {
                SpUtils.putBoolean("sp_has_opened_personal_select", true);
                mIvPersonalSelect.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the free-resource dialog only when the new-user reward ad is enabled and a cached
     * reward ad for it is already valid.
     */
    private void showFreeResourceAd() {
        try {
            boolean isValidRset = AdConfigManager.getInstance().isNewUserRewardVideoEnabled();
            boolean isValidReq = CachedRewardAdManager.getInstance().hasValidCache(EnumAdShowType.新用户特权弹窗激励视频.getCode());
            LogUtils.logLocated("neil", "MainActivity -> showFreeResourceAd -> enableAd: " + isValidRset + ", isAdValid: " + isValidReq);
            if (isValidRset && isValidReq) {
                FreeResourceAdDialog adDialog = new FreeResourceAdDialog(this);
                adDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(AdShowEvent adShowEvent) {
        // Only events aimed at this class are handled; the payload must be an Integer ad code, and
        // a cast failure is logged.
        if (adShowEvent.isTarget(MainActivity.class.getSimpleName())) {
            Object object = adShowEvent.getData();
            if (object == null) {
                return;
            }
            try {
                Integer type = (Integer) object;
                LogUtils.logLocated("neil", "MainActivity -> type : " + type);
                // The feed ad and the immersive ad are loaded on a pool thread; other codes are
                // ignored.
                if (type == EnumAdShowType.视频图片列表信息流.getCode()) {
                    ThreadUtils.executeOnPool(this::showFeedAdDefault);
                } else if (type == EnumAdShowType.详情页沉浸式视频.getCode()) {
                    ThreadUtils.executeOnPool(this::showImmersiveAdDefault);
                }
            } catch (Exception e) {
                LogUtils.logException("MainActivity", MainActivity.class.getSimpleName() + " -> onEventMainThread", e);
            }
        }
    }

    private void showImmersiveAdAtStart() {
        showImmersiveAd(3);
    }

    /**
     * The lock makes sure only one DrawAdManager is created when the startup pool call and an
     * event-driven call overlap; load runs outside the lock.
     */
    private void showImmersiveAd(int enterType) {
        synchronized (this) {
            if (immersiveAd == null) {
                immersiveAd = new DrawAdManager(this, EnumAdShowType.详情页沉浸式视频.getCode());
            }
        }
        immersiveAd.load(enterType);
    }

    /**
     * Creates the feed manager on first use and then loads with the given enter type; this path
     * has no lock around the creation.
     */
    private void showFeedAd(int enterType) {
        if (feedAd == null) {
            feedAd = new FeedAdManager(this, EnumAdShowType.视频图片列表信息流.getCode());
        }
        feedAd.load(enterType);
    }

    /**
     * from = 1 on the launch intent selects the widget tab; a non-blank data_video_id opens the
     * player on that video with request code 1.
     */
    private void processDeepLink() {
        Intent intent = getIntent();
        LogUtils.logLocated("neil", "MainActivity -> processDeepLink : intent : " + intent);
        if (intent != null) {
            int from = intent.getIntExtra("from", 0);
            LogUtils.logLocated("neil", "MainActivity -> processDeepLink : from : " + from);
            if (from == 1) {
                selectWidgetTab();
            }
            String data1 = intent.getStringExtra("data_video_id");
            if (StringUtils.isNonBlank(data1)) {
                LogReporter.getInstance().setEvPath("ev.columns.detail");
                Intent intentPlayer = new Intent(this, PlayerActivity.class);
                // The id must be a decimal integer; otherwise parseInt throws and the exception
                // ends init at this point.
                intentPlayer.putExtra("data_video_id", Integer.parseInt(data1));
                intentPlayer.putExtra("data_has_more", false);
                intentPlayer.putExtra("data_module", EnumTabType.分享详情.getValue());
                intentPlayer.putExtra("data_ev_path", "ev.columns.detail");
                startActivityForResult(intentPlayer, 1);
            }
        }
    }

    /**
     * 根据保存的功能入口类型跳转到对应页面
     */
    private void processGoFunction() {
        // The stored jump type, id and column id are read each time; onPause resets the type and
        // id to 0.
        int abilityType = PrefsStore.getInstance().getInt("tt_ability_type", 0);
        int abilityId = PrefsStore.getInstance().getInt("tt_ability_id", 0);
        int columnsId = PrefsStore.getInstance().getInt("tt_columns_id", 0);
        LogUtils.logLocated("neil", "MainActivity -> processGoFunction type : " + abilityType);
        LogUtils.logLocated("neil", "MainActivity -> processGoFunction id : " + abilityId);
        LogUtils.logLocated("neil", "MainActivity -> processGoFunction columnsId : " + columnsId);
        // Only real jumps (type not 0) are logged as a jump_enter tab click.
        if (abilityType != 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                    .buildProperties("tab_type", "jump_enter")
                    .buildProperties("ability_type", abilityType));
        }
        // Each type from 1 to 18 opens one feature screen; some pass the stored ability id as
        // data_columns_id, the WallpaperMakeActivity cases pass the stored column id instead.
        switch (abilityType) {
            case 1: {
                Intent intentAvatar = new Intent(this, AvatarHomeActivity.class);
                intentAvatar.putExtra("position", 0);
                startActivity(intentAvatar);
                break;
            }
            case 2: {
                Intent intentSkin = new Intent(this, SkinListActivity.class);
                intentSkin.putExtra("data_columns_id", abilityId);
                startActivity(intentSkin);
                break;
            }
            case 3: {
                Intent intent3d = new Intent(this, WallpaperFunnyListActivity.class);
                intent3d.putExtra("data_title", "3D壁纸");
                intent3d.putExtra("data_type", EnumListType.首页功能入口.getValue());
                intent3d.putExtra("data_columns_id", abilityId);
                startActivity(intent3d);
                break;
            }
            case 4:
                startActivity(new Intent(this, InteractionWallpaperActivity.class));
                break;
            case 5: {
                Intent intentCategory = new Intent(this, CategoryHomeActivity.class);
                intentCategory.putExtra("data_columns_id", 0);
                startActivity(intentCategory);
                break;
            }
            case 6:
                startActivity(new Intent(this, DiyWallpaperActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, ImportVideoActivity.class));
                break;
            case 8: {
                Intent intentAiDraw = new Intent(this, AiHomeActivity.class);
                intentAiDraw.putExtra("data_title", "AI绘画");
                intentAiDraw.putExtra("data_type", 0);
                startActivity(intentAiDraw);
                break;
            }
            case 9: {
                Intent intentAiFace = new Intent(this, AiHomeActivity.class);
                intentAiFace.putExtra("data_title", "明星漫画脸");
                intentAiFace.putExtra("data_type", 1);
                startActivity(intentAiFace);
                break;
            }
            case 10: {
                Intent intentPayCode = new Intent(this, WallpaperMakeActivity.class);
                intentPayCode.putExtra("data_title", "收款码壁纸");
                intentPayCode.putExtra("data_columns_id", columnsId);
                startActivity(intentPayCode);
                break;
            }
            case 11: {
                Intent intentCouple = new Intent(this, WallpaperMakeActivity.class);
                intentCouple.putExtra("data_title", "情侣壁纸");
                intentCouple.putExtra("data_columns_id", columnsId);
                startActivity(intentCouple);
                break;
            }
            case 12: {
                Intent intentGradient = new Intent(this, WallpaperFunnyListActivity.class);
                intentGradient.putExtra("data_title", "时间渐变壁纸");
                intentGradient.putExtra("data_type", EnumListType.时间渐变壁纸.getValue());
                intentGradient.putExtra("data_columns_id", abilityId);
                startActivity(intentGradient);
                break;
            }
            case 13: {
                Intent intentTheme = new Intent(this, WallpaperFunnyListActivity.class);
                intentTheme.putExtra("data_title", "主题");
                intentTheme.putExtra("data_type", EnumListType.主题.getValue());
                intentTheme.putExtra("data_from", 0);
                startActivity(intentTheme);
                break;
            }
            case 14: {
                Intent intentWidget = new Intent(this, WallpaperFunnyListActivity.class);
                intentWidget.putExtra("data_title", "小组件");
                intentWidget.putExtra("data_type", EnumListType.组件.getValue());
                startActivity(intentWidget);
                break;
            }
            case 15: {
                Intent intentNickname = new Intent(this, WallpaperFunnyListActivity.class);
                intentNickname.putExtra("data_title", "动态昵称");
                intentNickname.putExtra("data_type", EnumListType.微信昵称.getValue());
                startActivity(intentNickname);
                break;
            }
            case 16: {
                Intent intentTextLock = new Intent(this, WallpaperFunnyListActivity.class);
                intentTextLock.putExtra("data_title", "文字锁");
                intentTextLock.putExtra("data_type", EnumListType.首页功能入口.getValue());
                intentTextLock.putExtra("data_columns_id", abilityId);
                startActivity(intentTextLock);
                break;
            }
            case 17: {
                Intent intentTemplate = new Intent(this, WallpaperMakeActivity.class);
                intentTemplate.putExtra("data_title", "创作模板");
                intentTemplate.putExtra("data_columns_id", columnsId);
                startActivity(intentTemplate);
                break;
            }
            case 18: {
                Intent intentKeyboard = new Intent(this, WallpaperFunnyListActivity.class);
                intentKeyboard.putExtra("data_title", "键盘皮肤");
                intentKeyboard.putExtra("data_type", EnumListType.键盘皮肤.getValue());
                intentKeyboard.putExtra("data_columns_id", abilityId);
                startActivity(intentKeyboard);
                break;
            }
            // With no stored jump, the player opens once per install, and only when the session
            // limit in RuntimeConfig is 1.
            default:
                // 首次进入且开关打开时直接跳转到详情页
                if (!PrefsStore.getInstance().getBoolean("key_has_jump_to_detail")
                        && RuntimeConfig.getInstance().getSessionLimit() == 1) {
                    // The flag is written before the player opens, so a later launch never repeats
                    // this jump.
                    PrefsStore.getInstance().putBoolean("key_has_jump_to_detail", true);
                    openDetailPage();
                }
                break;
        }
    }

    /**
     * Runs two seconds after init; the interstitial is skipped on the first launch, when the home
     * interstitial is disabled, or when the clipboard import dialog was shown.
     */
    private void showInteractionAd() {
        LogUtils.logLocated("neil", "MainActivity -> loadInteractionAd");
        boolean enableAd = AdConfigManager.getInstance().isHomeInterstitialEnabled();
        if (!isFirstStartUp && enableAd && !hasImportSearchShown) {
            LogUtils.logLocated("neil", "MainActivity -> loadInteractionAd 222");
            new InteractionAdManager(this, EnumAdShowType.首页插屏.getCode()).showAd();
        }
    }

    /**
     * Shows the mine-tab interstitial at most once per activity instance, and only when it is
     * enabled in the ad config.
     */
    private void showMineInterstitialAd() {
        if (hasMineInterstitialShown || !AdConfigManager.getInstance().isMyTabInterstitialEnabled()) {
            return;
        }
        hasMineInterstitialShown = true;
        new InteractionAdManager(this, EnumAdShowType.我的tab插屏.getCode()).showAd();
    }

    /**
     * Any non-null TabSwitchEvent returns to tab 0.
     */
    @Subscriber
    public void onEventMainThread(TabSwitchEvent event) {
        if (event != null) {
            selectLiveTab();
        }
    }

    /**
     * When aimed at this class, returns to tab 0 and forwards a PersonalSelectMsgEvent to
     * WallpaperHomeFragment after a 30 ms pause.
     */
    @Subscriber
    public void onEventMainThread(PersonalSelectMsgEvent event) {
        LogUtils.logLocated("neil", "MainActivity -> PersonalSelectMsgEvent: " + event.getTarget());
        if (TextUtils.equals(event.getTarget(), MainActivity.class.getSimpleName())) {
            // 回到精选选项
            selectLiveTab();
            ThreadUtils.sleepQuietly(30);
            EventBusManager.getInstance().post(new PersonalSelectMsgEvent(WallpaperHomeFragment.class.getSimpleName()));
        }
    }

    @Subscriber
    public void onEventMainThread(TeenModeRefreshEvent event) {
        LogUtils.logLocated("neil", "MainActivity -> TeenModeRefreshEvent: " + event.getTarget());
        if (TextUtils.equals(event.getTarget(), MainActivity.class.getSimpleName())) {
            // Teen mode hides the personal-select drawer entry; the activity then returns to tab 0
            // and forwards the refresh to WallpaperHome1Fragment.
            boolean isTeen = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
            if (mLlPersonalSelect != null) {
                mLlPersonalSelect.setVisibility(isTeen ? View.GONE : View.VISIBLE);
            }

            selectLiveTab();
            ThreadUtils.sleepQuietly(30);
            EventBusManager.getInstance().post(new TeenModeRefreshEvent(WallpaperHome1Fragment.class.getSimpleName()));
        }
    }

    /**
     * Any non-null OrderTask selects the category tab.
     */
    @Subscriber
    public void onEventMainThread(OrderTask event) {
        if (event != null) {
            selectCategoryTab();
        }
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("neil", "MainActivity -> OpenVipEvent");
        // Events from the old-user guide get no toast here; only events with order source 其他 show
        // the success or unsupported-number message.
        if (event != null && event.getVipType() == EnumOpenVipType.老用户引导.getValue()) {
            // 老用户引导时不在这里提示
        } else if (event != null && event.getOrderFrom() == EnumOrderFrom.其他.getValue()) {
            if (event.isSuccess()) {
                ToastHelper.getInstance().showTextToast("开通会员成功");
            } else if (event.isUnsupported()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
            }
        }
    }

    /**
     * Every WidgetTabEvent selects the tab at widgetTabIndex.
     */
    @Subscriber
    public void onEventMainThread(WidgetTabEvent event) {
        LogUtils.logLocated("neil", "MainActivity -> OpenVipEvent");
        selectWidgetTab();
    }

}
