package text;

/** The string helpers of text.StringUtils under the name some callers use. */
public class StringChecks extends text.StringUtils {
}
