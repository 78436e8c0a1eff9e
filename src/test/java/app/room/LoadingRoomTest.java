/*
 * Checks the hand-over from the startup loading room to scene 200. The scene manager is read right
 * after start, and again after two frame periods, when scene 200 must be current and its node pool
 * built.
 */
package app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.ads.SceneManager;
import com.belritix.discus.andr.MainActivity;
import com.belritix.discus.andr.StartGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class LoadingRoomTest {
    @Test
    public void loadingRoomHandsOverToItsSceneAfterADrawnFrame() throws Exception {
        StartGame game = new StartGame();
        game.start();
        SceneManager manager = game.activity.sceneManager;
        // One frame drawn: the splash loading room is still current and its scene not yet built.
        assertEquals(1, manager.currentSceneId);
        assertNull(manager.scenes.get(200).nodePool);
        // Waiting two frame periods lets at least one more frame pass before the current scene is
        // checked again.
        game.waitMs(2 * MainActivity.FRAME_PERIOD);
        assertEquals(200, manager.currentSceneId);
        assertNotNull(manager.getCurrentScene().nodePool);
    }
}
