package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

/** Stand-in for OpenCV's android Utils: copies bitmap pixels into a Mat. */
public class Utils {
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null || mat == null) {
            throw new IllegalArgumentException("bitmap and mat are required");
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (mat.rows() != h || mat.cols() != w) {
            mat.create(h, w);
        }
        bmp.getPixels(mat.argb(), 0, w, 0, 0, w, h);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        bmp.setPixels(mat.argb(), 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}
