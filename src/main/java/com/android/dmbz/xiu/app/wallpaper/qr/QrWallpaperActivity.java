/*
 * Shows a QR wallpaper template as a background image with an inner ImageView placed by the
 * template's own size and offsets. The user picks a photo in two steps, select and then clip, and
 * the clipped photo fills that inner view. Each of the three action buttons records clickType,
 * logs the click, renders the whole preview layout to a temporary image and starts an unlock
 * strategy built with this activity as its callback. Strategy results and event-bus events
 * (watch-ad, open-VIP) end in onCallBack, which uses clickType either to copy the image to the
 * album or to apply it as desktop or lock-screen wallpaper. clickType, localImagePath and
 * rewardController are the shared state that links these steps, so they must be set before the
 * flow starts.
 */
package com.android.dmbz.xiu.app.wallpaper.qr;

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

import com.jess.arms.di.component.AppComponent;

import callback.AdDialogCallback;
import app.request.ResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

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

import debug.DebugLogger;

import prefs.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.wallpaper.qr.QrWallpaperView;

import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import callback.CallBack;

import app.util.AppPaths;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import unlock.DownloadRewardStrategy;
import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.network.ApiManager;

import app.di.DaggerQrWallpaperComponent;

/**
 * 收款码自定义壁纸
 */
