/*
 * Steps the user through a list of photo paths one at a time. Each photo is decoded down to 70% of
 * the screen width, turned upright from its EXIF orientation, and shown in a zoomable view under a
 * crop border; both use the same aspect ratio and type. Pressing next or complete crops the
 * current view, writes it as a JPEG into the avatar directory, and replaces that photo's entry in
 * a result list that starts as a copy of the input paths. After the last photo the result list
 * goes back to the caller with RESULT_OK. The back key and the back icon open a cancel dialog
 * instead.
 */
package com.android.dmbz.xiu.app.localfile;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.AppPaths;
import app.util.LogUtils;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.widget.CancelSaveDialog;
import com.android.dmbz.xiu.widget.image.ClipImageBorderView;
import com.android.dmbz.xiu.widget.image.ClipZoomImageView;
import com.nordedor.xiu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocalPhotoClipActivity extends BaseBzShowActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.clip_image_layout)
    RelativeLayout mClipImageLayout;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_before)
    TextView mTvBefore;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_complete_clip)
    TextView mTvComplete;

    protected final String tag = getClass().getSimpleName();
    private Context context;

    /**
     * Index of the photo on screen, shared by photoList, clipResults and the title counter.
     */
    private int position = 0;
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Filled from photoList in initData. A successful save replaces one entry with the cropped
     * file's path, so photos that were never saved come back with their original path.
     */
    private ArrayList<String> clipResults = new ArrayList<>();
    // 图片位置
    private String photoPath;

    private ClipZoomImageView clipImageView;
    private ClipImageBorderView clipBorderView;

    // 剪切类型
    private int clipType;
    // 剪切比例
    private float aspectRatio;
    /**
     * In dp; initClipLayout converts it to pixels and gives the same value to both views.
     */
    private int padding = 16;

    /**
     * 保存剪切的图片到SD卡
     */
    private void saveClippedPhoto() {
        String saveFilePath = AppPaths.getAvatarDir(this);
        // The name goes down to milliseconds, so two saves within the same second still get
        // different files.
        String saveFileName = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + ".jpg";
        Bitmap bitmap = clipImageView.clip();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The crop is compressed to memory at quality 70 before any file is opened, so the file is
        // written in a single call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] bytes = baos.toByteArray();
        FileOutputStream fos = null;
        try {
            File file = new File(saveFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File saveFile = new File(file, saveFileName);
            fos = new FileOutputStream(saveFile);
            fos.write(bytes);
            // The entry at position is replaced only after the write succeeded.
            clipResults.set(position, saveFilePath + File.separator + saveFileName);
        } catch (Exception e) {
            // On failure the entry at position keeps its earlier path, so the caller still
            // receives the uncropped photo.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

                // This log runs in finally, so it prints the target path whether or not the write
                // succeeded.
                LogUtils.logLocated("neil", tag + " -> clipPhotoToSD : position : " + position + " path : " + saveFilePath + File.separator + saveFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole clipResults list, not just the cropped entries, and closes the screen.
     */
    private void returnClipResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("key_widget_select_clip_list", clipResults);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化剪切的UI
     */
    private void initClipLayout() {
        if (mTvTitle != null) {
            mTvTitle.setText("剪裁图片" + "(" + (position + 1) + "/" + photoList.size() + ")");
        }

        // With a single photo only the complete button shows, so there is no navigation between
        // photos.
        if (photoList.size() == 1) {
            mTvBefore.setVisibility(View.GONE);
            mTvNext.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Bitmap bitmap;
        // Target decode width, for example 1080 px wide screen × 0.7 = 756 px.
        int width = (int) (metrics.widthPixels * 0.7);
        // A fresh pair of views is built on every call. reInitLayout clears the container first so
        // the pairs do not stack.
        clipImageView = new ClipZoomImageView(context, aspectRatio);
        clipBorderView = new ClipImageBorderView(context, aspectRatio);
        //加载图片
        try {
            bitmap = rotateBitmap(new File(photoPath).getAbsolutePath(), decodeScaledBitmap(new File(photoPath), width));
            clipImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mClipImageLayout.addView(clipImageView, mParams);
        mClipImageLayout.addView(clipBorderView, mParams);

        // Converts the dp padding by screen density, for example 16 dp at density 3 gives 48 px.
        int mHorizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding,
                getResources().getDisplayMetrics());

        clipImageView.setHorizontalPadding(mHorizontalPadding);
        clipImageView.setType(clipType);

        clipBorderView.setHorizontalPadding(mHorizontalPadding);
        clipBorderView.setType(clipType);
    }

    /**
     * 重新初始化布局
     */
    private void reInitLayout(boolean isNext) {
        try {
            if (isNext) {
                position++;
            } else {
                position--;
            }

            LogUtils.logLocated("neil", tag + " -> reInitLayout : position : " + position);
            if (position <= 0) {
                mTvBefore.setBackgroundResource(R.drawable.photo_1e202b_40_22_radius);
                mTvBefore.setTextColor(getResources().getColor(R.color.color_777));
                mTvBefore.setEnabled(false);
            } else {
                mTvBefore.setBackgroundResource(R.drawable.photo_2c2e38_40_22_radius);
                mTvBefore.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
                mTvBefore.setEnabled(true);
            }

            // On the last photo the next button reads complete, and onViewClicked then returns the
            // results instead of advancing.
            if (position >= photoList.size() - 1) {
                mTvNext.setText(getString(R.string.complete));
            } else {
                mTvNext.setText(getString(R.string.next));
            }

            photoPath = photoList.get(position);
            if (mClipImageLayout != null) {
                // Drops the previous image and border views before initClipLayout adds the new
                // pair.
                mClipImageLayout.removeAllViews();
            }
            initClipLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
	 * 处理图片旋转问题
	 *
	 * @param path   图片路径
	 * @param source 原始的Bitmap实例
	 * @return 按EXIF方向旋转后的Bitmap实例
	 */
	private Bitmap rotateBitmap(String path, Bitmap source) throws IOException, OutOfMemoryError {
		Bitmap newB;
		ExifInterface exif = new ExifInterface(path);
		// Only the three pure rotations are handled; mirrored, normal and undefined orientations
		// all leave the angle at 0.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		float degress = 0f;
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degress = 90f;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degress = 180f;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degress = 270f;
				break;
			default:
				break;
		}
		Matrix matrix = new Matrix();
		// createBitmap sizes its output to the bounds of the rotated rectangle, so a 90 or 270
		// turn swaps width and height.
		matrix.setRotate(degress, source.getWidth(), source.getHeight());
		newB = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		// With no rotation createBitmap can hand back source itself, so source is recycled only
		// when a new bitmap was made.
		if (source != newB) {
			source.recycle();
			source = newB;
		}
		return source;
	}


	/**
	 * 按比例缩放一个Bitmap
	 *
	 * @param source  原始的Bitmap实例
	 * @param maxSize 缩放比例
	 * @return 缩放后的Bitmap实例，失败时返回null
	 */
	public static Bitmap scaleBitmap(Bitmap source, float maxSize) {
		// Scales both axes by the same factor. On success source is recycled unless createBitmap
		// returned it unchanged. An Exception recycles source and returns null, while any other
		// Throwable, such as OutOfMemoryError, recycles it and is rethrown. Either way the caller
		// must not use source afterwards.
		Bitmap target;
		try {
			int width = source.getWidth();
			int height = source.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(/*宽*/maxSize, /*高*/maxSize);
			target = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
			if (source == target) {
				return target;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (source != null) {
				source.recycle();
			}
			return null;
		} catch (Throwable e) {
			if (source != null) {
				source.recycle();
			}
			throw e;
		}
		source.recycle();
		return target;
	}

	/**
	 * 将图片进行矩阵压缩
	 *
	 * @param file      图片路径
	 * @param maxSize   压缩后的 高或者宽 度
	 * @return 压缩后的Bitmap实例
	 */
	public static Bitmap decodeScaledBitmap(File file, int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("缩放图片的宽高设置不能小于0");
		}
		Bitmap target;
		BitmapFactory.Options temp = new BitmapFactory.Options();
		temp.inJustDecodeBounds = true;
		// Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(file.getPath(), temp);
		int width = temp.outWidth;
		int height = temp.outHeight;

		//这里制定图片的目标 宽 或者 高 度  也就是说  矩阵压缩后的 基准 参数
		float scale = maxSize / (float) width;

		// For example, width 3024 and maxSize 756 give scale 0.25. The decode is subsampled by 4
		// and then scaled to 756 px wide, with height keeping its ratio.
		if (scale != 0) {
			width = (int) (width / scale);
			height = (int) (height / scale);
		}
		// RGB_565 uses two bytes per pixel and has no alpha, which halves memory against
		// ARGB_8888.
		temp.inPreferredConfig = Bitmap.Config.RGB_565;
		temp.inPurgeable = true;
		temp.inInputShareable = true;
		//计算缩放比
		if (scale < 1) {
			// The cast truncates, for example scale 0.3 gives 3. The decoder uses powers of two
			// for sample sizes, so the decoded width can still be larger than maxSize.
			temp.inSampleSize = (int) (1 / scale);
		} else {
			temp.inSampleSize = 1;
		}


		temp.outHeight = height;
		temp.outWidth = width;
		temp.inJustDecodeBounds = false;
		temp.inDither = false;
		target = BitmapFactory.decodeFile(file.getPath(), temp);
		if (target != null) {
			// Recomputes the factor against the width actually decoded, for example 1512 px
			// decoded for a maxSize of 756 gives 0.5, so the final scale lands on maxSize.
			scale = maxSize / (float) target.getWidth();
		}
		// A failed decode returns null as is, and a factor of exactly 1 skips the extra copy.
		return target == null || scale == 1 ? target : scaleBitmap(target, scale);
	}
	
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        if (getIntent() != null) {
            photoList = getIntent().getStringArrayListExtra("key_widget_photo_list");
            // Defaults are type 3 and ratio 1.0 when the caller leaves out these extras.
            clipType = getIntent().getIntExtra("key_clip_type", 3);
            aspectRatio = getIntent().getFloatExtra("key_aspect_radio", 1.0f);
            LogUtils.logLocated("neil", tag + " -> initData : " + photoList.size());
            if (photoList.size() > 0) {
                // clipResults starts equal to the input so every index already has a value before
                // any save.
                clipResults.addAll(photoList);
                photoPath = photoList.get(0);
            }
        }
        mClipImageLayout = findViewById(R.id.clip_image_layout);
        initClipLayout();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_clip;
    }

    @Override
    public void onBackPressed() {
        // Confirming the dialog finishes without calling setResult, so no crop paths reach the
        // caller.
        new CancelSaveDialog(this, this::finish).show();
    }

    @OnClick({R.id.iv_back, R.id.tv_before, R.id.tv_next, R.id.tv_complete_clip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                new CancelSaveDialog(this, this::finish).show();
                break;
            case R.id.tv_before:
                reInitLayout(false);
                break;
            case R.id.tv_next:
                // The current crop is saved before the branch, so the last photo's crop is in the
                // list when it is returned.
                saveClippedPhoto();
                if (position >= photoList.size() - 1) {
                    returnClipResult();
                } else {
                    reInitLayout(true);
                }
                break;
            case R.id.tv_complete_clip:
                saveClippedPhoto();
                returnClipResult();
                break;
            default:
                break;
        }
    }
}
