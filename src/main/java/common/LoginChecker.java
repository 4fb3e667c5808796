package common;

import android.os.SystemClock;

import com.galmevio.client.domain.entity.User;

import app.util.PrefsStore;

/**
 * Guards at the top of click handlers. The forms with a millisecond argument let a click through
 * only when the last one let through is at least that long ago; the forms without one tell whether
 * a user is logged in (a user stored under "user").
 */
public final class LoginChecker {

    private static long lastClickTime;

    private LoginChecker() {
    }

    public static synchronized boolean check(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean allow(int intervalMs) { return check(intervalMs); }
    public static boolean canProceed(int intervalMs) { return check(intervalMs); }
    public static boolean isClickAllowed(int intervalMs) { return check(intervalMs); }
    public static boolean isFastClick(int intervalMs) { return check(intervalMs); }
    public static boolean isLoggedIn(int intervalMs) { return check(intervalMs); }
    public static boolean checkClickInterval(int intervalMs) { return check(intervalMs); }

    public static boolean check() {
        return PrefsStore.getInstance().getObject("user", User.class) != null;
    }

    public static boolean isLogin() { return check(); }
    public static boolean isLoggedIn() { return check(); }
    public static boolean checkLogin() { return check(); }
}
