/*
 * Draws a progress bar inside a button. The progress drawable is painted over the background and
 * under the button text. The background is the complete drawable at rest and after finishing, and
 * the track drawable while progress is being set. Colors, corner radius, stroke width and the
 * range come from XML attributes in initAttributes. setProgress stores a value and requests a
 * redraw, and onDraw computes the filled width. On reaching maxProgress, onDraw locks the button
 * as finished until reset is called.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.nordedor.xiu.R;

/*
 * 用自定义View实现了进度条的效果，图层总共分两层，上层为进度条，下层为背景，进度条显示部分和背景色显示部分需要设置圆角，
 * 当进度部分过小连圆角都显示不完时需要特殊处理（数值为圆角半径的两倍）
 * */
public class ProgressButton extends AppCompatButton {

    private GradientDrawable trackDrawable;
    private GradientDrawable completeDrawable;
    private GradientDrawable progressDrawable;
    private float cornerRadius = 0f; // 圆角大小
    private float strokeWidth = 0f;  // 边框宽度
    private int progress;  // 正在进行的进度
    private boolean finished;    //  进度是否完成
    private int maxProgress = 100;  // 最大值
    private int minProgress = 0;   //  最小值

    private void initAttributes(Context context, AttributeSet attributeSet) {
        trackDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        completeDrawable = new GradientDrawable();
        int completeColor = getResources().getColor(R.color.tab_text_selected_color_red);
        int progressColor = getResources().getColor(R.color.tab_text_selected_color_red);
        int trackColor = getResources().getColor(R.color.color_b9babd);
        //读取配置文件参数
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.nordedor.xiu.R.styleable.ProgressButton);
        // The numeric indices are positions in R.styleable.ProgressButton and must stay in step
        // with that array's order. Each getter falls back to the field's current value when the
        // attribute is absent.
        try {
            strokeWidth = typedArray.getDimension(7, strokeWidth);
            cornerRadius = typedArray.getDimension(1, cornerRadius);
            completeColor = typedArray.getColor(0, completeColor);
            completeDrawable.setColor(completeColor);
            trackColor = typedArray.getColor(5, trackColor);
            trackDrawable.setColor(trackColor);
            progressColor = typedArray.getColor(6, progressColor);
            progressDrawable.setColor(progressColor);
            progress = typedArray.getInteger(4, progress);
            minProgress = typedArray.getInteger(3, minProgress);
            maxProgress = typedArray.getInteger(2, maxProgress);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }
        completeDrawable.setCornerRadius(cornerRadius);
        trackDrawable.setCornerRadius(cornerRadius);
        // The bar is inset by strokeWidth on every side in onDraw. Shrinking its radius by the
        // same amount keeps its corners inside the outer rounded outline.
        progressDrawable.setCornerRadius(cornerRadius - strokeWidth);
        // Starts on the complete drawable; the first setProgress switches to the track drawable.
        setBackgroundDrawable(completeDrawable);
        finished = false;
    }

    /**
     * Only clears state. It neither swaps the background nor invalidates, so the change shows on
     * the next setProgress.
     */
    public void reset() {
        finished = false;
        progress = minProgress;
    }

    public ProgressButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public ProgressButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    /**
     * The bar is drawn only when minProgress < progress <= maxProgress and the button is not
     * finished. That check also means max == min never reaches the division. Example: min 0, max
     * 100, progress 25 and a 400 px width give a ratio of 0.25 and a 100 px bar.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //如果进度在正常备份内显示绘制进度
        if (progress > minProgress && progress <= maxProgress && !finished) {
            //进度比例
            float progressRatio = (float) (progress - minProgress) / (maxProgress - minProgress);
            //绘制进行中的进度条
            float widthFraction = progressRatio * getMeasuredWidth();
            //太小的进度
            if (widthFraction < 2 * cornerRadius) {
                // Keeps both rounded ends whole. With cornerRadius 20, progress 5 of 100 on 400 px
                // gives 20 px, which is raised to 40.
                widthFraction = 2 * cornerRadius;
            }
            //绘制大小
            progressDrawable.setBounds((int) strokeWidth, (int) strokeWidth,
                    (int) (widthFraction - strokeWidth),
                    getMeasuredHeight() - (int) strokeWidth);
            // Painted before super.onDraw, so the button text lands on top. The background has
            // already been drawn beneath it.
            progressDrawable.draw(canvas);
            //绘制完成
            if (progress == maxProgress) {
                setBackgroundDrawable(completeDrawable);
                // From now on onDraw skips the bar and setProgress ignores new values until reset.
                finished = true;
            }
        }
        super.onDraw(canvas);
    }

    public void setMaxProgress(int progress) {
        // Neither range setter invalidates; a new range takes effect on the next draw.
        maxProgress = progress;
    }

    public void setMinProgress(int progress) {
        minProgress = progress;
    }

    /**
     * Values outside (minProgress, maxProgress] are stored but draw no bar, leaving only the track
     * background.
     */
    public void setProgress(int progress) {
        if (!finished) {
            this.progress = progress;
            setBackgroundDrawable(trackDrawable);
            invalidate();
        }
    }
}
