package util;

/** The string checks of text.StringUtils under the name some callers use. */
public class StringHelper extends text.StringUtils {
}
