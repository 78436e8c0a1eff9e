/*
 * Checks that starting the game twice leaves exactly one unique periodic work named
 * "AlarmNotificationWorker". It also checks that the work's first run posts notification 102 and
 * that, once its period is marked as passed, it posts again and goes back to ENQUEUED. The test
 * WorkManager runs work synchronously, so each run finishes before the next assertion.
 */
package com.belritix.discus.andr.services;

import android.app.Application;
import android.app.NotificationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class AlarmNotificationWorkerTest {

    @Test
    public void startEnqueuesPeriodicWorkerThatPostsPromo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This must come before the game starts, so that the game's WorkManager.getInstance calls
        // get the test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        new StartGame().start();
        // A second start must not add a second chain; the size check of 1 below depends on this.
        new StartGame().start();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AlarmNotificationWorker").get();
        assertEquals(1, work.size());

        // The first run is due at once; the next when its period has passed.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(102));
        manager.cancelAll();
        // With the synchronous executor, marking the period delay as met runs the next period at
        // once.
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(work.get(0).getId());
        assertNotNull(shadowOf(manager).getNotification(102));
        // A periodic work that has run goes back to ENQUEUED and does not end as SUCCEEDED.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfoById(work.get(0).getId()).get().getState());
    }
}
