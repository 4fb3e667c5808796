package com.android.dmbz.xiu.app.create.recommend.operation;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.gesturelock.GestureLockSetActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.TemplateImageAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.TemplateTextAdapter;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.TemplateInfo;
import com.android.dmbz.xiu.model.entity.TemplateLayerInfo;
import com.android.dmbz.xiu.model.entity.TemplateObjectInfo;
import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.core.VipOrderFlow;

import app.core.PermissionConstants;

import guideview.Guide;
import guideview.GuideBuilder;

import highlight.HighlightImageStyle;
import highlight.HighlightTextStyle;

import app.operation.TemplateOperationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import callback.ResultCallback;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.GlideHelper;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ToastHelper;
import app.util.OssUploader;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import util.FloatWindowUtils;
import app.util.DeviceInfo;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.DownloadRewardStrategy;
import unlock.WallPaperAdStrategy;
import unlock.RewardAdUnlocker;

import app.download.DownloadListener;

import callback.AdDialogCallback;
import callback.DataCallback;
import callback.UploadListener;

import app.network.ApiManager;

import app.log.LogReporter;

import app.ads.AdConfigManager;

import app.core.UserSession;

import permission.StoragePermission;

import imaging.BitmapUtil;
import common.KeyboardUtils;
import text.StringUtils;

import prefs.SpUtils;

import debug.DebugLogger;

import request.PermissionChecker;

import com.jess.arms.di.component.AppComponent;

import app.di.DaggerTemplateOperationComponent;

/**
 * 模板操作
 */
public class TemplateOperationActivity extends BaseBzShowActivity<TemplateOperationPresenter> implements TemplateOperationView, ResultCallback<Integer, Integer> {
    protected final String logTag = getClass().getSimpleName();
    @BindView(R.id.rv_modify_text)
    RecyclerView mRvModifyText;
    @BindView(R.id.ll_modify_text)
    LinearLayout mLlModifyText;
    @BindView(R.id.tv_change_title)
    TextView mTvChangeTitle;
    @BindView(R.id.rv_select_image)
    RecyclerView mRvSelectImage;
    @BindView(R.id.rl_change_image)
    RelativeLayout mRlChangeImage;
    @BindView(R.id.ll_modify_image)
    LinearLayout mLlModifyImage;
    @BindView(R.id.rl_group)
    RelativeLayout mRlGroup;
    @BindView(R.id.tv_weChat_skin)
    TextView mTvWeChatSkin;
    @BindView(R.id.tv_text_lockScreen)
    TextView mTvTextLockScreen;
    /**
     * Read from the "data" extra in initParms and may be null; each place that reads it below
     * checks for null first, and a null template means no layers are built and no action logs are
     * sent.
     */
    private TemplateInfo templateInfo;
    /**
     * Replaceable image layers (types 1 and 4) in layer order, each holding the ImageView created
     * for it. The image adapter is given this same list, and selectedIndex indexes into it when
     * picker, cropper or download results arrive.
     */
    private List<TemplateObjectInfo> imageObjects = new ArrayList<>();
    /**
     * Text layers (type 3) in layer order, each holding its TextView; the text adapter is given
     * this list and onTextItemClick uses the same index to reach the on-canvas view.
     */
    private List<TemplateObjectInfo> textObjects = new ArrayList<>();
    private TemplateImageAdapter imageAdapter;
    private TemplateTextAdapter textAdapter;
    /**
     * Written only in initTemplateLayers as the object most recently added to one of the two
     * lists. The selectedIndex below is set by both image and text taps, and the photo result
     * handlers read it.
     */
    private TemplateObjectInfo currentObjectInfo;
    //select index
    private int selectedIndex;

    /**
     * Only the view most recently created in initTemplateLayers; each layer overwrites it, and the
     * same holds for lastTextView.
     */
    private ImageView lastImageView;
    private TextView lastTextView;
    /**
     * Rebuilt in saveTemplateImage's finally block on every snapshot, even a failed one, and
     * handed to the unlock strategies and to the skin and gesture-lock screens.
     */
    private Video resultVideo;
    /**
     * Crop ratio (length over width) passed to the cropper. It keeps its last value, starting at
     * 1, when the selected layer has no ImageView; a 300 wide by 600 long layer gives 2.0.
     */
    private float aspectRatio = 1f;

    /**
     * Image file that the set and save steps read. saveTemplateImage replaces it with the snapshot
     * path (null if the snapshot failed), and a crop result also replaces it with the cropped
     * file.
     */
    private String imagePath;
    /**
     * File that onUploadInfo uploads: the snapshot when publishing, or the picked photo when a
     * type 4 layer is being processed. If it has no text when credentials arrive, nothing is
     * uploaded.
     */
    private String uploadImagePath;
    /**
     * EnumVideoBtnClickType value of the last action. It selects the branch in saveTemplateImage,
     * dispatchSetAction, showAdTip, both action logs and the upload callbacks, so it must be set
     * before any of these run.
     */
    private int operationType;
    /**
     * Strategy built for the latest save, wallpaper or lock-screen action and replaced on each
     * one. The event subscribers and the reward dialog act on whichever strategy is current.
     */
    private UnlockStrategy adTask;
    /**
     * Copied from an event's isFree() just before preUnlock. When true, a successful leave-count
     * query shows the ad tip with no limit instead of checking the remaining count.
     */
    private boolean setPending;

    private Guide guideView;
    /**
     * Limits the highlight guide to one showing per activity instance; the
     * "has_shown_template_highlight" preference limits it across launches.
     */
    private boolean guideShown;
    /**
     * Set by any OK picker result and by text edits. When true, a successful set or save shows the
     * dialog that offers publishing instead of a plain toast.
     */
    private boolean hasUserEdited;
    /**
     * The most recent dialog from showLoading; each call replaces the reference, so hideLoading
     * can only dismiss the latest one.
     */
    private LoadingDialog loadingDialog;

    /**
     * Switches operationType to 本地视频创作. From here on, until a photo is picked for a type 4
     * layer, the upload callbacks publish instead of processing, and later action logs fall into
     * the set_desktop key.
     */
    private void uploadTemplateImage() {
        this.showLoading();
        operationType = EnumVideoBtnClickType.本地视频创作.getValue();
        // Publishes whatever imagePath holds now, which is normally the latest snapshot because
        // saveTemplateImage writes it before any set action can succeed.
        uploadImagePath = imagePath;
        if (mPresenter != null) {
            // The upload itself starts in onUploadInfo once the presenter delivers upload
            // credentials.
            mPresenter.requestUploadAuth();
        }
    }

