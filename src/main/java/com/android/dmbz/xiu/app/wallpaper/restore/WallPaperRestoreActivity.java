/*
 * Runs a wallpaper check-and-repair screen: on the first resume a single-pass APNG progress
 * animation starts after a 500 ms delay, and its end calls onProgressFinished, which shows either
 * the finished state or the install-helper state. Tapping the button asks for storage permission,
 * then startRepair picks a route by ROM checks and flags. The routes are a 3D wallpaper change,
 * setting a saved video through a helper (downloading and installing the helper APK first if
 * needed), the live-wallpaper picker, or a lock-screen permission flow that ends in
 * restoreLockScreen. Success is detected on a later resume through wallpaperPending, or in
 * onActivityResult, and each closes the screen with a toast.
 */
package com.android.dmbz.xiu.app.wallpaper.restore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;

import prefs.SpUtils;

import app.core.PermissionConstants;

import com.jess.arms.di.component.AppComponent;

import java.io.File;
import java.util.List;

import request.PermissionChecker;

import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.NetworkMonitor;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;

public class WallPaperRestoreActivity extends RestoreBaseActivity {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener downloadListener;
    /**
     * 展示进度的View
     */
    @BindView(R.id.img_check_progress)
    ImageView imgCheckProgress;

    /**
     * 标题
     */
    @BindView(R.id.tv_check_title)
    TextView tvCheckTitle;

    /**
     * 提示文案
     */
    @BindView(R.id.tv_check_desc)
    TextView tvCheckDesc;

    /**
     * 操作按钮
     */
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    /**
     * 按钮Icon
     */
    @BindView(R.id.img_btn_icon)
    ImageView imgBtnIcon;

    /**
     * 按钮文案
     */
    @BindView(R.id.tv_btn_txt)
    TextView tvBtnTxt;

    //是否是第一次执行onResume
    private boolean firstResume = true;
    /**
     * Set by startRepair and cleared at the end of every onResume, so only the first resume after
     * a repair attempt can treat a running helper wallpaper as success.
     */
    private boolean wallpaperPending = false;

