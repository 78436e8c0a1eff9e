package c.sdk.core.log.entry;

/**
 * One logged line, as a crash report carries it.
 */
public final class LogEntry {

    public final long timeMillis;
    public final String tag;
    public final String message;

    public LogEntry(long timeMillis, String tag, String message) {
        this.timeMillis = timeMillis;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public String toString() {
        return timeMillis + " " + tag + ": " + message;
    }
}
