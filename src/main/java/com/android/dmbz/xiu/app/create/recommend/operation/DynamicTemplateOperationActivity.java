/*
 * Shows a dynamic PAG template over image and text layers, lets the user swap its pictures,
 * renders it to an MP4 and then saves it to the album, sets it as video wallpaper or lock screen,
 * or passes it to the skin and gesture-lock screens. initData places the layer views and downloads
 * the .pag file, which is loaded twice: one copy plays in the preview and the other is exported. A
 * button sets clickType and set() starts the export on a pool thread; onVideoReady then routes by
 * clickType, sometimes through an UnlockStrategy that gets this activity as its callback listener.
 * onCallBack, the event-bus subscribers and onActivityResult carry the flow on to permission
 * checks and the final action. They share clickType, resultPath, video, adVideoController and
 * loadingDialog.
 */
package com.android.dmbz.xiu.app.create.recommend.operation;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rom.RomUtils;

import callback.ActionCallback;
import callback.AdDialogCallback;
import app.request.ResultCallback;
import callback.UploadListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.gesturelock.GestureLockSetActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.TemplateInfo;
import com.android.dmbz.xiu.model.entity.TemplateLayerInfo;
import com.android.dmbz.xiu.model.entity.TemplateObjectInfo;
import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.ActivityPermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.core.VipOrderFlow;

import debug.DebugLogger;

import app.core.PermissionConstants;

import app.operation.TemplateOperationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.WallPaperEvent;
import event.WatchAdEvent;
import event.OpenVipEvent;

import org.libpag.PAGFile;
import org.libpag.PAGView;
import org.simple.eventbus.Subscriber;

import listener.CallBackListener;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.OssUploader;
import app.util.PagMp4Exporter;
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

import app.di.DynamicTemplateOperationComponent;

import request.PermissionChecker;

import permission.StoragePermission;

import app.log.LogReporter;

import app.ads.AdConfigManager;

import app.core.GuideConfig;
import app.core.UserSession;

import prefs.SpUtils;

import text.StringUtils;

import com.jess.arms.di.component.AppComponent;

import accessibility.actions.AccessibilityController;

/**
 * Serves as the presenter's TemplateOperationView and as the unlock flow's CallBackListener. In
 * onCallBack the first Integer is an EnumVideoSetCallBackType value.
 */
public class DynamicTemplateOperationActivity extends BaseBzShowActivity<TemplateOperationPresenter> implements TemplateOperationView, CallBackListener<Integer, Integer> {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener downloadListener;

    /**
     * Preview player, given pagFile in loadPagFile and again in onActivityResult after images are
     * replaced.
     */
    @BindView(R.id.pag_view)
    PAGView pagView;
    /**
     * Holds the overlay views for the template layers; addLayerViews clears it and fills it again.
     */
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;


    /**
     * Composition shown in pagView. Its numImages() sets how many photos the picker allows.
     */
    private PAGFile pagFile;
    /**
     * Second instance loaded from the same file. composeVideo exports this one rather than the one
     * bound to pagView, and onActivityResult applies the same image replacement to both so they
     * stay alike.
     */
    private PAGFile pagFileCopy;

    /**
     * Local .pag path, named by the MD5 of the template URL, in the same folder and with the same
     * base name as the MP4 that startComposite writes.
     */
    private String pagFilePath;

    @BindView(R.id.ll_modify_image)
    LinearLayout mLlModifyImage;
    /**
     * Shown or hidden in initData by RomUtils.isNotEmuiOrHarmony12.
     */
    @BindView(R.id.tv_weChat_skin)
    TextView tvWeChatSkin;

    /**
     * Shown or hidden in initData by RomUtils.isOtherRomOrHarmony12.
     */
    @BindView(R.id.tv_text_lockScreen)
    TextView tvTextLockScreen;

    /**
     * These three are overwritten on each pass of the addLayerViews loop, so after it they refer
     * to the last layer of the matching type.
     */
    private ImageView layerImageView;
    private TextView layerTextView;
    private TemplateObjectInfo templateObject;

    /**
     * Computed at runtime, so a subclass logs under its own simple name.
     */
    protected final String logTag = getClass().getSimpleName();


    /**
     * Shows the loading dialog before the pool task starts, so onProgress has a dialog to write
     * into. The output path only depends on the template URL, so every export of one template
     * targets the same MP4. It relies on templateInfo being set, because getPagFileUrl is called
     * without a check.
     */
    private void startComposite() {
        showLoading();

        LogUtils.logLocated("neil", " 合成 start");

        String videoFilePath = AppPaths.getVideoFilesDir(this) +
                File.separator + Md5Utils.md5(templateInfo.getPagFileUrl()) + ".mp4";

        //异步合成
        ThreadUtils.executeOnPool(() -> composeVideo(videoFilePath));
    }

    /**
     * Runs on the pool thread. The export counts as finished once exportPagFile returns; after
     * that the result is handed back to the UI thread, and progress arrives meanwhile through
     * onProgress.
     */
    private void composeVideo(String videoFilePath) {

        PagMp4Exporter.getInstance().exportPagFile(pagFileCopy, videoFilePath, this::onProgress);

        LogUtils.logLocated("neil", " 合成 end");

        runOnUiThread(() -> onVideoReady(videoFilePath));

    }

