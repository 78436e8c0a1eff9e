/*
 * Runs after the announcement poll finishes, as the ad manager's close callback. It switches
 * SceneManager to the screen's targetLevel and schedules StartAlarmServiceRunnable 10 s later on
 * its own single-thread scheduler. It then initializes the Play Games SDK and attaches an
 * AuthCompleteListener to the sign-in task.
 */
package app.ui.mainmenu.transition;

import android.app.Activity;
import android.util.Log;

import app.ads.SceneManager;
import c.c.b.d.k.g.x0;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignInRunnable implements Runnable {
    public final AnnouncementScreen screen;

    @Override
    public final void run() {
        AnnouncementScreen announcementScreen = this.screen;
        ((SceneManager) announcementScreen.game).currentSceneId = announcementScreen.targetLevel;
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1);
        // The scheduler is passed to the task so the task can shut it down after its one run.
        newScheduledThreadPool.schedule(new StartAlarmServiceRunnable(announcementScreen, newScheduledThreadPool), 10L, TimeUnit.SECONDS);
        // The scene switch and the alarm scheduling happen before the try, so a failing SDK call,
        // which is only logged, does not undo them.
        try {
            SceneManager sceneManager = (SceneManager) announcementScreen.game;
            Activity activity = (Activity) announcementScreen.context;
            PlayGamesSdk.initialize(activity);
            GamesSignInClient signInTask = PlayGames.getGamesSignInClient();
            ((x0) signInTask).a.b().addOnCompleteListener(new AuthCompleteListener(announcementScreen, sceneManager, activity, signInTask));
        } catch (Exception e) {
            Log.w("ToMainControlTransition", e);
        }
    }

    public SignInRunnable(AnnouncementScreen announcementScreen) {
        this.screen = announcementScreen;
    }
}
