package click;

/** The click guard of common.LoginChecker under the name some callers use. */
public final class ClickChecker {

    private ClickChecker() {
    }

    public static boolean checkClickInterval(int intervalMs) {
        return common.LoginChecker.check(intervalMs);
    }
}
