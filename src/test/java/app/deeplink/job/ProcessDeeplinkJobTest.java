/*
 * Runs ProcessDeeplinkJob against a local TrackerServer and collects its results through
 * results::add. The process helper loads the profile, runs the job, drains the main looper and
 * expects exactly one result. One test has the server resolve a standard path and checks the
 * queued click URL. The other seeds install attribution, so an empty path yields the deferred
 * deeplink and no request is sent.
 */
package app.deeplink.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import app.control.ProfileManager;
import app.controller.QueueApi;
import app.controller.SignalState;
import app.controller.TaskContext;
import app.deeplink.DeeplinkResult;
import app.install.InstallCoordinator;
import app.task.base.TaskConfig;
import app.task.dispatch.JobManager;

import com.kochava.tracker.deeplinks.Deeplink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import tracker.server.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class ProcessDeeplinkJobTest {

    final Context context = RuntimeEnvironment.getApplication();
    final JobManager jobs = new JobManager();
    final List<DeeplinkResult> results = new ArrayList<>();
    TrackerServer server;
    ProfileManager profile;

    @Before
    public void setUp() throws Exception {
        server = new TrackerServer(0);
        // The tracker.url system property points requests at this server and is cleared in
        // tearDown.
        System.setProperty("tracker.url", server.url());
        profile = new ProfileManager(context, jobs, 5000L);
    }

    @After
    public void tearDown() {
        System.clearProperty("tracker.url");
        server.stop();
    }

    Deeplink process(String path) {
        profile.loadProfile(() -> { });
        TaskContext params = new TaskContext(context, jobs, 1000L, false, new SignalState());
        new ProcessDeeplinkJob(new TaskConfig(5000, true), profile, params, new InstallCoordinator(),
                new QueueApi(), path, 5000L, results::add).processDeeplink();
        // Runs whatever the job posted to the main looper, so the result has reached results
        // before the size check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return (Deeplink) results.get(0);
    }

    @Test
    public void standardDeeplinkIsResolvedByTheServerAndItsClickQueued() throws Exception {
        server.putDeeplink("promo", new JSONObject().put("destination", "game://level/5"), "http://c/{device_id}");
        Deeplink link = process("promo");
        assertEquals("promo", link.path);
        assertEquals("game://level/5", link.data.optString("destination", ""));
        // The first recorded request body carries the smartlink query for the path.
        assertTrue(server.received.get(0).body.contains("smartlink?path=promo"));
        String clicks = context.getSharedPreferences("com.kochava.tracker.tracker.profile.clicks_queue",
                Context.MODE_PRIVATE).getString("queue", "");
        // The click template's {device_id} is filled with the device id followed by its type, and
        // the queue stores JSON, so slashes show escaped as \/.
        String deviceId = profile.getStateTracker().getDeviceId() + profile.getStateTracker().getDeviceIdType();
        assertTrue(clicks, clicks.contains("http:\\/\\/c\\/" + deviceId));
    }

    @Test
    public void deferredDeeplinkComesFromInstallAttribution() {
        context.getSharedPreferences("com.kochava.tracker.tracker.profile", Context.MODE_PRIVATE).edit()
                .putString("install.attribution",
                        "{\"requested\":true,\"attribution\":{\"deferred_deeplink\":{\"destination\":\"d\"}}}")
                .commit();
        Deeplink link = process("");
        assertEquals("", link.path);
        assertEquals("d", link.data.optString("destination", ""));
        // The deferred link comes from the stored attribution, so nothing reaches the server.
        assertEquals(0, server.received.size());
    }
}
