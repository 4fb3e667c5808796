/*
 * Lets the user crop an image file into an avatar and hands the crop's file path back to the
 * caller. initData reads the source path from the launching intent's "path" extra. It then calls
 * setupClipViews, which decodes the file at 70% of the screen width, applies the EXIF rotation,
 * and stacks a zoomable clip view under a border overlay. The confirm button runs saveAndReturn,
 * which writes the clipped region as a JPEG into the avatar directory and sets RESULT_OK with the
 * full path in the "photo" extra. The back button only finishes the activity.
 */
package com.android.dmbz.xiu.app.account.avatar;

import app.provider.UserAvatarModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.widget.image.ClipImageBorderView;
import com.android.dmbz.xiu.widget.image.ClipZoomImageView;
import com.nordedor.xiu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.AppPaths;

import app.di.DaggerUserAvatarComponent;

import com.jess.arms.di.component.AppComponent;

import app.avatar.di.UserAvatarViewContract;

public class UserAvatarActivity extends BaseBzShowActivity<UserAvatarPresenter> implements UserAvatarViewContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.clip_image_layout)
    RelativeLayout mClipImageLayout;
    private Context context;
    private ClipZoomImageView clipZoomImageView;
    private String path;
    private ClipImageBorderView clipImageBorderView;
    /**
     * Clip margin on each side. setupClipViews reads it as dp, then overwrites it with the pixel
     * value, so it holds pixels from then on. For example, 100 dp at density 3.0 becomes 300 px.
     */
    private int horizontalPadding = 100;

    /**
     * Writes the clipped image as a JPEG at quality 70 and creates saveDir and any missing
     * parents. Write or close failures are logged and the file is removed, never thrown.
     */
    private void saveBitmap(String saveDir, String filename) {
        // The clip is compressed in memory before any file is opened, so a failure here leaves no
        // partial file behind. Such a failure is not caught and propagates to the caller.
        Bitmap bitmap = getClippedBitmap();
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);

        byte[] bytes = outStream.toByteArray();
        FileOutputStream fos = null;
        File jpegFile = new File(saveDir, filename);
        try {
            File file = new File(saveDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            fos = new FileOutputStream(jpegFile);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            jpegFile.delete();
        } finally {
            try {
                // fos stays null when opening the file failed, so only a stream that was actually
                // opened gets closed.
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                jpegFile.delete();
            }
        }
    }

    /**
     * 获取裁剪后的bitmap
     */
    private Bitmap getClippedBitmap() {
        return clipZoomImageView.clip();
    }

    /**
     * 初始化要裁剪的ImageView
     */
    private void setupClipViews() {
        RelativeLayout clipImageLayout = (RelativeLayout) this.findViewById(R.id.clip_image_layout);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // Target decode width, for example 756 px on a screen 1080 px wide.
        int mScreenWidth = (int) (dm.widthPixels * 0.7);

        clipZoomImageView = new ClipZoomImageView(context);
        clipImageBorderView = new ClipImageBorderView(context);
        Bitmap bitmap;
        // A failure while decoding or rotating is only logged, and the views below are still
        // added, without an image.
        try {
            bitmap = decodeScaledBitmap(new File(path), mScreenWidth);
            clipZoomImageView.setImageBitmap(fixOrientation(new File(path).getAbsolutePath(), bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Adding the views in this order draws the border overlay on top of the zoom view.
        clipImageLayout.addView(clipZoomImageView, lp);
        clipImageLayout.addView(clipImageBorderView, lp);

        // 计算padding的px
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        clipZoomImageView.setHorizontalPadding(horizontalPadding);
        clipImageBorderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * Maps only the three plain rotation tags to 90, 180 or 270 degrees; any other value,
     * including flips and a missing tag, keeps 0. Whenever a new bitmap is produced the input is
     * recycled, so callers must use only the returned bitmap.
     */
    private Bitmap fixOrientation(String file, Bitmap bitmap) throws IOException, OutOfMemoryError {
        ExifInterface ei = new ExifInterface(file);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        float degree = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                degree = 90;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                degree = 180;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_270: {
                degree = 270;
                break;
            }
            default:
                break;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth(), bitmap.getHeight());
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, and recycling it then would destroy the
        // result.
        if (bitmap != newBitmap) {
            bitmap.recycle();
            bitmap = newBitmap;
        }
        return bitmap;
    }

    /**
     * 按比例缩放图片
     *
     * @param bitmap 源图片
     * @param ratio  缩放的比例
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        // Scales both axes by ratio, so 0.5 turns 800x600 into 400x300. The input is recycled
        // unless it comes back unchanged. An Exception yields null after recycling, and any other
        // Throwable, such as OutOfMemoryError, is rethrown after recycling.
        Bitmap newBitmap;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            if (newBitmap == bitmap) {
                return newBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        } catch (Throwable t) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            throw t;
        }
        bitmap.recycle();
        return newBitmap;
    }

    /**
     * 通过尺寸值获取图片
     */
    public static Bitmap decodeScaledBitmap(File file, int width) {

        // Decodes the file in two steps so its final width is exactly width px. A bounds-only pass
        // reads the size, a subsampled decode limits memory, and scaleBitmap then sets the exact
        // width.
        if (width <= 0) {
            throw new IllegalArgumentException("缩放图片的宽高设置不能小于0");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        int reqWidth;
        int reqHeight;
        float nRatio;

        reqWidth = options.outWidth;
        reqHeight = options.outHeight;
        // nRatio is the target width over the source width. A 2800 px image with width 700 gives
        // 0.25, so inSampleSize becomes 4 and the decode comes out near 700 px. A 400 px image
        // gives 1.75, keeps sample size 1, and is scaled up to 700 afterwards.
        nRatio = width / ((float) reqWidth);
        if (nRatio != 0) {
            reqWidth = (int) (reqWidth / nRatio);
            reqHeight = (int) (reqHeight / nRatio);
        }

        // RGB_565 uses two bytes per pixel instead of four and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        if (nRatio < 1) {
            options.inSampleSize = (int) (1 / nRatio);
        } else {
            options.inSampleSize = 1;
        }
        options.outWidth = reqWidth;
        options.outHeight = reqHeight;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

        // A null decode is returned as it is. Otherwise the bitmap is rescaled to exactly width px
        // unless nRatio is 1, and the result can become null if scaleBitmap fails.
        if (bitmap != null && nRatio != 1) {
            bitmap = scaleBitmap(bitmap, width / (float) bitmap.getWidth());
        }

        return bitmap;
    }

    /**
     * 保存图片到文件
     */
    private void saveAndReturn() {
        // The file name comes from the current time to the millisecond, so saves in different
        // milliseconds get different files.
        String saveDir = AppPaths.getAvatarDir(this);
        File wallPaperDir = new File(saveDir);
        // This creates only the last directory level; saveBitmap also creates any missing parents.
        if (!wallPaperDir.exists()) {
            wallPaperDir.mkdir();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
        String name = simpleDateFormat.format(new Date()) + ".jpg";
        saveBitmap(saveDir, name);
        // saveBitmap deletes the file when writing fails, so a missing file means the activity
        // closes without setting a result.
        if (!new File(saveDir, name).exists()) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // The caller reads the full file path from the "photo" extra.
        intent.putExtra("photo", saveDir + File.separator + name);
        UserAvatarActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // context and path must both be set before setupClipViews runs, because it casts context
        // to Activity to read the screen size and decodes from path.
        context = this;
        path = getIntent().getStringExtra("path");
        setupClipViews();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_logo;
    }

    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onError(Throwable throwable) {
        // Passes the error to the contract's default handling.
        UserAvatarViewContract.super.onError(throwable);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module holding this view,
        // then injects this activity.
        DaggerUserAvatarComponent
                .builder()
                .appComponent(appComponent)
                .userAvatarModule(new UserAvatarModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.btn_sure, R.id.iv_back})
    public void onViewClicked(View view) {
        // Any view id other than these two is ignored.
        switch (view.getId()) {
            case R.id.btn_sure:
                saveAndReturn();
                break;
            case R.id.iv_back:
                killMyself();
                break;
        }
    }
}