    /**
     * Renders mRlGroup's current drawing into one fixed cache file, overwritten on every call, and
     * then routes the result by operationType. Loading is shown here and is hidden later by
     * whichever path handles the result.
     */
    private void saveTemplateImage() {
        this.showLoading();
        String saveImagePath = null;
        Bitmap bitmap = null;
        try {
            // The drawing cache must be enabled and built before getDrawingCache returns the
            // composed bitmap; the finally block disables and destroys it again whatever happens.
            mRlGroup.setDrawingCacheEnabled(true);
            mRlGroup.buildDrawingCache();
            String dir = AppPaths.getCacheDirPath(this);
            String savePath = dir + File.separator + "template_temp.jpg";
            saveImagePath = savePath;
            try (FileOutputStream fos = new FileOutputStream(savePath)) {
                bitmap = mRlGroup.getDrawingCache();
                // 把位图输出到指定的文件中
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            saveImagePath = null;
        } finally {
            mRlGroup.setDrawingCacheEnabled(false);
            mRlGroup.destroyDrawingCache();
            // The id is the time in whole seconds, e.g. 1234567890123 ms becomes 1234567890. The
            // video URL, local URL and cover all point at the snapshot file.
            resultVideo = new Video();
            resultVideo.setVideoUrl(saveImagePath);
            resultVideo.setName("收款码壁纸");
            resultVideo.setId((int) (System.currentTimeMillis() / 1000));
            resultVideo.setLocalUrl(saveImagePath);
            resultVideo.setType(EnumCollectQueryType.图片.getValue());
            resultVideo.setCover(saveImagePath);

            // Later steps (album copy, wallpaper, lock screen, publishing) read the field, so it
            // must be updated before routing.
            imagePath = saveImagePath;

            // Save, wallpaper and lock screen go through an unlock strategy first, while the skin
            // and gesture-lock types open their screens at once with the snapshot. Any other
            // operationType routes nowhere here.
            if (saveImagePath == null) {
                hideLoading();
                ToastHelper.getInstance().showTextToast("图片生成失败，请重试");
            } else if (operationType == EnumVideoBtnClickType.保存相册.getValue()) {
                downloadAndSave(resultVideo);
            } else if (operationType == EnumVideoBtnClickType.设壁纸.getValue()) {
                runWallpaperAd(resultVideo);
            } else if (operationType == EnumVideoBtnClickType.设锁屏.getValue()) {
                runLockScreenAd(resultVideo);
            } else if (operationType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
                openSkinSetting(resultVideo);
            } else if (operationType == EnumVideoBtnClickType.设文字锁屏.getValue()) {
                openGestureLockSetting(resultVideo);
            }

            // The cache bitmap is recycled only after compress has finished writing it to the
            // file.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTemplateOperationComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_template_operation;
    }

    @Override
    public void initParms(Bundle parms) {
        // The extra must be a TemplateInfo; a missing extra leaves templateInfo null.
        templateInfo = (TemplateInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The two RomUtils checks decide whether the skin and text lock-screen buttons exist on
        // this device; the click handler assumes a hidden button is never tapped.
        if (RomUtils.isNotEmuiOrHarmony12()) {
            mTvWeChatSkin.setVisibility(View.VISIBLE);
        } else {
            mTvWeChatSkin.setVisibility(View.GONE);
        }

        if (RomUtils.isOtherRomOrHarmony12()) {
            mTvTextLockScreen.setVisibility(View.VISIBLE);
        } else {
            mTvTextLockScreen.setVisibility(View.GONE);
        }
        // Order matters: building the layers fills imageObjects and textObjects, which the two
        // list setups read. The guide is posted so that it runs after layout, when its target view
        // has a size.
        initTemplateLayers();
        initTextList();
        initImageList();
        mLlModifyImage.post(() -> scrollToModifyTarget());
    }

    // 初始化模板图层（在视图中显示图片/文字）
    private void initTemplateLayers() {
        // A null or empty layer list leaves mRlGroup untouched and both object lists empty; the
        // image row is then hidden and the guide targets the text row. Layer types other than 1 to
        // 4 produce no view.
        if (templateInfo != null && templateInfo.getLayerList() != null && templateInfo.getLayerList().size() > 0) {
            mRlGroup.removeAllViews();
            for (TemplateLayerInfo layer : templateInfo.getLayerList()) {
                // 1、4：可替换的图片图层
                if (layer.getLayerType() == 1 || layer.getLayerType() == 4) {
                    lastImageView = createImageView(layer);
                    mRlGroup.addView(lastImageView);

                    currentObjectInfo = TemplateObjectInfo.copyFromInfo(layer);
                    currentObjectInfo.setImageView(lastImageView);
                    imageObjects.add(currentObjectInfo);
                }
                // 2：固定的图片图层
                else if (layer.getLayerType() == 2) {
                    lastImageView = createImageView(layer);
                    mRlGroup.addView(lastImageView);
                }
                // 3：文字元素（关联编辑功能）
                else if (layer.getLayerType() == 3) {
                    lastTextView = createTextView(layer);
                    mRlGroup.addView(lastTextView);

                    currentObjectInfo = TemplateObjectInfo.copyFromInfo(layer);
                    currentObjectInfo.setTextView(lastTextView);
                    textObjects.add(currentObjectInfo);
                }
            }
        }
    }

    /**
     * Sizes a layer from the shared scale. Full-frame layers (at least 375 by 812) sit at their
     * scaled coordinates with center crop. Smaller layers are shifted back by the crop offset so
     * they line up with what a full-frame image would show, e.g. an x offset of 14 px moves a
     * layer at 100 scaled px to 86.
     */
    private ImageView createImageView(TemplateLayerInfo layer) {
        LogUtils.debug("devlog", " -> addImageView");
        ImageView imageView = new ImageView(this);
        float scale = getScale();
        LogUtils.debug("devlog", " -> layoutParams : scale " + scale);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(layer.getWidth() * scale), ScreenUtils.dpToPx(layer.getLength() * scale));
        Point offset = getImageOffset();
        if (layer.getWidth() >= 375 && layer.getLength() >= 812) {
            layoutParams.setMargins(ScreenUtils.dpToPx(layer.getxCoord() * scale),
                    ScreenUtils.dpToPx(layer.getyCoord() * scale), 0, 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dpToPx(layer.getxCoord() * scale) - offset.x,
                    ScreenUtils.dpToPx(layer.getyCoord() * scale) - offset.y, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
        // Layer angles are applied as view rotations in degrees about the view's center.
        imageView.setRotation(layer.getAngle());
        if (layer.getWidth() >= 375 && layer.getLength() >= 812) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        GlideHelper.loadCenterCrop(imageView, layer.getImgUrl());
        return imageView;
    }

    /**
     * Places text with the same scale as images but without the crop offset. setTextSize with one
     * float argument is in sp, and Color.parseColor throws IllegalArgumentException for strings it
     * cannot parse, such as a missing leading # on a hex value.
     */
    private TextView createTextView(TemplateLayerInfo layer) {
        LogUtils.debug("devlog", " -> addTextView");
        TextView textView = new TextView(this);
        float scale = getScale();
        LogUtils.debug("devlog", " -> layoutParams : scale " + scale);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(layer.getWidth() * scale), ScreenUtils.dpToPx(layer.getLength() * scale));
        layoutParams.setMargins(ScreenUtils.dpToPx(layer.getxCoord() * scale),
                ScreenUtils.dpToPx(layer.getyCoord() * scale),
                0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(layer.getFontSize());
        if (layer.getFontColor() != null) {
            textView.setTextColor(Color.parseColor(layer.getFontColor()));
        }
        textView.setRotation(layer.getAngle());
        // Keeps each text on one line inside the fixed layer width, cutting longer edits with an
        // ending ellipsis.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setText(layer.getText());
        return textView;
    }

    /**
     * This activity is passed as the request's result callback. The handler is chosen by whether
     * the strategy needs an ad, and once the set step resumes in onCallBack, dispatchSetAction
     * copies the snapshot to the album.
     */
    private void downloadAndSave(Video video) {
        DebugLogger.write(logTag + "-> downloadSave -> video -> " + video.toString());
        UnlockRequest request = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.保存本地.getValue(), EnumTabType.二维码壁纸.getValue(), this);
        adTask = new DownloadRewardStrategy(null, request);
        UnlockHandler task = UnlockHandlerFactory.createHandler(adTask.needWatchAd(), true);
        adTask.setHandler(task);
        adTask.begin();
    }

    /**
     * Copies imagePath into the album directory under the template name followed by the time in
     * milliseconds, e.g. "Spring" gives "Spring1234567890123.jpg". Success is reported 300 ms
     * later through onAlbumSaveSuccess, which also runs the media scan.
     */
    private void downloadImageThenSave() {
        String newFileIMagePath;
        if (templateInfo != null) {
            newFileIMagePath = AppPaths.getAlbumDir(GlobalApp.getAppContext())
                    + File.separator + templateInfo.getName() + System.currentTimeMillis() + ".jpg";
        } else {
            newFileIMagePath = AppPaths.getAlbumDir(GlobalApp.getAppContext())
                    + File.separator + System.currentTimeMillis() + ".jpg";
        }
        LogUtils.debug("devlog", logTag + " -> downloadSuccess : " + newFileIMagePath);
        VideoFileUtils.copyFileContentByPath(imagePath, newFileIMagePath);
        ThreadUtils.postDelayed(() -> onAlbumSaveSuccess(newFileIMagePath), 300L);
    }

    /**
     * Picks the larger of the width-fit and height-fit scales, so a 375 by 812 dp frame covers the
     * whole screen. Example: if dpToPx(375) is 1125 on a 1080 px wide screen, widthScale is 0.96;
     * if dpToPx(812) is 2436, the scaled height is about 2339, and on a 2400 px tall screen the
     * scale becomes 2400 / 2436, about 0.985.
     */
    private float getScale() {
        float widthScale = (float) ScreenUtils.getMetricsWidth() / ScreenUtils.dpToPx(375);
        float heightScale = ScreenUtils.dpToPx(812) * widthScale;
        if (heightScale < ScreenUtils.getScreenHeight(this)) {
            widthScale = (float) ScreenUtils.getScreenHeight(this) / ScreenUtils.dpToPx(812);
        }
        return widthScale;
    }

    /**
     * Compares the picked file's height-to-width ratio with the layer's length-to-width ratio
     * after rounding each to two decimals. Example: a 1080 by 1920 photo gives 1.78, and a 300
     * wide by 533 long layer gives 1.7767, which rounds to 1.78, so they match and no crop is
     * needed.
     */
    public static boolean isImageRatioMatch(String imageFilePath, TemplateObjectInfo templateImageInfo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath,
                options);   //options返回bitmap的尺寸，但是里面的内容为Null。
        // Only the bounds were decoded, so these are the stored pixel dimensions with no bitmap in
        // memory.
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // 保留两位小数
        double ratio1 = Math.round(((float) imageHeight / (float) imageWidth) * 100) / 100.0;
        double ratio2 = Math.round(((float) templateImageInfo.getLength() / (float) templateImageInfo.getWidth()) * 100) / 100.0;
        return ratio1 == ratio2;
    }

    //获取图片的偏移量
    private Point getImageOffset() {
        float scale = getScale();
        float widthOffset = scale * ScreenUtils.dpToPx(375);  //图片宽度
        float heightOffset = scale * ScreenUtils.dpToPx(812);  //图片高度
        Point offset = new Point(0, 0);
        if (widthOffset > ScreenUtils.getMetricsWidth()) {  //图片宽度大于屏幕宽度，锁屏界面存在左右偏移
            offset.x = (int) ((widthOffset - ScreenUtils.getMetricsWidth()) / 2);
        } else {    //图片高度大于屏幕高度，锁屏界面存在上下偏移
            offset.y = (int) ((heightOffset - ScreenUtils.getScreenHeight(this)) / 2);
        }
        return offset;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar as soon as the activity is created, using sticky immersive
        // mode.
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        // Stops FloatWindowUtils before teardown, as the upload-result paths also do.
        FloatWindowUtils.cancel();
        super.onDestroy();
    }

    /**
     * Runs the real action once unlocking allows it; only the album, wallpaper and lock-screen
     * types do anything here. WallpaperManager.FLAG_SYSTEM is 1 and FLAG_LOCK is 2, which are the
     * values passed below.
     */
    private void dispatchSetAction() {
        if (operationType == EnumVideoBtnClickType.保存相册.getValue()) {
            // Storage is requested only when it is not granted yet. Otherwise the copy runs
            // directly.
            if (!PermissionChecker.hasPermissions(this, PermissionConstants.Group.STORAGE)) {
                PermissionChecker.with(this).request()
                        .permission(PermissionConstants.Group.STORAGE)
                        .onGranted(list -> onStoragePermissionGranted(list))
                        .onDenied(list -> this.onStoragePermissionResult(list))
                        .start();
            } else {
                downloadImageThenSave();
            }
        } else if (operationType == EnumVideoBtnClickType.设壁纸.getValue()) {
            setWallpaperAndLockScreen(1);
        } else if (operationType == EnumVideoBtnClickType.设锁屏.getValue()) {
            setWallpaperAndLockScreen(2);
        }
    }

    /**
     * Treats a missing "user" object in PrefsStore as logged out. It then starts an order flow
     * whose callback continues the upload in onLoginResult, and returns false so the caller does
     * not upload now.
     */
    private boolean checkLogin() {
        boolean result = true;
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user == null) { //未登录
            VipOrderFlow orderFlow = new VipOrderFlow(this);
            orderFlow.startUnknownOrder((code, items) -> onLoginResult(code, items));
            result = false;
        }
        return result;
    }

    /**
     * Applies imagePath to the wallpaper slot given by which (1 is system, 2 is lock), then stores
     * a record file and state flags. Any exception, including the IOException rewrapped below,
     * ends in the catch that hides loading and shows a failure toast.
     */
    private void setWallpaperAndLockScreen(int which) {
        try {
            LogUtils.debug("devlog", logTag + " -> setWallpaperAndLockScreen : " + which);
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            // setBitmap with a target flag requires API 24; the false argument means no backup is
            // allowed.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(bmp, null, false, which);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            // This local imagePath shadows the field: the local is the record file's path, and
            // this.imagePath is the picture path written into it.
            String imagePath = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_wallpaper_path";
            // Setting a plain lock screen turns off the text, replace and interaction lock-screen
            // modes, resets the stored GestureLock to the string "null", and deletes the previous
            // lock-screen record file.
            if (which == WallpaperManager.FLAG_LOCK) {  // 设置锁屏
                imagePath = AppPaths.getVideoFilesDir(this) + File.separator + "current_image_lock_screen_path";
                SpUtils.putBoolean("sp_has_lock_screen", true);

                SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
                SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
                SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
                SpUtils.putString("GestureLock", "null");
                String lockScreenPath = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
                LogUtils.debug("devlog", logTag + " -> oldScreenPath : " + lockScreenPath);
                VideoFileUtils.deleteFileByPath(lockScreenPath); //锁屏路径
            }
            VideoFileUtils.writeFile(new File(imagePath), this.imagePath);
            hideLoading();
            // A system wallpaper turns off the auto and timed wallpaper flags and inserts a
            // picture entry with the fixed id -8888, a timestamp of twice the current
            // milliseconds, the record path and the picture path.
            if (which == WallpaperManager.FLAG_SYSTEM) {
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                Video defaultVideo = new Video(-8888, "默认壁纸", "",
                        imagePath, this.imagePath, System.currentTimeMillis() * 2,
                        EnumTabType.壁纸.getValue(), EnumCollectQueryType.图片.getValue());
                WallPaperDatabase.getInstance().wallPaperDao().insert(defaultVideo);
            }
            // BitmapFactory.decodeFile returns null for an unreadable file, so the bitmap is
            // checked before it is recycled.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();                                        // ―― 释放旧 Bitmap
            }
            // The dialog that offers publishing appears only after an edit and for templates whose
            // biz type is not 5; otherwise a toast shows the set_success string with an empty
            // argument.
            if (hasUserEdited && templateInfo != null && templateInfo.getBizType() != 5) {
                showSuccessDialog("设置成功");
            } else {
                String msg = String.format(getString(R.string.set_success), "");
                ToastHelper.getInstance().showTextToast(msg);
            }
            // Result 1 also reports one free use through ApiManager before logging.
            saveUserActionLogForSet(1, "");
        } catch (Exception e) {
            LogUtils.debug("devlog", logTag + " -> set : e : " + e.getMessage());
            e.printStackTrace();
            hideLoading();
            ToastHelper.getInstance().showTextToast("设置失败");
        }
    }

