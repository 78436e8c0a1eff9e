/*
 * One-shot task that shuts down the executor it runs on, which SignInRunnable created for it
 * alone. It then starts AlarmNotificationService from the announcement screen's context.
 */
package app.ui.mainmenu.transition;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.belritix.discus.andr.services.AlarmNotificationService;

import java.util.concurrent.ScheduledExecutorService;

public final class StartAlarmServiceRunnable implements Runnable {
    public final AnnouncementScreen app;
    public final ScheduledExecutorService executor;

    @Override
    public final void run() {
        AnnouncementScreen announcementScreen = this.app;
        ScheduledExecutorService scheduledExecutorService = this.executor;
        // Calling shutdownNow inside its own task lets this run finish while the pool accepts no
        // further work.
        scheduledExecutorService.shutdownNow();
        try {
            Intent intent = new Intent(announcementScreen.context, AlarmNotificationService.class);
            // From API 26, a service started from the background must go through
            // startForegroundService; older versions use startService. Any exception on either
            // path is only logged.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(announcementScreen.context, intent);
            } else {
                announcementScreen.context.startService(intent);
            }
        } catch (Exception e) {
            Log.w("MainActivity", e);
        }
    }

    public StartAlarmServiceRunnable(AnnouncementScreen announcementScreen, ScheduledExecutorService scheduledExecutorService) {
        this.app = announcementScreen;
        this.executor = scheduledExecutorService;
    }
}
