/*
 * Builds a JSON error report from a crashed thread and its Throwable, and sends it with an
 * UploadTask when run. buildRequest puts the output of buildReport under "data", together with an
 * "action" of "error" and the app id. buildReport gathers the thread name, exception class,
 * message, top stack frames and the optional sdkVersion and logs into a details object, then
 * stores that object's text as the report's only field. Every error during building or sending is
 * swallowed.
 */
package c.sdk.core.crash.report;

import android.content.Context;
import android.net.Uri;

import c.c.b.d.k.g.v1;
import app.json.wrap.JsonArrayApi;
import app.json.wrap.JsonArrayWrapper;
import app.json.wrap.JsonElement;
import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;
import app.json.wrap.JsonValue;
import c.sdk.core.log.entry.LogEntry;
import c.sdk.core.net.upload.Response;
import c.sdk.core.net.upload.ResponseHandler;
import c.sdk.core.net.upload.UploadTask;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Contract;

public final class CrashReportTask implements Runnable, ResponseHandler {

    public final Context context;
    public final Uri uri;
    public final String appId;
    public final Thread thread;
    public final Throwable throwable;
    /**
     * Optional and assigned from outside; it must be set before run to appear, and null omits the
     * sdk_version key.
     */
    public String sdkVersion = null;
    /**
     * Optional; null omits the logs key, while an empty list still adds an empty array.
     */
    public List<LogEntry> logs = null;

    public CrashReportTask(
            Context context, Uri uri, String appId,
            Thread thread, Throwable throwable
    ) {
        this.context = context;
        this.uri = uri;
        this.appId = appId;
        this.thread = thread;
        this.throwable = throwable;
    }

    public final synchronized JsonObjectApi buildRequest() {
        JsonObjectApi request = JsonObjectWrapper.create();
        request.putString("action", "error");
        request.putString("kochava_app_id", this.appId);
        request.putObject("data", this.buildReport());
        return request;
    }

    public final JsonObjectApi buildReport() {
        JsonObjectApi report = JsonObjectWrapper.create();
        JsonObjectApi details = JsonObjectWrapper.create();
        details.putString("kochava_app_id", this.appId);
        details.putString("thread", this.thread.getName());
        final String exceptionName = this.throwable.getClass().getName();
        details.putString("exception", exceptionName);
        final String message = this.throwable.getMessage();
        // A null message omits the key rather than writing a null value.
        if (message != null) {
            details.putString("message", message);
        }
        StackTraceElement[] stackTrace = this.throwable.getStackTrace();
        // Only the top three frames are reported, and none for out-of-memory errors
        if (!"java.lang.OutOfMemoryError".equals(exceptionName)) {
            final JsonArrayApi stack = JsonArrayWrapper.empty();
            // Math.min keeps short traces in bounds: 10 frames give 3 entries, 2 frames give 2,
            // and 0 frames give an empty stack array that is still added.
            for (int i = 0; i < Math.min(3, stackTrace.length); ++i) {
                final String frame = stackTrace[i].toString();
                ((JsonArrayWrapper) stack).addString(frame, true);
            }
            details.putArray("stack", stack);
        }
        if (this.sdkVersion != null) {
            details.putString("sdk_version", this.sdkVersion);
        }
        if (this.logs != null) {
            final JsonArrayApi logArray = JsonArrayWrapper.empty();
            Iterator<?> iterator = this.logs.iterator();
            while (iterator.hasNext()) {
                // The cast requires every element to be a LogEntry; each one is turned into text
                // through its toString before being added.
                LogEntry entry = (LogEntry) iterator.next();
                String line = v1.f0(entry.toString(), 200
                );
                ((JsonArrayWrapper) logArray).addString(line, true);
            }
            details.putArray("logs", logArray);
        }
        // The details go out as one string prefixed with "sdk.internal " rather than as a nested
        // object.
        report.putString("message", "sdk.internal " + details.toString());
        return report;
    }

    @Override
    @Contract(pure = true)
    public Response onResponse(int code, boolean success, JsonElement body) {
        // code, success and body are ignored, and every response gets the same Response(true,
        // false, 0L).
        return new Response(true, false, 0L);
    }

    @Override
    public void run() {
        // Any Throwable, including one thrown while building the JSON, is caught and dropped, so
        // run never throws and a failed report leaves no trace.
        try {
            JsonObjectApi data = this.buildRequest();
            UploadTask task = new UploadTask(this.context, this.uri, new JsonValue(data));
            synchronized (task) {
                // The lock on task is held for the whole send, and this object is passed as the
                // ResponseHandler.
                task.send(1, 20000, this);
            }
        } catch (Throwable ignored) {
        }
    }
}
