package org.opencv.core;

/**
 * Stand-in for OpenCV's Mat, without the native library: a rows x cols image kept in Java as
 * packed ARGB ints (the CV_8UC4 case the app uses).
 */
public class Mat {
    private int rows;
    private int cols;
    private int type;
    private int[] argb;

    public Mat() {
        this(0, 0, CvType.CV_8UC4);
    }

    public Mat(int rows, int cols, int type) {
        this.type = type;
        create(rows, cols);
    }

    public void create(int rows, int cols, int type) {
        this.type = type;
        create(rows, cols);
    }

    public void create(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        argb = new int[Math.max(0, rows * cols)];
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int type() {
        return type;
    }

    public boolean empty() {
        return rows == 0 || cols == 0;
    }

    public int[] argb() {
        return argb;
    }

    public void release() {
        create(0, 0);
    }
}
