/*
 * Builds one log line as time|level|tag|msg, with the timestamp rendered to milliseconds and the
 * numeric level replaced by its name.
 */
package app.util;

import log.LogLevel;

import logformat.LogFormatStrategy;

/**
 * 日志格式
 */
public class LogFormatter implements LogFormatStrategy {

    @Override
    public CharSequence format(long timestamp, int level, String tag, String msg) {
        String time = DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd HH:mm:ss.SSS");
        String levelName = LogLevel.levelName(level);
        return time + '|' + levelName + '|' + tag + '|' + msg;
    }
}
