package com.android.dmbz.xiu.widget.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots for Banner. Style 0 draws circles; any other style draws the selected page as a
 * pill twice as wide as a dot.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    private int selected;
    private float offset;
    private int style;
    private int color = 0x88FFFFFF;
    private int selectorColor = 0xFFFFFFFF;
    private float radius;
    private float spacing;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        this.selectorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        return this;
    }

    public IndicatorView setIndicatorSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
        return this;
    }

    void initIndicatorCount(int count, int selected) {
        this.count = count;
        this.selected = selected;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    void onPageSelected(int position) {
        selected = position;
        offset = 0;
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        selected = position;
        offset = positionOffset;
        invalidate();
    }

    private float selectedWidth() {
        return style == 0 ? radius * 2 : radius * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 0 ? 0 : (int) ((count - 1) * (radius * 2 + spacing) + selectedWidth());
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float top = getPaddingTop();
        int current = offset > 0.5f ? (selected + 1) % Math.max(count, 1) : selected;
        for (int i = 0; i < count; i++) {
            boolean isSelected = i == current;
            float w = isSelected ? selectedWidth() : radius * 2;
            paint.setColor(isSelected ? selectorColor : color);
            rect.set(x, top, x + w, top + radius * 2);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += w + spacing;
        }
    }
}
