/*
 * Shows one result image whose URL comes from the "data" string extra, and lets the user go back,
 * close the screen or save the image. Saving wraps the URL in a Video marked with the picture type
 * and passes it to a new DownloadHandler, whose checkPermissionAndDownload is then called. Views
 * and click handlers are wired by AiResultActivity_ViewBinding.
 */
package com.android.dmbz.xiu.app.aidraw.result;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.nordedor.xiu.R;

import debug.DebugLogger;

import app.util.GlideHelper;
import app.util.LogUtils;

import app.common.DownloadHandler;

public class AiResultActivity extends BaseBzShowActivity {

    @BindView(R.id.iv_image_preview)
    ImageView mIvImagePreview;

    /**
     * Read from the launching intent. It is null when the extra is absent, in which case no
     * preview loads and save does nothing.
     */
    private String imageUrl;
    /**
     * Created on the first save and reused after that, so repeated taps hand the same Video object
     * to a new handler.
     */
    private Video video;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Skips Glide when no URL arrived.
        if (imageUrl != null) {
            GlideHelper.loadImage(mIvImagePreview, imageUrl);
        }
    }

    @Override
    public void initParms(Bundle intent) {
        try {
            // Reads from getIntent() rather than from the Bundle parameter; any exception is
            // printed and imageUrl stays null.
            imageUrl = getIntent().getStringExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ai_result;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * iv_back goes through onBackPressed while iv_one_more calls finish directly; both leave this
     * screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.iv_one_more})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_one_more) {
            finish();
        } else if (id == R.id.iv_save) {
            downloadImage();
        }
    }

    private void downloadImage() {
        try {
            LogUtils.logLocated("dev", TAG + " -> download : ImageUrl : " + imageUrl);
            DebugLogger.log(TAG + " -> download : ImageUrl : " + imageUrl);
            // A null or empty URL skips the download silently.
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                if (video == null) {
                    video = new Video();
                    video.setCover(imageUrl);
                    video.setType(EnumCollectQueryType.图片.getCode());
                }
                // A new handler is built on each tap; the third argument is passed as null.
                DownloadHandler mDownloadHandler = new DownloadHandler(this, video, null);
                mDownloadHandler.checkPermissionAndDownload();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
