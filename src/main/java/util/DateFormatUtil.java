package util;

/** The date helpers of app.util.DateUtils under the name some callers use. */
public class DateFormatUtil extends app.util.DateUtils {
}
