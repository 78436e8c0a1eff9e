/*
 * Loading room that builds the shared promo bitmap cache when constructed and draws it over the
 * base background on each render.
 */
package app.game.screen;

import android.content.Context;

import app.ads.SceneManager;
import app.graphics.TextPainter;
import app.notify.PromoUtils;
import app.room.LoadingRoom;

public class StandardScreen extends LoadingRoom {

    public StandardScreen(
            SceneManager game,
            Context context,
            int width, int height) {
        super(game, context, width, height);

        // This must run before renderBackground, which reads the cache through peekBitmapCache.
        PromoUtils.obtainBitmapCache(context, width, height);
    }

    @Override
    public void renderBackground(TextPainter canvas) {
        super.renderBackground(canvas);
        PromoUtils.peekBitmapCache().draw(canvas);

    }
}
