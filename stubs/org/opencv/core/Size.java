package org.opencv.core;

/** Stand-in for OpenCV's Size. */
public class Size {
    public double width;
    public double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size() {
        this(0, 0);
    }
}
