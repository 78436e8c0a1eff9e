/*
 * Draws the parent's background and then the image cache held by PromoUtils; the constructor calls
 * PromoUtils.obtainImageCache for this screen's size. render draws only the "not enough memory"
 * text at the screen's midpoint, and only while outOfMemory is set.
 */
package app.game.screen;

import android.content.Context;
import android.graphics.Color;

import app.ads.SceneManager;
import app.graphics.TextPainter;
import app.notify.PromoUtils;

import com.belritix.discus.R;

public class LowMemoryScreen extends StandardScreen
{
    @Override
    public void renderBackground(TextPainter textPainter)
    {
        super.renderBackground(textPainter);

        SunLayer imageCache;
        // The reference is read under the PromoUtils class lock, but the draw runs after the lock
        // is released, using the instance read at that moment.
        synchronized (PromoUtils.class)
        {
            imageCache = PromoUtils.imageCache;
        }
        imageCache.draw(textPainter);
    }

    public LowMemoryScreen(SceneManager sceneManager, Context context,
                           int width, int height)
    {
        super(sceneManager, context, width, height);
        PromoUtils.obtainImageCache(context, width, height);
    }

    @Override
    public void render(TextPainter textPainter)
    {
        if (outOfMemory)
        {
            setupPaint(textPainter, R.font.wendy_one_egular, scale(10), Color.rgb(0x5e, 0x5b, 0xd7));
            textPainter.drawText("not enough memory", width / 2, height / 2, 8);
        }
    }
}
