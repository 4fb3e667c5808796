package util;

public class DateFormatUtil {
}
