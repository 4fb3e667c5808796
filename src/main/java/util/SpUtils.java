package util;

/** The preference shortcuts of prefs.SpUtils under the name some callers use. */
public class SpUtils extends prefs.SpUtils {
}
