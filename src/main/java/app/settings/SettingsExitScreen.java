/*
 * A settings screen with no behaviour beyond LowMemoryScreen; engine, context, canvasWidth and
 * canvasHeight pass unchanged to it.
 */
package app.settings;

import android.content.Context;

import app.ads.SceneManager;
import app.game.screen.LowMemoryScreen;

public class SettingsExitScreen extends LowMemoryScreen {
    public SettingsExitScreen(SceneManager engine, Context context, int canvasWidth, int canvasHeight) {
        super(engine, context, canvasWidth, canvasHeight);
    }

}
