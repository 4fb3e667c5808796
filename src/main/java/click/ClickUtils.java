package click;

/** The repeat-click guard of common.LoginChecker under the name some callers use. */
public final class ClickUtils {

    private ClickUtils() {
    }

    public static boolean isClickAllowed(int intervalMs) {
        return common.LoginChecker.check(intervalMs);
    }
}
