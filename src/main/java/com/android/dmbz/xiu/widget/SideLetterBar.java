/*
 * Alphabet index bar drawn over a ListView by its host rather than as a view of its own. The host
 * must call onSizeChanged, call drawOverlay while drawing, pass touches to onTouchEvent and honor
 * its result, and call show and onTouchUp. Visibility moves HIDE, SHOWING, SHOWN, HIDING, HIDE,
 * and each transitional step is finished by a handler message. Letters come from the adapter's
 * SectionIndexer. Touching the bar scrolls the list to that section and draws the letter in a
 * centered bubble.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import app.util.WeakHandler;

/**
 * 侧边字母列表
 */
public class SideLetterBar implements WeakHandler.MessageListener {

    private ListView listView;
    private SectionIndexer sectionIndexer;
    private String[] sections;

    /**
     * Null until onSizeChanged runs; hit tests and bar drawing depend on it.
     */
    private RectF indexRect;
    private float density;
    private float scaledDensity;
    private int viewWidth;
    private int viewHeight;

    private float sideMargin;
    private float overlayGap;
    private float barPadding;
    private float overlayPadding;

    private static final int STATE_HIDE = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_SHOWN = 2;
    private static final int STATE_HIDING = 3;

    private int state = STATE_HIDE;
    /**
     * Applies to the bar letters only; the centered letter bubble always draws at a fixed alpha.
     */
    private float overlayAlpha = 1;
    /**
     * -1 means no letter is being touched, so no bubble is drawn.
     */
    private int selectedIndex = -1;
    private WeakHandler handler;
    /**
     * Set only when ACTION_DOWN lands on a visible bar; later moves and the up are then consumed.
     */
    private boolean touching = false;


