/*
 * Shows release notes for a new app version; pressing the update button installs the APK from
 * local storage, downloading it first if needed. The file name comes from an MD5 of the download
 * URL, so a finished download is reused on later attempts. Download callbacks drive the button's
 * percentage text, install on success and delete the file on error. Dismissing cancels any
 * download and deletes the file unless installApk has run.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.model.entity.VersionInfo;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.NetworkMonitor;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import wallpaper.download.DownloadCallback;
import wallpaper.download.DownloadHelper;

public class UpdateVersionDialog extends BaseDialog implements DownloadCallback {

    private File apkFile;
    private VersionInfo versionInfo;
    /**
     * Last percentage shown; installApk sets it to 100, which dismiss reads as the signal to keep
     * the file.
     */
    private int progress;
    public static final String TAG = UpdateVersionDialog.class.getSimpleName();

    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_version_detail)
    TextView tvVersionDetail;

    @Override
    public void show() {
        super.show();
    }

    public UpdateVersionDialog(@NonNull Activity context, VersionInfo versionInfo) {
        super(context);
        this.versionInfo = versionInfo;
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_vertion;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * The same URL always yields the same path, so an existing file is treated as complete and
     * installed without checking the network.
     */
    private void downloadApk(View v) {
        try {
            progress = 0;
            String apkName = Md5Utils.md5(versionInfo.getUrl()) + ".apk";
            String filePath = AppPaths.getHelperDir(getContext()) + File.separator + apkName;
            apkFile = new File(filePath);
            if (apkFile.exists()) {
                installApk();
            } else if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                ToastHelper.getInstance().showResToastSilently(R.string.net_error);
            } else {
                DownloadHelper.getInstance().download(versionInfo.getUrl(), filePath, this);
            }
        } catch (Exception e) {
            // Any failure building the path or starting the download closes the dialog and is
            // logged.
            dismiss();
            LogUtils.logException("robin", TAG + " -> initView", e);
        }
    }

    @Override
    protected void initView() {
        tvVersionDetail.setText(versionInfo.getDesc_info());
        // Suggest type 2 hides the close icon and blocks back and outside-touch cancellation, so
        // the user cannot close the dialog from it.
        if (versionInfo.getSuggest_type() == 2) {
            ivClose.setVisibility(View.INVISIBLE);
            setCancelable(false);
        } else {
            ivClose.setVisibility(View.VISIBLE);
            setCancelable(true);
        }

        btnUpdate.setOnClickListener(this::downloadApk);
    }

    @Override
    public void onProgress(int rate) {
        // Skips repeated rates so the button text changes only when the percentage does.
        if (progress != rate) {
            progress = rate;
            btnUpdate.setText(rate + "%");
        }
    }

    @Override
    public void onSuccess(long fileSize) {
        btnUpdate.setText(R.string.update_version);
        installApk();
    }

    /**
     * Removes the partial file so the next attempt downloads afresh instead of installing it as
     * complete.
     */
    @Override
    public void onError2(Exception e) {
        VideoFileUtils.deleteRecursively(apkFile);
    }

    /**
     * The download is cancelled before the file is deleted; a file whose install was started
     * (progress 100) is kept for reuse.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DownloadHelper.getInstance().cancel();
        if (progress != 100) {
            VideoFileUtils.deleteRecursively(apkFile);
        }
    }

    private void installApk() {
        // Set before starting the installer, so the file is kept on dismiss even if startActivity
        // fails.
        progress = 100;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getContext(), "com.nordedor.xiu.fileProvider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Older versions accept a plain file URI. NEW_TASK is set only in this branch, and
                // setFlags replaces any earlier flags.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException("robin", TAG + " -> install", e);
        }
    }
}
