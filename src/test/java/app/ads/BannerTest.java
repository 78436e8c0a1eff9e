/*
 * Starts the game on a tvdpi landscape screen and checks that the loaded banner's height equals
 * the scene scale times 50, truncated to an int.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    @Config(qualifiers = "w780dp-h360dp-land-tvdpi")
    public void loadedBannerKeepsItsHeightAtAFractionalScale() throws Exception {
        StartGame game = new StartGame();
        game.start();
        AdManager ads = (AdManager) game.activity.sceneManager.adManager;
        // Polls every 100 ms for up to 10 s until the banner has a height.
        for (int t = 0; t < 10000 && ads.bannerSize[1] == 0; t += 100) game.waitMs(100);
        // Proves the scale really is fractional, so the cast below is tested on a non-integer.
        assertNotEquals(0f, SceneManager.scale % 1, 0f);
        assertEquals((int) (SceneManager.scale * 50), ads.bannerSize[1]);
    }
}
