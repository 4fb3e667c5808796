/*
 * Shows a theme's lock-screen and desktop previews and applies the theme once the user is cleared
 * to use it, then offers a desktop icon shortcut and the theme's widgets. Tapping use builds an
 * unlock strategy that may show a reward ad or a membership offer and reports back through
 * onCallBack, which runs downloadAndSet. That method unpacks the theme zip into the theme's widget
 * directory and applies a video or image home wallpaper, then a video lock screen (through storage
 * and accessibility permission checks) or an image one. Event-bus subscribers and onActivityResult
 * resume this chain after ads, payment, wallpaper services and settings screens, sharing
 * mThemeInfo, mVideoSetAction and the wallpaper paths.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import app.provider.ThemeDetailModule;

import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import accessibility.actions.AccessibilityController;
import app.ads.AdConfigManager;
import app.network.ApiManager;
import callback.ResultCallback;
import callback.ActionCallback;
import callback.AdDialogCallback;
import callback.RequestCallback;
import request.PermissionChecker;
import app.di.ThemeDetailComponent;
import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.PermissionConstants;
import debug.DebugLogger;
import com.jess.arms.di.component.AppComponent;
import wallpaper.download.WallpaperLoader;
import event.OpenVipEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;
import com.jess.arms.integration.EventBusManager;
import app.pay.WebPayPresenter;
import permission.AutoStartPermission;
import permission.StoragePermission;
import app.permission.PermissionGuide;
import rom.RomUtils;
import app.log.LogReporter;
import prefs.SpUtils;
import imaging.BitmapUtil;
import text.StringUtils;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;
import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ShortcutHelper;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.core.VipOrderFlow;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.database.MyWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.ThemeConfig;
import com.android.dmbz.xiu.app.themewidget.provider.ExtraSmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.MiddleWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.dmbzui.adapter.ThemePreviewAdapter;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.AddWidgetDialog;
import com.android.dmbz.xiu.widget.AutoIgnoreDialog;
import com.android.dmbz.xiu.widget.CommonDialog;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.ActivityPermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.WidgetSaveDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is injected by setupActivityComponent; the class also acts as the unlock flow's
 * ResultCallback, so its onCallBack receives the ad and click outcomes.
 */
