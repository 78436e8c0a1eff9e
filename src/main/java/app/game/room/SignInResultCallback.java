/*
 * Applies the outcome of a Play Games sign-in attempt whether it succeeded or failed. It records
 * the authenticated state on the screen and in the shared cloud state, rebuilds the leaderboard,
 * achievement and snapshot clients, submits leaderboard data with the new client, and recolours
 * the three menu buttons.
 */
package app.game.room;

import android.app.Activity;

import app.graphics.MessageWindow;

import c.c.b.d.k.g.g1;
import c.c.b.d.k.g.m0;
import c.c.b.d.k.g.n;
import c.c.b.d.k.g.q1;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignInResultCallback implements OnCompleteListener<Object> {

    public final MainMenuScreen screen;
    public final Activity activity;
    public final GamesSignInClient signInClient;
    public final MessageWindow.TextButton loginButton;
    public final int transparent;
    public final int black;
    public final int textActiveColor;
    public final int textNonActiveColor;
    public final MessageWindow.TextButton leaderboardButton;
    public final MessageWindow.TextButton achBtn;

    public SignInResultCallback(MainMenuScreen screen, Activity activity, GamesSignInClient signInClient, MessageWindow.TextButton loginButton, int transparent, int black, int textActiveColor, int textNonActiveColor, MessageWindow.TextButton leaderboardButton, MessageWindow.TextButton achBtn) {
        this.screen = screen;
        this.activity = activity;
        this.signInClient = signInClient;
        this.loginButton = loginButton;
        this.transparent = transparent;
        this.black = black;
        this.textActiveColor = textActiveColor;
        this.textNonActiveColor = textNonActiveColor;
        this.leaderboardButton = leaderboardButton;
        this.achBtn = achBtn;
    }


    @Override
    public final void onComplete(Task<Object> task) {
        // The result is read only when the task succeeded, because && skips getResult otherwise; a
        // failed task and an unauthenticated result both give false.
        screen.loggedIn = task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated();
        screen.game.cloud.signedIn = screen.loggedIn;

        // The clients are rebuilt on every completion, failed ones included, so after any attempt
        // the leaderboard client is set and the top-players button can act.
        m0.b();
        screen.game.cloud.leaderboards = new g1(n.a(m0.a()));
        screen.game.cloud.achievements = PlayGames.getAchievementsClient();

        m0.b();
        screen.game.cloud.snapshots = new q1(n.a(m0.a()));

        // Runs after the clients are replaced, so it receives the new leaderboards client.
        screen.game.gameState.submitLeaderboard(activity, screen.game, screen.game.cloud.leaderboards);
        // Same rule as MainMenuScreen.initialize: signed in, login gets half-transparent text on a
        // clear fill and the other two get opaque text on black; signed out reverses it.
        loginButton.outlineColor = screen.loggedIn ? textActiveColor : textNonActiveColor;
        loginButton.fillColor = screen.loggedIn ? transparent : black;

        leaderboardButton.outlineColor = screen.loggedIn ? textNonActiveColor : textActiveColor;
        leaderboardButton.fillColor = screen.loggedIn ? black : transparent;

        achBtn.outlineColor = screen.loggedIn ? textNonActiveColor : textActiveColor;
        achBtn.fillColor = screen.loggedIn ? black : transparent;
        screen.buttonGroup.setFocus(null);
    }

}
