/*
 * Two-input GPUImage filter whose shader also reads a float uniform named "count". The value
 * passed to setProgress is cached so it can be sent again once the program exists.
 */
package com.android.dmbz.xiu.impl;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class GPUImageBlurInputFilter extends GPUImageTwoInputFilter {

    private float progress;
    private int progressLocation;

    public GPUImageBlurInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "count");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends a progress value that was set before onInit, when the uniform location was not
        // yet known.
        setProgress(progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        setFloat(progressLocation, progress);
    }
}
