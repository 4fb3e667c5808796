package com.android.dmbz.xiu.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Dims everything outside the crop frame and draws the frame's border. */
public class ClipImageBorderView extends View {
    private final float aspectRatio;
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int horizontalPadding;
    private int type;

    public ClipImageBorderView(Context context) {
        this(context, 1f);
    }

    public ClipImageBorderView(Context context, float aspectRatio) {
        super(context);
        this.aspectRatio = aspectRatio;
        shade.setColor(Color.parseColor("#AA000000"));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    /** Frame type the picker was opened for (widget size); kept for the caller. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = ClipFrame.of(getWidth(), getHeight(), horizontalPadding, aspectRatio);
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, border);
    }
}
