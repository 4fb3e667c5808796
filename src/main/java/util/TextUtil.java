package util;

/** The string helpers of text.StringUtils under the name some callers use. */
public class TextUtil extends text.StringUtils {
}
