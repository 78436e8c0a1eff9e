/*
 * Adds nothing to LowMemoryScreen; the constructor passes the scene manager, context and both ints
 * straight to it.
 */
package app.ui.mainmenu.transition;

import android.content.Context;

import app.ads.SceneManager;
import app.game.screen.LowMemoryScreen;

public class SubScreen extends LowMemoryScreen {
    public SubScreen(SceneManager sceneManager, Context context, int i, int i2) {
        super(sceneManager, context, i, i2);
    }
}
