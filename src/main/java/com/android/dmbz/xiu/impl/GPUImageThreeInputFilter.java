/*
 * GPUImage filter that passes two extra bitmaps to its fragment shader as textures, plus a float
 * "count" uniform. Bitmaps given to setFilterBitmap and setTransitBitmap are stored in fields and
 * uploaded lazily by tasks queued with runOnDraw. onInit looks up the uniform locations.
 * onInitialized replays the stored progress and bitmaps. Before each draw, the two textures are
 * bound to texture units 1 and 2.
 */
package com.android.dmbz.xiu.impl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class GPUImageThreeInputFilter extends GPUImageFilter {

    /**
     * A value of -1 means no texture has been uploaded yet. The upload tasks only run while it is
     * -1, so each texture is created at most once until onDestroy resets it.
     */
    private int filterSourceTexture2 = -1;
    private int filterInputTextureUniform2;
    private int filterSourceTexture3 = -1;
    private int filterInputTextureUniform3;

    private float progress;
    private int progressLocation;

    private Bitmap bitmapFilter;
    private Bitmap bitmapTransit;

    public GPUImageThreeInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{filterSourceTexture2}, 0);
        filterSourceTexture2 = -1;
        GLES20.glDeleteTextures(1, new int[]{filterSourceTexture3}, 0);
        filterSourceTexture3 = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // Units 1 and 2 are used because the base GPUImageFilter binds the main input to unit 0.
        // Each sampler uniform is set to the number of the unit its texture is bound to.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        GLES20.glUniform1i(filterInputTextureUniform2, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
        GLES20.glUniform1i(filterInputTextureUniform3, 2);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "count");
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setProgress(progress);
        // Replays bitmaps that were set before the program existed. Recycled bitmaps are skipped
        // because they can no longer be uploaded.
        if (bitmapFilter != null && !bitmapFilter.isRecycled()) {
            setFilterBitmap(bitmapFilter);
        }
        if (bitmapTransit != null && !bitmapTransit.isRecycled()) {
            setTransitBitmap(bitmapTransit);
        }
    }

    /**
     * Recycles the cached bitmaps and clears the fields. GL textures that were already uploaded
     * stay until onDestroy deletes them.
     */
    public void recycleBitmap() {
        if (bitmapFilter != null && !bitmapFilter.isRecycled()) {
            bitmapFilter.recycle();
            bitmapFilter = null;
        }
        if (bitmapTransit != null && !bitmapTransit.isRecycled()) {
            bitmapTransit.recycle();
            bitmapTransit = null;
        }
    }

    public void setFilterBitmap(Bitmap bitmap) {
        // A recycled bitmap is ignored and the previous one is kept. Null clears the cached bitmap
        // but queues no upload and leaves any existing texture in place.
        if (bitmap != null && bitmap.isRecycled())
            return;

        bitmapFilter = bitmap;
        if (bitmap == null)
            return;

        // Runs on the GL thread before the next draw. The bitmap is checked again because it may
        // have been recycled in the meantime.
        runOnDraw(() -> {
            if (filterSourceTexture2 == -1 && bitmap != null && !bitmap.isRecycled()) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, -1, false);
            }
        });
    }

    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, progress);
    }

    /**
     * Follows the same rules as setFilterBitmap, for the texture that is bound to unit 2.
     */
    public void setTransitBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled())
            return;

        bitmapTransit = bitmap;
        if (bitmap == null)
            return;

        runOnDraw(() -> {
            if (filterSourceTexture3 == -1 && bitmap != null && !bitmap.isRecycled()) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap, -1, false);
            }
        });
    }
}