    public SideLetterBar(Context context, ListView listView) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        this.handler = new WeakHandler(this);
        setAdapter(listView.getAdapter());
        // Sizes given in dp are converted to pixels; at density 3, sideMargin is 60 px and
        // barPadding 90 px.
        sideMargin = 20 * density;
        overlayGap = 10 * density;
        barPadding = 30 * density;
        overlayPadding = 5 * density;
    }

    private boolean isInIndexRect(float x, float y) {
        // Only the left edge bounds x, so the gap to the right of the bar counts as a hit as well.
        return x >= indexRect.left && y >= indexRect.top && y <= indexRect.top + indexRect.height();
    }

    private int getSectionForY(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }
        // Touches in the top or bottom padding clamp to the first or last section. Example: height
        // 660 at density 1 gives indexRect from 30 to 630 and a letter band from 60 to 600. With
        // 27 sections each slot is 20 px, so y = 100 maps to (100 - 60) / 20 = section 2.
        if (y < (indexRect.top + barPadding)) {
            return 0;
        } else if (y >= (indexRect.top + indexRect.height() - barPadding)) {
            return sections.length - 1;
        }
        return (int) ((y - indexRect.top - barPadding) / ((indexRect.height() - barPadding * 2) / sections.length));
    }

    private void setState(int state) {
        if (state < STATE_HIDE || state > STATE_HIDING) {
            return;
        }
        // The two transitional states set the bar alpha at once and post message 0, which
        // onMessage turns into the settled state. The settled states cancel any such message still
        // pending.
        this.state = state;

        switch (state) {
            case STATE_HIDE:
                handler.removeMessages(0);
                break;
            case STATE_SHOWN:
                handler.removeMessages(0);
                break;
            case STATE_SHOWING:
                // 透明度复位，并通知切换到已显示状态
                overlayAlpha = 1;
                handler.sendEmptyMessage(0);
                break;
            case STATE_HIDING:
                // 透明度置零，并通知切换到隐藏状态
                overlayAlpha = 0;
                handler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // 显示中 -> 已显示，隐藏中 -> 隐藏
        if (state == STATE_SHOWING) {
            setState(STATE_SHOWN);
            listView.invalidate();
        } else if (state == STATE_HIDING) {
            setState(STATE_HIDE);
            listView.invalidate();
        }
    }

    /**
     * 绘制字母指示器
     */
    public void drawOverlay(Canvas canvas) {

        if (state == STATE_HIDE) {
            return;
        }

        if (sections == null || sections.length <= 0) {
            return;
        }

        // 绘制显示的字母
        if (selectedIndex >= 0) {
            Paint overlayBackgroundPaint = new Paint();
            overlayBackgroundPaint.setColor(Color.BLACK);
            overlayBackgroundPaint.setAlpha(96);
            overlayBackgroundPaint.setAntiAlias(true);
            overlayBackgroundPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

            Paint overlayTextPaint = new Paint();
            overlayTextPaint.setColor(Color.WHITE);
            overlayTextPaint.setAntiAlias(true);
            overlayTextPaint.setTextSize(50 * scaledDensity);

            float textWidth = overlayTextPaint.measureText(sections[selectedIndex]);
            float textHeight = overlayTextPaint.descent() - overlayTextPaint.ascent();
            float size = textHeight + overlayPadding * 2;

            RectF trackRect = new RectF((viewWidth - size) / 2, (viewHeight - size) / 2, (viewWidth - size) / 2 + size, (viewHeight - size) / 2 + size);
            canvas.drawRoundRect(trackRect, 5 * density, 5 * density, overlayBackgroundPaint);
            canvas.drawText(sections[selectedIndex], trackRect.left + (size - textWidth) / 2 - 1, trackRect.top + overlayPadding - overlayTextPaint.ascent() + 1, overlayTextPaint);
        }

        // 绘制指示器
        Paint indexBarPaint = new Paint();
        indexBarPaint.setColor(GlobalApp.getAppContext().getResources().getColor(R.color.color_b9babd));
        indexBarPaint.setAlpha((int) (overlayAlpha * 255));
        indexBarPaint.setAntiAlias(true);
        indexBarPaint.setTextSize(12 * scaledDensity);

        // Uses the same slot height as getSectionForY, so each drawn letter sits over the band
        // that selects it. Each letter is centered vertically in its slot and horizontally within
        // the sideMargin width.
        float itemSpace = (indexRect.height() - barPadding * 2) / sections.length;
        float letterOffset = (itemSpace - (indexBarPaint.descent() - indexBarPaint.ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            float letterMargin = (sideMargin - indexBarPaint.measureText(sections[i])) / 2;
            canvas.drawText(sections[i], indexRect.left + letterMargin, indexRect.top + barPadding + i * itemSpace + letterOffset - indexBarPaint.ascent(), indexBarPaint);
        }

    }

    /**
     * 触摸手指松开后调用
     */
    public void onTouchUp() {
        // Only a fully shown bar starts hiding; a bar still in SHOWING is left as is.
        if (state == STATE_SHOWN) {
            setState(STATE_HIDING);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        indexRect = new RectF(w - overlayGap - sideMargin, barPadding, w - overlayGap, h - barPadding);
    }

    /**
     * 返回true表示该事件由该类处理，不会传递给ListView
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the bar, or while the bar is hidden, returns false so the list
                // handles it. The list position adds the header count so headers are skipped; the
                // adapter must implement SectionIndexer for this call.
                if (state != STATE_HIDE && isInIndexRect(ev.getX(), ev.getY())) {
                    touching = true;
                    selectedIndex = getSectionForY(ev.getY());
                    listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex) + listView.getHeaderViewsCount());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    if (isInIndexRect(ev.getX(), ev.getY())) {
                        selectedIndex = getSectionForY(ev.getY());
                        listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex) + listView.getHeaderViewsCount());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    // Clearing the index removes the bubble; hiding the bar itself is left to
                    // onTouchUp.
                    selectedIndex = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    public void setAdapter(Adapter adapter) {
        // Adapters without SectionIndexer leave the previous indexer and sections in place. The
        // sections must be a String[] at runtime, or the cast throws ClassCastException.
        if (adapter instanceof SectionIndexer) {
            this.sectionIndexer = (SectionIndexer) adapter;
            this.sections = (String[]) sectionIndexer.getSections();
        }
    }

    /**
     * 显示字母指示器
     */
    public void show() {
        // From HIDE this starts showing. From HIDING it sets HIDING again, which sets alpha to 0
        // and posts another message. SHOWING and SHOWN are left unchanged.
        if (state == STATE_HIDE) {
            setState(STATE_SHOWING);
        } else if (state == STATE_HIDING) {
            setState(STATE_HIDING);
        }
    }

}
