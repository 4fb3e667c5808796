package util;

/** The thread helpers of app.util.ThreadUtils under the name some callers use. */
public class BackgroundTasks extends app.util.ThreadUtils {
}
