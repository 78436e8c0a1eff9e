/*
 * Robolectric tests on the landscape test screen check the game's alarm notification service. They
 * cover four checks: the game asks for the service about ten seconds after the main menu (scene
 * 211) shows; the service goes foreground with id 487 and registers receivers for user-present and
 * screen-off; user-present broadcasts and the scheduled "PUSH" alarm lead to the promo (id 102); a
 * start command that carries an achievement posts a prize. Every test reads the application's one
 * NotificationManager through its shadow. promoAfter repeats a trigger until id 102 is posted, and
 * assertChannelsExist then checks the channels of what was posted.
 */
package com.belritix.discus.andr.services;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.belritix.discus.R;
import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class AlarmNotificationServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager manager = app.getSystemService(NotificationManager.class);
    final ShadowNotificationManager notifications = shadowOf(manager);

    /** Posts broadcasts until the receiver's one-in-80 draw shows the promo (id 102). */
    Notification promoAfter(Runnable broadcast) {
        // Stops after 5000 tries even if nothing is posted, so it can return null; the callers
        // assert that the result is not null.
        for (int i = 0; i < 5000 && notifications.getNotification(102) == null; i++) {
            broadcast.run();
            // Idling the main looper makes the receiver handle the broadcast before the loop
            // checks for the notification again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return notifications.getNotification(102);
    }

    void assertChannelsExist() {
        // The message names the channel id, so a failure shows which notification points at a
        // channel that was never created.
        for (Notification n : notifications.getAllNotifications()) {
            assertNotNull(n.getChannelId(), manager.getNotificationChannel(n.getChannelId()));
        }
    }

    @Test
    public void gameStartsForegroundServiceTenSecondsAfterMenu() throws Exception {
        StartGame game = new StartGame();
        game.start();
        // Waits up to 30 s, in steps of 100 ms, for the main menu, which is longer than the 20 s
        // limit in StartGame.waitFor.
        for (int t = 0; t < 30000 && game.scene() != 211; t += 100) game.waitMs(100);
        assertEquals(211, game.scene());
        // Lets 10.5 s of game time pass after the menu shows, before checking that a service start
        // was asked for.
        game.waitMs(10500);
        // Robolectric only records the start request and does not run the service, so the next
        // step builds and creates the service from this intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmNotificationService.class.getName(), started.getComponent().getClassName());

        // Only create runs, not a start command; the foreground id and the receiver registrations
        // checked below must come from create.
        AlarmNotificationService service = Robolectric.buildService(AlarmNotificationService.class, started).create().get();
        assertEquals(487, shadowOf(service).getLastForegroundNotificationId());
        assertChannelsExist();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void receiverShowsPromoAndSchedulesPushAlarmThatReachesIt() {
        // The service is created without a start command, so the broadcasts below reach only the
        // receivers it registers in create.
        Robolectric.buildService(AlarmNotificationService.class).create();
        // The time is taken before any broadcast, so the measured delay also includes the time the
        // draws take. Its bounds are 43,200,000 to 86,400,000 ms.
        long now = System.currentTimeMillis();
        Notification promo = promoAfter(() -> app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT)));
        assertNotNull(promo);
        assertEquals("14112", promo.getChannelId());
        assertNotNull(notifications.getNotification(-100));
        assertChannelsExist();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm returns the next alarm without removing it, so alarm.operation
        // can still be sent further down.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long delay = alarm.getTriggerAtMs() - now;
        assertTrue(delay >= TimeUnit.HOURS.toMillis(12) && delay < TimeUnit.HOURS.toMillis(24));
        assertEquals("PUSH", shadowOf(alarm.operation).getSavedIntent().getAction());

        // Clearing every notification means promoAfter can only succeed on a promo that the
        // alarm's own intent posts.
        manager.cancelAll();
        assertNotNull(promoAfter(() -> {
            try {
                // Sending the PendingIntent delivers its saved "PUSH" intent. The Runnable cannot
                // throw the checked CanceledException, so it is wrapped in an AssertionError.
                alarm.operation.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void prizeCommandPostsNotificationOnExistingChannel() {
        // The extra carries the text of the best_ads_viewer string, not its resource id.
        Intent intent = new Intent(app, AlarmNotificationService.class).putExtra("typeAchievement", app.getString(R.string.best_ads_viewer));
        // startCommand(0, 1) calls onStartCommand with this intent, flags 0 and start id 1.
        Robolectric.buildService(AlarmNotificationService.class, intent).create().startCommand(0, 1);
        // The prize uses id 102, the same id as the promo.
        Notification prize = notifications.getNotification(102);
        assertEquals("14112", prize.getChannelId());
        assertEquals(R.layout.notification_bar, prize.contentView.getLayoutId());
        assertChannelsExist();
    }
}
