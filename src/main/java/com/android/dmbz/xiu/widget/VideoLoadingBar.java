/*
 * Draws an indeterminate loading bar: a full-width background strip and, while loading, a bar that
 * grows outward from the centre and then restarts. onDraw drives the animation itself, scheduling
 * the next frame with postInvalidateDelayed, and setLoading starts and stops it. onLayout supplies
 * the width and the vertical bounds that onDraw uses.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nordedor.xiu.R;

public class VideoLoadingBar extends View {

    private Paint backgroundPaint;
    private RectF backgroundRect;
    private Paint progressPaint;
    private RectF progressRect;

    private int width;
    private int backgroundColor;
    private int progressColor;

    private float progress;
    private boolean loading;

    public VideoLoadingBar(Context context) {
        this(context, null);
    }

    public VideoLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingBar);
        // Colours are read by index from the LoadingBar styleable, defaulting to an opaque black
        // background and white progress.
        backgroundColor = typedArray.getColor(0, 0xff000000);
        progressColor = typedArray.getColor(1, 0xffffffff);
        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        //背景
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundRect = new RectF();
        //进度
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        backgroundRect.left = 0;
        // Width is cached in onLayout, which also sets top and bottom of both rectangles; only
        // left and right change per frame.
        backgroundRect.right = width;
        canvas.drawRect(backgroundRect, backgroundPaint);
        //绘制进度
        if (loading) {
            // Caps the accumulated 0.1 steps so the bar never draws wider than the view.
            if (progress > 1F) progress = 1F;
            final float progressWidth = width * progress;
            // Centred: with width 200 and progress 0.3 the bar is 60 wide, from 70 to 130.
            final float left = (width - progressWidth) / 2F;
            progressRect.left = left;
            progressRect.right = left + progressWidth;
            canvas.drawRect(progressRect, progressPaint);
            // Grows by a tenth every 20 ms, about ten frames to full width, then holds 150 ms at
            // full width before restarting from zero.
            if (progress < 1F) {
                progress += 0.1F;
                postInvalidateDelayed(20L);
            } else {
                progress = 0F;
                postInvalidateDelayed(150L);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        //每次布局改变时，重新设置
        backgroundRect.top = 0;
        backgroundRect.bottom = height;
        progressRect.top = 0;
        progressRect.bottom = height;
    }

    /**
     * Only a real change resets progress and redraws; turning loading off stops the loop because
     * the next onDraw posts no further frame.
     */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            this.progress = 0F;
            this.invalidate();
        }
    }
}
