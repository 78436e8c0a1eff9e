/*
 * A screen class that only passes its scene manager, context and screen size to LowMemoryScreen
 * and adds no behaviour of its own.
 */
package app.game.stage.select;

import android.content.Context;

import app.ads.SceneManager;
import app.game.screen.LowMemoryScreen;

public class StageSelectLayer extends LowMemoryScreen {

    public StageSelectLayer(SceneManager gameState, Context context,
                            int screenWidth, int screenHeight) {
        super(gameState, context, screenWidth, screenHeight);
    }
}
