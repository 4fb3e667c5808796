package com.bz.gesturelock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One cell of the gesture lock: a ring with a single character in it. Its id (1 to 9) is its
 * place in the pattern and in the text list.
 */
public class GestureLockView extends View {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_ERROR = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int status = STATUS_NORMAL;
    private String text = "";

    private int colorNormal = 0xCCFFFFFF;
    private int colorSelected = 0xFFFF3C6E;
    private int colorError = 0xFFFF0000;

    public GestureLockView(Context context) {
        super(context);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        int color = status == STATUS_ERROR ? colorError : status == STATUS_SELECTED ? colorSelected : colorNormal;
        paint.setColor(color);
        paint.setStyle(status == STATUS_NORMAL ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        textPaint.setColor(status == STATUS_NORMAL ? colorNormal : 0xFFFFFFFF);
        textPaint.setTextSize(radius);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
