/*
 * Shows a couple-wallpaper template and lets the user fill it, then save the composed picture to
 * the album or apply it as the home or lock screen wallpaper. initParms reads the template from
 * the intent, and showTemplate draws its background and an inner image placed by the template's
 * coordinates. Picking a photo runs a select activity and then a clip activity, and the clipped
 * photo replaces the inner image. Each action button stores clickType, renders the preview layout
 * to a file, wraps that file in a Video and starts an unlock strategy. The strategy, the reward
 * dialog and the event-bus subscribers all come back through onCallBack, which reads clickType and
 * rewardTask to finish the chosen action.
 */
package com.android.dmbz.xiu.app.wallpaper.cp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.ads.AdConfigManager;

import callback.AdDialogCallback;
import callback.RequestCallback;

import debug.DebugLogger;

import com.jess.arms.di.component.AppComponent;

import event.OpenVipEvent;
import event.WatchAdEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import callback.ResultCallback;

import app.network.ApiManager;

import org.simple.eventbus.Subscriber;

import prefs.SpUtils;

import app.log.LogReporter;

import unlock.DownloadRewardStrategy;
import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.util.AppPaths;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

/**
 * Acts as the ResultCallback passed to every UnlockRequest, so unlock results arrive in onCallBack
 * as a type code plus an array that is ignored here.
 */
public class CpWallpaperActivity extends BaseBzShowActivity implements ResultCallback<Integer, Integer> {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @BindView(R.id.ll_group)
    LinearLayout mLlGroup;

