package util;

/** The string helpers of text.StringUtils under the name some callers use. */
public class UuidUtils extends text.StringUtils {
}
