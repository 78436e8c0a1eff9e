/*
 * Opens the achievements screen when its menu button is pressed. It queries the stored
 * achievements client and hands the resulting task's success value to an AchievementsLauncher.
 */
package app.game.room;

import android.app.Activity;

import app.graphics.MessageWindow;

import c.c.b.d.k.g.l;
import c.c.b.d.k.g.n;
import c.c.b.d.k.g.p0;
import c.c.b.d.k.g.w0;

public final class AchievementsClickListener implements MessageWindow.ChangeListener {
    public final MainMenuScreen screen;
    public final Activity activity;

    public AchievementsClickListener(MainMenuScreen screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public final void onChange(int id) {
        // In these files only SignInResultCallback sets this client, so before a sign-in attempt
        // the press does nothing.
        if (screen.game.cloud.achievements != null) {
            n gamesClient = ((w0) screen.game.cloud.achievements).a;

            p0 p = p0.a;
            gamesClient.a.c(new l(p))
                    .addOnSuccessListener(new AchievementsLauncher(activity));
        }
    }


}
