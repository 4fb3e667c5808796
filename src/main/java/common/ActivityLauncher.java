package common;

/** launcher.ActivityLauncher under the name some callers use. */
public class ActivityLauncher extends launcher.ActivityLauncher {
}