public class QrWallpaperActivity extends BaseBzShowActivity<QrWallpaperPresenter>
    implements QrWallpaperView, CallBack<Integer, Integer> {

  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.iv_bg)
  ImageView mIvBg;
  @BindView(R.id.ll_group)
  LinearLayout mLlGroup;
  @BindView(R.id.tv_select_image)
  TextView mTvSelectImage;
  /**
   * Its drawing cache is what gets saved, so the output is exactly what this layout shows: the
   * template background plus the chosen photo.
   */
  @BindView(R.id.rl_preview_layout)
  RelativeLayout mRlPreviewLayout;
  @BindView(R.id.ll_set)
  LinearLayout mLlSet;
  /**
   * Replaced on every showLoading call; hideLoading only dismisses the dialog referenced here.
   */
  private LoadingDialog loadingDialog;
  private String title;
  private QrTemplate qrTemplate;
  /**
   * Holds an EnumVideoBtnClickType value set by the last button press. saveQrCodeImage, onCallBack
   * and both logging methods read it to choose between save, desktop and lock screen.
   */
  private int clickType;

  private ImageView innerImageView;

  /**
   * Holds the clipped photo first, then is overwritten in saveQrCodeImage with the rendered
   * snapshot path, which copyAndSaveImage and applyWallpaper read.
   */
  private String localImagePath;
  private Video video;

  /** 广告解锁控制 */
  private UnlockStrategy rewardController;

  protected final String logTag = this.getClass().getSimpleName();

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_qr_wallpaper;
  }

  @Override
  public void initParms(Bundle parms) {
    // If the "data" extra is missing, title stays null and bindQrTemplate does nothing.
    qrTemplate = (QrTemplate) getIntent().getSerializableExtra("data");
    if (qrTemplate != null) {
      if (!TextUtils.isEmpty(qrTemplate.getName())) {
        title = qrTemplate.getName();
      } else {
        title = "收款码壁纸";
      }
    }
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mTvTitle.setText(title);
    bindQrTemplate();
  }

  /**
   * The three action buttons differ only in the clickType they store before calling set().
   */
  @OnClick({R.id.iv_back, R.id.tv_select_image, R.id.tv_download, R.id.tv_set_wallpaper, R.id.tv_set_lockScreen})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_select_image:
        selectPhoto();
        break;
      case R.id.tv_download:
        clickType = EnumVideoBtnClickType.保存相册.getValue();
        set();
        break;
      case R.id.tv_set_wallpaper:
        clickType = EnumVideoBtnClickType.设壁纸.getValue();
        set();
        break;
      case R.id.tv_set_lockScreen:
        clickType = EnumVideoBtnClickType.设锁屏.getValue();
        set();
        break;

    }
  }

  private void selectPhoto() {
    Intent intent = new Intent(this, LocalPhotoSelectActivity.class);
    intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
    // Request code 292 is matched in onActivityResult; at most one image may be picked.
    startActivityForResult(intent, 292);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Two-stage flow: a 292 result forwards the selected list to the clip screen under 296, and a
    // 296 result stores the clipped path.
    if (requestCode == 292 && Activity.RESULT_OK == resultCode
        && data != null) {
      ArrayList<String> list = data.getStringArrayListExtra(
          "key_widget_select_photo_list");
      if (list != null && list.size() > 0) {
        LogUtils.logLocated("neil", logTag + " -> select photo : " + list.get(0));
        Intent i = new Intent(this, LocalPhotoClipActivity.class);
        i.putStringArrayListExtra("key_widget_photo_list", list);
        startActivityForResult(i, 296);
      }
    } else if (requestCode == 296 && Activity.RESULT_OK == resultCode
        && data != null) {
      // Reveals the action row and restyles the select button as a reselect option once a clipped
      // photo comes back.
      if (mLlSet != null) {
        mLlSet.setVisibility(View.VISIBLE);
      }
      if (mTvSelectImage != null) {
        mTvSelectImage.setText("重新选择");
        mTvSelectImage.setTextColor(getResources().getColor(R.color.color_333));
        mTvSelectImage.setBackgroundResource(0);
      }
      ArrayList<String> list = data.getStringArrayListExtra(
          "key_widget_select_clip_list");
      if (list != null && list.size() > 0) {
        LogUtils.logLocated("neil", logTag + " -> clip photo : " + list.get(0));
        // Only the first path is used, even if the list holds more.
        localImagePath = list.get(0);
        GlideHelper.loadCenterCrop(innerImageView, list.get(0));
      }
    }
  }

  private void bindQrTemplate() {
    if (qrTemplate != null) {
      GlideHelper.loadImage(mIvBg, qrTemplate.getOutImgUrl());
      // Clearing first keeps repeated binds from stacking inner views.
      mLlGroup.removeAllViews();
      innerImageView = new ImageView(this);
      // Size and margins are template dp values; for example, sideLength 100 and xCoord 20 give a
      // square of dpToPx(100) px placed dpToPx(20) px from the left.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(qrTemplate.getSideLength()),
          ScreenUtils.dpToPx(qrTemplate.getSideLength()));
      params.setMargins(ScreenUtils.dpToPx(qrTemplate.getxCoord()),
          ScreenUtils.dpToPx(qrTemplate.getyCoord()), 0, 0);
      innerImageView.setLayoutParams(params);
      GlideHelper.loadImage(innerImageView, qrTemplate.getInnerImgUrl());
      mLlGroup.addView(innerImageView);
    }
  }

  /**
   * Renders the preview, encoded as PNG at quality 100, into qr_temp.jpg in the app image dir,
   * then starts the action for clickType. The finally block runs even if rendering throws. In that
   * case path may stay null, and the action still proceeds with that value. The loading shown here
   * is dismissed later by the copy or apply paths.
   */
  private void saveQrCodeImage() {
    String path = null;
    showLoading();
    try {
      // Enabling and building the cache makes getDrawingCache return a bitmap of the layout's
      // current state.
      mRlPreviewLayout.setDrawingCacheEnabled(true);
      mRlPreviewLayout.buildDrawingCache();
      path = AppPaths.getImageDir(this) + File.separator + "qr_temp.jpg";
      // try-with-resources closes the stream even when compress or flush throws.
      try (FileOutputStream out = new FileOutputStream(path)) {
        mRlPreviewLayout.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      // Releases the cache bitmap whether or not the write succeeded.
      mRlPreviewLayout.setDrawingCacheEnabled(false);
      mRlPreviewLayout.destroyDrawingCache();

      // Wraps the snapshot for the unlock request; the id is epoch seconds, so 5,500 ms gives 5.
      video = new Video();
      video.setVideoUrl(path);
      video.setName("收款码壁纸");
      video.setId((int) (System.currentTimeMillis() / 1000));
      video.setLocalUrl(path);
      // From here on, localImagePath points at the composed image, not the raw clipped photo.
      localImagePath = path;
      if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
        startSaveAdFlow(video);
      } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
        setWallpaper(video);
      } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
        setLockScreen(video);
      }
    }
  }

  /**
   * The request carries this activity as its callback, so the strategy's outcome arrives in
   * onCallBack. The handler is chosen by whether an ad is needed.
   */
  private void startSaveAdFlow(Video video) {
    DebugLogger.log(logTag + "-> downloadSave -> video -> " + video.toString());

    UnlockRequest request = new UnlockRequest(QrWallpaperActivity.this, video,
        EnumAdShowType.解锁功能激励视频.getCode(),
        EnumOrderFrom.保存本地.getValue(), EnumTabType.二维码壁纸.getValue(), this);
    rewardController = new DownloadRewardStrategy(null, request);
    UnlockHandler handler = UnlockHandlerFactory.createHandler(
        rewardController.needWatchAd(), true);
    rewardController.setHandler(handler);
    rewardController.begin();
  }

  /**
   * Resets sp_set_3d_wallpaper before starting a WallPaperAdStrategy tagged with the 设壁纸 order
   * source.
   */
  public void setWallpaper(Video video) {
    SpUtils.putBoolean("sp_set_3d_wallpaper", false);
    UnlockRequest request = new UnlockRequest(QrWallpaperActivity.this, video,
        EnumAdShowType.解锁功能激励视频.getCode(),
        EnumOrderFrom.设壁纸.getValue(), EnumTabType.二维码壁纸.getValue(), this);
    rewardController = new WallPaperAdStrategy(null, request);
    UnlockHandler handler = UnlockHandlerFactory.createHandler(
        rewardController.needWatchAd(), true);
    rewardController.setHandler(handler);
    rewardController.begin();
  }

  /**
   * Same shape as setWallpaper, but tagged 设锁屏 and without touching sp_set_3d_wallpaper.
   */
  public void setLockScreen(Video video) {
    UnlockRequest request = new UnlockRequest(QrWallpaperActivity.this, video,
        EnumAdShowType.解锁功能激励视频.getCode(),
        EnumOrderFrom.设锁屏.getValue(), EnumTabType.二维码壁纸.getValue(), this);
    rewardController = new WallPaperAdStrategy(null, request);
    UnlockHandler handler = UnlockHandlerFactory.createHandler(
        rewardController.needWatchAd(), true);
    rewardController.setHandler(handler);
    rewardController.begin();
  }

  /**
   * Maps clickType to a click_location, defaulting to set_desktop. Nothing is logged without a
   * template.
   */
  private void saveUserActionClick(){
    String name = "set_desktop";
    if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
      name = "download_local";
    } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
      name = "set_lock_screen";
    }

    if(qrTemplate != null){
      LogReporter.getInstance()
          .saveUserActionLog(new UserActionLogSaveReq("page_click")
              .buildProperties("page_name", "JalnoNorActivity")
              .buildProperties("click_location", name)
              .buildProperties("biz_id",qrTemplate.getId())
              .buildProperties("biz_type",1));
    }
  }

  /**
   * The click is logged before the snapshot because saveQrCodeImage goes on to start the unlock
   * flow.
   */
  private void set() {
    saveUserActionClick();

    saveQrCodeImage();
  }

  /**
   * The prompt is shown only while "sp_has_shown_reward_dialog" is unset; once it is set, this
   * goes straight to the ad. Cancelling logs a failed set (status 2). Any exception is
   * swallowed.
   */
  private void showAdTip(boolean isLimit, int leaveFreeCount) {
    try {
      LogUtils.logLocated("neil", logTag + " -> showAdTip");
      DebugLogger.logWithTag("neil", logTag + " -> showAdTip");
      if (!PrefsStore.getInstance().getBoolean(
          "sp_has_shown_reward_dialog")) {
        // The dialog title follows clickType and defaults to 设壁纸.
        String title = "设壁纸";
        if(clickType == EnumVideoBtnClickType.保存相册.getValue()) {
          title = "保存图片";
        } else if(clickType == EnumVideoBtnClickType.设锁屏.getValue()){
          title = "设锁屏";
        }
        RewardAdDialog mCustomDialog = new RewardAdDialog(QrWallpaperActivity.this, title,
            isLimit, leaveFreeCount,
            new AdDialogCallback() {
              @Override
              public void cancel() {

                saveUserActionLogForSet(2, "取消广告弹窗");
              }

              @Override
              public void sure() {
                // Confirming hands control back to the current strategy, whose result later
                // reaches onCallBack.
                if (rewardController != null) {
                  rewardController.dispatchUnlock();
                }
              }
            });
        if (!mCustomDialog.isShowing()) {
          mCustomDialog.show();
        }
      } else {
        if (rewardController != null) {
          rewardController.dispatchUnlock();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(Throwable e) {
    // Delegates to the default onError of QrWallpaperView.
    QrWallpaperView.super.onError(e);
  }

  @Subscriber
  public void onEventMainThread(WatchAdEvent watchAdEvent) {
    LogUtils.logLocated("neil", logTag + " -> WatchAdEvent");
    DebugLogger.log(logTag + " -> onEventMainThread -> WatchAdEvent");
    // Debounces events: one arriving within 200 ms of the last handled one is dropped. For
    // example, with an event handled at t=1000, one at 1150 is dropped and one at 1250 is handled.
    // lastEventTime starts at 0, so the first event passes.
    if (System.currentTimeMillis() - lastEventTime < 200) {
      return;
    }

    if (rewardController != null) {
      // Progress 1 only resets to 0. Progress 2 resets, disables the controller and runs the
      // action directly.
      if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 1) {
        rewardController.getRequest().setProgress(0);
      } else if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 2) {
        rewardController.getRequest().setProgress(0);
        rewardController.setEnabled(false);
        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
      } else if (rewardController.isStateUnchanged() && (watchAdEvent == null || watchAdEvent.isWatched())) {
        if (AdConfigManager.getInstance().isAdShowEnabled()) {
          if (rewardController.isAdEnabled()) {
            rewardController.setHandler(new RewardAdUnlocker());
            rewardController.startFlow();
          } else {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
          }
        } else if (watchAdEvent != null && !watchAdEvent.isCancelled()) {
          onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
        }
      }
    }
    // Updated only for events that got past the debounce check.
    lastEventTime = System.currentTimeMillis();
  }

  /**
   * Time of the last WatchAdEvent that passed the debounce; 0 until the first one.
   */
  long lastEventTime;

  @Subscriber
  public void onEventMainThread(OpenVipEvent openVipEvent) {
    LogUtils.logLocated("neil", logTag + " -> OpenVipEvent");
    DebugLogger.log(logTag + " -> onEventMainThread -> " + openVipEvent.toString());
    // An opened VIP runs the action at once. Otherwise nothing happens while ads are globally
    // disabled.
    if (openVipEvent.isOpened()) {
      onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
    } else {
      if (AdConfigManager.getInstance().isAdShowEnabled()) {
        if (rewardController != null && rewardController.isStateUnchanged() && rewardController.isAdEnabled()) {
          if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 1) {
            rewardController.getRequest().setProgress(0);
          } else if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 2) {
            rewardController.getRequest().setProgress(0);
            rewardController.setEnabled(false);
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
          } else {
            // Here RewardAdUnlocker is attached with setNextHandler before the flow restarts.
            rewardController.setNextHandler(new RewardAdUnlocker());
            rewardController.startFlow();
          }
        } else {
          onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
        }
      }
    }
  }

  public void showLoading() {
    try {
      // A new dialog is made on every call, overwriting the reference that hideLoading uses.
      loadingDialog = new LoadingDialog(this, "");
      loadingDialog.show();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public void hideLoading() {
    try {
      if ((loadingDialog != null) && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // Builds the Dagger component with this activity given to the module, then injects this
    // activity's fields.
    DaggerQrWallpaperComponent.builder().appComponent(appComponent).qrWallpaperModule(this).build()
        .inject(this);
  }

  private void copyAndSaveImage() {
    String path = null;
    if (qrTemplate != null) {
      // The name is the template name plus current millis, so name "A" at 12345 ms gives
      // "A12345.jpg" in the album dir.
      path = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + qrTemplate.getName()
          + System.currentTimeMillis() + ".jpg";
    } else {
      path = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + System.currentTimeMillis() + ".jpg";
    }

    LogUtils.logLocated("neil", logTag + " -> downloadSuccess : " + path);
    // Copies the rendered snapshot, not the original photo, to the album path.
    VideoFileUtils.copyFileContentByPath(localImagePath, path);

    final String finalPath = path;
    // Finishes through ThreadUtils after a 300 ms delay.
    ThreadUtils
        .postDelayed(() -> {
          onSavedToAlbum(finalPath);
        }, 300);
  }

  private void onSavedToAlbum(String path) {
    hideLoading();

    // The media scan lets gallery apps find the new file.
    VideoWallpaperHelper.scanMediaFile(this, path);

    ToastHelper.getInstance().showSuccessToast(this, "保存相册成功");
    // Status 1 also triggers reportFreeCount inside saveUserActionLogForSet.
    saveUserActionLogForSet(1, "");
  }

  /**
   * type is WallpaperManager.FLAG_SYSTEM or FLAG_LOCK. Below API 24 no wallpaper is applied, yet
   * the records, prefs and success toast still follow. An IOException is rethrown and caught
   * below, which skips every later step; the catch hides the loading and logs a failed set.
   */
  private void applyWallpaper(int type) {
    try {
      LogUtils.logLocated("neil", logTag + " -> setWallpaperAndLockScreen : " + type);

      // The bitmap is decoded before the version check, and recycled later on every path that
      // reaches the recycle step.
      Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
          WallpaperManager instance = WallpaperManager
              .getInstance(getApplicationContext());
          // Uses the API 24 overload: no crop hint, no backup, applied only to the screen given by
          // type.
          instance.setBitmap(bitmap, null, false, type);
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }

      //保存壁纸
      String filePath =
          AppPaths.getVideoFilesDir(this) + File.separator + "current_image_wallpaper_path";
      if (type == WallpaperManager.FLAG_LOCK) {
        filePath = AppPaths.getVideoFilesDir(this) + File.separator
            + "current_image_lock_screen_path";
        // Setting a lock-screen image marks one as set and clears the text, interaction and
        // replace lock-screen modes. It also stores "null" under GestureLock and deletes
        // current_lock_screen_path.
        SpUtils.putBoolean("sp_has_lock_screen", true);
        SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
        SpUtils.putString("GestureLock", "null");
        SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);

        String oldImageScreenPath =
            AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
        LogUtils.logLocated("neil", logTag + " -> oldScreenPath : " + oldImageScreenPath);
        VideoFileUtils.deleteFileByPath(oldImageScreenPath);
      }
      VideoFileUtils.writeFile(new File(filePath), localImagePath);

      hideLoading();

      // Desktop only: turns off auto and timed wallpaper, then inserts a Video record with id
      // -8888, sort value currentTimeMillis()*2, and the 壁纸 tab and 图片 type.
      if (type == WallpaperManager.FLAG_SYSTEM) {
        //取消自动更新
        SpUtils.putBoolean("wallpaper_is_set_auto", false);
        SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
        Video localItem = new Video(-8888, "默认壁纸", "", filePath,
            localImagePath,
            System.currentTimeMillis() * 2L,
            EnumTabType.壁纸.getValue(), EnumCollectQueryType.图片.getValue());

        WallPaperDatabase.getInstance().wallPaperDao().insert(localItem);
      }

      // Recycled only after setBitmap and the database record no longer need it.
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }

      // Fills set_success with an empty argument.
      final String title = String.format(getResources().getString(R.string.set_success), "");
      ToastHelper.getInstance().showSuccessToast(this, title);
      saveUserActionLogForSet(1, "");
    } catch (Exception e) {
      LogUtils.logLocated("neil", logTag + " -> set : e : " + e.getMessage());
      e.printStackTrace();
      hideLoading();
      saveUserActionLogForSet(2, String.valueOf(e.getMessage()));
    }
  }

  /**
   * Status 1 also calls reportFreeCount. set_type maps from clickType, defaulting to set_desktop.
   * Nothing is sent without a template.
   */
  public void saveUserActionLogForSet(int setStatus, String reason) {
    if (setStatus == 1) {
      new ApiManager().reportFreeCount();
    }

    String setType;
    if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
      setType = "download_local";
    } else {
      setType = (clickType == EnumVideoBtnClickType.设锁屏.getValue()) ? "set_lock_screen" : "set_desktop";
    }

    if(qrTemplate != null){
      LogReporter.getInstance()
          .saveUserActionLog(new UserActionLogSaveReq("resource_set")
              .buildProperties("biz_id", qrTemplate.getId())
              .buildProperties("biz_type",1)
              .buildProperties("set_type", setType)// download_local（仅保存本地）；set_lock_screen（设锁屏）；set_desktop（设桌面）
              .buildProperties("set_status",
                  setStatus) // 1：成功，2：失败（点击取消弹窗）
              .buildProperties("failure_reason", reason)   // 失败原因
          );
    }
  }

  @Override
  public void onCallBack(Integer type,Integer... values) {
    // OnAdClose and HandleClick both run the action stored in clickType. ShowAdTip instead hides
    // the loading and asks for the remaining free count.
    if (type.intValue() == EnumVideoSetCallBackType.OnAdClose.getValue() || type.intValue() == EnumVideoSetCallBackType.HandleClick.getValue()) {
      if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {

        copyAndSaveImage();
      } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {

        applyWallpaper(WallpaperManager.FLAG_SYSTEM);
      } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {

        applyWallpaper(WallpaperManager.FLAG_LOCK);
      }
    } else if (type.intValue() == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
      hideLoading();
      new ApiManager().queryLeaveCount(new ResultCallback<LeaveCount>() {
        @Override
        public void onSuccess(LeaveCount ret) {
          // A limited account with no uses left gets no dialog; for example, isLimit true with
          // leave_count 0 returns here, while leave_count 3 shows the dialog with 3.
          if (ret.isLimit() && ret.getLeave_count() <= 0) {

            return;
          }
          showAdTip(ret.isLimit(), ret.getLeave_count());
        }

        @Override
        public void onError(String s) {
          // If the query fails, the dialog is offered as if unlimited, with a count of 0.
          showAdTip(false, 0);
        }
      });
    }
  }
}
