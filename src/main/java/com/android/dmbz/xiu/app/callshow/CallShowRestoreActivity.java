/*
 * Checks whether the device is set up for call show and repairs missing local video files. On the
 * first resume it plays a one-shot check animation, after which refreshStatus picks one of three
 * states from the ROM type, the overlay and phone permissions and the stored "key_open_opt" flag.
 * The action button repeats the same decision to request permissions, open FunctionOptActivity or
 * start the repair. The repair reads all saved videos on a pool thread and downloads missing files
 * with this activity as listener. The screen closes after success or after the download callbacks,
 * and onActivityResult continues the setup by request code.
 */
package com.android.dmbz.xiu.app.callshow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import app.permission.PermissionGuide;
import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.PermissionConstants;
import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Video;
import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.nordedor.xiu.R;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import java.util.ArrayList;
import java.util.List;

import com.jess.arms.di.component.AppComponent;

import request.PermissionChecker;

/**
 * No presenter or injection is used; setupActivityComponent and initData are left empty, and all
 * work starts in onResume.
 */
public class CallShowRestoreActivity extends BaseBzShowActivity implements WeakCallbackProxy.DownloadListener {

    /**
     * Request codes let onActivityResult tell which screen returned. requestCodePermission (18) is
     * used when FunctionOptActivity is opened on EMUI, Honor or MIUI, not for a permission dialog.
     */
    int requestCodeSettings = 17;
    int requestCodePermission = 18;
    int requestCodeOptimize = 19;
    @BindView(R.id.img_check_progress)
    ImageView imgCheckProgress;
    @BindView(R.id.tv_check_title)
    TextView tvCheckTitle;
    @BindView(R.id.tv_check_desc)
    TextView tvCheckDesc;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_btn_txt)
    TextView tvBtnTxt;
    private LoadingDialog loadingDialog;
    /**
     * Set to false after the first onResume, so only the first resume plays the animation and
     * later returns refresh the state at once.
     */
    private boolean firstResume = true;

    /**
     * Replaced by the database list in prepareVideoFiles.
     */
    private List<Video> videos = new ArrayList<>();

    /**
     * Becomes true once any file needs a download; it decides whether prepareVideoFiles closes the
     * screen itself or leaves that to the download callbacks.
     */
    private boolean hasDownloadPending = false;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_incall_show_check; //这里是布局id
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            try {
                // A 500 ms delay before the animation; when it ends, refreshStatus runs from the
                // animation callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCheckAnimation(CallShowRestoreActivity.this);
                    }
                }, 500);
            } catch (Throwable throwable) {
                // If posting fails, the state is shown at once without the animation.
                refreshStatus();
            }
        } else {
            // Later resumes, for example after returning from settings, re-check the state
            // directly. onActivityResult runs before onResume, so a result with no handling still
            // ends in this refresh.
            refreshStatus();
        }
        firstResume = false;
    }

    private static void onPermissionDenied(List<String> denied) {
        ToastHelper.getInstance().showTextToast("需要电话权限才能修复来电秀");
    }

    /**
     * Runs when the runtime phone permissions are granted and then opens the permission settings
     * screen with requestCodeSettings (17), whose result continues in onActivityResult.
     */
    private void requestCallPermission(List<String> granted) {
        ActivityUtils.startPermissionActivity(this, requestCodeSettings, false);
    }

    /**
     * EMUI, Honor and MIUI always get the optimization prompt. On other ROMs, missing overlay or
     * phone permissions give the permission prompt and store "key_overlay" as false. With
     * permissions granted, ColorOS on API 23+ without "key_open_opt" still gets the optimization
     * prompt, and everything else counts as finished.
     */
    public void refreshStatus() {
        if (imgCheckProgress != null) {
            // Shows the completed progress image in place of the animation, so the state text
            // never appears beside a partly played frame.
            imgCheckProgress.setImageResource(R.mipmap.wp_check_progress100);
        }
        if (RomUtils.isEmuiOrHonor() || RomUtils.isMiuiRom()) {
            showOptNotOpened();
        } else {
            if (PermissionGuide.hasOverlayPermission(this) && PermissionGuide.hasAllPermissions(this, PermissionConstants.PHONE_PERMISSIONS)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (RomUtils.isColorOs() && !PrefsStore.getInstance().getBooleanOrDefault("key_open_opt", false)) {
                        showOptNotOpened();
                    } else {
                        showCheckFinished();
                    }
                } else {
                    showCheckFinished();
                }
            } else {
                PrefsStore.getInstance().putBoolean("key_overlay", false);
                showPermissionDenied();
            }
        }
    }

    private void playCheckAnimation() {
        AssetStreamLoader loader = new AssetStreamLoader(this, "apng/wp_check_progress.png");
        FrameAnimationDrawable animation = new APNGDrawable(loader);
        // Plays once so that onAnimationEnd fires and leads into refreshStatus.
        animation.setLoopLimit(1);
        imgCheckProgress.setImageDrawable(animation);
        animation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                refreshStatus();
            }
        });

    }


    /**
     * Each state view sets the title, description and button text together; the button's action is
     * chosen again in onViewClicked, not stored here.
     */
    private void showOptNotOpened() {
        try {
            tvCheckTitle.setText(getString(R.string.ldx_check_have_not_opt_title));
            tvCheckTitle.setTextColor(Color.parseColor("#FF3C6E"));
            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckDesc.setText(getString(R.string.ldx_check_have_not_opt));
            llBtn.setVisibility(View.VISIBLE);
            tvBtnTxt.setText(getString(R.string.ldx_check_open_opt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showPermissionDenied() {
        try {
            tvCheckTitle.setText(getString(R.string.ldx_check_have_not_permission_title));
            tvCheckTitle.setTextColor(Color.parseColor("#FF3C6E"));
            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckDesc.setText(getString(R.string.ldx_check_have_not_permission));
            llBtn.setVisibility(View.VISIBLE);
            tvBtnTxt.setText(getString(R.string.ldx_check_open_permission));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCheckFinished() {
        try {
            tvCheckTitle.setText(getString(R.string.ldx_check_finish_title));
            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckDesc.setText(getString(R.string.ldx_check_finish_desc));
            llBtn.setVisibility(View.VISIBLE);
            tvBtnTxt.setText(getString(R.string.wp_check_finish_btn_txt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.img_back, R.id.ll_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_btn) {
            // Repeats refreshStatus's branching so that the button acts on the state it shows:
            // optimization screen, permission request, or repair.
            if (RomUtils.isEmuiOrHonor() || RomUtils.isMiuiRom()) {
                openFunctionOpt(requestCodePermission);
            } else {
                if (PermissionGuide.hasOverlayPermission(this) && PermissionGuide.hasAllPermissions(this, PermissionConstants.PHONE_PERMISSIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (RomUtils.isColorOs() && !PrefsStore.getInstance().getBooleanOrDefault("key_open_opt", false)) {
                            // ColorOS results come back under requestCodeOptimize, which
                            // onActivityResult does not handle; the following onResume re-checks
                            // the state.
                            openFunctionOpt(requestCodeOptimize);
                        } else {
                            loadInCallVideoPath();
                        }
                    } else {
                        loadInCallVideoPath();
                    }
                } else {
                    PermissionChecker.with(this)
                            .runtime()
                            .permission(PermissionConstants.PHONE_PERMISSIONS)
                            .onGranted(this::requestCallPermission)
                            .onDenied(CallShowRestoreActivity::onPermissionDenied)
                            .start();
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; the caller's request code is what
     * onActivityResult receives.
     */
    private void openFunctionOpt(int requestCodeOptimize) {
        Intent functionIntent = new Intent(this, FunctionOptActivity.class);
        startActivityForResult(functionIntent, requestCodeOptimize);
    }

    private void loadInCallVideoPath() {
        LogUtils.logLocated("neil", "getInCallVideoPath....");
        // Database reads and file checks run on a pool thread, off the main thread.
        ThreadUtils.executeOnPool(() -> {
            prepareVideoFiles();
        });
    }

    // 补齐本地缺失的来电秀视频文件
    private void prepareVideoFiles() {
        // If the database holds no videos, nothing else happens and the screen stays open.
        videos = CallerShowDatabase.getInstance().callerShowDao().getAll();
        if (!videos.isEmpty()) {
            for (Video video : videos) {
                if (!VideoFileUtils.isFileExists(video.getVideoUrl())) {
                    hasDownloadPending = true;
                    // The file is downloaded to the path in getVideoUrl; progress and the result
                    // arrive through the weak proxy on this activity's listener methods.
                    DownloadHelper.getInstance().download(video.getDownloadUrl(), video.getVideoUrl(), new WeakCallbackProxy(this));
                }

                if (!VideoFileUtils.isFileExists(video.getDirPath())) {
                    // When the file at getDirPath is missing, writeFileByPath is called with that
                    // path and the video path.
                    VideoFileUtils.writeFileByPath(video.getDirPath(), video.getVideoUrl());
                }

            }
            // With every video file already present, the screen closes with the success toast;
            // otherwise the download callbacks close it.
            if (!hasDownloadPending) {
                ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSettings) {
            // After permission settings, FunctionOptActivity follows except on Funtouch OS running
            // Android 10.
            if (!RomUtils.isFuntouchOs() || !RomUtils.isAndroid10()) {
                openFunctionOpt(requestCodeOptimize);
            }
        } else if (requestCode == requestCodePermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // After the optimization screen on EMUI, Honor or MIUI, the screen closes with
                // success only on API 23+ when battery optimization is ignored and "key_open_opt"
                // is set.
                if (PermissionGuide.isIgnoringBatteryOptimizations(this) && PrefsStore.getInstance().getBooleanOrDefault("key_open_opt", false)) {
                    ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
                    finish();
                }
            }
        }
    }

    private void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showLoading() {
        try {
            // The dialog is created once and reused, so repeated progress updates only show it and
            // change its text.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, "设置中...");
            }
            loadingDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateLoadingMessage(String text) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setProgressText(text);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Lets the delayed Runnable start the animation on the activity passed in.
     */
    static void startCheckAnimation(CallShowRestoreActivity activity) {
        activity.playCheckAnimation();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CallShowRestoreActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onProgressUpdate(int progress) {
        LogUtils.logLocated("neil", "onProgress...." + progress);
        // Only values below 100 update the dialog. For example, 42 shows "设置中42%", while 100
        // leaves the dialog for onDownloadFinish to dismiss.
        if (progress < 100) {
            showLoading();
            String txt = "设置中" + String.format("%d", progress) + "%";
            updateLoadingMessage(txt);
        }
    }

    @Override
    public void onDownloadFinish(long totalSize) {
        LogUtils.logLocated("neil", "onCompleted");
        // The dialog is dismissed before finish so that it does not outlive the activity window.
        hideLoading();
        ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
        finish();
    }

    @Override
    public void onDownloadError(Exception e) {
        LogUtils.logLocated("neil", "onError");
        hideLoading();
        ToastHelper.getInstance().showTextToastSilently("修复失败，请稍后重试");
        finish();
    }
}
