/*
 * A ScrollView that measures its content as if almost no height limit applied. onMeasure swaps the
 * parent's height spec for AT_MOST with Integer.MAX_VALUE >> 2, which is 536870911. That value
 * fits the measure spec's size bits. Both shorter constructors delegate to the three-argument one.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nordedor.xiu.R;

public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使用足够大的 AT_MOST 高度，让内容按完整高度测量
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; width is still measured as the parent asks.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
