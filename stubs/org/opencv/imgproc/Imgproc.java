package org.opencv.imgproc;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Stand-in for OpenCV's Imgproc: the RGBA to BGR conversion, swapping red and blue. */
public class Imgproc {
    public static final int COLOR_RGBA2BGR = 3;

    public static void cvtColor(Mat src, Mat dst, int code) {
        if (code != COLOR_RGBA2BGR) {
            throw new IllegalArgumentException("unsupported conversion " + code);
        }
        int[] in = src.argb();
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int p = in[i];
            out[i] = 0xff000000 | (p & 0xff) << 16 | (p & 0xff00) | (p >> 16 & 0xff);
        }
        dst.create(src.rows(), src.cols(), CvType.CV_8UC3);
        System.arraycopy(out, 0, dst.argb(), 0, out.length);
    }
}
