package loopview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the selected item in the middle with its neighbours above and below; a
 * vertical drag moves the selection one item per row height, and release reports it.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedIndex;
    private int reportedIndex = -1;
    private float dragOffset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        rowHeight = (int) (textSize * 2.2f);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.size() - 1));
        invalidate();
    }

    /** Selects index without telling the listener; out-of-range values are clamped. */
    public void setInitPosition(int index) {
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        reportedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : rowHeight * VISIBLE_ROWS;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        int half = VISIBLE_ROWS / 2;
        for (int row = -half; row <= half; row++) {
            int index = selectedIndex + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), centerX, centerY + row * rowHeight - dragOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                // Each full half row of drag moves the selection by one, stopping at both ends.
                while (dragOffset > rowHeight / 2f && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    dragOffset -= rowHeight;
                }
                while (dragOffset < -rowHeight / 2f && selectedIndex > 0) {
                    selectedIndex--;
                    dragOffset += rowHeight;
                }
                dragOffset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (selectedIndex != reportedIndex && !items.isEmpty()) {
                    reportedIndex = selectedIndex;
                    if (listener != null) {
                        listener.onItemSelected(selectedIndex);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
