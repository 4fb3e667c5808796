/*
 * Displays a repeating countdown inside an EditText and drives it with a Runnable that reposts
 * itself on the view's own message queue. setCountDown fixes the period and the absolute end time,
 * and start and stop record whether the caller wants it running. updateRunState combines that with
 * window and view visibility, so ticks are posted only while all three hold. Each tick redraws the
 * remaining time, saves it to PrefsStore under "count_down_secs" and posts the next tick. Once the
 * end time passes, a new period of the same length begins.
 */
package com.galmevio.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.util.PrefsStore;

/**
 * Shows a repeating countdown as HH:mm:ss text.
 */
public class CountDownTimerView extends AppCompatEditText {
  /**
   * Reused by setCountDown to add the duration to the current time.
   */
  private Calendar calendar = new GregorianCalendar();
  /**
   * Absolute wall-clock end of the current period in epoch milliseconds; moved forward by one
   * duration each time it passes.
   */
  private long endTimeMillis;
  private long durationSeconds;
  /**
   * Milliseconds between ticks, since it is passed straight to postDelayed as the delay.
   */
  private long tickInterval;
  /**
   * Whether a tick chain is currently scheduled; updateRunState compares against it so a chain is
   * started or cancelled only on a change and never doubled.
   */
  private boolean timerRunning;
  private boolean started;
  private boolean windowVisible;

  public CountDownTimerView(Context context) {
    this(context, null);
  }

  public CountDownTimerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountDownTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      // Drops a tick that fires after updateRunState has switched the timer off.
      if (isRunning()) {
        onTick();
      }
    }
  };

  private boolean isRunning() {
    return this.timerRunning;
  }

  private void onTick() {
    scheduleTick();
  }

  private void scheduleTick() {
	try {
	    // Once the end time has passed, the next period starts from now; the remaining value
	    // computed here is still the one drawn and saved on this tick.
	    long millisUntilFinished = this.endTimeMillis - System.currentTimeMillis();
	    if (millisUntilFinished <= 0) {
	      this.endTimeMillis = System.currentTimeMillis() + this.durationSeconds * 1000;
	    }
	    long delay = 0;
	    long timeBefore = System.currentTimeMillis();
	    
	    updateText(millisUntilFinished);
	
	    // Recalculate delay value to account for updateText() taking time to execute
	    long totalTimeTaken = System.currentTimeMillis() - timeBefore;
	
	    // Example with interval 1000: 5000 ms left and drawing took 30 ms gives a 970 ms delay;
	    // 400 ms left gives 370, so the tick lands on the end time; the delay is clamped at 0 when
	    // drawing outlasted the remainder.
	    if (millisUntilFinished < this.tickInterval) {
	      delay = millisUntilFinished - totalTimeTaken;
	      if (delay < 0) {
	        delay = 0;
	      }
	    } else {
	      // If drawing took 2300 ms with a 1000 ms interval, the delay starts at -1300 and the
	      // loop raises it to 700, keeping ticks on the interval grid.
	      delay = this.tickInterval - totalTimeTaken;
	
	      // a negative delay means updateText() took longer than one interval,
	      // so skip ahead to the next tick
	      while (delay < 0) {
	        delay += this.tickInterval;
	      }
	    }
	
	    // Stores the same millisecond value that was just drawn.
	    PrefsStore.getInstance().putLong("count_down_secs", millisUntilFinished);
	    postDelayed(tickRunnable, delay);
	} catch (Throwable th) {
		th.printStackTrace();
	}
  }

  /**
   * Sets the period in seconds and the tick interval in milliseconds, computes the end as now plus
   * the duration, and draws the full duration. It does not schedule ticks, so start() is still
   * needed; call this first, or the tick loop runs with a zero interval and duration.
   */
  public void setCountDown(long durationSeconds, long tickInterval) {
	try {
	    this.durationSeconds = durationSeconds;
	    this.tickInterval = tickInterval;
	
	    Date date = new Date();
	    calendar.setTime(date);
	    calendar.add(Calendar.SECOND, (int) durationSeconds);
	    endTimeMillis = calendar.getTimeInMillis();
	    updateText(endTimeMillis - date.getTime());
	} catch (Throwable th) {
		th.printStackTrace();
	}
  }

  /**
   * Lets the countdown run while the view is shown; it stays paused until this is called.
   */
  public void start() {
    started = true;
    updateRunState();
  }

  /**
   * Stops the countdown. It will not resume when the window is visible again until
   * {@linkplain #start()} is called.
   */
  public void stop() {
    started = false;
    updateRunState();
  }

  /**
   * Treats the millisecond span as an epoch instant in GMT+8, then removes the 8-hour offset from
   * the hour field. Example: 3725000 ms formats as 09:02:05, the hour becomes 9 - 8 = 1, and the
   * result is "01:02:05". Returns "" if formatting or parsing throws.
   */
  private String formatTime(long totalSeconds) {
	try {
	    SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
	    f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
	    
	    // Subtract the 8-hour time zone offset from the formatted hour
	    String dateStr = f.format(totalSeconds);
	    String[] dates = dateStr.replace(" ", ":").split(":");
	    int hour = Integer.parseInt(dates[0]) - 8;
	    dates[0] = hour < 10 ? "0" + hour : String.valueOf(hour);
	    
	    return dates[0] + ":" + dates[1] + ":" + dates[2];
	} catch (Throwable th) {
		th.printStackTrace();
		return "";
	}
  }

  /**
   * Both callers pass the remaining time in milliseconds.
   */
  private void updateText(long totalSeconds) {
	try {
	    setText(formatTime(totalSeconds));
	} catch (Throwable th) {
		th.printStackTrace();
	}
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clearing window visibility on detach cancels any pending tick chain.
    windowVisible = false;
    updateRunState();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // isShown() may have changed, so the combined run state is re-evaluated.
    updateRunState();
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    this.windowVisible = visibility == VISIBLE;
    updateRunState();
  }

  private void updateRunState() {
	try {
	    // isShown() requires this view and all its ancestors to be visible and attached.
	    boolean running = this.windowVisible && this.started && isShown();
	    if (running != this.timerRunning) {
	      if (running) {
	        scheduleTick();
	      } else {
	        // Removing the pending Runnable ends the chain, since each tick schedules the next one
	        // only when it runs.
	        removeCallbacks(tickRunnable);
	      }
	      this.timerRunning = running;
	    }
	} catch (Throwable th) {
		th.printStackTrace();
	}
  }
}
