/*
 * Tests ProfileManager under Robolectric. The first test seeds a stored profile in
 * SharedPreferences and checks that loadProfile reads it, marks it loaded and calls back. The
 * second test seeds nothing, checks that ids are made but not marked loaded, then checks that a
 * second manager reads the same id.
 */
package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.task.dispatch.JobManager;

import core.profile.ProfileException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadProfileReadsThePersistedProfileOnAnIoJob() throws Exception {
        context.getSharedPreferences("com.kochava.tracker.tracker.profile", Context.MODE_PRIVATE).edit()
                .putString("profile.main", "{\"device_id\":\"KA123\",\"device_id_type\":\"t\",\"app_guid\":\"g\"}")
                .commit();
        ProfileManager manager = new ProfileManager(context, new JobManager(), 5000L);
        try {
            // Reading the tracker before loadProfile must throw ProfileException.
            manager.getStateTracker();
            fail("read before loading");
        } catch (ProfileException expected) {
        }

        CountDownLatch updated = new CountDownLatch(1);
        // The ids are asserted right after this call, but the callback latch is awaited last
        // because it may count down later on the job's thread.
        manager.loadProfile(updated::countDown);
        assertEquals("KA123", manager.getStateTracker().getDeviceId());
        assertEquals("g", manager.getStateTracker().getAppGuid());
        assertTrue(((ProfileLoader) manager.getStateTracker()).isLoaded());
        assertNotNull(manager.getClicksQueue());
        assertTrue(updated.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void firstStartMakesAndStoresTheIds() {
        ProfileManager manager = new ProfileManager(context, new JobManager(), 5000L);
        manager.loadProfile(() -> { });
        String id = manager.getStateTracker().getDeviceId();
        // With nothing stored, an id is generated and isLoaded stays false.
        assertFalse(((ProfileLoader) manager.getStateTracker()).isLoaded());

        // A fresh manager on the same preferences must read back the id the first manager stored.
        ProfileManager next = new ProfileManager(context, new JobManager(), 5000L);
        next.loadProfile(() -> { });
        assertEquals(id, next.getStateTracker().getDeviceId());
    }
}
