package common;

/** The string helpers of text.StringUtils under the name some callers use. */
public class Strings extends text.StringUtils {
}
