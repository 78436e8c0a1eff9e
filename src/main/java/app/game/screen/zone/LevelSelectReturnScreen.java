/*
 * Inherits all of StandardScreen's behaviour and overrides nothing; the constructor hands its
 * scene manager, context and size straight up.
 */
package app.game.screen.zone;

import android.content.Context;

import app.ads.SceneManager;
import app.game.screen.StandardScreen;

public class LevelSelectReturnScreen extends StandardScreen {
    public LevelSelectReturnScreen(SceneManager sceneManager, Context context, int width, int height) {
        super(sceneManager, context, width, height);
    }
}
