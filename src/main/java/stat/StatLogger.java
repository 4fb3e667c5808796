package stat;

import app.log.LogReporter;

/** The log reporter and its event builder under the short names some callers use. */
public final class StatLogger {

    private StatLogger() {
    }

    public static LogReporter getInstance() {
        return LogReporter.getInstance();
    }

    /** LogReporter.LogEventBuilder: newEvent, evPath, operate, columnsId, logType, action, then send. */
    public static class Builder extends LogReporter.LogEventBuilder {

        public Builder(LogReporter reporter) {
            super(reporter);
        }

        public Builder newEvent() { self(); return this; }
        public Builder evPath(String path) { startEvPath(path); return this; }
        public Builder operate(int type) { withTypeCode(type); return this; }
        public Builder columnsId(int id) { withColumnsId(id); return this; }
        public Builder logType(String urlType) { withUrlType(urlType); return this; }
        public Builder action(String action) { withAction(action); return this; }

        public void send() {
            report();
        }
    }
}