    /**
     * Shows the highlight guide only when the new-user flag is on, the guide has never been marked
     * as shown, and this instance has not shown it. Dismissing it opens the same editor as tapping
     * the target view. Errors are printed and swallowed.
     */
    private void showUserGuide(final int id) {
        try {
            if (PrefsStore.getInstance().getBoolean("show_new_user_guide")
                    && !PrefsStore.getInstance().getBoolean("has_shown_template_highlight")
                    && !guideShown) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetViewId(id)
                        .setAlpha(128)
                        .setPadding(ScreenUtils.dpToPx(100));

                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        // Mirrors the ll_modify_image and ll_modify_text cases in onViewClicked:
                        // with exactly one replaceable image the picker opens for index 0, and
                        // otherwise the change panel opens on the matching list.
                        if (id == R.id.ll_modify_image) {
                            if (imageObjects.size() == 1) { //唯一可编辑图片，使用系统相册编辑
                                selectedIndex = 0;
                                launchPhotoSelect();
                            } else {
                                mRlChangeImage.setVisibility(View.VISIBLE);
                                mTvChangeTitle.setText("换图片");
                                mRvSelectImage.setVisibility(View.VISIBLE);
                                mRvModifyText.setVisibility(View.GONE);
                            }
                        } else {
                            mRlChangeImage.setVisibility(View.VISIBLE);
                            mTvChangeTitle.setText("文案修改");
                            mRvSelectImage.setVisibility(View.GONE);
                            mRvModifyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onShown() {
                        LogUtils.debug("devlog", logTag + " -> guide show");
                    }
                });
                if (id == R.id.ll_modify_image) {
                    builder.addComponent(new HighlightImageStyle());// Customizing Highlighter
                } else {
                    builder.addComponent(new HighlightTextStyle());// Customizing Highlighter
                }
                guideView = builder.build();
                guideView.show(this);
                guideShown = true;
                // The flag is stored right after show(), so a crash while the guide is on screen
                // still counts it as shown.
                PrefsStore.getInstance().putBoolean("has_shown_template_highlight", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel does nothing. Confirm publishes the current imagePath, after a login step if no user
     * is stored.
     */
    private void showSuccessDialog(String title) {
        CommonImageDialog dialog = new CommonImageDialog(this, R.drawable.icon_setting_success, title,
                "是否发布该作品？", null, "发布作品", new CommonImageDialog.ActionListener<String>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                LogUtils.debug("devlog", logTag + " -> CommonImageDialog show");
                if (checkLogin()) {
                    uploadTemplateImage();
                }
            }
        });
        dialog.show();
    }

