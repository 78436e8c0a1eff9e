/*
 * Starts a Play Games sign-in when the login button is pressed and the menu is not signed in. It
 * keeps the three menu buttons and two colour pairs only to hand them to SignInResultCallback,
 * which recolours them once the sign-in task completes. Exceptions thrown while starting the
 * attempt are logged, not rethrown.
 */
package app.game.room;

import android.app.Activity;
import android.util.Log;

import app.graphics.MessageWindow;

import c.c.b.d.k.g.x0;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

public final class LoginClickListener implements MessageWindow.ChangeListener {
    public final MainMenuScreen screen;
    public final Activity activity;
    public final MessageWindow.TextButton loginButton;
    /**
     * MainMenuScreen passes its fully transparent button colour here and its opaque black one in
     * black.
     */
    public final int transparent;
    public final int black;
    /**
     * The half-transparent white text colour; textNonActiveColor receives the opaque white one.
     */
    public final int textActiveColor;
    public final int textNonActiveColor;
    public final MessageWindow.TextButton leaderboardButton;
    public final MessageWindow.TextButton achBtn;
    public LoginClickListener(MainMenuScreen screen, Activity activity, MessageWindow.TextButton loginButton, int transparent, int black, int textActiveColor, int textNonActiveColor, MessageWindow.TextButton leaderboardButton, MessageWindow.TextButton achBtn) {
        this.screen = screen;
        this.activity = activity;
        this.loginButton = loginButton;
        this.transparent = transparent;
        this.black = black;
        this.textActiveColor = textActiveColor;
        this.textNonActiveColor = textNonActiveColor;
        this.leaderboardButton = leaderboardButton;
        this.achBtn = achBtn;
    }

    @Override
    public final void onChange(int id) {
        // A press while signed in does nothing, so taps after a successful sign-in start no new
        // attempt.
        if (!screen.loggedIn) {
            try {

                final GamesSignInClient signInClient = PlayGames.getGamesSignInClient();
                ((x0) signInClient).a.a().addOnCompleteListener(new SignInResultCallback(screen, activity, signInClient, loginButton, transparent, black, textActiveColor, textNonActiveColor, leaderboardButton, achBtn));

            } catch (Exception ex) {
                Log.w("RoomControl", ex);
            }

        }

    }


}