    /**
     * Read once from the is_lock extra in initData; when true it sends devices where
     * RomUtils.isEmuiOrHonor() holds into the lock-screen flow, and it stops onResume from closing
     * on a helper wallpaper.
     */
    private boolean isLock = false;
    /**
     * Cached by onProgressFinished and read by startRepair, so it only holds a real value once the
     * animation or its fallback has finished.
     */
    private boolean is3DWallpaper = false;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each download gets a
     * fresh dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Loop limit 1 makes the asset animation play a single pass, and its end callback moves the
     * screen to the result state; the callback is registered even when the ImageView is null.
     */
    private void startProgressAnimation(){
        FrameAnimationDrawable<APNGDecoder> animationDrawable;
        AssetStreamLoader source = new AssetStreamLoader(this, "apng/wp_check_progress.png");
        animationDrawable = new APNGDrawable(source);
        animationDrawable.setLoopLimit(1);

        if (null != imgCheckProgress){

            imgCheckProgress.setImageDrawable(animationDrawable);
        }

        animationDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback(){
            @Override
            public void onAnimationEnd(Drawable drawable) {

                super.onAnimationEnd(drawable);

                onProgressFinished();
            }

            @Override
            public void onAnimationStart(Drawable drawable) {

                super.onAnimationStart(drawable);
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_wall_paper_check;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Defaults to false when started without the extra, which selects the wallpaper route.
        isLock = getIntent().getBooleanExtra("is_lock", false);
        LogUtils.logLocated("dev", "isLock->" + isLock);
    }

    /**
     * 动画执行完成
     */
    public void onProgressFinished(){

        if (null != imgCheckProgress) {

            imgCheckProgress.setImageResource(R.mipmap.wp_check_progress100);
        }

        // 是否为3D壁纸
        is3DWallpaper = VideoWallpaperHelper.hasGravityWallpaper();
        // The helper only matters when isColorOs() holds above Android 6 and the wallpaper is not
        // 3D; example: on such a device with a 3D wallpaper, is3DWallpaper is true and
        // showFinishState runs even without the helper.
        if (RomUtils.isColorOs() && !RomUtils.isAndroid6OrLower() && !is3DWallpaper) {
            if (WallpaperUtil.hasInstalledHelper()) {
                showFinishState();
            } else {
                showUninstallState();
            }
        } else {
            showFinishState();
        }
    }

    /**
     * 展示已完成的状态
     */
    private void showFinishState(){

        if (null != tvCheckTitle){

            tvCheckTitle.setText(getString(R.string.wp_check_finish_title));
        }

        if (null != tvCheckDesc){

            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckDesc.setText(getString(R.string.wp_check_finish_desc));
        }

        if (null != llBtn) {

            llBtn.setVisibility(View.VISIBLE);
            llBtn.setBackgroundResource(R.drawable.btn_bg_wp_check_reset);
        }

        if (null != imgBtnIcon){

            imgBtnIcon.setVisibility(View.VISIBLE);
        }

        if (null != tvBtnTxt){

            tvBtnTxt.setText(getString(R.string.wp_check_finish_btn_txt));
            tvBtnTxt.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 展示需要安装帮助类的状态
     */
    private void showUninstallState(){

        if (null != tvCheckTitle){

            tvCheckTitle.setText(getString(R.string.wp_check_uninstall_title));
        }

        if (null != tvCheckDesc){

            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckDesc.setText(getString(R.string.wp_check_uninstall_desc));
        }

        if (null != llBtn) {

            llBtn.setVisibility(View.VISIBLE);
            llBtn.setBackgroundResource(R.drawable.btn_bg_wp_check_use_helper
            );
        }

        if (null != imgBtnIcon){

            imgBtnIcon.setVisibility(View.VISIBLE);
        }

        if (null != tvBtnTxt){

            tvBtnTxt.setText(getString(R.string.wp_check_uninstall_btn_txt));
            tvBtnTxt.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        //第一次执行onResume 需要展示进度动画
        if (firstResume) {

            //进度开始
            try {

                // If posting the delayed start throws, the catch shows the result state at once so
                // the screen still leaves the progress view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        startProgressAnimation();
                    }
                }, 500);
            } catch (Throwable t){

                onProgressFinished();
            }

        } else {

            //直接标记为完成状态

            onProgressFinished();

            // Success here needs the helper installed and its wallpaper running, a preceding
            // startRepair call, and wallpaper mode rather than lock mode; otherwise the result
            // state is only refreshed.
            if (WallpaperUtil.hasInstalledHelper() && WallpaperUtil.isHelperWallPaperRunning(this)) {
                if (wallpaperPending && !isLock) {

                    LogUtils.logLocated("dev", "壁纸修复成功 关闭");
                    ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
                    finish();
                }
            }
        }

        // Cleared after both branches so a later ordinary resume cannot reuse an old repair
        // attempt.
        firstResume = false;
        wallpaperPending = false;
    }

    /**
     * 获取当前锁屏地址
     *
     * @return
     */
    private String getLockScreenPath() {
        // Returns an empty string when the preference says no lock screen was set, which
        // restoreLockScreen treats like a deleted file.
        boolean hasLock = SpUtils.getBoolean("sp_has_lock_screen");
        return hasLock ? VideoWallpaperHelper.getLockScreenVideoPath() : "";
    }

    /**
     * 获取当前壁纸地址 如果存在则拷贝到别处
     *
     * @return
     */
    private String getCurrentWallpaperVideoPath() {
        // Prefers the path reported by WallpaperUtil and falls back to the path text stored in the
        // current_wallpaper_path file.
        String wallpaperPath = WallpaperUtil.getVideoPath();
        String currentWpPath = AppPaths.getVideoFilesDir(this.getApplicationContext()) + File.separator + "current_wallpaper_path";

        if (TextUtils.isEmpty(wallpaperPath)) {
            File file = new File(currentWpPath);
            wallpaperPath = FileUtils.readFileText(file);
        }

        LogUtils.logLocated("dev", " -> getCurrentWallPaper : " + wallpaperPath);

        if (VideoFileUtils.isFileExists(wallpaperPath)) {

            // The copy is named by the MD5 of the source path, so repairing the same wallpaper
            // again reuses one file name; the copy's path is returned, not the source.
            String wallPaperSavePath = AppPaths.getVideoSaveDir(this) + File.separator + Md5Utils.md5(wallpaperPath) + ".mp4";
            //把文件拷贝到别处
            VideoFileUtils.copyFileContentByPath(wallpaperPath, wallPaperSavePath);
            return wallPaperSavePath;
        }

        // Empty when neither source gives an existing file; startRepair then shows the
        // file-deleted toast.
        return "";
    }

    @OnClick({R.id.img_back, R.id.ll_btn})
    public void onViewClicked(View view) {

        int viewID = view.getId();

        if (viewID == R.id.img_back) {

            finish();
        } else if (viewID == R.id.ll_btn) {

            WallPaperRestoreActivity that = this;
            // The repair runs only after storage permission is granted; on denial a toast asks the
            // user to enable it.
            PermissionChecker.with(that)
                    .runtime()
                    .permission(PermissionConstants.Group.STORAGE)
                    .onGranted(permissions -> onPermissionGranted(permissions))
                    .onDenied(permissions -> onPermissionDenied(permissions))
                    .start();
        }
    }


    private void onPermissionGranted(List<String> permissions) {

        startRepair();
    }

    private static void onPermissionDenied(List<String> permissions) {

        ToastHelper.getInstance().showTextToast("请开启存储权限");
    }


    /**
     * 开始修复
     */
    private void startRepair() {

        // Set before branching and left set even on the early returns below, until the next
        // onResume clears it.
        wallpaperPending = true;

        // Only lock mode on an isEmuiOrHonor() device takes the permission flow; lock mode on any
        // other ROM still repairs the wallpaper.
        if (!isLock || !RomUtils.isEmuiOrHonor()) {
            // The 3D change is chosen unless the device is isFuntouchOs() or wallpaper_is_set_auto
            // is already true.
            if (!RomUtils.isFuntouchOs() && is3DWallpaper && !SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
                WallpaperUtil.start3DWallpaperChange(this);
            } else if (RomUtils.isColorOs() && !RomUtils.isAndroid6OrLower()) {
                // 判断帮助类状态
                if (WallpaperUtil.hasInstalledHelper()) {
                    // 壁纸修复
                    String wallpaperPath = getCurrentWallpaperVideoPath();

                    // Guards the empty string that getCurrentWallpaperVideoPath returns when it
                    // finds no file.
                    if (TextUtils.isEmpty(wallpaperPath) || !VideoFileUtils.isFileExists(wallpaperPath)) {
                        ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_file_deleted));
                        return;
                    } else {
                        WallpaperUtil.setWallPaperByHelper(this, wallpaperPath);
                    }

                } else {
                    String apkUrl = "https://files.example/apks/helper/wp-helper-v2.apk";
                    // The local file name is the MD5 of the download URL, so an APK downloaded
                    // earlier is found on the next tap and installed without fetching it again.
                    String apkPath = AppPaths.getHelperDir(GlobalApp.getAppContext()) + File.separator +
                            Md5Utils.md5(apkUrl) + ".apk";

                    final File apkFile = new File(apkPath);

                    if (apkFile.exists()) {
                        //安装帮助类
                        WallpaperUtil.installHelper(this, apkFile);
                    } else {
                        // Offline, no download starts; the network error toast is shown and the
                        // pending flag stays set.
                        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {

                            ToastHelper.getInstance().showResToastSilently(R.string.net_error);
                            return;
                        }

                        // 下载
                        showLoading("下载中");

                        final Activity activity = this;

                        // Progress reopens a dismissed dialog and switches to a near-done text at
                        // 100 percent; success hides the dialog and starts the install from the
                        // same file.
                        DownloadHelper.getInstance().download(apkUrl, apkPath, new WeakCallbackProxy(downloadListener = new WeakCallbackProxy.DownloadListener() {
                            @Override
                            public void onProgress(int progress) {

                                LogUtils.logLocated("dev", " -> progress : " + progress);

                                if (null != loadingDialog) {

                                    if (!loadingDialog.isShowing()) {

                                        loadingDialog.show();
                                    }

                                    loadingDialog.setProgressText("下载" + progress + "%");

                                    if (progress >= 100) {

                                        loadingDialog.setProgressText("即将完成");
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(long size) {

                                WallPaperRestoreActivity.this.hideLoading();

                                WallpaperUtil.installHelper(activity, apkFile);
                            }

                            @Override
                            public void onError(Exception ignore) {
                                try {

                                    // A partial file is deleted on error so the exists check above
                                    // cannot later hand a broken APK to installHelper.
                                    if (apkFile.exists()) {

                                        VideoFileUtils.deleteRecursively(apkFile);
                                    }

                                    WallPaperRestoreActivity.this.hideLoading();

                                    ToastHelper.getInstance().showResToastSilently(R.string.net_error);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        }));
                    }
                }
            } else {
                /**
                 * 原生Android设置
                 */
                if (is3DWallpaper && !SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
                    // A 3D wallpaper not yet set automatically raises both flags before the
                    // live-wallpaper picker opens; the _ex flag is cleared again in
                    // onActivityResult once the wallpaper is running.
                    SpUtils.putBoolean("sp_set_3d_wallpaper", true);
                    SpUtils.putBoolean("sp_set_3d_wallpaper_ex", true);

                } else {
                    SpUtils.putBoolean("sp_set_3d_wallpaper", false);

                }
                WallpaperUtil.startLiveWallpaperChange(this);
            }
        } else {
            startPermissionCheck();
        }
    }

    /**
     * 启动修复页面
     *
     * @param activity
     * @param isLock
     */
    public static void start(Context activity, boolean isLock) {

        // Callers choose wallpaper or lock-screen repair with isLock, which initData reads back
        // from the extra.
        Intent starter = new Intent(activity, WallPaperRestoreActivity.class);
        starter.putExtra("is_lock", isLock);

        activity.startActivity(starter);
    }

    private void restoreLockScreen() {
        // 锁屏修复
        String lockScreenPath = getLockScreenPath();
        if (TextUtils.isEmpty(lockScreenPath) || !VideoFileUtils.isFileExists(lockScreenPath)) {
            ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_file_deleted));
        } else {
            // Writes the lock video path to a text file and sets the flag before starting
            // MainService; the screen closes only if the lock wallpaper already reports running,
            // otherwise it stays open.
            String currentLockScreenPath = AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path";
            VideoFileUtils.writeFile(new File(currentLockScreenPath), lockScreenPath);
            SpUtils.putBoolean("sp_has_lock_screen", true);
            MainService.enableAndStart();

            if (WallpaperUtil.isWallPaperLockRunning(this.getApplicationContext())) {
                LogUtils.logLocated("dev", "锁屏修复成功 关闭");
                ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
                finish();
            }
        }
    }


    /**
     * 显示loading弹窗
     *
     * @param text
     */
    public void showLoading(final String text) {
        LogUtils.logLocated("dev", TAG + " -> showLoading -> text -> " + text);
        // The dialog is built once with the first text and reused, so later texts are ignored;
        // none is built while the activity is finishing.
        if (loadingDialog == null) {
            if (isFinishing()) return;
            loadingDialog = new LoadingDialog(this, text);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading弹窗
     */
    public void hideLoading() {
        LogUtils.logLocated("dev", TAG + " -> hideLoading");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulled so the next showLoading creates a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    public int getDefaultClickType() {
        // Reports the lock-screen click type to the base class.
        return EnumVideoBtnClickType.设锁屏.getValue();
    }

    @Override
    public void onPermissionFlowFinished() {
        // Reached when the base-class permission flow started by startPermissionCheck in
        // startRepair completes.
        restoreLockScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One request code checks the regular wallpaper and clears the _ex flag, the other checks
        // the 3D wallpaper; either closes the screen only when its wallpaper is now running,
        // otherwise the user can retry.
        if (requestCode == 260) {

            if (WallpaperUtil.isWallPaperRunning(this)) {

                LogUtils.logLocated("devTag", "oppo其他机型壁纸修复成功 关闭");
                SpUtils.putBoolean("sp_set_3d_wallpaper_ex", false);
                ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
                finish();
            }
        } else if (requestCode == 279) {

            if (WallpaperUtil.is3DWallPaperRunning(this)) {

                LogUtils.logLocated("devTag", "oppo其他机型壁纸修复成功 关闭");
                ToastHelper.getInstance().showTextToastSilently(getString(R.string.wp_check_success));
                finish();
            }
        }
    }
}
