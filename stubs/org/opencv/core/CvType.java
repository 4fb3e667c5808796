package org.opencv.core;

/** Stand-in for OpenCV's CvType (type codes as in OpenCV). */
public final class CvType {
    public static final int CV_8U = 0;
    public static final int CV_8UC3 = 16;
    public static final int CV_8UC4 = 24;

    public static int channels(int type) {
        return (type >> 3) + 1;
    }
}
