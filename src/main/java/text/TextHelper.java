package text;

/** The string checks of text.StringUtils under the name some callers use. */
public class TextHelper extends StringUtils {
}
