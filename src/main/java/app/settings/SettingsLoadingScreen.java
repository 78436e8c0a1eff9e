/*
 * Adds nothing to LowMemoryScreen; the constructor forwards the engine, context, width and height
 * it is given.
 */
package app.settings;

import android.content.Context;

import app.ads.SceneManager;
import app.game.screen.LowMemoryScreen;

public class SettingsLoadingScreen extends LowMemoryScreen {

    public SettingsLoadingScreen(SceneManager engine, Context context, int width, int height) {
        super(engine, context, width, height);
    }
}
