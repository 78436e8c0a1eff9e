/*
 * Runs a CrashReportTask on the test thread against a local TrackerServer and checks the single
 * request it sends. The test reads the path and the action and app id in the body. The message
 * must be the prefix "sdk.internal " followed by JSON that holds the thread name, the exception
 * message, the formatted logs and the stack.
 */
package c.sdk.core.crash.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import c.sdk.core.log.entry.LogEntry;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tracker.server.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTaskTest {

    @Test
    public void reportIsUploadedToTheServer() throws Exception {
        TrackerServer server = new TrackerServer(0);
        try {
            CrashReportTask task = new CrashReportTask(RuntimeEnvironment.getApplication(),
                    Uri.parse(server.url() + "/error"), "app1", new Thread("worker"),
                    new IllegalStateException("full"));
            // Logs are set on the task before run so that they appear in the report.
            task.logs = Collections.singletonList(new LogEntry(5L, "T", "a log line"));
            // run is called directly, so the request has been sent when it returns and received
            // can be read at once.
            task.run();

            assertEquals(1, server.received.size());
            assertEquals("/error", server.received.get(0).path);
            JSONObject body = new JSONObject(server.received.get(0).body);
            assertEquals("error", body.getString("action"));
            assertEquals("app1", body.getString("kochava_app_id"));
            String message = body.getJSONObject("data").getString("message");
            assertTrue(message.startsWith("sdk.internal "));
            // The prefix "sdk.internal " is 13 characters long, so substring(13) leaves only the
            // JSON.
            JSONObject details = new JSONObject(message.substring(13));
            assertEquals("worker", details.getString("thread"));
            assertEquals("full", details.getString("message"));
            // A LogEntry of 5, "T" and "a log line" is expected to be formatted as "5 T: a log
            // line".
            assertEquals("5 T: a log line", details.getJSONArray("logs").getString(0));
            assertEquals(3, details.getJSONArray("stack").length());
        } finally {
            // The server is stopped in finally even when an assertion fails.
            server.stop();
        }
    }
}