    /**
     * Tell picker results apart from cropper results in onActivityResult; both showUploadError and
     * the picker branch start the cropper with the clip code.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE_LIST = 292;
    private static final int REQUEST_CODE_IMAGE_CLIP = 296;

    private void launchPhotoSelect() {
        Intent intent = new Intent(this, LocalPhotoSelectActivity.class);
        // Limits the picker to one photo; the result arrives in onActivityResult under
        // REQUEST_CODE_CHOOSE_IMAGE_LIST.
        intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE_LIST);
    }

    /**
     * Handles the two steps of replacing a photo. A picked photo is sent for server processing
     * (type 4 layer), applied directly (ratio match), or sent to the cropper. A cropped photo is
     * applied to the selected layer and becomes imagePath. Exceptions are printed and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_CHOOSE_IMAGE_LIST && resultCode == RESULT_OK && data != null) {
                // Any OK picker result counts as an edit, even one whose list turns out empty.
                hasUserEdited = true;
                // 从外部图库选择照片
                ArrayList<String> imagePathList = data.getStringArrayListExtra("key_widget_select_photo_list");
                if (imagePathList != null && imagePathList.size() > 0) {
                    LogUtils.debug("devlog", logTag + " -> select photo : " + imagePathList.get(0));
                    // Type 4 layers upload the picked photo for processing instead of showing it.
                    // If the last action was publishing, operationType is switched to 设壁纸 so that
                    // onSuccess calls submitImg instead of publishing.
                    if (imageObjects.size() > selectedIndex && mPresenter != null && imageObjects.get(selectedIndex).getLayerType() == 4) { //后台模板图片
                        showLoading();
                        if (operationType == EnumVideoBtnClickType.本地视频创作.getValue()) {
                            operationType = EnumVideoBtnClickType.设壁纸.getValue();
                        }
                        uploadImagePath = imagePathList.get(0);
                        mPresenter.requestUploadAuth();
                    } else {
                        // A photo whose ratio matches the layer is loaded as it is. The field
                        // imagePath is left alone in this branch; only a crop result writes it.
                        if (!imagePathList.isEmpty() && !imageObjects.isEmpty() && isImageRatioMatch(imagePathList.get(0), imageObjects.get(selectedIndex))) {
                            if (imageObjects.size() > selectedIndex && imageObjects.get(selectedIndex).getImageView() != null) {
                                GlideHelper.loadCenterCrop(imageObjects.get(selectedIndex).getImageView(), imagePathList.get(0));
                            }
                            if (imageObjects.size() > selectedIndex && imageAdapter != null) {
                                imageObjects.get(selectedIndex).setImgUrl(imagePathList.get(0));
                                imageAdapter.setData(imageObjects, selectedIndex);
                            }
                            // With a single replaceable image there is nothing else to pick, so
                            // the change panel is closed.
                            if (imageObjects.size() == 1 && mRlChangeImage != null) {
                                mRlChangeImage.setVisibility(View.GONE);
                            }
                        } else {
                            if (imageObjects.size() > selectedIndex && imageObjects.get(selectedIndex).getImageView() != null) {
                                // The crop ratio is the layer's length over its width, e.g. 400
                                // wide by 300 long gives 0.75.
                                aspectRatio = (float) imageObjects.get(selectedIndex).getLength() / imageObjects.get(selectedIndex).getWidth();
                            }
                            // 裁剪照片
                            Intent intent = new Intent(this, LocalPhotoClipActivity.class);
                            intent.putExtra("key_aspect_radio", aspectRatio);
                            intent.putStringArrayListExtra("key_widget_photo_list", imagePathList);
                            startActivityForResult(intent, REQUEST_CODE_IMAGE_CLIP);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_IMAGE_CLIP && resultCode == RESULT_OK && data != null) {
                // 图片裁剪回调
                ArrayList<String> imagePathList = data.getStringArrayListExtra("key_widget_select_clip_list");
                if (imagePathList != null && imagePathList.size() > 0) {
                    LogUtils.debug("devlog", logTag + " -> clip photo : " + imagePathList.get(0));
                    // The cropped file becomes imagePath until the next snapshot replaces it.
                    imagePath = imagePathList.get(0);
                    if (imageObjects.size() > selectedIndex && imageObjects.get(selectedIndex).getImageView() != null) {
                        // Filter type 1 shows the crop in grayscale from a full decode through
                        // BitmapUtil; any other type loads it through GlideHelper with center
                        // crop.
                        if (imageObjects.get(selectedIndex).getFilterType() == 1) {
                            imageObjects.get(selectedIndex).getImageView().setImageBitmap(BitmapUtil.toGrayscale(BitmapFactory.decodeFile(imagePathList.get(0))));
                        } else {
                            GlideHelper.loadCenterCrop(imageObjects.get(selectedIndex).getImageView(), imagePathList.get(0));
                        }
                    }
                    if (imageObjects.size() > selectedIndex && imageAdapter != null) {
                        imageObjects.get(selectedIndex).setImgUrl(imagePathList.get(0));
                        imageAdapter.setData(imageObjects, selectedIndex);
                    }
                    if (imageObjects.size() == 1 && mRlChangeImage != null) {
                        mRlChangeImage.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading2() {
        hideLoading();
        ToastHelper.getInstance().showTextToast("作品发布成功，可以在我的作品中查看");
    }

    @Override
    public void showLoading2() {
        LogUtils.debug("devlog", logTag + " -> getAuthFailed");
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        /// 关闭 loading ui
        hideLoading();
        // 显示文本
        ToastHelper.getInstance().showTextToast(msg);
    }

    @Override
    public void showUploadError(int status, String errMsg, String queryId) {
        LogUtils.debug("devlog", logTag + " -> onMattingSuccess url : " + queryId);
        try {
            if (status == 1) {  //成功
                FloatWindowUtils.cancel();
                String name = Md5Utils.md5(queryId);
                String dir = AppPaths.getCacheDirPath(this);
                String newFileIMagePath = dir + File.separator + name + ".jpg";
                UUID uuid = UUID.randomUUID();
                // Each download gets a fresh random UUID as its id, so repeated results do not
                // share one task.
                DownloadManager.getInstance().downloadFile(newFileIMagePath, uuid.toString(), queryId, true, new DownloadListener() {
                    @Override
                    public void onDownloadFail(DownloadRunnable downloadRunnable, int code, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onDownloadSuccess(DownloadRunnable downloadRunnable, File file) {
                        hideLoading();
                        ArrayList<String> data = new ArrayList<>();
                        data.add(file.getAbsolutePath());
                        if (imageObjects.size() > selectedIndex && imageObjects.get(selectedIndex).getImageView() != null) {
                            aspectRatio = (float) imageObjects.get(selectedIndex).getLength() / imageObjects.get(selectedIndex).getWidth();
                        }
                        // 裁剪照片
                        Intent intent = new Intent(TemplateOperationActivity.this, LocalPhotoClipActivity.class);
                        intent.putExtra("key_aspect_radio", aspectRatio);
                        intent.putStringArrayListExtra("key_widget_photo_list", data);
                        startActivityForResult(intent, REQUEST_CODE_IMAGE_CLIP);
                    }
                }, null);
            } else if (status == 0 || status == 2 || status == 4) {
                hideLoading();
                ToastHelper.getInstance().showTextToast(errMsg);
                FloatWindowUtils.cancel();
            }
        } catch (Exception e) {
            hideLoading();
            FloatWindowUtils.cancel();
            e.printStackTrace();
        }
    }

    /**
     * Runs from the permission request's onDenied callback. It hides loading, and when a new check
     * reports the storage group granted it starts the StoragePermission storage and photo intents
     * with request codes 263 and 111; otherwise it asks for the permission by toast.
     */
    private void onStoragePermissionResult(List list) {
        hideLoading();
        if (PermissionChecker.isGranted(this, PermissionConstants.Group.STORAGE)) {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setDescRes(storagePermission.getStorageDescRes());
            try {
                startActivityForResult(storagePermission.getStorageIntent(), 263);
                startActivityForResult(storagePermission.getPhotoIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onError(Throwable e) {
        // Delegates to the view interface's default onError.
        TemplateOperationView.super.onError(e);
    }

    private void onStoragePermissionGranted(List list) {
        // Storage is available, so the snapshot is copied to the album.
        downloadImageThenSave();
    }

    private void onLoginResult(Integer code, RingItem[] items) {
        // The login flow's code and items are ignored; publishing simply continues.
        uploadTemplateImage();
    }

    /**
     * Runs 300 ms after the album copy. It hides loading, scans the new file into the media store,
     * chooses the publish dialog or a toast by hasUserEdited, and logs success.
     */
    private void onAlbumSaveSuccess(String path) {
        hideLoading();
        VideoWallpaperHelper.scanMediaFile(this, path);
        if (hasUserEdited) {
            showSuccessDialog("保存相册成功");
        } else {
            ToastHelper.getInstance().showTextToast("保存相册成功");
        }
        saveUserActionLogForSet(1, "");
    }

    private void hideSystemUi() {
        // Sticky immersive mode lets a swipe show the navigation bar for a moment, after which it
        // hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * The guide points at the image row when there is any replaceable image and at the text row
     * otherwise.
     */
    private void scrollToModifyTarget() {
        if (imageObjects.size() > 0) {
            showUserGuide(R.id.ll_modify_image);
        } else {
            showUserGuide(R.id.ll_modify_text);
        }
    }

    /**
     * Shows the text-editing row only when there are text layers, with a vertical list over
     * textObjects whose edits are forwarded to onTextItemClick. Errors are printed and swallowed.
     */
    private void initTextList() {
        try {
            if (textObjects.size() > 0) {
                mLlModifyText.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                mRvModifyText.setLayoutManager(mLayoutManager);
                mRvModifyText.setHasFixedSize(true);
                mRvModifyText.setNestedScrollingEnabled(false);
                textAdapter = new TemplateTextAdapter(this, textObjects);
                mRvModifyText.setAdapter(textAdapter);
                textAdapter.setListener((templateImageInfo, index) -> onTextItemClick(templateImageInfo, index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no replaceable images the image row is hidden; otherwise a horizontal list over
     * imageObjects opens the picker for the tapped item.
     */
    private void initImageList() {
        try {
            if (imageObjects.size() > 0) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mRvSelectImage.setLayoutManager(mLayoutManager);
                mRvSelectImage.setHasFixedSize(true);
                mRvSelectImage.setNestedScrollingEnabled(false);
                imageAdapter = new TemplateImageAdapter(this, imageObjects);
                mRvSelectImage.setAdapter(imageAdapter);
                imageAdapter.setOnItemSelectListener((templateImageInfo, index) -> onImageItemClick(templateImageInfo, index));
            } else {
                mLlModifyImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImageItemClick(TemplateObjectInfo templateImageInfo, int index) {
        LogUtils.debug("devlog", " -> templateImageInfo : " + index);
        // The index must be recorded before the picker starts, because the result handlers apply
        // the photo to imageObjects at selectedIndex.
        selectedIndex = index;
        launchPhotoSelect();
    }

    /**
     * Copies the adapter item's current text onto the matching canvas TextView. The index is also
     * written to selectedIndex, which the image handlers read next.
     */
    private void onTextItemClick(TemplateObjectInfo templateImageInfo, int index) {
        LogUtils.debug("devlog", " -> templateImageInfo : " + index);
        hasUserEdited = true;
        selectedIndex = index;
        if (textObjects.size() > index) {
            textObjects.get(index).getTextView().setText(templateImageInfo.getText());
        }
    }

    /**
     * Back finishes; the two modify views open the change panel on the matching list; the check
     * mark closes it and hides the keyboard. Each action button closes the panel and sets
     * operationType before set(), because the click log and the snapshot router both read it.
     */
    @OnClick({R.id.iv_back, R.id.ll_modify_image, R.id.tv_lockScreen, R.id.tv_download,
            R.id.tv_set_wallpaper, R.id.iv_select_complete, R.id.ll_modify_text, R.id.tv_weChat_skin, R.id.tv_text_lockScreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_modify_image:
                if (imageObjects.size() == 1) { //唯一可编辑图片，使用系统相册编辑
                    selectedIndex = 0;
                    launchPhotoSelect();
                } else {
                    mRlChangeImage.setVisibility(View.VISIBLE);
                    mTvChangeTitle.setText("换图片");
                    mRvSelectImage.setVisibility(View.VISIBLE);
                    mRvModifyText.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_modify_text:
                mRlChangeImage.setVisibility(View.VISIBLE);
                mTvChangeTitle.setText("文案修改");
                mRvSelectImage.setVisibility(View.GONE);
                mRvModifyText.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_select_complete:
                try {
                    mRlChangeImage.setVisibility(View.GONE);
                    if (mRvModifyText != null) {
                        KeyboardUtils.hideKeyboard(mRvModifyText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_download:
                mRlChangeImage.setVisibility(View.GONE);
                operationType = EnumVideoBtnClickType.保存相册.getValue();
                set();
                break;
            case R.id.tv_lockScreen:
                mRlChangeImage.setVisibility(View.GONE);
                operationType = EnumVideoBtnClickType.设锁屏.getValue();
                set();
                break;
            case R.id.tv_set_wallpaper:
                mRlChangeImage.setVisibility(View.GONE);
                operationType = EnumVideoBtnClickType.设壁纸.getValue();
                set();
                break;
            case R.id.tv_weChat_skin:
                mRlChangeImage.setVisibility(View.GONE);
                operationType = EnumVideoBtnClickType.设微信皮肤.getValue();
                set();
                break;
            case R.id.tv_text_lockScreen:
                mRlChangeImage.setVisibility(View.GONE);
                operationType = EnumVideoBtnClickType.设文字锁屏.getValue();
                set();
                break;
        }
    }

    /**
     * Maps operationType to the click location; 设壁纸, 设文字锁屏 and any other type fall back to
     * set_desktop. Nothing is logged without a template, and biz_type is fixed at 4.
     */
    private void saveUserActionClick() {
        String key = "";
        if (operationType == EnumVideoBtnClickType.保存相册.getValue()) {
            key = "download_local";
        } else if (operationType == EnumVideoBtnClickType.设锁屏.getValue()) {
            key = "set_lock_screen";
        } else if (operationType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            key = "set_we_chat_skin";
        } else {
            key = "set_desktop";
        }
        if (templateInfo != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click")
                    .buildProperties("page_name", "TemplateOperationActivity")
                    .buildProperties("click_location", key)
                    .buildProperties("biz_id", templateInfo.getId())
                    .buildProperties("biz_type", 4));
        }
    }

    /**
     * Logs the click before snapshotting, so the log goes out even when the snapshot then fails.
     */
    private void set() {
        saveUserActionClick();
        this.saveTemplateImage();
    }

    /**
     * Result 1 marks success and reports a free use; the reward dialog's cancel logs 2 with a
     * reason. Unlike the click log, this mapping sends 设微信皮肤 to set_desktop.
     */
    public void saveUserActionLogForSet(int result, String failReason) {
        if (result == 1) {
            //上报设置次数
            ApiManager apiManager = new ApiManager();
            apiManager.reportFreeCount();
        }
        String key = "";
        if (operationType == EnumVideoBtnClickType.保存相册.getValue()) {
            key = "download_local";
        } else if (operationType == EnumVideoBtnClickType.设锁屏.getValue()) {
            key = "set_lock_screen";
        } else {
            key = "set_desktop";
        }
        if (templateInfo != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("biz_id", templateInfo.getId())
                    .buildProperties("biz_type", 4)
                    .buildProperties("set_type", key)
                    .buildProperties("set_status", result)
                    .buildProperties("failure_reason", failReason));
        }
    }

    // 打开手势解锁
    private void openGestureLockSetting(Video video) {
        LogUtils.debug("devlog", logTag + " -> jumpToSkinSetting");
        DebugLogger.write(logTag + " -> jumpToSkinSetting");
        try {
            hideLoading();
            Intent intent = new Intent(this, GestureLockSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same hand-off as openGestureLockSetting, but into SkinSetActivity.
     */
    private void openSkinSetting(Video video) {
        LogUtils.debug("devlog", logTag + " -> jumpToSkinSetting");
        DebugLogger.write(logTag + " -> jumpToSkinSetting");
        try {
            hideLoading();
            Intent intent = new Intent(this, SkinSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadInfo(UploadInfo authUrl) {
        LogUtils.debug("devlog", logTag + " -> getImageAuthSuccess");
        if (StringUtils.hasText(uploadImagePath)) {
            OssUploader.getInstance().initClient(authUrl.getEndpoint(), authUrl.getAccessKeyId(),
                    authUrl.getAccessKeySecret(), authUrl.getSecurityToken(),
                    authUrl.getBucketName(), authUrl.getObjectName());
            OssUploader.getInstance().uploadAsync(uploadImagePath, new UploadListener() {
                private void updateProgressText() {
                    if (loadingDialog != null) {
                        // The progress label is one text for 本地视频创作 and another for every other
                        // operationType.
                        loadingDialog.setProgressText(operationType == EnumVideoBtnClickType.本地视频创作.getValue() ? "发布中" : "处理中");
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // Only progress values from 1 to 100 update the label, and the update runs on
                    // the UI thread.
                    if (progress > 0 && progress <= 100) {
                        try {
                            runOnUiThread(this::updateProgressText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    ToastHelper.getInstance().showTextToast("网络异常，请稍后再试！");
                    hideLoading();
                }

                @Override
                public void onSuccess() {
                    try {
                        LogUtils.debug("devlog", logTag + " -> onSuccess : ");
                        if (mPresenter != null) {
                            // Publishing submits the media id as EnumProductionType 复合模板壁纸 with
                            // the stored nickname; other types submit the image for processing,
                            // whose status comes back through showSubmitError.
                            if (operationType == EnumVideoBtnClickType.本地视频创作.getValue()) {
                                runOnUiThread(() -> mPresenter.submitVodUploadInfo(EnumProductionType.复合模板壁纸.getValue(),
                                        authUrl.getMediaId(), "", null, 0,
                                        0, null, UserSession.getInstance().getNickName(),
                                        "", 0, 0));
                            } else {
                                runOnUiThread(() -> mPresenter.submitImg(authUrl.getMediaId(), ""));   // the upload reports off the UI thread; the lifecycle-bound request starts on it
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void showSubmitError(int code, String errMsg, String taskId) {
        if (code == 1) {    //提交成功，接口无数据返回
            FloatWindowUtils.timer(3000L, mQueryId -> queryProductionStatus(taskId, mQueryId));
        } else {//code = 0 ,code = 2
            hideLoading();
            ToastHelper.getInstance().showTextToast(errMsg);
        }
    }

    /**
     * Only the production id is used; queryId from the timer is ignored, and results arrive in
     * showUploadError.
     */
    private void queryProductionStatus(String productionId, long queryId) {
        if (mPresenter != null) {
            mPresenter.queryImgResult(productionId);
        }
    }

    @Override
    public void onCallBack(Integer what, Integer[] args) {
        if (what == EnumVideoSetCallBackType.OnAdClose.getValue() || what == EnumVideoSetCallBackType.HandleClick.getValue()) {
            dispatchSetAction();
        } else if (what == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            hideLoading();
            if (templateInfo != null && templateInfo.isVipExclusive()) { //vip动态壁纸
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }
            if (DeviceInfo.useFreeCount()) {
                dispatchSetAction();
            } else {
                //弹窗显示
                ApiManager apiManager = new ApiManager();
                apiManager.queryLeaveCount(new DataCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount objectBaseResponse) {
                        // With setPending the tip shows without a limit. Otherwise a limited
                        // account with no uses left gets no dialog, its loading already hidden;
                        // e.g. isLimit true with 3 left shows the tip with 3.
                        if (setPending) {
                            showAdTip(false, 0);
                        } else {
                            if (objectBaseResponse.isLimit() && objectBaseResponse.getLeave_count() <= 0) {
                                return;
                            }
                            showAdTip(objectBaseResponse.isLimit(), objectBaseResponse.getLeave_count());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed count query still shows the tip, without a limit.
                        showAdTip(false, 0);
                    }
                });
            }
        }
    }

    /**
     * Shows the reward dialog until the "sp_has_shown_reward_dialog" preference is set, naming the
     * action from operationType; after that the unlock is dispatched directly. Confirming
     * dispatches the current adTask's unlock, and cancelling logs result 2.
     */
    private void showAdTip(boolean isLimit, int leaveCount) {
        try {
            LogUtils.debug("devlog", logTag + " -> showAdTip");
            DebugLogger.writeWithTag("devlog", logTag + " -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                String desc = "设壁纸";
                if (operationType == EnumVideoBtnClickType.保存相册.getValue()) {
                    desc = "保存图片";
                } else if (operationType == EnumVideoBtnClickType.设锁屏.getValue()) {
                    desc = "设锁屏";
                }
                RewardAdDialog rewardAdDialog = new RewardAdDialog(TemplateOperationActivity.this, desc, isLimit, leaveCount, new AdDialogCallback() {
                    @Override
                    public void cancel() { //用户取消看广告
                        saveUserActionLogForSet(2, "取消广告弹窗");
                    }

                    @Override
                    public void sure() { //用户确认看广告
                        if (adTask != null) {
                            adTask.dispatchUnlock();
                        }
                    }
                });
                if (!rewardAdDialog.isShowing()) {
                    rewardAdDialog.show();
                }
            } else {
                if (adTask != null) {
                    adTask.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last fully handled WatchAdEvent, used to drop repeats that arrive within 200 ms.
     */
    long lastEventTime;

    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.debug("devlog", logTag + " -> WatchAdEvent");
        DebugLogger.write(logTag + " -> onEventMainThread -> WatchAdEvent");
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        if (adTask != null) {
            if (adTask.getRequest() != null && adTask.getRequest().getProgress() == 1) {
                adTask.getRequest().setProgress(0);
            } else if (adTask.getRequest() != null && adTask.getRequest().getProgress() == 2) {
                adTask.getRequest().setProgress(0);
                adTask.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else if (adTask.isStateUnchanged()) { //没有播放过广告，可以触发
                if (event == null || event.shouldHandle()) {
                    //开通会员
                    if (templateInfo != null && templateInfo.isVipExclusive()) {
                        hideLoading();
                        if (event != null && event.isFree()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            CommonImageDialog dialog = new CommonImageDialog(TemplateOperationActivity.this,
                                    R.drawable.icon_hd_vip,
                                    "该功能仅会员付费使用，开通会员解锁全部功能",
                                    null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSure() {
                                    LogUtils.debug("devlog", logTag + " -> CommonImageDialog onSure");
                                    // 开通会员
                                    VipOrderFlow orderFlow = new VipOrderFlow(TemplateOperationActivity.this);
                                    orderFlow.startVipOrder(EnumOrderFrom.设壁纸.getValue());
                                }
                            });
                            dialog.show();
                        }
                        // This return skips the timestamp update at the end, so a second event
                        // shortly after the vip dialog is not dropped.
                        return;
                    } else {
                        // With ads on and allowed for this task, the handler is replaced by
                        // RewardAdUnlocker before preUnlock. With ads off, the action runs only
                        // for a non-null event that is not yet consumed.
                        if (AdConfigManager.getInstance().isAdShowEnabled()) { //开启广告
                            if (adTask.isAdEnabled()) { //是否可以展示广告
                                if (event != null) {
                                    setPending = event.isFree();
                                }
                                adTask.setHandler(new RewardAdUnlocker());
                                adTask.preUnlock();
                            } else {
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            }
                        } else {
                            if (event != null && !event.isConsumed()) {
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            }
                        }
                    }
                }
            }
        }
        lastEventTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.debug("devlog", logTag + " -> OpenVipEvent");
        DebugLogger.write(logTag + " -> onEventMainThread -> " + event.toString());
        if (event.isVipOpened()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
        } else {
            if (AdConfigManager.getInstance().isAdShowEnabled()) {
                if (templateInfo != null && templateInfo.isVipExclusive()) {
                    hideLoading();
                    if (event.isFree()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        CommonImageDialog dialog = new CommonImageDialog(TemplateOperationActivity.this,
                                R.drawable.icon_hd_vip,
                                "该功能仅会员付费使用，开通会员解锁全部功能",
                                null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                LogUtils.debug("devlog", logTag + " -> CommonImageDialog onSure");
                                // 开通会员
                                VipOrderFlow orderFlow = new VipOrderFlow(TemplateOperationActivity.this);
                                orderFlow.startVipOrder(EnumOrderFrom.设壁纸.getValue());
                            }
                        });
                        dialog.show();
                    }
                } else {
                    if (adTask != null && adTask.isStateUnchanged() && adTask.isAdEnabled()) {
                        if (adTask.getRequest() != null && adTask.getRequest().getProgress() == 1) {
                            adTask.getRequest().setProgress(0);
                        } else if (adTask.getRequest() != null && adTask.getRequest().getProgress() == 2) {
                            adTask.getRequest().setProgress(0);
                            adTask.setEnabled(false);
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            setPending = event.isFree();
                            adTask.setNextHandler(new RewardAdUnlocker());
                            adTask.preUnlock();
                        }
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                }
            }
        }
    }

    /**
     * Builds a lock-screen unlock for the snapshot with the 设锁屏 order source. It uses the same
     * strategy class as wallpaper, so the result again reaches dispatchSetAction through
     * onCallBack.
     */
    public void runLockScreenAd(Video video) {
        UnlockRequest request = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设锁屏.getValue(), EnumTabType.二维码壁纸.getValue(), this);
        adTask = new WallPaperAdStrategy(null, request);
        UnlockHandler task = UnlockHandlerFactory.createHandler(adTask.needWatchAd(), true);
        adTask.setHandler(task);
        adTask.begin();
    }

    public void runWallpaperAd(Video video) {
        // Setting a picture wallpaper first clears the "sp_set_3d_wallpaper" flag, before the
        // unlock begins.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        UnlockRequest request = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设壁纸.getValue(), EnumTabType.二维码壁纸.getValue(), this);
        adTask = new WallPaperAdStrategy(null, request);
        UnlockHandler task = UnlockHandlerFactory.createHandler(adTask.needWatchAd(), true);
        adTask.setHandler(task);
        adTask.begin();
    }

    /**
     * Creates and shows a new dialog on each call; errors from show are printed and swallowed.
     */
    public void showLoading() {
        try {
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only the latest dialog, and only while it is showing, so calling it when nothing
     * is shown does nothing.
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
