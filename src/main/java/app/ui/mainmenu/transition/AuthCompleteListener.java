/*
 * Handles the result of the Play Games sign-in request that SignInRunnable attaches it to. Only a
 * successful task whose AuthenticationResult reports authenticated does anything. In that case it
 * marks the shared SceneManager.cloud as signed in and fills its leaderboard, achievement and
 * snapshot clients. It then requests the saved-game snapshots with SnapshotListHandler as the
 * success listener and submits the leaderboard through SceneManager.gameState. A failed or
 * unauthenticated result leaves all state unchanged.
 */
package app.ui.mainmenu.transition;

import android.app.Activity;
import android.util.Log;

import app.ads.GameState;
import app.ads.SceneManager;
import app.ads.SnapshotListHandler;
import c.c.b.d.k.g.g1;
import c.c.b.d.k.g.l;
import c.c.b.d.k.g.m0;
import c.c.b.d.k.g.n;
import c.c.b.d.k.g.o1;
import c.c.b.d.k.g.q1;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AuthCompleteListener implements OnCompleteListener<Object> {
    public final AnnouncementScreen screen;
    public final Activity activity;
    public final GamesSignInClient task;
    public final SceneManager transition;

    @Override
    public final void onComplete(Task<Object> task2) {
        AnnouncementScreen announcementScreen = this.screen;
        SceneManager sceneManager = this.transition;
        // isSuccessful is tested first because getResult on a failed task throws; the
        // short-circuit keeps the cast and call from running in that case.
        if (task2.isSuccessful() && ((AuthenticationResult) task2.getResult()).isAuthenticated()) {
            SceneManager.CloudSync services = SceneManager.cloud;
            services.signedIn = true;
            m0.b();
            services.leaderboards = new g1(n.a(m0.a()));
            services.achievements = PlayGames.getAchievementsClient();
            Activity activity2 = (Activity) announcementScreen.context;
            m0.b();
            services.snapshots = new q1(n.a(m0.a()));
            Log.d("ToMainControlTransition", "Authentication complete");
            GameState gameState = SceneManager.gameState;
            SnapshotsClient snapshots = services.snapshots;
            // The snapshot client is assigned just above, so this check passes here; any exception
            // while building or sending the request is logged, and the leaderboard submit still
            // runs.
            if (snapshots != null) {
                try {
                    n snapshotsApi = ((q1) snapshots).a;
                    // The open request is built with true; the result is passed to
                    // SnapshotListHandler along with gameState and the client.
                    o1 openRequest = new o1(true);
                    snapshotsApi.a.c(new l(openRequest)).addOnSuccessListener(new SnapshotListHandler(gameState, snapshots, null));
                } catch (Exception e) {
                    Log.w("SnapshotsClient", e);
                }
            }
            // Runs right after the snapshot request is sent, without waiting for its listener to
            // fire.
            SceneManager.gameState.submitLeaderboard(announcementScreen.context, sceneManager, SceneManager.cloud.leaderboards);
        }
    }

    public AuthCompleteListener(AnnouncementScreen announcementScreen, SceneManager sceneManager, Activity activity, GamesSignInClient authTask) {
        this.screen = announcementScreen;
        this.transition = sceneManager;
        this.activity = activity;
        this.task = authTask;
    }
}
