/*
 * Draws a "¥"-prefixed number with its own paint and animates it counting down one whole unit at a
 * time, from a start value to a target value, with each new number sliding down into place from
 * above. While the current number is above the target, onDraw posts scrollRunnable. The runnable
 * grows scrollOffset, a fraction of the view height, and invalidates; when the offset reaches 1 it
 * resets it and steps the number down through setCurrentNumber. Width follows the digit count of
 * the shown number, and both draw helpers call requestLayout so the size tracks each step. Callers
 * set the start with setFromNumber and the end with setTargetNumber.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatTextView;

import com.nordedor.xiu.R;

import app.util.LogUtils;

public class ScrollNumberView extends AppCompatTextView {
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private Rect textBounds = new Rect();
    /**
     * Between frames it stays below 1, because it is reset to 0 once it reaches 1; onDraw shifts
     * the canvas down by this fraction of the measured height.
     */
    private float scrollOffset;//滚动距离
    private int decimalPlaces;//保留小数点位数
    private float currentNumber;//当前显示的数字
    /**
     * Start of the countdown and upper clamp for currentNumber; it comes from styled attribute 0
     * (default 9) and is replaced by setFromNumber.
     */
    private float maxNumber;//最大值
    private float targetNumber;//目标值
    /**
     * One below currentNumber but never below targetNumber; it is drawn one view height above the
     * current number.
     */
    private float nextNumber;
    private float contentWidth;//内容的宽度
    private Paint textPaint;
    private int textSize = dpToPx(130);
    private int textColor = Color.BLACK;
    private int textHeight;
    /**
     * Scaled by 0.01 per frame, so the default 15 adds at most 0.165 of the height per step.
     */
    private int velocity = 15;//滚动速度
    /**
     * 滚动任务
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // This works out to 1 + (current - target) / (max - target): 2 at the start value
                // and falling toward 1 near the target; max 9, target 3, current 6 gives 1.5.
                float completeness = (float) (1.0d - (double) (targetNumber - currentNumber) * 1.0d / (maxNumber - targetNumber));
                // The step is velocity/100 times (1.1 - interpolation). The default interpolator
                // maps 2 to 0 and 1 to 1, so at velocity 15 the step shrinks from 0.165 to 0.015
                // of the height as the count nears the target, and the +0.1 keeps it above zero.
                scrollOffset += velocity * 0.01f * (1.0f - interpolator.getInterpolation(completeness) + 0.1);
                invalidate();
                // After a full view height the next number sits where the current one was, so the
                // offset resets and the count drops by one.
                if (scrollOffset >= 1) {
                    scrollOffset = 0;
                    setCurrentNumber(currentNumber - 1, false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public ScrollNumberView(Context context) {
        this(context, null);
    }

    public ScrollNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // Styled attribute index 0 is the start value, defaulting to 9.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollingNumber, defStyleAttr, 0);
            maxNumber = ta.getFloat(0, 9f);
            ta.recycle();
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            updateTextHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前值，并计算下一个值
     */
    private void setCurrentNumber(float value, boolean isInit) {
        // Outside initialisation, a value below 1 ends the count: both numbers snap to the target,
        // so onDraw stops posting steps.
        if (value < 1 && !isInit) {
            currentNumber = targetNumber;
            nextNumber = currentNumber;
            return;
        }
        // Clamps into [targetNumber, maxNumber] and sets next to one less, but not below the
        // target; target 3 and value 3.5 give current 3.5 and next 3.
        currentNumber = Math.max(value, targetNumber);
        currentNumber = Math.min(currentNumber, maxNumber);
        nextNumber = (currentNumber - 1) >= targetNumber ? (currentNumber - 1) : targetNumber;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 绘制要显示的内容（下一个数字）
     */
    private void drawUpperNumber(Canvas canvas) {
        try {
            float drawing = nextNumber;
            // Non-positive values display maxNumber instead; all others are held at or above the
            // target.
            if (drawing <= 0) {
                drawing = maxNumber;
            } else {
                drawing = Math.max(drawing, targetNumber);
            }
            String drawText = "¥" + formatNumber(drawing);
            // The baseline is exactly one view height above the lower number's baseline, so at
            // scrollOffset 1 this text lands where the current number was drawn.
            int y = -(getMeasuredHeight() / 2 - textHeight / 2);
            canvas.drawText(drawText, contentWidth / 2, y, textPaint);
            // Relayout on every draw lets measureWidth resize for the new digit count.
            requestLayout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化打印数字
     */
    private String formatNumber(float value) {
        // Only the exact target gets decimalPlaces fraction digits; intermediate values are cast
        // to int, so 7.8 prints as "7".
        if (value == targetNumber) {
            return decimalPlaces == 0 ? String.format("%d", (int) (value)) : String.format("%." + decimalPlaces + "f", value);
        } else {
            return String.format("%d", (int) (value));
        }
    }

    /**
     * 计算数字的整数位数
     */
    private int countIntegerDigits(String value) {
        // Counts the characters before the first '.', or the whole string when there is none;
        // "12.5" gives 2.
        int index = value.indexOf(".");
        if (index > -1) {
            value = value.substring(0, index);
            return value.length();
        } else {
            return value.length();
        }
    }

    /**
     * 绘制要显示的内容（当前的数字）
     */
    private void drawLowerNumber(Canvas canvas) {
        try {
            float drawing = currentNumber;
            if (drawing <= 0) {
                drawing = maxNumber;
            } else {
                drawing = Math.max(drawing, targetNumber);
            }
            String drawText = "¥" + formatNumber(drawing);
            canvas.drawText(drawText, contentWidth / 2, getMeasuredHeight() / 2 + textHeight / 2, textPaint);

            requestLayout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        try {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // Without an exact size, the base is the bounds of index 0 only, the "¥" sign,
            // whichever sample string is chosen.
            if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
                if (decimalPlaces > 0) {
                    textPaint.getTextBounds("¥0.00", 0, 1, textBounds);
                } else {
                    textPaint.getTextBounds("¥0", 0, 1, textBounds);
                }
                result = textBounds.width();
            } else if (mode == MeasureSpec.EXACTLY) {
                result = size;
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Padding and a per-digit allowance are added in every mode, EXACTLY included.
        result += getPaddingLeft() + getPaddingRight();
        // A settled positive target with decimals adds 46dp for one place or 40dp for more, plus
        // 40dp per place; two places give 120dp.
        if (decimalPlaces > 0 && currentNumber > 0 && currentNumber == targetNumber) {
            result += dpToPx((decimalPlaces > 1 ? 40 : 46) + decimalPlaces * 40);
        } else {
            // Otherwise the width uses the integer digits of the current number, or of maxNumber
            // when current is not positive: n*40-2 dp for several digits and n*40+2 for one, so
            // "12" gives 78dp and "5" gives 42dp.
            int tableNumberNums = countIntegerDigits(currentNumber <= 0 ? ((int) (maxNumber) + "") : ((int) (currentNumber) + ""));
            result += dpToPx(tableNumberNums * 40 - (tableNumberNums > 1 ? 2 : -2));
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int measuredWidth = measureWidth(widthMeasureSpec);
            int measuredHeight = measureHeight(heightMeasureSpec);
            setMeasuredDimension(measuredWidth, measuredHeight);
            // The unsigned shift halves the width after left padding; draw calls start text at
            // half of this.
            contentWidth = (getMeasuredWidth() - getPaddingLeft()) >>> 1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 测量高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        try {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
                if (decimalPlaces > 0) {
                    textPaint.getTextBounds("¥0.00", 0, 1, textBounds);
                } else {
                    textPaint.getTextBounds("¥0", 0, 1, textBounds);
                }
                result = textBounds.height();
            } else if (mode == MeasureSpec.EXACTLY) {
                result = size;
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A fixed 20dp plus padding is added in every mode; the base height is again that of the
        // "¥" glyph alone.
        result += getPaddingTop() + getPaddingBottom() + dpToPx(20);
        LogUtils.logLocated("ScrollNumber", "measureHeight: " + result);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The posted step invalidates, which brings the next onDraw, so this loop runs until
            // current no longer exceeds target.
            if (currentNumber > targetNumber) {
                postDelayed(scrollRunnable, 0);
            }
            // Shifting down by the offset fraction brings the upper number into view and moves the
            // lower one out.
            canvas.translate(0, scrollOffset * getMeasuredHeight());
            drawUpperNumber(canvas);
            drawLowerNumber(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示的动画
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 设置滚动值
     */
    public void setFromNumber(float number) {
        // Only [0, 99] is accepted; the value becomes the ceiling and, clamped to the current
        // target, the shown number, with isInit true so values below 1 are kept.
        if (number < 0 || number > 99) {
            throw new RuntimeException("invalidate number , should in [0,99]");
        }
        maxNumber = number;
        setCurrentNumber(number, true);
        scrollOffset = 0;
        invalidate();
    }

    /**
     * 设置要滚动到的值
     */
    public void setTargetNumber(float targetNumber) {
        // Stored without re-clamping currentNumber; if current is above it, the next onDraw starts
        // the countdown.
        this.targetNumber = targetNumber;
        invalidate();
    }

    /**
     * 设置字体颜色
     */
    @Override
    public void setTextColor(int color) {
        try {
            textColor = color;
            textPaint.setColor(textColor);
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize) {
        try {
            // The argument is in dp and only the internal paint changes; layout is redone because
            // the measured size derives from glyph bounds.
            this.textSize = dpToPx(textSize);
            textPaint.setTextSize(this.textSize);
            updateTextHeight();
            requestLayout();
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新文字高度
     */
    private void updateTextHeight() {
        try {
            // Bounds cover index 0 only, so textHeight is the height of the "¥" sign whatever the
            // number is.
            textPaint.getTextBounds("¥" + currentNumber, 0, 1, textBounds);
            textHeight = textBounds.height();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置速度
     */
    public void setVelocity(@IntRange(from = 0, to = 1000) int velocity) {
        // Scales the per-frame offset step linearly; 0 adds nothing to scrollOffset.
        this.velocity = velocity;
    }
}
