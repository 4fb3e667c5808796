package util;

/** The file helpers of app.util.VideoFileUtils under the name some callers use. */
public class FileCompat extends app.util.VideoFileUtils {
}
