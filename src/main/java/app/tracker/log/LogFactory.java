/*
 * Shares one LogWriter. logDebug writes at DEBUG through the given logger's own writer, sdk name
 * and class name, not through the shared writer.
 */
package app.tracker.log;

import android.util.Log;

import app.log.TaggedLogger;

/**
 * The one log writer of the tracker parts.
 */
public final class LogFactory {

    public static final LogWriter writer = new LogWriter();

    public static LogWriter getWriter() {
        return writer;
    }

    public static void logDebug(TaggedLogger logger, String message) {
        logger.writer.log(Log.DEBUG, logger.sdkName, logger.className, message);
    }
}
