package app.tab;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener for tabs that lets through one click per 500 ms. The click is handed on to a
 * method the user overrides; it goes by several names, each handing on to the next unless
 * overridden: onSingleClick, onTabClick, onViewClick.
 */
public abstract class TabClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 500;
    private long lastClick;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        onSingleClick(view);
    }

    protected void onSingleClick(View view) {
        onTabClick(view);
    }

    protected void onTabClick(View view) {
        onViewClick(view);
    }

    protected void onViewClick(View view) {
    }
}
