/*
 * Binds a log writer to one sdk name and class name, so each call passes only the message; info
 * writes at the Android INFO priority.
 */
package app.log;

import android.util.Log;

import app.tracker.log.LogWriter;

/**
 * Writes one class's lines under the sdk's tag.
 */
public final class TaggedLogger implements Logger {

    public final LogWriter writer;
    public final String sdkName;
    public final String className;

    public TaggedLogger(LogWriter writer, String sdkName, String className) {
        this.writer = writer;
        this.sdkName = sdkName;
        this.className = className;
    }

    public void info(String message) {
        writer.log(Log.INFO, sdkName, className, message);
    }
}
