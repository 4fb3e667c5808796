package com.android.dmbz.xiu.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that can be dragged and pinch-zoomed under the crop frame; clip() returns what the frame covers.
 * The image always covers the frame.
 */
public class ClipZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 4f;
    private final float aspectRatio;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    private int type;
    private float minScale = 1f;
    private boolean placed;
    private float lastX;
    private float lastY;
    private int lastPointers;

    public ClipZoomImageView(Context context) {
        this(context, 1f);
    }

    public ClipZoomImageView(Context context, float aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        placed = false;
        requestLayout();
    }

    /** Frame type the picker was opened for (widget size); kept for the caller. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        placed = false;
        place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placed = false;
        place();
    }

    /** Scales the image so it just covers the frame and centres it. */
    private void place() {
        Drawable d = getDrawable();
        if (placed || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF frame = frame();
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        minScale = Math.max(frame.width() / dw, frame.height() / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
        setImageMatrix(matrix);
        placed = true;
    }

    private RectF frame() {
        return ClipFrame.of(getWidth(), getHeight(), horizontalPadding, aspectRatio);
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Keeps the image over the whole frame after a move or zoom. */
    private void keepCovered() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF img = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(img);
        RectF frame = frame();
        float dx = 0;
        float dy = 0;
        if (img.left > frame.left) {
            dx = frame.left - img.left;
        } else if (img.right < frame.right) {
            dx = frame.right - img.right;
        }
        if (img.top > frame.top) {
            dy = frame.top - img.top;
        } else if (img.bottom < frame.bottom) {
            dy = frame.bottom - img.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int pointers = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointers; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointers;
        y /= pointers;
        if (pointers != lastPointers || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastPointers = pointers;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepCovered();
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastPointers = 0;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        float target = Math.max(minScale, Math.min(MAX_SCALE * minScale, scale * factor));
        factor = target / scale;
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepCovered();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return getDrawable() != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** The part of the image inside the frame, at screen resolution. */
    public Bitmap clip() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap whole = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        RectF frame = frame();
        int left = Math.max(0, (int) frame.left);
        int top = Math.max(0, (int) frame.top);
        int cw = Math.max(1, Math.min(w - left, (int) frame.width()));
        int ch = Math.max(1, Math.min(h - top, (int) frame.height()));
        return Bitmap.createBitmap(whole, left, top, cw, ch);
    }
}