    /**
     * Wraps the rendered file in a Video whose remote and local URLs are both the local path. The
     * id is the current time in seconds cast to int: for example, 1,234,567,890,123 ms gives
     * 1234567890. video and resultPath are stored here because the album copy, the wallpaper and
     * lock-screen steps and the DB save read them later.
     */
    private void onVideoReady(String videoFilePath) {
        hideLoading();

        Video video = new Video();
        video.setVideoUrl(videoFilePath);
        video.setName("动态模版壁纸");
        video.setId((int) (System.currentTimeMillis() / 1000));
        video.setLocalUrl(videoFilePath);

        this.video = video;
        resultPath = videoFilePath;

        // Save, wallpaper and lock screen go through an unlock strategy first. Skin and text lock
        // screen open their screens directly. For any other clickType only the loading dialog
        // closes.
        if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            saveVideoWithAd(video);
        } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
            setVideoWallpaper(video);
        } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            setLockScreenVideo(video);
        } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            jumpToSkinSetActivity(video);
        } else if (clickType == EnumVideoBtnClickType.设文字锁屏.getValue()) {
            jumpToGestureLockActivity(video);
        }


    }

    /**
     * Called from the exporting thread, so the dialog update is posted to the UI thread.
     */
    private void onProgress(Float progress) {
        LogUtils.logLocated("neil", logTag + " -> progress : " + progress);
        runOnUiThread(() -> updateLoadingProgress(progress));
    }

    /**
     * progress is a fraction from 0 to 1 and is truncated to a percent: 0.456 becomes "制作中45%".
     */
    private void updateLoadingProgress(Float progress) {
        if (loadingDialog != null) {
            loadingDialog.setProgressText("制作中" + (int) (progress * 100) + "%");
        }
    }

    /**
     * The chosen paths come back in onActivityResult under request code 292.
     */
    private void openPhotoPicker(int selectNum) {
        Intent intent = new Intent(this, LocalPhotoSelectActivity.class);
        intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", selectNum);
        startActivityForResult(intent, 292);
    }

    /**
     * Returns quietly when there is no template or URL. No preview loads then and pagFile stays
     * null, so the modify-image button does nothing. The listener is assigned to the field in the
     * same expression, because the proxy only holds it weakly.
     */
    private void loadTemplatePag() {
        if (templateInfo == null || templateInfo.getPagFileUrl() == null) return;
        showLoading();
        pagFilePath = AppPaths.getVideoFilesDir(this) + File.separator + Md5Utils.md5(templateInfo.getPagFileUrl()) + ".pag";

        DownloadHelper.getInstance().download(templateInfo.getPagFileUrl(), pagFilePath, new WeakCallbackProxy(downloadListener = new WeakCallbackProxy.DownloadListener() {
            @Override
            public void onProgress2(int progress) {
                // The download reports whole percentages, shown as "加载中N%".
                runOnUiThread(() -> updateProgressText(progress));
            }

            @Override
            public void onSuccess2(long totalSize) {
                // Closes the dialog and loads the file that was just written to pagFilePath.
                LogUtils.logLocated("neil", logTag + " -> onCompleted");

                hideLoading();

                loadPagFile();
            }

            @Override
            public void onError4(Exception throwable) {
                // Any download failure ends with a generic network toast. The preview stays empty
                // and pagFile stays null.
                runOnUiThread(() -> {
                    hideLoading();
                    ToastHelper.getInstance().showTextToastSilently("网络异常，请稍后再试！");
                });
            }

            private void updateProgressText(int progress) {
                if (loadingDialog != null) {
                    loadingDialog.setProgressText("加载中" + progress + "%");
                }
            }
        }));
    }

    /**
     * Loading the same file twice gives two independent compositions, one for the preview and one
     * for export. Any failure is only printed, which can leave pagFile, pagFileCopy or both null.
     */
    private void loadPagFile() {
        try {
            pagFile = PAGFile.Load(pagFilePath);
            pagFileCopy = PAGFile.Load(pagFilePath);

            if (pagView != null) {
                pagView.setComposition(pagFile);
                // In the PAG library a repeat count of 0 loops the animation endlessly.
                pagView.setRepeatCount(0);
                pagView.setScaleMode(1);
                pagView.play();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Layer types 1 and 4 become image views with a TemplateObjectInfo, type 2 an image view only
     * and type 3 a text view; any other type is skipped. Views are added in list order, so later
     * layers draw on top of earlier ones.
     */
    private void addLayerViews() {

        if (templateInfo == null || templateInfo.getLayerList() == null || templateInfo.getLayerList().size() <= 0) {
            return;
        }


        // Clearing first keeps a repeated call from stacking duplicate overlays.
        rlGroup.removeAllViews();

        for (TemplateLayerInfo layerInfo : templateInfo.getLayerList()) {
            if (layerInfo.getLayerType() == 1 || layerInfo.getLayerType() == 4) {
                layerImageView = createImageView(layerInfo);
                rlGroup.addView(layerImageView);
                templateObject = TemplateObjectInfo.copyFromInfo(layerInfo);
                templateObject.setImageView(layerImageView);
            } else if (layerInfo.getLayerType() == 2) {
                layerImageView = createImageView(layerInfo);
                rlGroup.addView(layerImageView);
            } else if (layerInfo.getLayerType() == 3) {
                layerTextView = createTextView(layerInfo);
                rlGroup.addView(layerTextView);
                templateObject = TemplateObjectInfo.copyFromInfo(layerInfo);
                templateObject.setTextView(layerTextView);
            }
        }
    }

    /**
     * Layer sizes and positions are in dp of a 375 x 812 design frame and are scaled by getScale.
     * A layer that covers the whole frame keeps its scaled position and uses CENTER_CROP. A
     * smaller layer is moved up or left by getCenterOffset, so it lines up with the part of the
     * scaled frame that is on screen.
     */
    private ImageView createImageView(TemplateLayerInfo layerInfo) {

        LogUtils.logLocated("neil", " -> addImageView");

        ImageView imageView = new ImageView(this);

        float scale = getScale();

        LogUtils.logLocated("neil", " -> layoutParams : " + "scale " + scale);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(layerInfo.getWidth() * scale), ScreenUtils.dpToPx(layerInfo.getLength() * scale));

        Point centerOffset = getCenterOffset();
        // The full-frame test needs both sizes at or above the frame: a 375 x 812 background
        // qualifies, a 375 x 400 banner does not.
        if (layerInfo.getWidth() >= 375 && layerInfo.getLength() >= 812) {
            layoutParams.setMargins(ScreenUtils.dpToPx(layerInfo.getxCoord() * scale), ScreenUtils.dpToPx(layerInfo.getyCoord() * scale), 0, 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dpToPx(layerInfo.getxCoord() * scale) - centerOffset.x, ScreenUtils.dpToPx(layerInfo.getyCoord() * scale) - centerOffset.y, 0, 0);
        }

        imageView.setLayoutParams(layoutParams);
        imageView.setRotation(layerInfo.getAngle());


        if (layerInfo.getWidth() >= 375 && layerInfo.getLength() >= 812) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


        GlideHelper.loadCenterCrop(imageView, layerInfo.getImgUrl());
        return imageView;
    }


    /**
     * Text layers use the scaled design position without the centre offset that smaller image
     * layers get. The font size is passed to setTextSize(float), which the platform reads as sp. A
     * malformed fontColor makes Color.parseColor throw out of this method.
     */
    private TextView createTextView(TemplateLayerInfo layerInfo) {

        LogUtils.logLocated("neil", " -> addTextView");

        TextView textView = new TextView(this);

        float scale = getScale();
        LogUtils.logLocated("neil", " -> layoutParams : " + "scale " + scale);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(layerInfo.getWidth() * scale),
                ScreenUtils.dpToPx(layerInfo.getLength() * scale));
        layoutParams.setMargins(ScreenUtils.dpToPx(layerInfo.getxCoord() * scale),
                ScreenUtils.dpToPx(layerInfo.getyCoord() * scale), 0, 0);
        textView.setLayoutParams(layoutParams);

        textView.setTextSize(layerInfo.getFontSize());
        if (layerInfo.getFontColor() != null) {
            textView.setTextColor(Color.parseColor(layerInfo.getFontColor()));
        }
        textView.setRotation(layerInfo.getAngle());
        // Long text stays on one line and ends in an ellipsis instead of growing past the layer's
        // box.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setText(layerInfo.getText());
        return textView;
    }


    /**
     * Copies straight away when storage access is already granted. Otherwise the request's grant
     * goes on to the copy and its denial goes to the settings fallback.
     */
    private void checkAlbumPermission() {
        if (!PermissionChecker.hasPermissions(this, PermissionConstants.Group.STORAGE)) {
            PermissionChecker.with(this)
                    .create()
                    .permissions(PermissionConstants.Group.STORAGE)
                    .onGranted(this::onStoragePermissionGranted)
                    .onDenied(this::onAlbumPermissionDenied)
                    .start();
        } else {
            saveVideoToAlbum();
        }
    }

    private void onStoragePermissionGranted(List<String> grantedPermissions) {
        saveVideoToAlbum();
    }

    /**
     * When PermissionChecker.checkPermissions reports true, the storage settings screen opens,
     * with request code 263 and 111 as fallback. Both codes land in the catch-all branch of
     * onActivityResult, which checks again. Otherwise only a toast asks for the permission.
     */
    private void onAlbumPermissionDenied(List<String> deniedPermissions) {
        hideLoading();
        if (PermissionChecker.checkPermissions(this, PermissionConstants.Group.STORAGE)) {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setDescRes(storagePermission.getStorageDescRes());
            try {
                startActivityForResult(storagePermission.getPrimaryIntent(), 263);
            } catch (Exception e) {
                try {
                    startActivityForResult(storagePermission.getSecondaryIntent(), 111);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        }
    }

    /**
     * Replaces adVideoController with a download strategy. The event subscribers and showAdTip
     * read that field, so they act on whichever action started last. The factory picks the handler
     * from needWatchAd, and begin() starts the chain; it reports back through onCallBack because
     * the request carries this activity.
     */
    private void saveVideoWithAd(Video video) {
        DebugLogger.logDebug(logTag + "-> downloadSave -> video -> " + video.toString());
        UnlockRequest request = new UnlockRequest(
                this,
                video,
                EnumAdShowType.解锁功能激励视频.getValue(),
                EnumOrderFrom.保存本地.getValue(),
                EnumTabType.二维码壁纸.getValue(),
                this);

        adVideoController = new DownloadRewardStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adVideoController.needWatchAd(), true);
        adVideoController.setHandler(handler);
        adVideoController.begin();
    }

    /**
     * The album file name joins the template name and the current milliseconds, for example name
     * "Sea" at 1700 ms gives Sea1700.mp4, so repeated saves do not clash. The source is
     * resultPath, the latest export. The success step runs 300 ms later through
     * ThreadUtils.postDelayed.
     */
    private void saveVideoToAlbum() {

        String resultFilePath;
        if (templateInfo != null) {
            resultFilePath = AppPaths.getAlbumDir(GlobalApp.getAppContext()) +
                    File.separator + templateInfo.getName() + System.currentTimeMillis() + ".mp4";
        } else {
            resultFilePath = AppPaths.getAlbumDir(GlobalApp.getAppContext()) +
                    File.separator + System.currentTimeMillis() + ".mp4";
        }
        LogUtils.logLocated("neil", logTag + " -> downloadSuccess : " + resultFilePath);

        VideoFileUtils.copyFileContentByPath(resultPath, resultFilePath);

        ThreadUtils.postDelayed(() -> onSaveAlbumSuccess(resultFilePath), 300);
    }

    /**
     * The media scan makes the new file visible to gallery apps. Logging with status 1 also
     * reports a free use to the server.
     */
    private void onSaveAlbumSuccess(
            String resultFilePath) {
        hideLoading();

        VideoWallpaperHelper.scanMediaFile(this, resultFilePath);
        ToastHelper.getInstance().showSuccessToast(this, "保存相册成功");

        saveUserActionLogForSet(1, "");
    }


    /**
     * Finds a scale that makes the 375 x 812 dp frame cover the screen. It first fits the width,
     * and if the frame is then shorter than the screen it fits the height instead. Example at
     * density 3 on 1080 x 2400 px: 375 dp is 1125 px, so the scale is 0.96, and the height of 2436
     * x 0.96 = 2338 px is too short, so the scale becomes 2400 / 2436 ≈ 0.985.
     */
    private float getScale() {

        int width = ScreenUtils.getMetricsWidth();

        float scale = width / (float) ScreenUtils.dpToPx(375);

        float h = ScreenUtils.dpToPx(812) * scale;

        if (h < ScreenUtils.getScreenHeight(this)) {
            scale = ScreenUtils.getScreenHeight(this) / (float) ScreenUtils.dpToPx(812);
        }

        return scale;
    }

    /**
     * Half the amount by which the scaled frame sticks out in its one overflowing direction. In
     * the 1080 x 2400 example the width is 1125 x 0.985 ≈ 1108 px, so x = 14. On 1080 x 2000 px
     * the width fits at 0.96 and y = (2338 − 2000) / 2 = 169.
     */
    private Point getCenterOffset() {

        float scale = getScale();

        float w = ScreenUtils.dpToPx(375) * scale;
        float h = ScreenUtils.dpToPx(812) * scale;

        Point point = new Point(0, 0);

        if (w > ScreenUtils.getMetricsWidth()) {
            point.x = (int) ((w - ScreenUtils.getMetricsWidth()) / 2f);
        } else {
            point.y = (int) ((h - ScreenUtils.getScreenHeight(this)) / 2f);
        }

        return point;
    }

    /**
     * Created in the catch-all branch of onActivityResult, and dismissed there when the next
     * result arrives.
     */
    private ActivityPermissionGuideTipDialog permissionGuideDialog;

    /**
     * Set in onVideoReady and saved to the wallpaper DB in setWpSuccess.
     */
    private Video video;

    /**
     * Path of the latest export. It is the source for the album copy, the wallpaper, the
     * lock-screen marker file and the DB record.
     */
    private String resultPath;

    /**
     * onUploadInfo uploads only when this is non-empty.
     */
    private String uploadFilePath;

    /**
     * Strategy of the action in progress, replaced each time save, wallpaper or lock screen
     * starts.
     */
    private UnlockStrategy adVideoController;

    private TemplateInfo templateInfo;

    //是否获得广告奖励
    private boolean rewardGranted;

    /**
     * showLoading replaces this reference on every call, and hideLoading dismisses only the dialog
     * it points to at that moment.
     */
    private LoadingDialog loadingDialog;

    /**
     * Last action button pressed. It decides the routing in onVideoReady and dispatchClick, the
     * log labels, the catch-all result branch and the showAdTip wording.
     */
    private int clickType;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate, so the window and its decor view already exist.
        setFullScreenFlags();
    }

    private void setFullScreenFlags() {
        View decorView = getWindow().getDecorView();
        // Lays content out behind the navigation bar and hides it; with the sticky immersive flag,
        // a swipe shows the bar only for a while.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(flags);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dynamic_template_operation;
    }

    @Override
    public void initParms(Bundle parms) {
        // Null when the extra is missing, and then addLayerViews and loadTemplatePag both return
        // without doing anything.
        templateInfo = (TemplateInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //hide_wx
        if (RomUtils.isNotEmuiOrHarmony12()) {
            tvWeChatSkin.setVisibility(View.VISIBLE);
        } else {
            tvWeChatSkin.setVisibility(View.GONE);
        }

        if (RomUtils.isOtherRomOrHarmony12()) {
            tvTextLockScreen.setVisibility(View.VISIBLE);
        } else {
            tvTextLockScreen.setVisibility(View.GONE);
        }
        addLayerViews();

        loadTemplatePag();
    }

    /**
     * Each action button records its clickType before set(), since everything after the export
     * reads that field. Modify-image asks for as many photos as the loaded composition has
     * replaceable images, and only works after the composition has loaded.
     */
    @OnClick({R.id.iv_back, R.id.tv_download, R.id.tv_set_wallpaper, R.id.tv_lockScreen, R.id.ll_modify_image, R.id.tv_weChat_skin, R.id.tv_text_lockScreen})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_download) {
            clickType = EnumVideoBtnClickType.保存相册.getValue();
            set();
        } else if (viewId == R.id.tv_lockScreen) {
            clickType = EnumVideoBtnClickType.设锁屏.getValue();
            set();
        } else if (viewId == R.id.ll_modify_image) {
            if (pagFile != null) {
                int selectNum = pagFile.numImages();
                openPhotoPicker(selectNum);
            }
        } else if (viewId == R.id.tv_set_wallpaper) {
            clickType = EnumVideoBtnClickType.设壁纸.getValue();
            set();
        } else if (viewId == R.id.tv_weChat_skin) {
            clickType = EnumVideoBtnClickType.设微信皮肤.getValue();
            set();
        } else if (viewId == R.id.tv_text_lockScreen) {
            clickType = EnumVideoBtnClickType.设文字锁屏.getValue();
            set();
        }
    }

    /**
     * suc is 1 for success, which also reports a free use, and 2 for failure with a reason. Only
     * save and lock screen get their own label; every other action, skin and text lock screen
     * included, is logged as set_desktop. Without a template nothing is logged, but the free-use
     * report still goes out.
     */
    public void saveUserActionLogForSet(int suc, String reason) {

        //保存成功
        if (suc == 1) {
            ApiManager apiManager = new ApiManager();
            apiManager.reportFreeCount();
        }

        String location;
        if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            location = "download_local";
        } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            location = "set_lock_screen";
        } else {
            location = "set_desktop";
        }

        if (templateInfo != null) {
            UserActionLogSaveReq build = new UserActionLogSaveReq("resource_set")
                    .buildProperties("biz_id", templateInfo.getId())
                    .buildProperties("biz_type", 4)
                    .buildProperties("set_type", location)
                    .buildProperties("set_status", suc)
                    .buildProperties("failure_reason", reason);
            LogReporter.getInstance().saveUserActionLog(build);
        }
    }

    /**
     * Every press exports again, even if an earlier export of the same template exists.
     */
    private void set() {
        saveUserActionClick();
        startComposite();

    }

    /**
     * Uses the same label mapping as saveUserActionLogForSet, under a page_click event.
     */
    private void saveUserActionClick() {
        String tag;
        if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            tag = "download_local";
        } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            tag = "set_lock_screen";
        } else {
            tag = "set_desktop";
        }

        if (templateInfo != null) {
            UserActionLogSaveReq build = new UserActionLogSaveReq("page_click")
                    .buildProperties("page_name", "TemplateOperationActivity")
                    .buildProperties("click_location", tag)
                    .buildProperties("biz_id", templateInfo.getId())
                    .buildProperties("biz_type", 4);
            LogReporter.getInstance().saveUserActionLog(build);
        }
    }

    /**
     * Last step after unlocking, reached from onCallBack. Only save, wallpaper and lock screen do
     * anything here. Lock screen first tells AccessibilityController which action is running, then
     * checks permissions.
     */
    private void dispatchClick() {
        if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            checkAlbumPermission();
        } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
            setWallPaper();
        } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设锁屏.getValue());
            checkPermissionAndSet();
        }
    }

    @Override
    public void onUploadInfo(
            UploadInfo uploadInfo) {
        // Called by the presenter with upload credentials. The client is set up from them before
        // each upload; on success the media id is sent on through the presenter, and on failure
        // the dialog closes with a toast.
        LogUtils.logLocated("neil", logTag + " -> getImageAuthSuccess : " + uploadInfo.getMediaId());
        if (StringUtils.isNotEmpty(uploadFilePath)) {
            OssUploader.getInstance().initClient(
                    uploadInfo.getEndpoint(),
                    uploadInfo.getAccessKeyId(),
                    uploadInfo.getAccessKeySecret(),
                    uploadInfo.getSecurityToken(),
                    uploadInfo.getBucketName(),
                    uploadInfo.getObjectName()
            );

            OssUploader.getInstance().uploadAsync(uploadFilePath, new UploadListener() {

                @Override
                public void onSuccess() {
                    try {
                        LogUtils.logLocated("neil", logTag + " -> onSuccess : ");

                        if (mPresenter != null) {
                            mPresenter.submitVodUploadInfo(EnumProductionType.复合模板壁纸.getValue(),
                                    uploadInfo.getMediaId(), "", null, 0, 0, null,
                                    UserSession.getInstance().getNickName(),
                                    "", 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    ToastHelper.getInstance().showTextToastSilently("网络异常，请稍后再试！");
                    hideLoading();
                }

                @Override
                public void onProgress(int progress) {
                    // Only values from 1 to 100 update the dialog, and the text shows a status
                    // label rather than the number.
                    if (progress > 0 && progress <= 100) {
                        try {
                            runOnUiThread(() -> updateStatusText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                private void updateStatusText() {
                    if (loadingDialog != null) {
                        // The 本地视频创作 click type reads "发布中"; all others read "处理中".
                        loadingDialog.setProgressText(clickType == EnumVideoBtnClickType.本地视频创作.getValue() ? "发布中" : "处理中");
                    }
                }
            });
        }
    }

    @Override
    public void showSubmitError(
            int status,
            String msg,
            String requestId) {
    }

    @Override
    public void showUploadError(
            int status,
            String msg,
            String reason) {
        LogUtils.logLocated("neil", logTag + " -> onMattingSuccess url : " + reason);
    }

    /**
     * Despite its name, this shows the network-error toast and closes the loading dialog.
     */
    @Override
    public void showLoading2() {
        LogUtils.logLocated("neil", logTag + " -> getAuthFailed");

        ToastHelper.getInstance().showTextToastSilently("网络异常，请稍后再试！");
        hideLoading();
    }

    @Override
    public void hideLoading2() {
        // Ends a publish: closes the dialog and points the user to their works list.
        hideLoading();
        ToastHelper.getInstance().showTextToastSilently("作品发布成功，可以在我的作品中查看");
    }

    @Override
    public void showMessage(
            String msg) {
        hideLoading();
        ToastHelper.getInstance().showTextToastSilently(msg);
    }

    @Override
    public void setupActivityComponent(
            @NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects this activity.
        DynamicTemplateOperationComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    public void setVideoWallpaper(Video video) {
        // Clears the 3D-wallpaper flag before the strategy starts, so this video is not treated as
        // a 3D wallpaper.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);

        UnlockRequest request = new UnlockRequest(
                this,
                video,
                EnumAdShowType.解锁功能激励视频.getValue(),
                EnumOrderFrom.设壁纸.getValue(),
                EnumTabType.二维码壁纸.getValue(),
                this);
        // Lock screen uses the same strategy class and differs only in the order source, 设锁屏
        // instead of 设壁纸.
        adVideoController = new WallPaperAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adVideoController.needWatchAd(), true);
        adVideoController.setHandler(handler);
        adVideoController.begin();

    }

    public void setLockScreenVideo(Video video) {
        UnlockRequest request = new UnlockRequest(
                this,
                video,
                EnumAdShowType.解锁功能激励视频.getValue(),
                EnumOrderFrom.设锁屏.getValue(),
                EnumTabType.二维码壁纸.getValue(),
                this
        );
        adVideoController = new WallPaperAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adVideoController.needWatchAd(), true);
        adVideoController.setHandler(handler);
        adVideoController.begin();
    }

    public void restoreWallpaperInBackground() {
        // Runs the wallpaper read and write off the UI thread.
        ThreadUtils.executeOnPool(DynamicTemplateOperationActivity::keepCurrentWallpaper);
    }

    public void checkPermissionAndSet() {
        LogUtils.logLocated("neil", logTag + " -> checkPermissionAndSet");
        DebugLogger.logDebug(logTag + " -> checkPermissionAndSet");
        String[] permissions = PermissionConstants.Group.STORAGE;
        // goOpen is read before the request and captured by the grant lambda, so the grant path
        // uses the accessibility state from before the system dialog.
        boolean flag = PermissionChecker.hasPermissions(DynamicTemplateOperationActivity.this, permissions);
        boolean goOpen = isGotoPermissionGuide();

        LogUtils.logLocated("neil", logTag + " -> checkPermissionAndSet flag : " + flag);
        LogUtils.logLocated("neil", logTag + " -> checkPermissionAndSet goOpen : " + goOpen);
        if (!flag) {
            PermissionChecker.with(DynamicTemplateOperationActivity.this)
                    .create()
                    .permissions(permissions)
                    .onGranted(permissionsList -> onLockPermissionResult(goOpen, permissionsList))
                    .onDenied(this::onWritePermissionDenied)
                    .start();
        } else {
            // Request 998 comes back through the catch-all branch of onActivityResult, which
            // repeats these checks.
            if (goOpen) {
                ActivityUtils.startPermissionActivity(this, 998, false);
            } else {
                setLockScreenSuccess();
            }
        }
    }

    private void jumpToGestureLockActivity(Video video) {
        LogUtils.logLocated("neil", logTag + " -> jumpToSkinSetting");
        DebugLogger.logDebug(logTag + " -> jumpToSkinSetting");
        // Opens the gesture-lock screen with the video as its "data" extra. This path skips the
        // unlock strategy and the permission checks.
        try {
            hideLoading();
            Intent intent = new Intent(this, GestureLockSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToSkinSetActivity(Video video) {
        LogUtils.logLocated("neil", logTag + " -> jumpToSkinSetting");
        DebugLogger.logDebug(logTag + " -> jumpToSkinSetting");
        // Same as the gesture-lock jump but opens SkinSetActivity.
        try {
            hideLoading();
            Intent intent = new Intent(this, SkinSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 锁屏权限结果
    private void onLockPermissionResult(
            boolean flag,
            List<String> permissions) {
        // flag is the goOpen value captured in checkPermissionAndSet: true sends the user to the
        // permission screen, false finishes the lock screen at once.
        if (flag) {
            ActivityUtils.startPermissionActivity(DynamicTemplateOperationActivity.this,
                    998,
                    false);
        } else {
            setLockScreenSuccess();
        }
    }

    private void onWritePermissionDenied(
            List<String> deniedPermissions) {
        // Same settings fallback as for the album, with request codes 263 and 111, but it leaves
        // the loading dialog as it is.
        if (PermissionChecker.checkPermissions(DynamicTemplateOperationActivity.this,
                PermissionConstants.Group.STORAGE)) {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setDescRes(storagePermission.getStorageDescRes());
            try {
                startActivityForResult(storagePermission.getPrimaryIntent(), 263);
            } catch (Exception e) {
                try {
                    startActivityForResult(storagePermission.getSecondaryIntent(), 111);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        }
    }

    private static void keepCurrentWallpaper() {

        // Removes the stored lock-screen image marker before the wallpaper is rewritten.
        String resultCurrentLockScreenPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_image_lock_screen_path";
        if (VideoFileUtils.isFileExists(resultCurrentLockScreenPath)) {
            VideoFileUtils.deleteFileByPath(resultCurrentLockScreenPath);
        }


        try {
            // Reads the current system wallpaper and, on Android 7 or later, writes the same
            // bitmap with flag 2, which WallpaperManager defines as the lock-screen target. A
            // wallpaper that is not a BitmapDrawable, or any other failure, ends in closeWallpaper
            // instead.
            BitmapDrawable wallpaperDrawable = (BitmapDrawable) WallpaperManager.getInstance(GlobalApp.getAppContext()).getDrawable();
            Bitmap bitmap = wallpaperDrawable.getBitmap();
            if (RomUtils.isAndroid7Plus()) {
                WallpaperManager.getInstance(GlobalApp.getAppContext()).setBitmap(bitmap, null, true, 2);
            }


        } catch (Exception e) {
            e.printStackTrace();

            VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext(), 2);

        }


    }

    private void showSetSuccessAndFinish() {
        // Only starts the background wallpaper step when a presenter is present; the activity
        // stays open.
        if (mPresenter != null) {
            restoreWallpaperInBackground();
        }
    }

    /**
     * Records resultPath in a marker file and sets lock-screen flags: the plain lock screen on,
     * the interaction and replace variants off. It then starts MainService. The success dialog and
     * log follow, and last the system wallpaper is written back for the lock screen in the
     * background.
     */
    private void setLockScreenSuccess() {

        LogUtils.logLocated("neil", logTag + " -> setLockScreenSuccess : " + resultPath);


        hideLoading();

        String currentLockScreenPath = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
        VideoFileUtils.writeFile(new File(currentLockScreenPath), resultPath);

        SpUtils.putBoolean("sp_has_lock_screen", true);
        SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
        MainService.enableAndStart();

        new SuccessDialog(this, "设置成功", null).show();
        saveUserActionLogForSet(1, "");
        runOnUiThread(this::showSetSuccessAndFinish);
    }

    /**
     * Needs an export on disk; a missing or empty resultPath counts as failure.
     * WallpaperUtil.setWallPaper does not report the outcome here: success arrives later as a
     * WallPaperEvent or as request code 260, and both lead to setWpSuccess.
     */
    private void setWallPaper() {

        LogUtils.logLocated("neil", " -> setWallPaper");

        try {
            // Set before the attempt; setWallPaperFailed and the 260 result reset it to false.
            GuideConfig.getInstance().setShownOnHome(true);

            if (StringUtils.isNotEmpty(resultPath) && VideoFileUtils.isFileExists(resultPath)) {
                LogUtils.logLocated("neil", "WallpaperUtil.setWallPaper()");

                if (RomUtils.isFuntouchOs()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                WallpaperUtil.setWallPaper(this, resultPath);
            } else {
                setWallPaperFailed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setWallPaperFailed();
        } finally {
            // Runs on every path, so the dialog never stays open after an attempt, whether it
            // failed or not.
            runOnUiThread(this::hideLoading);
        }

    }

    /**
     * Undoes what setWallPaper turned on, shows a toast and logs status 2 with a reason.
     */
    private void setWallPaperFailed() {
        LogUtils.logLocated("neil", logTag + " -> setWallPaperFailed");
        DebugLogger.logDebug(logTag + " -> setWallPaperFailed");
        runOnUiThread(DynamicTemplateOperationActivity::showSetWallpaperFailedToast);
        GuideConfig.getInstance().setShownOnHome(false);
        if (RomUtils.isFuntouchOs()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
        saveUserActionLogForSet(2, "设置失败");
    }

    /**
     * Records the wallpaper path in a marker file, shows a toast, logs success and clears the
     * extra flag, then stores the video in the DB through the presenter.
     */
    private void setWpSuccess() {
        LogUtils.logLocated("neil", logTag + " -> setWpSuccess");

        DebugLogger.logDebug(logTag + " -> setWpSuccess");

        if (resultPath != null) {
            String currentPath = AppPaths.getVideoFilesDir(this) + File.separator + "current_wallpaper_path";
            VideoFileUtils.writeFile(new File(currentPath), resultPath);
        }


        // set_success is filled with an empty argument, so its placeholder disappears.
        String format = String.format(getString(R.string.set_success), "");
        ToastHelper.getInstance().showSuccessToast(this, format);

        saveUserActionLogForSet(1, "");

        if (RomUtils.isFuntouchOs()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }

        if (mPresenter != null) {
            mPresenter.saveWallpaperVideoDb(video, resultPath, 0);
        }


    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Everything is wrapped, so a failure in any branch is only printed and the screen stays
        // as it is.
        try {
            if (requestCode == 292) {
                if (resultCode != RESULT_OK) return;
                if (data == null) return;
                ArrayList<String> stringArrayList = data.getStringArrayListExtra("key_widget_select_photo_list");
                if (stringArrayList != null && stringArrayList.size() > 0) {
                    LogUtils.logLocated("neil", logTag + " -> select photo : " + stringArrayList.get(0));

                    // The same paths go into both compositions, so the export matches the preview.
                    // Setting the composition again makes the view show the new images.
                    PagMp4Exporter.getInstance().replaceImages(pagFile, stringArrayList);
                    PagMp4Exporter.getInstance().replaceImages(pagFileCopy, stringArrayList);

                    pagView.setComposition(pagFile);
                    pagView.play();
                }
            } else if (requestCode == 260) {
                // Request 260 ends a wallpaper attempt; success is judged by whether a live
                // wallpaper service from this app is running afterwards.
                GuideConfig.getInstance().setShownOnHome(false);
                if (VideoWallPaperService.isVideoWallpaperRunning(this) || WallpaperUtil.isXiaoMiWallPaperRunning(this)) {
                    setWpSuccess();
                } else {
                    setWallPaperFailed();
                }
            } else {
                // Every request code other than 292 and 260 lands here, including the storage
                // settings screens and request 998. All of them are treated as a return from a
                // permission screen, and the checks are repeated: a save goes on to the album copy,
                // any other action to the lock screen.
                if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                    permissionGuideDialog.dismiss();
                }
                boolean flag = PermissionChecker.hasPermissions(DynamicTemplateOperationActivity.this,
                        PermissionConstants.Group.STORAGE);
                if (flag && clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                    saveVideoToAlbum();
                } else if (flag) {
                    AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设锁屏.getValue());
                    if (RomUtils.isEmuiOrHonor()) {
                        // Pauses the UI thread for 400 ms before the accessibility checks when
                        // RomUtils.isEmuiOrHonor is true.
                        ThreadUtils.sleepQuietly(400);
                    }
                    boolean goToPermissionGuide = isGotoPermissionGuide();
                    if (goToPermissionGuide) {
                        // Permissions are still incomplete, so a guide dialog opens; dismissing it
                        // logs failure with the reason "权限未全部开启".
                        permissionGuideDialog = new ActivityPermissionGuideTipDialog(this,
                                new ActionCallback() {
                                    @Override
                                    public void onDeny(
                                            List<String> deniedList,
                                            int requestCode) {
                                    }

                                    @Override
                                    public void onDismiss() {
                                        saveUserActionLogForSet(2, "权限未全部开启");
                                    }
                                });
                        permissionGuideDialog.show();
                    } else {
                        // Both progress keys are removed before finishing, so the next run starts
                        // fresh.
                        PrefsStore.getInstance().remove("sp_is_opening");
                        PrefsStore.getInstance().remove("sp_has_opened_all");
                        setLockScreenSuccess();
                    }

                } else {
                    ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * True when any one of the three AccessibilityController checks fails. For example, true,
     * false, true returns true and the guide is needed.
     */
    public boolean isGotoPermissionGuide() {
        boolean checkedT = AccessibilityController.getInstance().checkPermissionV();
        boolean checkedI = AccessibilityController.getInstance().scrollFindExtra();
        boolean checkedX = AccessibilityController.getInstance().checkPermissionT();
        return !(checkedT && checkedI && checkedX);
    }

    public void showLoading() {
        try {
            // A new dialog each call; a failure to show it is only printed.
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // Calling this with no dialog, or with one already closed, does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 广告逻辑处理
     */
    private void showAdTip(boolean isLimit, int leaveCount) {
        // Until the sp_has_shown_reward_dialog pref is true, a RewardAdDialog asks first; once it
        // is true the unlock proceeds directly. This method never sets that pref itself. The
        // feature label is 设壁纸 for every action except save and lock screen.
        try {
            LogUtils.logLocated("neil", logTag + " -> showAdTip");
            DebugLogger.logDebug("neil", logTag + " -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                String featureName = "设壁纸";
                if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                    featureName = "保存图片";
                } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                    featureName = "设锁屏";
                }

                RewardAdDialog rewardAdDialog = new RewardAdDialog(this, featureName, isLimit, leaveCount, new AdDialogCallback() {
                    @Override
                    public void sure() {
                        if (adVideoController != null) {
                            adVideoController.dispatchUnlock();
                        }
                    }

                    @Override
                    public void cancel() {
                        // Cancelling the ad dialog logs a failure instead of unlocking.
                        saveUserActionLogForSet(2, "取消广告弹窗");
                    }
                });
                if (!rewardAdDialog.isShowing()) {
                    rewardAdDialog.show();
                }
            } else {
                if (adVideoController != null) {
                    adVideoController.dispatchUnlock();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void showSetWallpaperFailedToast() {
        ToastHelper.getInstance().showTextToastSilently("设置失败");
    }

    @Override
    public void onError(Throwable t) {
        // Delegates to the interface's default handling.
        TemplateOperationView.super.onError(t);
    }

    /**
     * 广告监听
     */
    long lastEventTime;

    /**
     * Drops an event that comes within 200 ms of the last one handled. Request progress 1 is only
     * reset, while progress 2 disables the strategy and proceeds. Otherwise the strategy must be
     * unchanged and the event null or finished. lastEventTime is only updated at the end, so the
     * VIP branch, which returns early, leaves it as it was.
     */
    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("neil", logTag + " -> WatchAdEvent");
        DebugLogger.logDebug(logTag + " -> onEventMainThread -> WatchAdEvent");
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        if (adVideoController != null) {
            if (adVideoController.getRequest() != null && adVideoController.getRequest().getProgress() == 1) {
                adVideoController.getRequest().setProgress(0);
            } else if (adVideoController.getRequest() != null && adVideoController.getRequest().getProgress() == 2) {
                adVideoController.getRequest().setProgress(0);
                adVideoController.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
            } else {
                if (adVideoController.isStateUnchanged() && (event == null || event.isFinished())) {
                    // A VIP-only template proceeds only after a rewarded ad; otherwise it offers
                    // the VIP purchase dialog.
                    if (templateInfo != null && templateInfo.isVipExclusive()) {
                        //vip专属
                        hideLoading();
                        if (event != null && event.isRewarded()) {
                            //看完广告可以试用
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                        } else {
                            //弹出vip弹窗
                            new CommonImageDialog(this, R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                                @Override
                                public void onSure() {
                                    LogUtils.logLocated("neil", logTag + " -> CommonImageDialog onSure");
                                    VipOrderFlow vipOrderFlow = new VipOrderFlow(DynamicTemplateOperationActivity.this);
                                    vipOrderFlow.startVipOrder(EnumOrderFrom.设壁纸.getValue());
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        }
                        return;

                    } else {
                        //普通模版（非vip专属）
                        if (AdConfigManager.getInstance().isAdShowEnabled()) {
                            //显示广告
                            if (adVideoController.isAdEnabled()) {
                                //调用广告
                                if (event != null) {
                                    // The reward is remembered so the leave-count check in
                                    // onCallBack later shows the tip without a limit.
                                    rewardGranted = event.isRewarded();
                                }
                                // Switches the strategy to the reward-ad handler before preUnlock;
                                // if the strategy has ads turned off, the action runs directly.
                                UnlockHandler handler = new RewardAdUnlocker();
                                adVideoController.setHandler(handler);
                                adVideoController.preUnlock();
                            } else {
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                            }

                        } else {
                            //不显示广告
                            if (event != null && !event.isSuccess()) {
                                // With ads turned off, only a non-null event that is not a success
                                // lets the action run; a null event does nothing here.
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                            }
                        }

                    }
                }
            }
        }

        lastEventTime = System.currentTimeMillis();
    }

    /**
     * A cancelled purchase lets the action run. An uncancelled event does nothing when ads are
     * turned off. With ads on, a VIP-only template runs only if paid and otherwise offers the
     * purchase again.
     */
    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("neil", logTag + " -> OpenVipEvent");
        DebugLogger.logDebug(logTag + " -> onEventMainThread -> " + event.toString());
        if (event.isCanceled()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
        } else {
            if (AdConfigManager.getInstance().isAdShowEnabled()) {

                if (templateInfo != null && (templateInfo.isVipExclusive())) {

                    hideLoading();
                    if (event.isPaid()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                    } else {
                        new CommonImageDialog(this, R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onSure() {
                                LogUtils.logLocated("neil", logTag + " -> CommonImageDialog onSure");
                                VipOrderFlow vipOrderFlow = new VipOrderFlow(DynamicTemplateOperationActivity.this);
                                vipOrderFlow.startVipOrder(EnumOrderFrom.设壁纸.getValue());
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }

                    return;
                }


                // Same progress handling as for WatchAdEvent, but the reward-ad handler is
                // attached with setNextHandler, and payment counts as the reward.
                if (adVideoController != null && adVideoController.isStateUnchanged()) {
                    if (adVideoController.isAdEnabled()) {

                        if (adVideoController.getRequest() != null && adVideoController.getRequest().getProgress() == 1) {
                            adVideoController.getRequest().setProgress(0);
                            return;
                        } else if (adVideoController.getRequest() != null && adVideoController.getRequest().getProgress() == 2) {
                            adVideoController.getRequest().setProgress(0);
                            adVideoController.setEnabled(false);
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                            return;
                        }


                        rewardGranted = event.isPaid();
                        UnlockHandler handler = new RewardAdUnlocker();
                        adVideoController.setNextHandler(handler);
                        adVideoController.preUnlock();
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                    }
                } else {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                }
            }
        }
    }

    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("neil", logTag + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.logDebug(logTag + " -> onEventMainThread -> WallPaperEvent");
        // Treated as wallpaper success without checking the running service, unlike result code
        // 260.
        setWpSuccess();
    }


    /**
     * OnAdClose and HandleClick both go on to dispatchClick. ShowAdTip closes the dialog first; a
     * VIP-only template then only gets a toast, and a free use proceeds at once. Otherwise the
     * server's remaining count decides whether the ad tip appears.
     */
    @Override
    public void onCallBack(
            Integer clickType1,
            Integer... progress) {
        if (clickType1 == EnumVideoSetCallBackType.OnAdClose.getValue()
                || clickType1 == EnumVideoSetCallBackType.HandleClick.getValue()) {
            dispatchClick();
        } else if (clickType1 == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            hideLoading();
            if (templateInfo != null && templateInfo.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
            } else {
                boolean free = DeviceInfo.useFreeCount();
                if (free) {
                    dispatchClick();
                } else {
                    //广告次数限制
                    ApiManager apiManager = new ApiManager();
                    apiManager.queryLeaveCount(new ResultCallback<LeaveCount>() {
                        @Override
                        public void onSuccess(LeaveCount object) {
                            // After a granted reward the tip appears with no limit. Otherwise it
                            // appears only when there is no limit or some uses remain: isLimit
                            // true with 2 left calls showAdTip(true, 2), while true with 0 left
                            // shows nothing.
                            if (rewardGranted) {
                                showAdTip(false, 0);
                            } else {
                                if (!object.isLimit() || object.getLeave_count() > 0) {
                                    showAdTip(object.isLimit(), object.getLeave_count());
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // If the count query fails, the tip is shown with no limit rather than
                            // blocking the action.
                            showAdTip(false, 0);
                        }
                    });
                }
            }
        }
    }
}
