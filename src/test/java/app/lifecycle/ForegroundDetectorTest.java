/*
 * Checks ForegroundDetector against Robolectric activity lifecycles. A listener records each
 * foreground change and each resume as strings, and the test compares the list after each step.
 * Time moves through settle, which advances the paused main looper and also sleeps in real time.
 * The background report is expected only after a delay has passed since the last activity stopped.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.task.dispatch.JobManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundDetectorTest {

    /**
     * Synchronized so that listener calls from any thread and the test's reads go through one
     * lock.
     */
    final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Advances the main looper's clock by millis in 20 equal steps and sleeps 20 ms of real time
     * after each, so other threads can run, then runs whatever is due. settle(4000) moves 200 ms
     * per step and sleeps about 400 ms in all.
     */
    void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 20));
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsBackgroundThreeSecondsAfterTheLastStopAndForegroundOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundDetector detector = new ForegroundDetector(app, new JobManager());
        detector.listeners.add(new ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                reports.add(isForeground ? "foreground" : "background");
            }

            @Override
            public void onActivityResumed(Activity resumedActivity) {
                reports.add("resumed");
            }
        });
        // Setting up the first activity yields only a resume, with no foreground report.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        settle(100);
        assertEquals("[resumed]", reports.toString());

        // Another activity started within the window keeps the app in the foreground.
        first.pause().stop();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // 4000 ms pass with the second activity running, and still no background report appears.
        settle(4000);
        assertEquals("[resumed, resumed]", reports.toString());

        second.pause().stop();
        // After the last stop, 1000 ms bring no report, and 3000 more bring the background report.
        settle(1000);
        assertEquals(2, reports.size());
        settle(3000);
        assertEquals("[resumed, resumed, background]", reports.toString());

        // Starting the activity again without resuming it yields the foreground report and no
        // resume entry.
        second.start();
        settle(100);
        assertEquals("[resumed, resumed, background, foreground]", reports.toString());
    }
}
