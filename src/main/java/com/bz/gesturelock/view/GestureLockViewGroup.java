package com.bz.gesturelock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.gesture.GestureDrawListener;
import app.gesture.GestureVerifyListener;
import prefs.SpUtils;

/**
 * 3x3 gesture lock whose cells carry one character each (the text lock screen).
 * <ul>
 * <li>Text mode (the default): a tap selects a cell and reports it to the text setting listener.</li>
 * <li>Otherwise, with a password setting listener, a pattern is drawn twice; the first must pass
 * verifyPointCount, a matching second one is stored under "GestureLock" and onSuccess follows.</li>
 * <li>Otherwise the drawn pattern is checked against the stored one and the event listener told.</li>
 * </ul>
 */
public class GestureLockViewGroup extends RelativeLayout {

    public static final String KEY_PASSWORD = "GestureLock";
    private static final String NO_PASSWORD = "null";
    private static final int COUNT = 3;

    public interface OnGestureEventListener {
        void onGestureEvent(boolean matched);
    }

    private final GestureLockView[] cells = new GestureLockView[COUNT * COUNT];
    private final List<Integer> choose = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    private boolean drawing;

    private boolean inSettingTextMode = true;
    private boolean inPasswordSettingMode;
    private String firstPassword;
    private boolean passwordConfirmed;

    private GestureDrawListener textSettingListener;
    private GestureVerifyListener passwordSettingListener;
    private OnGestureEventListener gestureEventListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xAAFF3C6E);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new GestureLockView(context);
            cells[i].setId(i + 1);
            addView(cells[i]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        if (size == 0) {
            size = Math.max(width, height);
        }
        // Each cell takes 3/5 of its column; the rest is the gap around it.
        int column = size / COUNT;
        int cellSize = column * 3 / 5;
        int margin = (column - cellSize) / 2;
        for (int i = 0; i < cells.length; i++) {
            LayoutParams lp = new LayoutParams(cellSize, cellSize);
            lp.leftMargin = (i % COUNT) * column + margin;
            lp.topMargin = (i / COUNT) * column + margin;
            cells[i].setLayoutParams(lp);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    /** One character per cell, in cell order; missing entries leave the cell empty. */
    public void setTextList(List<String> textList) {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(textList != null && i < textList.size() ? textList.get(i) : "");
        }
        clearSelection();
    }

    public void setGestureTextSettingListener(GestureDrawListener listener) {
        this.textSettingListener = listener;
    }

    public void setGesturePasswordSettingListener(GestureVerifyListener listener) {
        this.passwordSettingListener = listener;
    }

    public void setGestureEventListener(OnGestureEventListener listener) {
        this.gestureEventListener = listener;
    }

    public void setInSettingTextMode(boolean inSettingTextMode) {
        this.inSettingTextMode = inSettingTextMode;
        reset();
    }

    /** Starts drawing a new password: the first drawing is forgotten. */
    public void setInPasswordSettingMode(boolean inPasswordSettingMode) {
        this.inPasswordSettingMode = inPasswordSettingMode;
        this.firstPassword = null;
        reset();
    }

    public boolean isSettingMode() {
        return inSettingTextMode || inPasswordSettingMode || passwordSettingListener != null;
    }

    /** True once a password was confirmed here or one is stored. */
    public boolean isPasswordSet() {
        return passwordConfirmed || !NO_PASSWORD.equals(SpUtils.getString(KEY_PASSWORD, NO_PASSWORD));
    }

    public void clearSelection() {
        for (GestureLockView cell : cells) {
            cell.setStatus(GestureLockView.STATUS_NORMAL);
        }
    }

    public void resetTextEdit() {
        clearSelection();
    }

    public void reset() {
        choose.clear();
        path.reset();
        drawing = false;
        clearSelection();
        invalidate();
    }

    private GestureLockView cellAt(float x, float y) {
        for (GestureLockView cell : cells) {
            int pad = cell.getWidth() / 6;
            if (x >= cell.getLeft() + pad && x <= cell.getRight() - pad && y >= cell.getTop() + pad && y <= cell.getBottom() - pad) {
                return cell;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (inSettingTextMode) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                GestureLockView cell = cellAt(x, y);
                if (cell != null) {
                    clearSelection();
                    cell.setStatus(GestureLockView.STATUS_SELECTED);
                    if (textSettingListener != null) {
                        textSettingListener.onPatternDrawn(cell);
                    }
                }
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                drawing = true;
                // fall through: the first point may already be on a cell
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    break;
                }
                GestureLockView cell = cellAt(x, y);
                if (cell != null && !choose.contains(cell.getId())) {
                    choose.add(cell.getId());
                    cell.setStatus(GestureLockView.STATUS_SELECTED);
                    float cx = (cell.getLeft() + cell.getRight()) / 2f;
                    float cy = (cell.getTop() + cell.getBottom()) / 2f;
                    if (choose.size() == 1) {
                        path.moveTo(cx, cy);
                    } else {
                        path.lineTo(cx, cy);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    onPatternFinished();
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private String patternString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < choose.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(choose.get(i));
        }
        return sb.toString();
    }

    private void onPatternFinished() {
        if (choose.isEmpty()) {
            return;
        }
        String pattern = patternString();
        if (inPasswordSettingMode || passwordSettingListener != null) {
            if (firstPassword == null) {
                if (passwordSettingListener == null || passwordSettingListener.verifyPointCount(choose.size())) {
                    firstPassword = pattern;
                    reset();
                } else {
                    markError();
                }
            } else if (firstPassword.equals(pattern)) {
                SpUtils.putString(KEY_PASSWORD, pattern);
                passwordConfirmed = true;
                firstPassword = null;
                inPasswordSettingMode = false;
                reset();
                if (passwordSettingListener != null) {
                    passwordSettingListener.onSuccess();
                }
            } else {
                markError();
                if (passwordSettingListener != null) {
                    passwordSettingListener.onFail();
                }
            }
        } else {
            boolean matched = pattern.equals(SpUtils.getString(KEY_PASSWORD, NO_PASSWORD));
            if (!matched) {
                markError();
            }
            if (gestureEventListener != null) {
                gestureEventListener.onGestureEvent(matched);
            }
        }
    }

    private void markError() {
        for (Integer id : choose) {
            cells[id - 1].setStatus(GestureLockView.STATUS_ERROR);
        }
        linePaint.setColor(0xAAFF0000);
        postDelayed(() -> {
            linePaint.setColor(0xAAFF3C6E);
            if (!drawing) {
                reset();
            }
        }, 800);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!choose.isEmpty()) {
            canvas.drawPath(path, linePaint);
            if (drawing) {
                GestureLockView last = cells[choose.get(choose.size() - 1) - 1];
                canvas.drawLine((last.getLeft() + last.getRight()) / 2f, (last.getTop() + last.getBottom()) / 2f, lastX, lastY, linePaint);
            }
        }
    }
}
