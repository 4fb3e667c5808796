/*
 * Shows a paged, scaling banner of interactive wallpapers that the presenter loads page by page,
 * and lets the user save the current item or apply its two images to the lock screen and the home
 * screen. A save or set tap stores the chosen action in videoBtnClickType, logs it, and starts an
 * unlock strategy held in mHelper. Ad events, VIP events and the callbacks routed into onCallBack
 * then drive that strategy until the action can run. Setting downloads each image to an MD5-named
 * file, or reuses an existing one, and passes it to setWallpaperAndLockScreen. mDataBeans and
 * mCurrentPosition are updated by loading and by page selection, and they pick the item that later
 * steps act on.
 */
package com.android.dmbz.xiu.app.wallpaper.interaction;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdConfigManager;

import analytics.AnalyticsTracker;

import app.network.ApiManager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.AdDialogCallback;
import callback.DataCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.course.InteractionWallpaperCourseActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.InteractionAdapter;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.android.dmbz.xiu.widget.pager2banner.ScaleInTransformer;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import com.jess.arms.di.component.AppComponent;

import app.core.PermissionConstants;

import debug.DebugLogger;

import app.di.DaggerInteractionWallpaperComponent;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import event.OpenVipEvent;
import event.WatchAdEvent;

import app.permission.PermissionGuide;
import rom.RomUtils;

import imaging.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import app.common.DownloadHandler;

import org.simple.eventbus.Subscriber;

import request.PermissionChecker;

import prefs.SpUtils;

import app.log.LogReporter;

import permission.StoragePermission;

import interactionwallpaper.InteractionWallpaperView;

import unlock.DownloadRewardStrategy;
import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

/**
 * Implements ResultCallback so the activity can be passed as the callback argument of each
 * UnlockRequest. onCallBack chooses its work from the EnumVideoSetCallBackType value in type and
 * ignores params.
 */
public class InteractionWallpaperActivity extends BaseBzShowActivity<InteractionWallpaperPresenter> implements InteractionWallpaperView, ResultCallback<Integer, Integer> {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener wallpaperDownloadListener;
    /**
     * Strong reference to the second image's download listener, kept for the same reason as the
     * listener above.
     */
    private WeakCallbackProxy.DownloadListener lockDownloadListener;
    /**
     * Replaced on each showLoading call, so hideLoading can only dismiss the dialog stored here.
     */
    private LoadingDialog loadingDialog;
    private InteractionAdapter mAdapter;
    /**
     * Set by hasMore from the presenter. onPageSelected preloads the next page only while this is
     * true.
     */
    private boolean mCanLoadMore;
    /**
     * Index of the selected banner page within mDataBeans. Actions read the item at this index
     * after checking the list size.
     */
    private int mCurrentPosition;
    /**
     * Local file for the item's first image. downloadAndSet builds it from the image directory and
     * the MD5 of mCurrentWallpaperUrl.
     */
    private String mCurrentWallpaperPath;
    private String mCurrentWallpaperUrl;
    /**
     * Strategy for the action in progress. Each downLoad or setWallpaper call replaces it, and
     * showAdTip and both event handlers drive it afterwards.
     */
    private UnlockStrategy mHelper;
    /**
     * Despite its name, holds the local file path of the item's second image, which is applied
     * with mode 1.
     */
    private String mLockImageUrl;
    /**
     * Lock icon bounds captured by recordLockBounds. onViewMoved offsets only the top and bottom
     * from these values.
     */
    private int rellayoutLockBottom;
    private int rellayoutLockLeft;
    private int rellayoutLockRight;
    private int rellayoutLockTop;
    /**
     * EnumVideoBtnClickType value of the last tapped action. It decides whether onCallBack saves
     * or sets, and which labels the logs and the reward dialog use.
     */
    private int videoBtnClickType;
    @BindView(R.id.banner_wallpaper)
    public Banner mBannerWallpaper;
    @BindView(R.id.iv_interaction_desktop)
    public ImageView mIvDesktop;
    @BindView(R.id.iv_scroll_guide)
    public LottieAnimationView mIvGuide;
    @BindView(R.id.iv_interaction_lock)
    public ImageView mIvLock;
    @BindView(R.id.view_line)
    public View mLine;
    @BindView(R.id.ll_download_picture)
    public LinearLayout mLlDownload;
    @BindView(R.id.ll_guide)
    public LinearLayout mLlGuide;
    @BindView(R.id.tv_set)
    public TextView mTvSet;
    private String mCurrentLockUrl;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Next page to request from the presenter. It starts at 1 and advances only in onSuccess.
     */
    private int mPage = 1;
    /**
     * Backing list of the banner. onSuccess swaps in the list it receives, so after a load this
     * field references the presenter's list.
     */
    private List<Video> mDataBeans = new ArrayList<>();