    @BindView(R.id.rl_preview_layout)
    RelativeLayout mRlPreviewLayout;

    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_select_image)
    TextView mTvSelectImage;

    @BindView(R.id.ll_set)
    LinearLayout mLlSet;

    /**
     * Used as a prefix in log lines.
     */
    protected final String className = this.getClass().getSimpleName();

    /**
     * Stays null when the intent carries no template, and initData then sets a null title.
     */
    private String title;

    /**
     * Null when the "data" extra is absent, in which case nothing is drawn and neither user-action
     * log is sent.
     */
    private QrTemplate template;

    private ImageView innerImageView;

    /**
     * Set to the clipped photo in onActivityResult, then replaced by the captured composite in
     * captureAndHandle; applyWallpaper and onDownloadSuccess read this path.
     */
    private String imagePath;

    /**
     * The unlock strategy for the latest button press; the dialog's sure button and both
     * subscribers drive it forward.
     */
    private UnlockStrategy rewardTask;

    /**
     * An EnumVideoBtnClickType value set on each button press and read by both logs, the capture
     * dispatch, onCallBack and the dialog title.
     */
    private int clickType;

    private LoadingDialog loadingDialog;
    private Video video;
    /**
     * Time in ms of the last WatchAdEvent that got past the debounce; it starts at 0, so the first
     * event always passes.
     */
    long lastEventTime ;

    @Override
    public void initParms(Bundle parms) {
        template = (QrTemplate) getIntent().getSerializableExtra("data");
        if (template != null) {
            if (!TextUtils.isEmpty(template.getName())) {
                title = template.getName();
            } else {
                // Fallback title used when the template has an empty name.
                title = "情侣壁纸";
            }
        }
    }

    public void showLoading() {
        try {
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // The null check lets hideLoading run before showLoading has ever been called.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cp_wallpaper;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvTitle.setText(title);
        showTemplate();
    }

    private void showTemplate() {
        if (template != null) {
            GlideHelper.loadImage(mIvBg, template.getOutImgUrl());
            // Clearing first keeps repeated calls from stacking inner images.
            mLlGroup.removeAllViews();
            innerImageView = new ImageView(this);
            // The template's width and length are dp values converted to px, and length is used as
            // the height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(template.getWidth()), ScreenUtils.dpToPx(template.getLength()));
            // Only the left and top margins are set, so the x and y coordinates offset the image
            // from the group's top-left corner.
            layoutParams.setMargins(ScreenUtils.dpToPx(template.getxCoord()), ScreenUtils.dpToPx(template.getyCoord()), 0, 0);
            innerImageView.setLayoutParams(layoutParams);
            GlideHelper.loadImage(innerImageView, template.getInnerImgUrl());
            mLlGroup.addView(innerImageView);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.iv_back, R.id.tv_set_wallpaper, R.id.tv_set_lockScreen, R.id.tv_download, R.id.tv_select_image})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if(viewId == R.id.tv_set_wallpaper){
            // clickType must be set before set(), because the click log and the capture dispatch
            // both read it.
            clickType = EnumVideoBtnClickType.设壁纸.getValue();
            set();
        }else if(viewId == R.id.tv_set_lockScreen){
            clickType = EnumVideoBtnClickType.设锁屏.getValue();
            set();
        }else if(viewId == R.id.tv_download){
            clickType = EnumVideoBtnClickType.保存相册.getValue();
            set();
        }else if(viewId == R.id.tv_select_image){
            openPhotoSelect();
        }
    }

    /**
     * 开启图片选择器
     */
    private void openPhotoSelect() {
        Intent selectIntent = new Intent(this, LocalPhotoSelectActivity.class);
        // Limits the picker to one image.
        selectIntent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
        // Request code 292 is matched in onActivityResult, which then chains to the clip step.
        startActivityForResult(selectIntent, 292);
    }

    private void set() {
        // The click is logged before capture, so it is recorded even when capture fails.
        saveUserActionClick();
        captureAndHandle();
    }

    private void captureAndHandle() {
        // The dialog is hidden on capture failure, when the ad tip appears, or when the chosen
        // action ends.
        showLoading();
        String capturePath = null;
        // A fixed name, so each capture overwrites the previous temporary file.
        String captureName = "cp_temp.jpg";
        boolean captured = false;
        try {
            // The drawing cache renders the preview layout, with the background and the current
            // inner image, into a bitmap.
            mRlPreviewLayout.setDrawingCacheEnabled(true);
            mRlPreviewLayout.buildDrawingCache();
            capturePath = AppPaths.getImageDir(this) + File.separator + captureName;
            try (FileOutputStream out = new FileOutputStream(capturePath)) {
                // Written as PNG, and Android ignores the quality value of 100 for this lossless
                // format.
                mRlPreviewLayout.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // Set only after the stream has closed without an exception.
            captured = true;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs on both paths to release the cached bitmap.
            mRlPreviewLayout.setDrawingCacheEnabled(false);
            mRlPreviewLayout.destroyDrawingCache();
            // On failure the dialog is hidden and no action runs.
            if (!captured) {
                hideLoading();
                return;
            }
            // The unlock strategies take a Video, so the local file is wrapped with the same path
            // as its URL and its local URL.
            video = new Video();
            video.setVideoUrl(capturePath);
            video.setName("情侣壁纸");
            // The flow below runs only when the capture succeeded, and imagePath is overwritten
            // with the captured file.
            video.setId((int) (System.currentTimeMillis() / 1000));
            video.setLocalUrl(capturePath);
            imagePath = capturePath;
            if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                downloadAndSave(video);
            } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                setDesktopWallpaper(video);
            } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                setLockScreen(video);
            }

        }
    }

    private void downloadAndSave(Video video) {
        DebugLogger.log(className + "-> downloadSave -> video -> " + video.toString());
        // Tags the request with the 保存本地 order source and the 情侣壁纸 tab; the outcome comes back
        // through onCallBack because this activity is the last argument.
        UnlockRequest unlockRequest = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.保存本地.getValue(), EnumTabType.情侣壁纸.getValue(), this);
        rewardTask = new DownloadRewardStrategy(null, unlockRequest);
        // The handler is chosen from the strategy's own needWatchAd answer, so setHandler must
        // follow construction.
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(rewardTask.needWatchAd(), true);
        rewardTask.setHandler(unlockHandler);
        rewardTask.begin();
    }

    /**
     * 设置桌面壁纸
     *
     * @param video 内容视频
     */
    public void setDesktopWallpaper(Video video) {
        // Only the desktop path clears this flag before unlocking; setLockScreen leaves it as it
        // is.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        UnlockRequest unlockRequest = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设壁纸.getValue(), EnumTabType.情侣壁纸.getValue(), this);
        rewardTask = new WallPaperAdStrategy(null, unlockRequest);
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(rewardTask.needWatchAd(), true);
        rewardTask.setHandler(unlockHandler);
        rewardTask.begin();
    }

    /**
     * 设置锁屏壁纸
     *
     * @param video 内容视频
     */
    public void setLockScreen(Video video) {
        // Same flow as setDesktopWallpaper but with the 设锁屏 order source.
        UnlockRequest unlockRequest = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设锁屏.getValue(), EnumTabType.情侣壁纸.getValue(), this);
        rewardTask = new WallPaperAdStrategy(null, unlockRequest);
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(rewardTask.needWatchAd(), true);
        rewardTask.setHandler(unlockHandler);
        rewardTask.begin();
    }

    @Override
    public void onCallBack(Integer i, Integer[] integers) {
        // An ad close or a direct handle-click both mean the action may run, and clickType picks
        // which one.
        if (i == EnumVideoSetCallBackType.OnAdClose.getValue() || i == EnumVideoSetCallBackType.HandleClick.getValue()) {
            if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                onDownloadSuccess();
            } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                // FLAG_SYSTEM targets the home screen and FLAG_LOCK the lock screen.
                applyWallpaper(WallpaperManager.FLAG_SYSTEM);
            } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                applyWallpaper(WallpaperManager.FLAG_LOCK);
            }
        } else if (i == EnumVideoSetCallBackType.ShowAdTip.getValue()) {//显示广告提示弹窗
            // The dialog is hidden before the async query, since the ad tip takes its place.
            hideLoading();
            new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                @Override
                public void onSuccess(LeaveCount leaveCount) {
                    // A limited account with no uses left gets no dialog and the flow stops; for
                    // example, limit true with count 0 returns, while limit false with count 0
                    // still shows the tip.
                    if (leaveCount.isLimit() && leaveCount.getLeave_count() <= 0) {
                        return;
                    }
                    showAdTip(leaveCount.isLimit(), leaveCount.getLeave_count());
                }

                @Override
                public void onError(String errorMessage) {
                    // If the query fails, the tip is shown as unlimited with zero left.
                    showAdTip(false, 0);
                }
            });
        }
    }

    /**
     * 展示广告提示弹窗
     */
    private void showAdTip(boolean limit, int leftCount) {
        try {
            LogUtils.logPlain("neil", className + " -> showAdTip");
            DebugLogger.logWithTag("neil", className + " -> showAdTip");
            // Once the preference is set, the dialog is skipped and the unlock is dispatched at
            // once.
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                // The title defaults to the desktop wording and is changed for save or lock-screen
                // clicks.
                String title = "设壁纸";
                if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                    title = "保存图片";
                } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                    title = "设锁屏";
                }
                RewardAdDialog desktopWallpaperAdDialog = new RewardAdDialog(this, title, limit, leftCount, new AdDialogCallback() {
                    @Override
                    public void cancel() {
                        // Cancelling is logged as a failed set (status 2) with a fixed reason.
                        saveUserActionLogForSet(2, "取消广告弹窗");
                    }

                    @Override
                    public void sure() {
                        if (rewardTask != null) {
                            rewardTask.dispatchUnlock();
                        }
                    }
                });
                if (!desktopWallpaperAdDialog.isShowing()) {
                    desktopWallpaperAdDialog.show();
                }
            } else {
                if (rewardTask != null) {
                    rewardTask.dispatchUnlock();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Decodes imagePath, applies it for the given flag, records marker files and flags, then shows
     * a toast and logs success. On API levels below N the bitmap is not applied, but the
     * bookkeeping, toast and success log still run.
     */
    private void applyWallpaper(int flag) {
        try {
            LogUtils.logPlain("neil", className + " -> setWallpaperAndLockScreen : " + flag);
            // decodeFile returns null for an unreadable file, which is why the recycle step below
            // checks for null.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // A null crop hint uses the whole image and false turns off backup. The
                    // IOException is rethrown unchecked so the outer catch logs it as a failure.
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(bitmap, null, false, flag);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            // The home-screen marker path, replaced for the lock screen below.
            String current_wallpaper_path = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_wallpaper_path";

            // Marks a lock screen as set, clears the other lock-screen mode flags, stores the
            // literal string "null" for GestureLock and deletes the previous lock-screen file.
            if (flag == WallpaperManager.FLAG_LOCK) {
                current_wallpaper_path = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_lock_screen_path";
                SpUtils.putBoolean("sp_has_lock_screen", true);

                SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);

                SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);

                SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
                SpUtils.putString("GestureLock", "null");
                //删除上一张锁屏壁纸
                String lock_screen_path = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
                LogUtils.logPlain("neil", className + " -> oldScreenPath : " + lock_screen_path);
                VideoFileUtils.deleteFileByPath(lock_screen_path);
            }

            // Records imagePath against the chosen marker file through VideoFileUtils.writeFile.
            VideoFileUtils.writeFile(new File(current_wallpaper_path), imagePath);
            hideLoading();
            if (flag == WallpaperManager.FLAG_SYSTEM) {
                // A home-screen set turns off the automatic and timed wallpaper modes and stores
                // an entry with the fixed id -8888 and a timestamp of twice the current time in
                // ms.
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                Video defaultWallpaper = new Video(-8888, "默认壁纸", "", current_wallpaper_path, imagePath, System.currentTimeMillis() * 2L, EnumTabType.壁纸.getValue(), EnumCollectQueryType.图片.getValue());

                WallPaperDatabase.getInstance().wallPaperDao().insert(defaultWallpaper);
            }
            // Recycled only after setBitmap has used it; the guard covers a null result from
            // decodeFile.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            String des = String.format(getString(R.string.set_success), "");
            ToastHelper.getInstance().showSuccessToast(this, des);
            saveUserActionLogForSet(1, "");
        } catch (Exception e) {
            LogUtils.logPlain("neil", className + " -> set : e : " + e.getMessage());
            e.printStackTrace();
            hideLoading();
            saveUserActionLogForSet(2, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 下载成功后
     */
    private void onDownloadSuccess() {
        String targetPath = null;
        if (template != null) {
            // The file name is the template name followed by the current ms; for name "A" at 1000
            // ms it ends in "A1000.jpg".
            targetPath = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + template.getName() + System.currentTimeMillis() + ".jpg";
        } else {
            targetPath = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + System.currentTimeMillis() + ".jpg";
        }
        LogUtils.logPlain("neil", className + " -> downloadSuccess : " + targetPath);
        //保存相册
        VideoFileUtils.copyFileContentByPath(imagePath, targetPath);
        String finalTargetPath = targetPath;
        // Success is reported 300 ms later on ThreadUtils; the copy into a final local is needed
        // because the lambda captures it.
        ThreadUtils.postDelayed(() -> CpWallpaperActivity.this.onSaveAlbumSuccess(finalTargetPath), 300L);
    }

    private void onSaveAlbumSuccess(String targetPath) {
        hideLoading();
        // The media scan makes the new file visible in the gallery.
        VideoWallpaperHelper.scanMediaFile(this, targetPath);
        ToastHelper.getInstance().showSuccessToast(this, "保存相册成功");
        saveUserActionLogForSet(1, "");
    }

    private void saveUserActionClick(){
        String clickLocation = "";
        // Any clickType other than save or lock screen is logged as a desktop click.
        if(clickType == EnumVideoBtnClickType.保存相册.getValue()){
            clickLocation = "download_local";
        }else if(clickType == EnumVideoBtnClickType.设锁屏.getValue()){
            clickLocation = "set_lock_screen";
        }else{
            clickLocation = "set_desktop";
        }
        // Without a template no click log is sent.
        if(template != null){
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click").buildProperties("page_name","CpWallpaperActivity").buildProperties("click_location",clickLocation).buildProperties("biz_id",template.getId()).buildProperties("biz_type",3));
        }
    }

    /**
     * 保存用户设置
     */
    public void saveUserActionLogForSet(int setStatus,String failureReason){
        if(setStatus == 1){
            new ApiManager().reportFreeCount();
        }
        String setType = "";
        if(clickType == EnumVideoBtnClickType.保存相册.getValue()){
            setType = "download_local";
        }else if(clickType == EnumVideoBtnClickType.设锁屏.getValue()){
            setType = "set_lock_screen";
        }else{
            setType = "set_desktop";
        }
        if(template != null){
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set").buildProperties("biz_id",template.getId()).buildProperties("biz_type",3).buildProperties("set_type",setType).buildProperties("set_status",setStatus).buildProperties("failure_reason",failureReason));
        }
    }

    @Subscriber
    public void onEventMainThread(WatchAdEvent watchAdEvent) {
        LogUtils.logPlain("neil", className + " -> WatchAdEvent");
        DebugLogger.log(className + " -> onEventMainThread -> " + "WatchAdEvent");
        // Events within 200 ms of the last handled one are dropped without updating lastEventTime.
        // For example, if one is handled at 1000, one at 1150 is dropped and one at 1250 is
        // handled.
        if(System.currentTimeMillis() - lastEventTime < 200L){
            return;
        }
        if (rewardTask != null) {
            // Progress 1 is only reset to 0; progress 2 is reset, disables the task and runs the
            // action at once.
            if (rewardTask.getRequest() != null && rewardTask.getRequest().getProgress() == 1) {
                rewardTask.getRequest().setProgress(0);
            } else if (rewardTask.getRequest() != null && rewardTask.getRequest().getProgress() == 2) {
                rewardTask.getRequest().setProgress(0);
                rewardTask.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else {
                // Acts only if the task state is unchanged and the event is null or finished.
                if (rewardTask.isStateUnchanged() && (watchAdEvent == null || watchAdEvent.isFinished())  ) {
                    // With ads on, a task that allows ads switches to RewardAdUnlocker and
                    // restarts its flow; otherwise the action runs directly.
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (rewardTask.isAdEnabled()) {
                            rewardTask.setHandler(new RewardAdUnlocker());
                            rewardTask.startFlow();
                        } else {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        }
                    } else {
                        // With ads off globally, the action runs unless the event reports a skip.
                        if (watchAdEvent != null && !watchAdEvent.isSkipped()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        }
                    }
                }
            }
        }
        lastEventTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent openVipEvent) {
        LogUtils.logPlain("neil", className + " -> OpenVipEvent");
        DebugLogger.log(className + " -> onEventMainThread -> " + openVipEvent.toString());
        // A successful membership purchase runs the action directly, with no ad.
        if (openVipEvent.isSuccess()) {//开通会员成功
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
        } else {
            // When ads are off globally, a failed purchase does nothing.
            if (AdConfigManager.getInstance().isAdShowEnabled()) {
                if (rewardTask != null && rewardTask.isStateUnchanged() && rewardTask.isAdEnabled()) {
                    if (rewardTask.getRequest() != null && rewardTask.getRequest().getProgress() == 1) {
                        rewardTask.getRequest().setProgress(0);
                    } else if (rewardTask.getRequest() != null && rewardTask.getRequest().getProgress() == 2) {
                        rewardTask.getRequest().setProgress(0);
                        rewardTask.setEnabled(false);
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        // Unlike the WatchAdEvent path, this one queues RewardAdUnlocker with
                        // setNextHandler before restarting the flow.
                        rewardTask.setNextHandler(new RewardAdUnlocker());
                        rewardTask.startFlow();
                    }
                } else {
                    // If the task is missing, changed or not ad-enabled, the action runs at once.
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResult, @Nullable Intent aData) {
        super.onActivityResult(aRequestCode, aResult, aData);
        if (aRequestCode == 292 && aResult == Activity.RESULT_OK && aData != null) {
            // Only the first path is logged, but the whole list goes to the clip activity under
            // request code 296.
            ArrayList<String> result = aData.getStringArrayListExtra("key_widget_select_photo_list");
            if (result != null && result.size() > 0) {
                LogUtils.logPlain("neil", className + " -> select photo : " + result.get(0));
                Intent clipIntent = new Intent(this, LocalPhotoClipActivity.class);
                clipIntent.putStringArrayListExtra("key_widget_photo_list", result);
                startActivityForResult(clipIntent, 296);
            }
        } else if (aRequestCode == 296 && aResult == Activity.RESULT_OK && aData != null) {
            // The set buttons are revealed only after a successful clip.
            if (mLlSet != null) {
                mLlSet.setVisibility(View.VISIBLE);
            }
            if (mTvSelectImage != null) {
                mTvSelectImage.setText("重新选择");
                mTvSelectImage.setTextColor(getResources().getColor(R.color.color_333));
                // Resource id 0 removes the button's background.
                mTvSelectImage.setBackgroundResource(0);
            }
            ArrayList<String> urls = aData.getStringArrayListExtra("key_widget_select_clip_list");
            if (urls != null && urls.size() > 0) {
                LogUtils.logPlain("neil", className + " -> clip photo : " + urls.get(0));
                // The inner image is updated so the next capture includes the clipped photo.
                imagePath = urls.get(0);
                GlideHelper.loadImage(innerImageView, urls.get(0));
            }
        }
    }
}
