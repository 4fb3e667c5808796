/*
 * Draws a circular progress ring over an inflated icon layout, with the ring's size taken from the
 * view width. updateProgress takes a position and a duration, or reads them from the player
 * service when the arguments are not positive, and turns them into a sweep angle. That angle is
 * kept from falling below the highest angle already computed, until the duration drops to zero or
 * resetProgress clears the peak. A handler on the constructing thread runs resets (message 1) and
 * refreshes (message 2). setIcon swaps the icon and decides whether the ring is drawn.
 */
package com.galmevio.client.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import java.util.Timer;
import java.util.TimerTask;

import common.DensityUtils;

import app.global.AppDelegate;

public class PlayButton extends LinearLayout {
    private ImageView iconView;
    // animate
    private float sweepAngle = 0;
    /**
     * When true, dispatchDraw draws only the children and no ring; only setIcon sets it.
     */
    private boolean hideProgress;
    // timer
    private TimerTask timerTask;
    private Timer timer;
    private int currentPosition = 0;
    private int duration = 0;
    /**
     * Highest angle updateProgress has produced; it is cleared when the duration is not positive
     * or when resetProgress(true) runs.
     */
    private float peakSweepAngle = 0;

    /**
     * Application context, not the constructor's context; it is used for resources and dp
     * conversion.
     */
    private Context context;
    // style
    private int strokeColor;

    private Drawable loadingDrawable;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so messages
     * run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    resetProgress(true);
                    break;
                case 2:
                    // Zero arguments make updateProgress fall back to getCurrentTime and
                    // getDuration.
                    updateProgress(0, 0);
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = GlobalApp.getAppContext();
        // ViewGroups skip their own drawing by default; this clears that flag.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.ring_play_button, this, true);
        iconView = (ImageView) findViewById(R.id.iv_status);

        // Defaults used when no XML attributes are given.
        strokeColor = this.context.getResources().getColor(R.color.standard_color_green);
        loadingDrawable = this.context.getResources().getDrawable(R.drawable.btn_play_loading_green);

        if (attrs != null) {
            // XML attributes override the defaults: the color at index 3 falls back to the green
            // resource, and the drawable at index 2 replaces the default outright.
            TypedArray attributes = context.obtainStyledAttributes(attrs, com.nordedor.xiu.R.styleable.PlayButton);
            strokeColor = attributes.getColor(3,
                    this.context.getResources().getColor(R.color.standard_color_green));
            loadingDrawable = attributes.getDrawable(2);
            // TypedArray instances are pooled, so it is returned once read.
            attributes.recycle();
        }
    }

    /**
     * Example: position 30000 and duration 120000 give 0.25 × 360 = 90 degrees; a later call that
     * yields 60 still leaves 90, because the peak holds.
     */
    private synchronized void updateProgress(int position, int duration) {
        this.currentPosition = (position > 0) ? position : getCurrentTime();
        this.duration = (duration > 0) ? duration : getDuration();

        if (this.duration > 0) {
            // The float cast avoids integer division, which would give 0 for any position below
            // the duration.
            this.sweepAngle = (((float) this.currentPosition / this.duration) * 360);

            if (this.sweepAngle < this.peakSweepAngle) {
                this.sweepAngle = this.peakSweepAngle;
            } else {
                this.peakSweepAngle = this.sweepAngle;
            }
        } else {
            this.sweepAngle = 0;
            this.peakSweepAngle = 0;
        }
    }

    /**
     * The null checks allow calling this before any timer exists.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Set by setPlayerStartIcon, so no ring shows while the start icon is displayed.
        if (hideProgress) return;

        Paint paint = new Paint();
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1.8f));
        paint.setStyle(Paint.Style.STROKE);

        // The width is used for both sides of the oval, so the arc stays circular even if the
        // height differs.
        int width = getWidth();
        // The 2.1dp inset is more than half of the 1.8dp stroke, so the stroke stays inside the
        // view bounds.
        int padding4Path = DensityUtils.dp2px(context, 2.1f);

        // -90 starts the arc at twelve o'clock, a positive sweep runs clockwise, and useCenter
        // false draws only the stroked arc without wedge lines.
        canvas.drawArc(new RectF(padding4Path, padding4Path, width - padding4Path, width - padding4Path), -90, sweepAngle, false, paint);
    }

    /**
     * Returns 0 when no music is current, which leads updateProgress to a duration of 0 and clears
     * the ring.
     */
    public int getCurrentTime() {
        if (AppDelegate.getInstance().getPlayerService().getCurrentMusic() == null) return 0;

        return AppDelegate.getInstance().getPlayerService().getCurrentPosition();
    }

    public int getDuration() {
        if (AppDelegate.getInstance().getPlayerService().getCurrentMusic() == null) return 0;

        return AppDelegate.getInstance().getPlayerService().getDuration();
    }

    /**
     * Only sweepAngle is zeroed, not the peak, so the next updateProgress restores at least the
     * peak angle.
     */
    private void setIcon(int resId, boolean hideProgress) {
        sweepAngle = 0;
        iconView.clearAnimation();
        iconView.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(resId));
        this.hideProgress = hideProgress;
        invalidate();
    }

    public void setPlayerStartIcon(int resId) {
        setIcon(resId, true);
    }

    public void setPlayerPauseIcon(int resId) {
        setIcon(resId, false);
    }

    /**
     * checkStop true also forgets the peak so the ring restarts from zero; false keeps the peak
     * for the next update.
     */
    private void resetProgress(boolean checkStop) {
        sweepAngle = 0;

        if (checkStop) {
            peakSweepAngle = 0;
        }

        cancelTimers();
        invalidate();
    }
}