    /**
     * Builds a DownloadRewardStrategy for saving the item and stores it in mHelper. It then
     * creates a handler from the strategy's needWatchAd result, attaches it, and only then calls
     * begin.
     */
    private void downLoad(Video video) {
        DebugLogger.log(this.TAG + "-> downloadSave -> video -> " + video.toString());
        UnlockHandler handler = UnlockHandlerFactory.createHandler((this.mHelper = new DownloadRewardStrategy(null, new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.保存本地.getValue(), EnumTabType.互动壁纸.getValue(), this))).needWatchAd(), true);
        this.mHelper.setHandler(handler);
        this.mHelper.begin();
    }

    private void initBanner() {
        try {
            // Read through post so the bounds come from a later UI-thread turn, after the lock
            // icon has been laid out. Read here directly, they could still be zero.
            this.mIvLock.post(() -> recordLockBounds());
            this.mAdapter = new InteractionAdapter(this.mDataBeans);
            this.mAdapter.setListener(new InteractionAdapter.InteractionListener() {
                @Override
                public void onWallpaperToggled(boolean isWallpaper, int position) {
                    LogUtils.logLocated("kai", " -> onItemClick : " + position + " -> isWallpaper : " + isWallpaper);
                    AnalyticsTracker.onEvent("action_interaction_click", "\u70b9\u51fb\u58c1\u7eb8");
                    // 8 is View.GONE and 0 is View.VISIBLE, so this callback always sets the lock
                    // icon and the desktop icon to opposite states.
                    InteractionWallpaperActivity.this.mIvLock.setVisibility(isWallpaper ? 8 : 0);
                    InteractionWallpaperActivity.this.mIvDesktop.setVisibility(isWallpaper ? 0 : 8);
                }

                @Override
                public void onViewMoved(int left, int top, int right, int bottom) {
                    try {
                        // Shift the lock icon vertically by the page's offset
                        int Left = InteractionWallpaperActivity.this.rellayoutLockLeft;
                        // Example: a recorded top of 400 and bottom of 480 with top = -30 lays the
                        // icon out from 370 to 450. Left and right stay as recorded, and the
                        // callback's left and right arguments are not used.
                        int Top = InteractionWallpaperActivity.this.rellayoutLockTop + top;
                        int Right = InteractionWallpaperActivity.this.rellayoutLockRight;
                        int Bottom = InteractionWallpaperActivity.this.rellayoutLockBottom + top;
                        // layout sets the view's bounds directly, without a new measure pass, and
                        // postInvalidate redraws the covered region.
                        InteractionWallpaperActivity.this.mIvLock.layout(Left, Top, Right, Bottom);
                        InteractionWallpaperActivity.this.mIvLock.postInvalidate(Left, Top, Right, Bottom);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Auto-play and the indicator are off, pages get 32 dp margins, and they scale as they
            // move. The outer page callback keeps mCurrentPosition and the two icons in step with
            // the selected item.
            this.mBannerWallpaper.setAutoPlay(false).setIndicator(null, false).setPageMargin(ScreenUtils.dpToPx(32.0f), ScreenUtils.dpToPx(32.0f)).addPageTransformer(new ScaleInTransformer()).setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        LogUtils.logLocated("kai", "initBanner2 onPageSelected " + position);
                        InteractionWallpaperActivity.this.mCurrentPosition = position;
                        // The size check skips the icon update when the banner reports a page the
                        // list does not hold.
                        if (InteractionWallpaperActivity.this.mDataBeans.size() > position) {
                            InteractionWallpaperActivity.this.mIvLock.setVisibility(InteractionWallpaperActivity.this.mDataBeans.get(position).isShowWallpaper() ? 8 : 0);
                            InteractionWallpaperActivity.this.mIvDesktop.setVisibility(InteractionWallpaperActivity.this.mDataBeans.get(position).isShowWallpaper() ? 0 : 8);
                        }
                        if (InteractionWallpaperActivity.this.mAdapter != null) {
                            InteractionWallpaperActivity.this.mAdapter.setPosition(position);
                        }
                        // Preload the next page when close to the end of the list
                        if (InteractionWallpaperActivity.this.mCurrentPosition >= InteractionWallpaperActivity.this.mDataBeans.size() - 2 && InteractionWallpaperActivity.this.mCanLoadMore && InteractionWallpaperActivity.this.mPresenter != null) {
                            LogUtils.logLocated("kai", InteractionWallpaperActivity.this.TAG + " -> newCode -> \u9884\u52a0\u8f7d\u6570\u636e: " + InteractionWallpaperActivity.this.mCurrentPosition);
                            InteractionWallpaperActivity.this.mPresenter.queryVideos(InteractionWallpaperActivity.this.mPage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setAdapter(this.mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Remembers the lock icon's laid-out bounds so it can be moved along with the pages
    private void recordLockBounds() {
        View lockView = this.mIvLock;
        if (lockView != null) {
            this.rellayoutLockLeft = lockView.getLeft();
            this.rellayoutLockTop = this.mIvLock.getTop();
            this.rellayoutLockRight = this.mIvLock.getRight();
            this.rellayoutLockBottom = this.mIvLock.getBottom();
        }
    }

    /**
     * PermissionChecker calls this when storage access is granted. The list of granted permissions
     * is ignored and the set flow continues.
     */
    private void onStoragePermissionGranted(List aList) {
        downloadAndSet();
    }

    /**
     * Dismisses the loading dialog first, because the set flow stops here. If storage is
     * permanently denied, it opens the settings screens with request codes 263 and 111; otherwise
     * a toast asks for the permission.
     */
    private void onStoragePermissionDenied(List aList) {
        hideLoading();
        if (PermissionChecker.hasAlwaysDeniedPermission(this, PermissionConstants.Group.STORAGE)) {
            StoragePermission storagePerm = new StoragePermission();
            storagePerm.setDescription(storagePerm.getStorageDescRes());
            try {
                startActivityForResult(storagePerm.getSettingsIntent(), 263);
                startActivityForResult(storagePerm.getDetailSettingsIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.getInstance().showTextToast("\u8bf7\u6388\u4e88\u8bfb\u5199\u5916\u90e8\u5b58\u50a8\u6743\u9650");
        }
    }

    private void downloadAndSet() {
        LogUtils.logLocated("kai", this.TAG + " -> downloadAndSet");
        // Needs a non-null current item with a non-empty image list. Otherwise nothing happens and
        // no loading dialog is shown.
        if (this.mDataBeans.get(this.mCurrentPosition) != null && this.mDataBeans.get(this.mCurrentPosition).getImgList().size() > 0) {
            showLoading();
            this.mCurrentWallpaperUrl = this.mDataBeans.get(this.mCurrentPosition).getImgList().get(0);
            // Files are named by the MD5 of their URL, so an image already downloaded for the same
            // URL is reused instead of fetched again.
            this.mCurrentWallpaperPath = AppPaths.getImageDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(this.mCurrentWallpaperUrl) + ".jpg";
            // The first image goes to the lock screen with mode 2. This happens after its download
            // succeeds, or at once when the file already exists.
            if (!VideoFileUtils.isFileExists(this.mCurrentWallpaperPath)) {
                // Failure of this download dismisses the loading dialog and is logged, as is
                // failure of the second image.
                DownloadHelper.getInstance().download(this.mCurrentWallpaperUrl, this.mCurrentWallpaperPath, new WeakCallbackProxy(wallpaperDownloadListener = new WeakCallbackProxy.DownloadListener() {
                    @Override
                    public void onError(Exception e) {
                        InteractionWallpaperActivity.this.hideLoading();
                        if (InteractionWallpaperActivity.this.mDataBeans.size() > InteractionWallpaperActivity.this.mCurrentPosition) {
                            InteractionWallpaperActivity interactionWallpaperActivity = InteractionWallpaperActivity.this;
                            interactionWallpaperActivity.logWallpaperSet(interactionWallpaperActivity.mDataBeans.get(InteractionWallpaperActivity.this.mCurrentPosition), 2, e.getMessage());
                        }
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onSuccess(long length) {
                        InteractionWallpaperActivity interactionWallpaperActivity = InteractionWallpaperActivity.this;
                        interactionWallpaperActivity.setWallpaperAndLockScreen(interactionWallpaperActivity.mCurrentWallpaperPath, 2);
                    }
                }));
            } else {
                setWallpaperAndLockScreen(this.mCurrentWallpaperPath, 2);
            }
            // The second image is handled the same way but applied as the system wallpaper with
            // mode 1. Both downloads can be in flight together, so either set may finish first.
            this.mCurrentLockUrl = this.mDataBeans.get(this.mCurrentPosition).getImgList().get(1);
            this.mLockImageUrl = AppPaths.getImageDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(this.mCurrentLockUrl) + ".jpg";
            if (!VideoFileUtils.isFileExists(this.mLockImageUrl)) {
                DownloadHelper.getInstance().download(this.mCurrentLockUrl, this.mLockImageUrl, new WeakCallbackProxy(lockDownloadListener = new WeakCallbackProxy.DownloadListener() {
                    @Override
                    public void onError(Exception e) {
                        if (InteractionWallpaperActivity.this.mDataBeans.size() > InteractionWallpaperActivity.this.mCurrentPosition) {
                            InteractionWallpaperActivity interactionWallpaperActivity = InteractionWallpaperActivity.this;
                            interactionWallpaperActivity.logWallpaperSet(interactionWallpaperActivity.mDataBeans.get(InteractionWallpaperActivity.this.mCurrentPosition), 2, e.getMessage());
                        }
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onSuccess(long length) {
                        InteractionWallpaperActivity interactionWallpaperActivity = InteractionWallpaperActivity.this;
                        interactionWallpaperActivity.setWallpaperAndLockScreen(interactionWallpaperActivity.mLockImageUrl, 1);
                    }
                }));
            } else {
                setWallpaperAndLockScreen(this.mLockImageUrl, 1);
            }
        }
    }

    /**
     * Same flow as downLoad, but with a WallPaperAdStrategy and the set-wallpaper order source.
     */
    private void setWallpaper(Video video) {
        DebugLogger.log(this.TAG + "-> oneKeySet -> video -> " + video.toString());
        UnlockHandler handler = UnlockHandlerFactory.createHandler((this.mHelper = new WallPaperAdStrategy(null, new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设壁纸.getValue(), EnumTabType.互动壁纸.getValue(), this))).needWatchAd(), true);
        this.mHelper.setHandler(handler);
        this.mHelper.begin();
    }

    // mode is a WallpaperManager flag: 1 = system wallpaper, 2 = lock screen
    private void setWallpaperAndLockScreen(String path, int mode) {
        try {
            LogUtils.logLocated("kai", this.TAG + " -> setWallpaperAndLockScreen : " + mode);
            LogUtils.logLocated("kai", this.TAG + " -> setWallpaperAndLockScreen width : " + ScreenUtils.getMetricsWidth());
            LogUtils.logLocated("kai", this.TAG + " -> setWallpaperAndLockScreen height : " + ScreenUtils.getMetricsHeight());
            // Each call decodes and scales the file again, once per mode. An exception anywhere
            // below reaches the outer catch.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Bitmap newBmp = BitmapUtil.scaleBitmap(bitmap, ScreenUtils.getMetricsWidth(), ScreenUtils.getMetricsHeight());
            // Only API 24 and above pass a flag to setBitmap. Below that no wallpaper is applied,
            // yet the record file is still written and mode 1 still reports success.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
                    // The null crop hint uses the whole bitmap, and false disallows backup of this
                    // wallpaper.
                    instance.setBitmap(newBmp, null, false, mode);
                } catch (IOException e) {
                    // Wrapping the IOException sends it to the outer catch, which dismisses the
                    // loading dialog and reports the failure. The rest of the success path is then
                    // skipped for this mode.
                    throw new RuntimeException(e);
                }
            }
            // The record file name depends on the mode: the wallpaper name for mode 1 and the
            // lock-screen name for mode 2.
            String currentPicFilePath = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_wallpaper_path";
            if (mode == 2) {
                currentPicFilePath = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_lock_screen_path";
                // Setting the lock screen clears the other lock-screen flags, stores the string
                // "null" under GestureLock, and deletes the record at current_lock_screen_path.
                SpUtils.putBoolean("sp_has_lock_screen", true);
                SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
                SpUtils.putString("GestureLock", "null");
                SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
                SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
                String lockScreenPathLast = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
                LogUtils.logLocated("kai", this.TAG + " -> oldScreenPath : " + lockScreenPathLast);
                VideoFileUtils.deleteFileByPath(lockScreenPathLast);
            }
            // The image path is handed to writeFile together with the record file. The loading
            // dialog is then dismissed after each mode, so the first mode to finish dismisses it.
            VideoFileUtils.writeFile(new File(currentPicFilePath), path);
            hideLoading();
            // Only mode 1 inserts a database row, shows the success toast and logs status 1, which
            // also reports the free count. Mode 2 ends without any message.
            if (mode == 1) {
                WallPaperDatabase.getInstance().wallPaperDao().insert(new Video(-8888, "\u9ed8\u8ba4\u58c1\u7eb8", "", currentPicFilePath, path, System.currentTimeMillis() * 2, EnumTabType.壁纸.getValue(), EnumCollectQueryType.图片.getValue()));
                String msg = String.format(getString(R.string.set_success), "");
                ToastHelper.getInstance().showSuccessToast(this, msg);
                if (this.mDataBeans.size() > this.mCurrentPosition) {
                    logWallpaperSet(this.mDataBeans.get(this.mCurrentPosition), 1, "");
                }
            }
            // Only the scaled bitmap is recycled here.
            if (newBmp != null && !newBmp.isRecycled()) {
                newBmp.recycle();
            }
        } catch (Exception e2) {
            LogUtils.logLocated("kai", this.TAG + " -> set : e : " + e2.getMessage());
            e2.printStackTrace();
            hideLoading();
            ToastHelper.getInstance().showTextToast("\u8bbe\u7f6e\u5931\u8d25");
            if (this.mDataBeans.size() > this.mCurrentPosition) {
                logWallpaperSet(this.mDataBeans.get(this.mCurrentPosition), 2, e2.getMessage());
            }
        }
    }

    /**
     * Time of the last WatchAdEvent that was acted on. Dropped events do not update it, so the 200
     * ms window runs from the last handled event. Example: handled at t, then t+150 is dropped and
     * t+250 is handled.
     */
    long lastEventTime = 0;

    /**
     * If the reward-dialog flag is already stored, no dialog appears and the unlock is dispatched
     * at once. Otherwise a RewardAdDialog labels the action from videoBtnClickType and receives
     * the limit values. Confirming dispatches the unlock, and cancelling logs status 2.
     */
    private void showAdTip(boolean hasSetLimit, int limit) {
        try {
            LogUtils.logLocated("kai", this.TAG + " -> showAdTip");
            DebugLogger.logWithTag("kai", this.TAG + " -> showAdTip");
            boolean isShow = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (isShow) {
                if (this.mHelper != null) {
                    this.mHelper.dispatchUnlock();
                    return;
                }
                return;
            }
            String first = "";
            if (this.videoBtnClickType == EnumVideoBtnClickType.保存相册.getValue()) {
                first = "\u4fdd\u5b58\u56fe\u7247";
            } else {
                first = "\u8bbe\u9501\u5c4f\u58c1\u7eb8";
            }
            RewardAdDialog dialog = new RewardAdDialog(this, first, hasSetLimit, limit, new AdDialogCallback() {
                @Override
                public void cancel() {
                    if (InteractionWallpaperActivity.this.mDataBeans.size() > InteractionWallpaperActivity.this.mCurrentPosition) {
                        InteractionWallpaperActivity interactionWallpaperActivity = InteractionWallpaperActivity.this;
                        interactionWallpaperActivity.logWallpaperSet(interactionWallpaperActivity.mDataBeans.get(InteractionWallpaperActivity.this.mCurrentPosition), 2, "\u53d6\u6d88\u5e7f\u544a\u5f39\u7a97");
                    }
                }

                @Override
                public void sure() {
                    if (InteractionWallpaperActivity.this.mHelper != null) {
                        InteractionWallpaperActivity.this.mHelper.dispatchUnlock();
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a charge log under ev.charge.wp. plus download_local or set_desktop, and stores it in
     * PrefsStore under data_charge_log. It also sends a wp_click action log with the same click
     * location. It must run after videoBtnClickType is set for the tap.
     */
    public void logChargeVideo(Video video) {
        ChargeLogReq chargeLogReq = new ChargeLogReq();
        String resourceClickType = "";
        if (this.videoBtnClickType == EnumVideoBtnClickType.保存相册.getValue()) {
            resourceClickType = "download_local";
        } else {
            resourceClickType = "set_desktop";
        }
        chargeLogReq.ev_path = "ev.charge.wp." + resourceClickType;
        chargeLogReq.resource_id = video.getId();
        chargeLogReq.resource_type = video.gainResourceType();
        chargeLogReq.resource_name = video.getName();
        chargeLogReq.resource_author = video.getCreator();
        chargeLogReq.resource_category_id = video.getCategoryId();
        chargeLogReq.resource_category = video.getCategory();
        chargeLogReq.sub_module = 9;
        chargeLogReq.pcolumns_id = EnumTabType.互动壁纸.getValue();
        LogUtils.logLocated("kai", "saveChargeVideoLog....." + chargeLogReq.toString());
        PrefsStore.getInstance().putObject("data_charge_log", chargeLogReq);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_click").buildProperties("resource_id", video.getId()).buildProperties("resource_name", video.getName()).buildProperties("resource_author", video.getCreator()).buildProperties("resource_type", 2).buildProperties("category_id", video.getCategoryId()).buildProperties("category_name", video.getCategory()).buildProperties("click_location", resourceClickType));
    }

    /**
     * Status 1 means success and reports the free count, even when bean is null; any other status
     * is only logged. The resource_set log carries the set type from videoBtnClickType and the
     * error text.
     */
    public void logWallpaperSet(Video bean, int status, String errorMsg) {
        if (status == 1) {
            new ApiManager().reportFreeCount();
        }
        if (bean != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set").buildProperties("resource_id", bean.getId()).buildProperties("resource_name", bean.getName()).buildProperties("resource_author", bean.getCreator()).buildProperties("resource_type", 2).buildProperties("category_id", bean.getCategoryId()).buildProperties("category_name", bean.getCategory()).buildProperties("set_type", this.videoBtnClickType == EnumVideoBtnClickType.保存相册.getValue() ? "download_local" : "set_desktop").buildProperties("set_status", status).buildProperties("failure_reason", errorMsg));
        }
    }

    @Override
    public void hasMore(boolean isHasMore) {
        this.mCanLoadMore = isHasMore;
    }

    /**
     * Errors while dismissing are printed and swallowed, so callers need no checks of their own.
     */
    public void hideLoading() {
        try {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initBanner();
        if (RomUtils.isLegacyBackgroundDeviceModel()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mLlDownload.getLayoutParams();
            layoutParams.setMargins(0, -ScreenUtils.dpToPx(60.0f), 0, 0);
        }
        // The flag is stored before the guide is shown, so the guide appears once even if the
        // screen closes right away.
        if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_interaction_guide", false)) {
            PrefsStore.getInstance().putBoolean("has_show_interaction_guide", true);
            this.mLlGuide.setVisibility(0);
            this.mIvGuide.playAnimation();
        } else {
            this.mLlGuide.setVisibility(8);
        }
        // Setting with a WallpaperManager flag needs API 24, the same bound that
        // setWallpaperAndLockScreen checks.
        if (RomUtils.isAndroid7Plus()) {
            this.mTvSet.setVisibility(0);
            this.mLine.setVisibility(0);
        } else {
            this.mTvSet.setVisibility(8);
            this.mLine.setVisibility(8);
        }
    }

    @Override
    public void initParms(Bundle savedInstanceState) {
        if (this.mPresenter != null) {
            showLoading();
            this.mPresenter.queryVideos(this.mPage);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_interaction_wallpaper;
    }

    @Override
    public void onError(Throwable errorMsg) {
        InteractionWallpaperView.super.onError(errorMsg);
        hideLoading();
    }

    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("kai", this.TAG + " -> WatchAdEvent");
        DebugLogger.log(this.TAG + " -> onEventMainThread -> WatchAdEvent");
        // Ignore repeated events arriving within 200 ms
        if (System.currentTimeMillis() - this.lastEventTime < 200) {
            return;
        }
        if (this.mHelper != null) {
            if (this.mHelper.getRequest() != null && this.mHelper.getRequest().getProgress() == 1) {
                this.mHelper.getRequest().setProgress(0);
            } else if (this.mHelper.getRequest() != null && this.mHelper.getRequest().getProgress() == 2) {
                this.mHelper.getRequest().setProgress(0);
                this.mHelper.setEnabled(false);
                onCallBack(Integer.valueOf(EnumVideoSetCallBackType.HandleClick.getValue()), new Integer[0]);
            } else {
                if (this.mHelper.isStateUnchanged() && (event == null || event.isFinished())) {
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (this.mHelper.isAdEnabled()) {
                            this.mHelper.setHandler(new RewardAdUnlocker());
                            this.mHelper.preUnlock();
                        } else {
                            onCallBack(Integer.valueOf(EnumVideoSetCallBackType.HandleClick.getValue()), new Integer[0]);
                        }
                    } else if (event != null && !event.isCancelled()) {
                        onCallBack(Integer.valueOf(EnumVideoSetCallBackType.HandleClick.getValue()), new Integer[0]);
                    }
                }
            }
        }
        this.lastEventTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(List<Video> beans, int currentPage, int totalPage) {
        hideLoading();
        if (this.mAdapter != null) {
            this.mDataBeans = beans;
            this.mAdapter.setNewData(beans, currentPage, totalPage);
            this.mPage++;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_guide, R.id.tv_download, R.id.tv_set, R.id.tv_course})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.iv_back) {
            if (id != R.id.ll_guide) {
                if (id != R.id.tv_course) {
                    if (id != R.id.tv_download) {
                        if (id == R.id.tv_set) {
                            AnalyticsTracker.onEvent("action_interaction_save_click", "\u70b9\u51fb\u4e00\u952e\u8bbe\u7f6e");
                            this.videoBtnClickType = EnumVideoBtnClickType.设壁纸.getValue();
                            if (this.mDataBeans.size() <= this.mCurrentPosition || this.mDataBeans.get(this.mCurrentPosition) == null) {
                                return;
                            }
                            logChargeVideo(this.mDataBeans.get(this.mCurrentPosition));
                            setWallpaper(this.mDataBeans.get(this.mCurrentPosition));
                            return;
                        }
                        return;
                    }
                    AnalyticsTracker.onEvent("action_interaction_save_click", "\u70b9\u51fb\u4ea4\u4e92\u58c1\u7eb8\u4fdd\u5b58");
                    this.videoBtnClickType = EnumVideoBtnClickType.保存相册.getValue();
                    if (this.mDataBeans.size() <= this.mCurrentPosition || this.mDataBeans.get(this.mCurrentPosition) == null) {
                        return;
                    }
                    logChargeVideo(this.mDataBeans.get(this.mCurrentPosition));
                    downLoad(this.mDataBeans.get(this.mCurrentPosition));
                    return;
                }
                AnalyticsTracker.onEvent("action_interaction_course_click", "\u70b9\u51fb\u4ea4\u4e92\u58c1\u7eb8\u6559\u7a0b");
                startActivity(new Intent(this, InteractionWallpaperCourseActivity.class));
                return;
            }
            this.mLlGuide.setVisibility(8);
            this.mIvGuide.cancelAnimation();
            return;
        }
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component, with this activity as the module,
        // and injects this activity.
        DaggerInteractionWallpaperComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    /**
     * Creates a new dialog on every call and replaces the field.
     */
    public void showLoading() {
        try {
            this.loadingDialog = new LoadingDialog(this, "");
            this.loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBack(Integer type, Integer[] params) {
        if (type.intValue() == EnumVideoSetCallBackType.OnAdClose.getValue() || type.intValue() == EnumVideoSetCallBackType.HandleClick.getValue()) {
            if (this.videoBtnClickType == EnumVideoBtnClickType.保存相册.getValue() && this.mDataBeans.size() > this.mCurrentPosition) {
                new DownloadHandler(this, this.mDataBeans.get(this.mCurrentPosition), new ResultCallback<Integer, String>() {
                    @Override
                    public void onCallBack(Integer type2, String[] params2) {
                        // Success is decided by the download result type2.
                        if (type2 != null && type2.intValue() == 1) {
                            // mCurrentPosition is read again when the result arrives, so a page
                            // change during the download logs the result against the newly
                            // selected item.
                            InteractionWallpaperActivity interactionWallpaperActivity = InteractionWallpaperActivity.this;
                            interactionWallpaperActivity.logWallpaperSet(interactionWallpaperActivity.mDataBeans.get(InteractionWallpaperActivity.this.mCurrentPosition), 1, "");
                            return;
                        }
                        InteractionWallpaperActivity interactionWallpaperActivity2 = InteractionWallpaperActivity.this;
                        interactionWallpaperActivity2.logWallpaperSet(interactionWallpaperActivity2.mDataBeans.get(InteractionWallpaperActivity.this.mCurrentPosition), 2, "");
                    }
                }).checkPermissionAndDownload();
                return;
            }
            try {
                if (PermissionGuide.hasAllPermissions(this, PermissionConstants.Group.STORAGE)) {
                    downloadAndSet();
                } else {
                    PermissionChecker.with(this).runtime().permission(PermissionConstants.Group.STORAGE).onGranted(list -> onStoragePermissionGranted(list)).onDenied(list -> onStoragePermissionDenied(list)).start();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (type.intValue() == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            new ApiManager().queryLeaveCount(new DataCallback<LeaveCount>() {
                @Override
                public void onError(String errorMsg) {
                    InteractionWallpaperActivity.this.showAdTip(false, 0);
                }

                @Override
                public void onSuccess(LeaveCount result) {
                    // Example: isLimit true with a leave count of 0 returns without a dialog,
                    // while isLimit true with 3 shows the dialog with limit 3.
                    if (result.isLimit() && result.getLeave_count() <= 0) {
                        return;
                    }
                    InteractionWallpaperActivity.this.showAdTip(result.isLimit(), result.getLeave_count());
                }
            });
        }
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("kai", this.TAG + " -> OpenVipEvent");
        DebugLogger.log(this.TAG + " -> onEventMainThread -> " + event.toString());
        if (event.isSuccess()) {
            onCallBack(Integer.valueOf(EnumVideoSetCallBackType.HandleClick.getValue()), new Integer[0]);
        } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
            UnlockStrategy unlockStrategy = this.mHelper;
            if (unlockStrategy != null && unlockStrategy.isStateUnchanged() && this.mHelper.isAdEnabled()) {
                if (this.mHelper.getRequest() != null && this.mHelper.getRequest().getProgress() == 1) {
                    this.mHelper.getRequest().setProgress(0);
                } else if (this.mHelper.getRequest() != null && this.mHelper.getRequest().getProgress() == 2) {
                    this.mHelper.getRequest().setProgress(0);
                    this.mHelper.setEnabled(false);
                    onCallBack(Integer.valueOf(EnumVideoSetCallBackType.HandleClick.getValue()), new Integer[0]);
                } else {
                    this.mHelper.setNextHandler(new RewardAdUnlocker());
                    this.mHelper.preUnlock();
                }
            } else {
                onCallBack(Integer.valueOf(EnumVideoSetCallBackType.HandleClick.getValue()), new Integer[0]);
            }
        }
    }
}
