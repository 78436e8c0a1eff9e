package app.tracker.log;

import android.util.Log;

/**
 * Writes tracker log lines to the Android log; the level is a Log priority (2 = VERBOSE).
 */
public final class LogWriter {

    public void log(int level, String sdkName, String className, String message) {
        Log.println(level, sdkName, className + ": " + message);
    }
}
