/*
 * Checks MessageWindow elements in two ways. An image button and a text button must report a hit
 * only where they are placed and call their listeners. A label's text size must be scaled by
 * SceneManager.scale a single time. Touches go straight to each element's onTouch with zero
 * offsets rather than through the window.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.storage.SoundLoader;
import com.belritix.discus.R;
import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class MessageWindowTest {

    /**
     * Builds the four-int array that onTouch reads, with x and y first and the same 0 and -1 in
     * the last two slots for every touch this test sends.
     */
    static int[] touchUp(int x, int y) {
        return new int[]{x, y, 0, -1};
    }

    @Test
    public void buttonsAreHitWhereTheyAreDrawn() throws Exception {
        StartGame game = new StartGame();
        game.start();
        SoundLoader sounds = game.activity.sceneManager.soundPool;
        MessageWindow window = new MessageWindow(game.activity, SceneManager.settings, sounds, 300, 200);
        // Slot 0 counts image listener calls and slot 1 counts text listener calls; the array lets
        // the lambdas change them.
        int[] hits = new int[2];
        // An image button at the default alignment of 0, and a text button at the default centring
        MessageWindow.ImageButton image = new MessageWindow.ImageButton(window, sounds, ImageLoader.load(game.activity, R.raw.login), 100, 60);
        image.listener = index -> hits[0]++;
        MessageWindow.TextButton text = new MessageWindow.TextButton(window, sounds, null, "CONTINUE", 150, 150);
        text.listener = index -> hits[1]++;
        window.addElements(image, text);

        // (1, 1) lies outside the image placed at 100, 60, while the image's centre lies inside
        // it, so the image's left and top edges are expected at its given position.
        assertFalse(image.onTouch(0, 0, touchUp(1, 1)));
        assertTrue(image.onTouch(0, 0, touchUp(100 + image.image.getWidth() / 2, 60 + image.image.getHeight() / 2)));
        // The text button is centred on 150, so a point width / 2 - 1 to the left is just inside
        // its box and width / 2 + 20 to the right is outside it.
        int width = text.hitBox[2];
        assertTrue(text.onTouch(0, 0, touchUp(150 - width / 2 + 1, 150)));
        assertFalse(text.onTouch(0, 0, touchUp(150 + width / 2 + 20, 150)));
        // Each listener must have run exactly once, and only for the touch that hit it.
        assertEquals(1, hits[0]);
        assertEquals(1, hits[1]);
    }

    @Test
    public void labelsFitAtTheScreenScaleOnce() {
        // SceneManager.scale is static and shared, so it is saved here and restored in finally for
        // later tests.
        float scale = SceneManager.scale;
        SceneManager.scale = 2;
        try {
            MessageWindow.LabelText label = new MessageWindow.LabelText(null, "CLOSE", 0, 0);
            label.fitWidth = 1000;
            TextPainter painter = new TextPainter(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            label.draw(painter);
            // The expected 40 at scale 2 checks that the screen scale is applied once; applying it
            // a second time would double the size again.
            assertEquals(40f, painter.paint.getTextSize(), 0f);
        } finally {
            SceneManager.scale = scale;
        }
    }
}
