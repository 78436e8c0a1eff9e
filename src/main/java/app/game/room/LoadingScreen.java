/*
 * Adds nothing to LowMemoryScreen; it only forwards the scene manager, context and screen size.
 */
package app.game.room;

import android.content.Context;

import app.game.screen.LowMemoryScreen;
import app.ads.SceneManager;

public class LoadingScreen extends LowMemoryScreen {
    public LoadingScreen(SceneManager game, Context context, int width, int height) {
        super(game, context, width, height);
    }


}
