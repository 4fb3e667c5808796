package logformat;

/** Turns one log record into the line that is written. */
public interface LogFormatStrategy {
    CharSequence format(long timestamp, int level, String tag, String msg);
}