public class ThemeDetailActivity extends BaseBzShowActivity<ThemeDetailPresenter> implements ThemeDetailContract.View,
        ResultCallback<Integer, Integer> {

    protected final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.rv_preview)
    RecyclerView mRvPreview;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Theme read from the intent in initParms; most methods build file paths from its id, so it
     * must be set before the set flow starts.
     */
    private ThemeInfo mThemeInfo;
    private ThemePreviewAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Current unlock strategy, replaced on every set attempt; the ad dialog and the WatchAdEvent
     * handler act on this one and read its request progress.
     */
    private UnlockStrategy mVideoSetAction;
    /**
     * Path of the theme's desk.mp4 once found; setWallPaper hands it to WallpaperUtil and
     * setWpSuccess records it.
     */
    private String mVideoPath;
    /**
     * Path of the theme's lock_screen.mp4, stored before the permission check so
     * setLockScreenSuccess can write it to the cache file.
     */
    private String mLockScreenPath;
    private ActivityPermissionGuideTipDialog mGuideDialog;
    private Video mVideo;
    /**
     * Set when the user is sent to auto-start or battery settings from the widget options dialog,
     * so onResume refreshes that dialog's ignore button once on return.
     */
    private boolean mIsSetIgnore;
    private AutoIgnoreDialog mWidgetOptDialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Registered in initData and unregistered in onDestroy; it listens for the shortcut-added and
     * widget-pin actions.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logLocated("devlog", TAG + " -> action : " + action);
            // After the shortcut broadcast, requestShortcuts is called with the theme id and the
            // success toast appears only if it returns true.
            if ("com.android.xiu.action.add.short.success".equals(intent.getAction())) {
                if (mThemeInfo != null) {
                    if (ShortcutHelper.getInstance().requestShortcuts(ThemeDetailActivity.this, mThemeInfo.getId())) {
                        Toast.makeText(ThemeDetailActivity.this, "桌面图标添加成功", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if ("com.android.xiu.action.pin.success".equals(intent.getAction())) {

            }

        }
    };

    /**
     * Entry point after unlocking: loads the theme zip and, in the loader callback, chooses
     * between a video and an image wallpaper by which files the archive contained.
     */
    private void downloadAndSet() {
        LogUtils.logLocated("devlog", TAG + " -> downloadAndSet");
        // The field is copied into a final local so the loader lambda can capture it; a null theme
        // or empty resource URL means nothing is downloaded and nothing is set.
        final ThemeInfo mThemeInfo = this.mThemeInfo;
        if (mThemeInfo != null && StringUtils.isNotEmpty(mThemeInfo.getResUrl())) {
            WallpaperLoader wallpaperLoader = new WallpaperLoader(this, (String result) -> {
                // A desk.mp4 takes the video path; setWallPaper then continues to the lock screen
                // through setWpSuccess or setWallPaperFailed.
                if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "desk.mp4")) {
                    mVideoPath = AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "desk.mp4";
                    setWallPaper();
                } else {
                    // With no desk video, the lock screen is handled first: without
                    // lock_screen.mp4 the lock_screen.png is applied with flag 2 and the
                    // icon/widget dialog opens at once.
                    if (!VideoFileUtils.isFileExists(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.mp4")) {
                        setWallpaperAndLockScreen(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.png", 2);
                        showSelectDialog();
                    } else {
                        // With a lock-screen video, the permission chain decides when
                        // setLockScreenSuccess runs.
                        mLockScreenPath = AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.mp4";
                        checkPermissionAndSet();
                    }
                    // In both branches without desk video, desk.png is then applied as the home
                    // wallpaper (flag 1).
                    setWallpaperAndLockScreen(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "desk.png", 1);
                }
            });

            // Files are extracted into the widget directory for this theme id, which is where
            // every later path lookup in this class points.
            wallpaperLoader.loadZipWallpaper(mThemeInfo.getResUrl(), AppPaths.getWidgetDir(mThemeInfo.getId()));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 初始化RecycleView
        initRecycleView();

        // The receiver is registered only after the view setup, and only once per activity
        // creation.
        registerBroadcast();
    }

    /**
     * Builds two preview pages from the theme: the first holds only the lock-screen preview URLs,
     * the second only the desktop ones, shown side by side in a horizontal list.
     */
    private void initRecycleView() {
        if (mThemeInfo != null) {
            mTvTitle.setText(mThemeInfo.getName());

            List<ThemeInfo> infoList = new ArrayList<>();
            ThemeInfo info1 = new ThemeInfo();
            info1.setLiveLockPreviewUrl(mThemeInfo.getLiveLockPreviewUrl());
            info1.setLockPreviewUrl(mThemeInfo.getLockPreviewUrl());
            infoList.add(info1);

            ThemeInfo info2 = new ThemeInfo();
            info2.setLiveDeskPreviewUrl(mThemeInfo.getLiveDeskPreviewUrl());
            info2.setDeskPreviewUrl(mThemeInfo.getDeskPreviewUrl());
            infoList.add(info2);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRvPreview.setLayoutManager(manager);
            mRvPreview.setHasFixedSize(true);
            mRvPreview.setNestedScrollingEnabled(false);
            mAdapter = new ThemePreviewAdapter(this, infoList);
            mRvPreview.setAdapter(mAdapter);
        }

    }

    /**
     * Checked when the leave count arrives; when true the ad tip is shown with no limit, whatever
     * the count says.
     */
    private boolean mUnsupportedOrder;

    // User wannta set thar theme
    public void onSetThemeClick(final Video video) {
        // Clears the 3D wallpaper flag before each theme set.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        // The activity is passed both as the context and as the last argument; since it implements
        // ResultCallback, the strategy's outcomes come back through onCallBack.
        UnlockRequest request = new UnlockRequest(this,
                video,
                EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设主题.getValue(),
                EnumTabType.二维码壁纸.getValue(),
                this);

        mVideoSetAction = new WallPaperAdStrategy(null, request);
        // The handler is chosen from whether this strategy needs an ad watched, so it must be
        // created after the strategy and attached before begin.
        UnlockHandler handler = UnlockHandlerFactory.createHandler(mVideoSetAction.needWatchAd(), true);
        mVideoSetAction.setHandler(handler);
        mVideoSetAction.begin();
    }

    /**
     * Applies the video wallpaper from mVideoPath; success is not decided here but later, through
     * WallPaperEvent or the request-260 result check.
     */
    private void setWallPaper() {
        LogUtils.logLocated("devlog", " -> setWallPaper");
        try {
            // The home guide flag is set to true before the attempt and reset by
            // setWallPaperFailed if it throws.
            GuideConfig.getInstance().setShownOnHome(true);
            LogUtils.logLocated("devlog", "WallpaperUtil.setWallPaper()");
            // On the ROM matched by isFuntouchOs an extra flag marks a wallpaper set in progress;
            // setWpSuccess and setWallPaperFailed both clear it.
            if (RomUtils.isFuntouchOs()) {
                SpUtils.putBoolean("sp_set_wallpaper_ex", true);
            }
            SpUtils.putBoolean("wallpaper_is_set_auto", false);
            SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
            WallpaperUtil.setWallPaper(ThemeDetailActivity.this, mVideoPath);
        } catch (Throwable e) {
            e.printStackTrace();
            setWallPaperFailed();
        } finally {
            // The loading dialog is hidden on the UI thread in every outcome, since this may be
            // reached from the loader callback.
            runOnUiThread(this::hideLoading);
        }
    }

    /**
     * Undoes the guide and ROM flags, then carries on with the same lock-screen step as a
     * successful video wallpaper.
     */
    private void setWallPaperFailed() {
        LogUtils.logLocated("devlog", TAG + " -> setWallPaperFailed");
        DebugLogger.log(TAG + " -> setWallPaperFailed");
        GuideConfig.getInstance().setShownOnHome(false);
        if (RomUtils.isFuntouchOs()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
        // Lock-screen choice: a lock_screen.mp4 goes through the permission check, otherwise
        // lock_screen.png is applied with flag 2 and the icon/widget dialog opens.
        if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.mp4")) {
            mLockScreenPath = AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.mp4";
            checkPermissionAndSet();
        } else {
            setWallpaperAndLockScreen(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.png", 2);
            showSelectDialog();
        }
    }

    /**
     * Final step of the video lock-screen path: records the path, updates lock-screen mode flags,
     * starts MainService, reports success and opens the next-step dialog.
     */
    private void setLockScreenSuccess() {
        LogUtils.logLocated("devlog", TAG + " -> setLockScreenSuccess : " + mLockScreenPath);
        hideLoading();
        // The video path is written into a fixed cache file under the app's video files directory.
        String pathCache = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
        File mFileCache = new File(pathCache);//视频缓存路径
        VideoFileUtils.writeFile(mFileCache, mLockScreenPath);
        SpUtils.putBoolean("sp_has_lock_screen", true);
        // If config.json exists and its bizType is 2, the replace-lockscreen flag and this theme
        // id are stored; with config.json present but another bizType, that flag is left as it
        // was.
        if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "config.json")) {
            ThemeConfig themeConfig = WidgetUtil.readJsonFile(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "config.json", ThemeConfig.class);
            if (themeConfig != null && themeConfig.getBizType() == 2) {
                SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", true);
                SpUtils.putInt("set_replace_lockscreen_theme_id", mThemeInfo.getId());
            }
        } else {
            // A missing config.json always clears the replace-lockscreen flag.
            SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
        }
        SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        // MainService is enabled and started here, after the flags it may read have been written.
        MainService.enableAndStart();
        ToastHelper.getInstance().showSuccessToast(ThemeDetailActivity.this, "锁屏壁纸设置成功");
        // Status 1 marks success, which also reports one free use through saveUserActionLogForSet.
        saveUserActionLogForSet(1, "");
        showSelectDialog();
    }

    /**
     * Reached from WallPaperEvent or from the request-260 result when a video wallpaper service is
     * running; records the wallpaper, then moves on to the lock screen.
     */
    private void setWpSuccess() {
        LogUtils.logLocated("devlog", TAG + " -> setWpSuccess");
        DebugLogger.log(TAG + " -> setWpSuccess");
        // The path cache is written only when a video path exists.
        if (mVideoPath != null) {
            String pathCache = AppPaths.getVideoFilesDir(this) + File.separator + "current_wallpaper_path";
            File mFileCache = new File(pathCache);//视频缓存路径
            VideoFileUtils.writeFile(mFileCache, mVideoPath);
        }
        if (RomUtils.isFuntouchOs()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
        if (mPresenter != null) {
            // The video record saved here is the mVideo built in set(), with type 0.
            mPresenter.saveWallpaperVideoDb(mVideo, mVideoPath, 0);
        }
        // Same lock-screen branching as setWallPaperFailed, so the lock screen step runs whatever
        // the home wallpaper outcome.
        if (VideoFileUtils.isFileExists(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.mp4")) {
            mLockScreenPath = AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.mp4";
            checkPermissionAndSet();
        } else {
            setWallpaperAndLockScreen(AppPaths.getWidgetDir(mThemeInfo.getId()) + File.separator + "lock_screen.png", 2);
            showSelectDialog();
        }
    }

    /**
     * type is passed straight as WallpaperManager's which flags: 1 is the home (system) wallpaper,
     * 2 the lock screen.
     */
    private void setWallpaperAndLockScreen(String filePath, int type) {
        try {
            LogUtils.logLocated("devlog", TAG + " -> setWallpaperAndLockScreen : " + type);
            LogUtils.logLocated("devlog", TAG + " -> setWallpaperAndLockScreen width : " + ScreenUtils.getMetricsWidth());
            LogUtils.logLocated("devlog", TAG + " -> setWallpaperAndLockScreen height : " + ScreenUtils.getMetricsHeight());
            // The image is scaled to the screen metrics before being handed to WallpaperManager.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = BitmapUtil.resizeBitmap(bitmap, ScreenUtils.getMetricsWidth(), ScreenUtils.getMetricsHeight());
            // The setBitmap overload with a which argument exists from API 24; below that no
            // wallpaper is set, but the path cache and flags below are still written.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    // 设置壁纸
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(bitmap, null, false, type);
                } catch (IOException e) {
                    // The wrapped exception is caught by the outer catch, which dismisses the
                    // loading dialog and reports the failure. The path cache and recycle steps
                    // are skipped.
                    throw new RuntimeException(e);
                }
            }
            // The cache file name depends on the target: home images and lock images each have
            // their own file.
            String pathCache = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_wallpaper_path";
            // An image lock screen turns off the text, interaction and replace lock-screen modes
            // and sets GestureLock to the string "null".
            if (type == 2) {
                pathCache = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_lock_screen_path";
                SpUtils.putBoolean("sp_has_lock_screen", true);
                SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
                SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
                SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
                SpUtils.putString("GestureLock", "null");
                String pathCache1 = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
                LogUtils.logLocated("devlog", TAG + " -> oldScreenPath : " + pathCache1);
                // The file recording a previous video lock-screen path is deleted.
                VideoFileUtils.deleteFileByPath(pathCache1);
            }
            File mFileCache = new File(pathCache);
            // The image path is written only after a successful or skipped set, since a failed set
            // throws to the outer catch first.
            VideoFileUtils.writeFile(mFileCache, filePath);
            hideLoading();
            // A home-image set also inserts a wallpaper record into WallPaperDatabase and reports
            // success with status 1.
            if (type == 1) {
                WallPaperDatabase.getInstance().wallPaperDao().insert(new Video(-8888, "默认壁纸",
                        "", pathCache, filePath, System.currentTimeMillis() * 2,
                        EnumTabType.壁纸.getValue(), EnumCollectQueryType.图片.getValue()));
                ToastHelper.getInstance().showSuccessToast(ThemeDetailActivity.this, "锁屏壁纸设置成功");
                saveUserActionLogForSet(1, "");
            }
            // The resized bitmap is recycled here, once WallpaperManager has used it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            LogUtils.logLocated("devlog", TAG + " -> set : e : " + e.getMessage());
            e.printStackTrace();
            hideLoading();
            saveUserActionLogForSet(2, String.valueOf(e.getMessage()));
        }

    }

    /**
     * isLimit and countNeed are shown in the reward dialog; confirming it, or skipping it when the
     * preference is already true, calls dispatchUnlock on the current strategy.
     */
    private void showAdTip(boolean isLimit, int countNeed) {
        try {
            LogUtils.logLocated("devlog", TAG + " -> showAdTip");
            DebugLogger.logWithTag("devlog", TAG + " -> showAdTip");
            // The reward dialog appears only while the sp_has_shown_reward_dialog preference is
            // not true.
            if (!PrefsStore.getInstance().isTrue("sp_has_shown_reward_dialog")) {
                RewardAdDialog dialog = new RewardAdDialog(this, "设主题", isLimit, countNeed, new AdDialogCallback() {
                    @Override
                    public void cancel() {
                        saveUserActionLogForSet(2, "取消广告弹窗");
                    }

                    @Override
                    public void sure() {
                        if (mVideoSetAction != null) {
                            mVideoSetAction.dispatchUnlock();
                        }
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (mVideoSetAction != null) {
                    mVideoSetAction.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_use_theme})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_use_theme) {
            set();
        }
    }


    /**
     * Starts a set attempt with a fresh Video whose id is the current time in seconds; for example
     * 1700000000123 ms gives id 1700000000.
     */
    private void set() {
        saveUserActionClick();
        mVideo = new Video();
        mVideo.setName("主题组件");
        mVideo.setId((int) (System.currentTimeMillis() / 1000));
        onSetThemeClick(mVideo);
    }

    /**
     * Logs the click with the theme id and biz_type 6; nothing is logged when the theme is null.
     */
    private void saveUserActionClick() {
        if (mThemeInfo != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click")
                    .buildProperties("page_name", "ThemeDetailActivity")
                    .buildProperties("click_location", "set_theme")
                    .buildProperties("biz_id", mThemeInfo.getId())
                    .buildProperties("biz_type", 6));
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_theme_detail;
    }


    @Override
    public void initParms(Bundle parms) {
        // The theme comes from the "data" serializable extra and is logged as soon as it is read.
        mThemeInfo = (ThemeInfo) getIntent().getSerializableExtra("data");
        LogUtils.logLocated("widgetlog", "mThemeInfo,主题信息" + mThemeInfo.toString());
    }


    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initData is released here, then the preview adapter's
        // players.
        unregisterReceiver(broadcastReceiver);
        if (mAdapter != null) {
            mAdapter.releasePlayers();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ThemeDetailComponent.builder()
                .appComponent(appComponent)
                .themeDetailModule(new ThemeDetailModule(this))
                .build()
                .inject(this);
    }

    /**
     * Each call creates a new dialog and replaces the reference, so hideLoading can only dismiss
     * the most recent one.
     */
    @Override
    public void showLoading() {
        try {
            mLoadingDialog = new LoadingDialog(this, "");
            mLoadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter result for the widget list query: a non-empty list opens the bottom sheet; null or
     * empty shows the no-widgets toast.
     */
    @Override
    public void onSuccess(List<WidgetListInfo> result) {
        LogUtils.logLocated("widgetlog", "组件信息列表：" + result);
        if (result != null && result.size() > 0) {
            showWidgetDialog(result);
        } else {
            Toast.makeText(this, "该主题下暂无小组件", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onError(Throwable throwable) {
        com.jess.arms.mvp.ViewKiller.handleError(this, throwable);
    }

    /**
     * A failed query shows the same no-widgets toast as an empty result.
     */
    @Override
    public void onFailed() {
        Toast.makeText(this, "该主题下暂无小组件", Toast.LENGTH_LONG).show();
    }


    /**
     * Called after an ad; events within 200 ms of the last handled one are dropped, e.g. a second
     * event 150 ms later is ignored.
     */
    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");
        if (System.currentTimeMillis() - lastTime < 200) {
            return;
        }
        if (mVideoSetAction != null) {
            // Progress 1 is reset to 0 and nothing else happens.
            if (mVideoSetAction.getRequest() != null && mVideoSetAction.getRequest().getProgress() == 1) {
                mVideoSetAction.getRequest().setProgress(0);
            } else if (mVideoSetAction.getRequest() != null && mVideoSetAction.getRequest().getProgress() == 2) {
                // Progress 2 is reset, the strategy is disabled and the flow continues as a click,
                // which runs downloadAndSet.
                mVideoSetAction.getRequest().setProgress(0);
                mVideoSetAction.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
            } else if (mVideoSetAction.isStateUnchanged() && (event == null || event.isFinished())) {
                // With the strategy state unchanged and the ad finished or no event given, members
                // continue to set; others see the membership dialog, which can start a membership
                // order.
                hideLoading();
                if (event != null && event.isVip()) {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                } else {
                    new CommonImageDialog(this, R.drawable.icon_hd_vip,
                            "该功能仅会员付费使用，开通会员解锁全部功能",
                            null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            LogUtils.logLocated("devlog", TAG + " -> CommonImageDialog onSure");
                            VipOrderFlow vipFlow = new VipOrderFlow(ThemeDetailActivity.this);
                            vipFlow.startVipOrder(EnumOrderFrom.设主题.getValue());
                        }
                    }).show();
                }
            }
        }
        // The timestamp is updated only on events that pass the 200 ms check.
        lastTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        // A wallpaper event counts as a successful video wallpaper set.
        setWpSuccess();
    }

    /**
     * Time of the last handled WatchAdEvent, in milliseconds, used for the 200 ms debounce.
     */
    long lastTime;

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + event.toString());
        // A successful event continues straight to downloadAndSet.
        if (event.isSuccess()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
        } else {
            // A failed event acts only when ad display is enabled: members continue, others get
            // the membership dialog; with ads disabled nothing happens.
            if (AdConfigManager.getInstance().isAdShowEnabled()) {
                hideLoading();
                if (event.isVip()) {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                } else {
                    new CommonImageDialog(this, R.drawable.icon_hd_vip,
                            "该功能仅会员付费使用，开通会员解锁全部功能",
                            null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            LogUtils.logLocated("devlog", TAG + " -> CommonImageDialog onSure");
                            VipOrderFlow vipFlow = new VipOrderFlow(ThemeDetailActivity.this);
                            vipFlow.startVipOrder(EnumOrderFrom.设主题.getValue());
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Dispatch for unlock results: ad closed or direct click runs downloadAndSet; the ad-tip type
     * checks free uses and then the remaining count.
     */
    @Override
    public void onCallBack(Integer type, Integer... param) {
        if (type == EnumVideoSetCallBackType.OnAdClose.getValue() || type == EnumVideoSetCallBackType.HandleClick.getValue()) {
            downloadAndSet();
        } else if (type == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            // When a free use is available it is consumed and the theme is set without any ad
            // prompt.
            hideLoading();
            if (DeviceInfo.useFreeCount()) {
                downloadAndSet();
                return;
            }

            // The remaining count decides the prompt: on error the tip shows with no limit.
            ApiManager manager = new ApiManager();
            manager.queryLeaveCount(new RequestCallback<LeaveCount>() {
                @Override
                public void onError(String errorMsg) {
                    showAdTip(false, 0);
                }

                @Override
                public void onSuccess(LeaveCount count) {
                    if (mUnsupportedOrder) {
                        showAdTip(false, 0);
                        return;
                    }
                    // A limited count at zero or below ends the flow silently; for example limit
                    // true with 3 left shows the tip with isLimit true and countNeed 3.
                    if (count.isLimit() && count.getLeave_count() <= 0) {
                        return;
                    }
                    showAdTip(count.isLimit(), count.getLeave_count());
                }
            });

        }
    }

    /**
     * setStatus 1 means success and also reports a free use; 2 means failure with msg as reason;
     * the log needs a non-null theme.
     */
    public void saveUserActionLogForSet(int setStatus, String msg) {

        if (setStatus == 1) {
            ApiManager apiManager = new ApiManager();
            apiManager.reportFreeCount();
        }

        if (mThemeInfo != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("biz_id", mThemeInfo.getId())
                    .buildProperties("biz_type", 6)
                    .buildProperties("set_type", "set_theme")
                    .buildProperties("set_status", setStatus)
                    .buildProperties("failure_reason", msg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after returning from the auto-start or battery settings, then clears the flag.
        if (mIsSetIgnore && mWidgetOptDialog != null) {
            mIsSetIgnore = false;
            mWidgetOptDialog.updateIgnoreButton();
        }
    }

    private void registerBroadcast() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.xiu.action.add.short.success");
            filter.addAction("com.android.xiu.action.pin.success");
            registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate before setLockScreenSuccess: storage permission must be granted, and if any
     * accessibility check fails the user is sent to the permission screen with request 998
     * instead.
     */
    public void checkPermissionAndSet() {
        LogUtils.logLocated("devlog", TAG + " -> checkPermissionAndSet");
        DebugLogger.log(TAG + " -> checkPermissionAndSet");
        // The accessibility controller is told which action is in progress before the checks run.
        AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设锁屏.getValue());
        String[] permissions = PermissionConstants.Group.storagePermissions;
        boolean haveStoragePermission = PermissionChecker.isGranted(ThemeDetailActivity.this, permissions);
        // The guide decision is computed before the permission request, so the granted callback
        // uses this value, not a fresh check.
        boolean gotoPermissionGuide = isGotoPermissionGuide();
        if (!haveStoragePermission) {
            PermissionChecker.request(ThemeDetailActivity.this)
                    .newRequest()
                    .permissions(permissions)
                    .onGranted((List<String> action) -> {
                        if (gotoPermissionGuide) {
                            ActivityUtils.startPermissionActivity(ThemeDetailActivity.this, 998, false);
                        } else {
                            setLockScreenSuccess();
                        }

                    })
                    .onDenied((List<String> action) -> {
                        // On denial, the settings screen is opened with request 263 and a guide
                        // screen with 111; both results land in the general branch of
                        // onActivityResult.
                        if (PermissionChecker.hasPermissions(ThemeDetailActivity.this, PermissionConstants.Group.storagePermissions)){

                            StoragePermission p = new StoragePermission();
                            p.setGuideDescRes(p.getStorageDescRes());
                            try {
                                startActivityForResult(p.getIntent(), 263);
                                startActivityForResult(p.getGuideIntent(), 111);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }else{
                            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
                        }

                    })
                    .start();
        } else if (gotoPermissionGuide) {
            ActivityUtils.startPermissionActivity(ThemeDetailActivity.this, 998, false);
        } else {
            setLockScreenSuccess();
        }

    }

    /**
     * Returns true when any of the three accessibility checks fails, meaning the permission guide
     * is still needed.
     */
    public boolean isGotoPermissionGuide() {
        // all three checks run before the result is combined
        boolean permissionV = AccessibilityController.getInstance().checkPermissionV();
        boolean findExtra = AccessibilityController.getInstance().scrollFindExtra();
        boolean permissionT = AccessibilityController.getInstance().checkPermissionT();
        return (!permissionV
                || !findExtra
                || !permissionT);
    }

    /**
     * Result dispatch: 297 after shortcut permission, 995 payment, 260 video wallpaper; every
     * other code, including 998, 263, 111 and 999, re-runs the lock-screen permission check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Shortcut permission result: requests the theme's desktop shortcut and toasts when
            // that returns true.
            if (requestCode == 297 && mThemeInfo != null) {
                if (ShortcutHelper.getInstance().requestShortcuts(this, mThemeInfo.getId())) {
                    Toast.makeText(this, "桌面图标添加成功", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 995) {
                String mobile = PrefsStore.getInstance().getString("mobile");
                int source = RuntimeConfig.getInstance().getAgeType();
                // Payment result: cancel or forced-sign status shows a hint toast, any other
                // status posts an OpenVipEvent built with true, which the subscriber above may
                // turn into downloadAndSet.
                WebPayPresenter presenter = new WebPayPresenter(mobile, source, ThemeDetailActivity.this, (Integer integer) -> {
                    if (integer == EnumWebPayStatus.取消.getValue() || integer == EnumWebPayStatus.强制签约.getValue()) {
                        ToastHelper.getInstance().showTextToast("点击使用进入支付宝页面,点击同意协议再来试试吧!");

                    } else {
                        EventBusManager.getInstance().post(new OpenVipEvent(true, source));

                    }
                });

                // The presenter waits for the payment status and then calls the callback above.
                presenter.waitAndFinish();
            } else if (requestCode == 260) {
                // After the wallpaper chooser the guide flag is cleared, and the wallpaper counts
                // as set only if the video wallpaper service or the other service checked here is
                // running.
                GuideConfig.getInstance().setShownOnHome(false);
                if (VideoWallPaperService.isVideoWallpaperRunning(this) || WallpaperUtil.isXiaoMiWallPaperRunning(this)) {
                    setWpSuccess();
                } else {
                    setWallPaperFailed();
                }
            } else {
                if (mGuideDialog != null && mGuideDialog.isShowing()) {
                    mGuideDialog.dismiss();
                }
                //检查读写权限是否授予
                if (!PermissionChecker.isGranted(this, PermissionConstants.Group.storagePermissions)){
                    // Without storage permission the flow stops here with a toast.
                    ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
                    return;
                }
                AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设锁屏.getValue());
                // On the ROM matched by isEmuiOrHonor the UI thread sleeps 400 ms before reading
                // accessibility state again.
                if (RomUtils.isEmuiOrHonor()) {
                    ThreadUtils.sleepQuietly(400L);
                }
                // If any accessibility check still fails, the guide tip dialog is shown;
                // dismissing it logs a failure.
                if (isGotoPermissionGuide()) {
                    mGuideDialog = new ActivityPermissionGuideTipDialog(this, new ActionCallback() {
                        @Override
                        public void onDismiss() {
                            saveUserActionLogForSet(2, "权限未全部开启");

                        }

                        @Override
                        public void onDeny(List<String> permissions, int failType) {

                        }
                    });
                    mGuideDialog.show();
                } else {
                    // With all checks passing, the in-progress guide flags are removed before the
                    // lock screen is marked as set.
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                    setLockScreenSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isNext and nextProvide let dismissal of the options dialog continue into pinning that widget
     * provider.
     */
    public void showWidgetOptDialog(boolean isNext, Class<?> nextProvide) {
        AutoIgnoreDialog.OnAutoIgnoreListener autoPermissionCallback = new AutoIgnoreDialog.OnAutoIgnoreListener() {
            @Override
            public void onSetAuto() {
                try {
                    // Both settings actions set mIsSetIgnore so onResume refreshes the dialog's
                    // ignore button on return.
                    mIsSetIgnore = true;
                    AutoStartPermission permission = new AutoStartPermission();
                    PermissionGuide.fillStartupGuide(permission);
                    // Auto-start settings use request 998, so their result reaches the general
                    // permission branch in onActivityResult.
                    startActivityForResult(permission.getSettingsIntent(), 998);
                    startActivity(permission.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetIgnore() {
                // The battery optimization request is only made on API 23 and up, with request
                // 999.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIsSetIgnore = true;
                    PermissionGuide.requestIgnoreBatteryOptimizations(ThemeDetailActivity.this, 999);
                }
            }

            @Override
            public void onDisMiss() {

                if (isNext) {
                    addWidgetToDesk(nextProvide);
                }

            }
        };

        // The dialog reference is kept so onResume can refresh it.
        mWidgetOptDialog = new AutoIgnoreDialog(this, autoPermissionCallback);
        if (!mWidgetOptDialog.isShowing()) {
            mWidgetOptDialog.show();
        }
    }

    /**
     * The first widget add ever shows the options dialog; its dismissal calls back into this
     * method, which then takes the pin path because the flag is already false.
     */
    public void addWidgetToDesk(Class<?> cls) {
        try {
            // 只弹一次首次引导的提示
            if (PrefsStore.getInstance().getBoolean("key_is_first_set_widget", true)) {
                PrefsStore.getInstance().putBoolean("key_is_first_set_widget", false);
                showWidgetOptDialog(true, cls);
            } else {
                // Pinning is tried only off the two ROMs checked here, on API 26+ and when the
                // launcher supports pin requests; otherwise a save dialog offers a tutorial video.
                if (!RomUtils.isMiuiRom() && !RomUtils.isFuntouchOs()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported()) {
                        // The first saved widget's id is stored in mWidgetId before the pin
                        // request.
                        List<MyWidgetBean> myWidgetBeans = MyWidgetDatabase.getInstance().getMyWidgetDao().selectList();

                        if (myWidgetBeans != null && myWidgetBeans.size() > 0) {
                            mWidgetId = myWidgetBeans.get(0).getWidgetInfo().getWidgetId();
                        }

                        ComponentName componentName = new ComponentName(this, cls);
                        Intent pinnedShortcutCallbackIntent = new Intent();
                        pinnedShortcutCallbackIntent.setAction("com.android.xiu.action.pin.success");
                        // The pin result comes back as a broadcast with the pin action, which the
                        // registered receiver listens for.
                        PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                        AppWidgetManager.getInstance(this).requestPinAppWidget(componentName, null, successCallback);
                    } else {
                        new WidgetSaveDialog(this, new onButtonClick() {
                            @Override
                            public void save() {
                                playCourse();
                            }
                        }).show();
                    }
                } else {
                    new WidgetSaveDialog(this, new onButtonClick() {
                        @Override
                        public void save() {
                            playCourse();
                        }
                    }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tutorial video in PlayerVideoActivity, choosing the second clip when isFuntouchOs
     * holds and the first otherwise.
     */
    private void playCourse() {

        String url = "http://media.example/mp4/widgets/demo/xiaomi.mp4";

        if (RomUtils.isFuntouchOs()) {
            url = "http://media.example/mp4/widgets/demo/vivo.mp4";
        }

        PlayerVideoActivity.start(this, url);
    }


    /**
     * Widget id taken from the first saved widget when a pin request is made.
     */
    private int mWidgetId;

    /**
     * Opened after each wallpaper or lock-screen step; offers shortcut permission, a desktop icon
     * and the theme's widget list.
     */
    private void showSelectDialog() {
        AddWidgetDialog.PermissionListener permissionListener = new AddWidgetDialog.PermissionListener() {
            @Override
            public void openPermission() {
                PermissionGuide.requestShortcutPermission(ThemeDetailActivity.this, 297); // 申请权限
            }

            @Override
            public void addIcon() {
                //保存图标到桌面
                if (PrefsStore.getInstance().getBoolean("key_is_first_set_icon", true)) {
                    // On the first icon request only the hint dialog appears and the flag is
                    // cleared; the icon is created on a later tap.
                    PrefsStore.getInstance().putBoolean("key_is_first_set_icon", false);
                    new CommonDialog(ThemeDetailActivity.this, "温馨提示", "使用当前功能需开启创建桌面快捷方式权限", "已开启", "前往开启", new CommonDialog.ConfirmListener<String>() {
                        @Override
                        public void sure(String v) {
                            PermissionGuide.requestShortcutPermission(ThemeDetailActivity.this, 297); // 申请权限

                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                } else {
                    // Later taps request the shortcut directly and toast when it succeeds.
                    if (mThemeInfo != null) {
                        if (ShortcutHelper.getInstance().requestShortcuts(ThemeDetailActivity.this, mThemeInfo.getId())) {
                            Toast.makeText(ThemeDetailActivity.this, "桌面图标添加成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void addWidget() {
                //保存主题小组件到桌面
                if (mPresenter != null) {
                    // The widget query result arrives in onSuccess or onFailed.
                    LogUtils.logLocated("widgetlog", "主题id:" + mThemeInfo.getId());
                    mPresenter.doQueryWidgetList(mThemeInfo.getId());
                }
            }
        };


        AddWidgetDialog addWidgetDialog = new AddWidgetDialog(this, permissionListener);
        addWidgetDialog.show();
    }


    /**
     * Lists the theme's widgets in a bottom sheet; tapping one downloads its resources, saves its
     * info and pins the matching provider.
     */
    private void showWidgetDialog(List<WidgetListInfo> infoList) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_widget_bottom);

        // 获取 RecyclerView
        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.rv_widget);
        ImageView ivClose = bottomSheetDialog.findViewById(R.id.iv_close);

        if (recyclerView != null) {


            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            ThemeWidgetAdapter themeWidgetAdapter = new ThemeWidgetAdapter(infoList);
            // Each tap creates its own loader; the provider is chosen only inside the loader
            // callback, after the download.
            themeWidgetAdapter.setListener((widgetListInfo, position) -> {
                // 加载小组件壁纸
                WallpaperLoader wallpaperLoader = new WallpaperLoader(this, (String result) -> {
                    // showType 1 pins the small provider, 2 the middle one, the extra-small enum
                    // value the extra-small one; other values pin nothing.
                    if (widgetListInfo.getShowType() == 1) {// 小组件格式：1小组件2中组件
                        addWidgetToDesk(SmallWidgetProvider.class);
                    } else if (widgetListInfo.getShowType() == 2) {
                        addWidgetToDesk(MiddleWidgetProvider.class);
                    } else if (widgetListInfo.getShowType() == EnumWidgetType.特小号.getValue()) {
                        addWidgetToDesk(ExtraSmallWidgetProvider.class);
                    }
                });
                LogUtils.logLocated("widgetlog", "小组件内信息：" + widgetListInfo.getResUrl());
                // Each widget unpacks into the directory keyed by its own id, not the theme's.
                String widgetPath = AppPaths.getWidgetDir(widgetListInfo.getId());
                // With a null resource URL the download is skipped, and with it the pin step that
                // lives in the loader callback.
                if (widgetListInfo.getResUrl() != null) {
                    wallpaperLoader.loadZipWallpaper(widgetListInfo.getResUrl(),widgetPath);
                }
                // The widget info is saved right away, without waiting for the download to finish.
                AppWidgetInfo widgetInfo = copyFields(widgetListInfo);
                AppWidgetDatabase.getInstance().getWidgetInfoDao().save(widgetInfo);
            });
            // 设置 Adapter
            recyclerView.setAdapter(themeWidgetAdapter);
        }

        if (ivClose != null) {
            ivClose.setOnClickListener(v -> bottomSheetDialog.dismiss());

        }
        bottomSheetDialog.show();

    }

    /**
     * Converts by serializing to JSON and parsing back, so only fields whose JSON names match in
     * AppWidgetInfo are filled; the rest keep their defaults.
     */
    public AppWidgetInfo copyFields(WidgetListInfo source) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(source);
        return gson.fromJson(jsonString, AppWidgetInfo.class);
    }
}
