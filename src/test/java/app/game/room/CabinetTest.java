/*
 * Drives the personal cabinet from the main menu. With sign-in cleared, it opens the cabinet and
 * waits for its button group to settle. It then taps LOGIN, TOP PLAYERS and ACHIEVEMENTS by their
 * text and checks the sign-in flags and the intents started with their request codes. Last it
 * follows the more-games link and taps the window to close it.
 */
package app.game.room;

import android.content.Intent;

import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.ads.SceneManager;
import app.graphics.MessageWindow;
import app.ui.mainmenu.transition.MainControlScreen;
import c.c.b.d.k.g.m0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class CabinetTest {
    final StartGame game = new StartGame();

    /** Taps a cabinet button by its text, at its hit box inside the window. */
    void tapButton(MessageWindow window, String text) throws InterruptedException {
        for (MessageWindow.Element e : window.elements) {
            if (e instanceof MessageWindow.TextButton && ((MessageWindow.TextButton) e).text.equals(text)) {
                int[] box = ((MessageWindow.TextButton) e).hitBox;
                // Taps the horizontal middle of the hit box at its top edge, offset by the
                // window's content origin: a box {10, 40, 100, 30} in a window at (200, 50) taps
                // (260, 90).
                game.tap(window.contentX + box[0] + box[2] / 2f, window.contentY + box[1]);
                return;
            }
        }
        // No button carries that text, so the test fails with the text as its message.
        throw new AssertionError(text);
    }

    @Test
    public void loginTopPlayersAchievementsLinksAndClose() throws Exception {
        game.start();
        // Both sign-in flags start false so that LOGIN has something to change.
        m0.games.authenticated = false;
        SceneManager.cloud.signedIn = false;
        game.toMainMenu();
        game.tapCentre(((MainControlScreen) game.activity.sceneManager.getCurrentScene()).personalBounds);
        game.waitFor(250);
        MainMenuScreen cabinet = (MainMenuScreen) game.activity.sceneManager.getCurrentScene();
        while (cabinet.buttonGroup.state != 0) game.waitMs(90);
        assertFalse(cabinet.loggedIn);

        tapButton(cabinet.buttonGroup, "LOGIN");
        assertTrue(cabinet.loggedIn);
        assertTrue(SceneManager.cloud.signedIn);
        tapButton(cabinet.buttonGroup, "TOP PLAYERS");
        // Each button starts an activity for result, and the shadow returns the started ones in
        // order.
        ShadowActivity.IntentForResult leaders = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(9004, leaders.requestCode);
        assertEquals("play.games.standin.SHOW_LEADERBOARD", leaders.intent.getAction());
        tapButton(cabinet.buttonGroup, "ACHIEVEMENTS");
        ShadowActivity.IntentForResult achievements = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(9005, achievements.requestCode);
        assertEquals("play.games.standin.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
        game.tapCentre(cabinet.moreGamesBounds);
        assertEquals(Intent.ACTION_VIEW, shadowOf(game.activity).getNextStartedActivity().getAction());

        // The tap on the window's hit rectangle is expected to close the cabinet, after which the
        // test waits on scene 211, which the level tests treat as the main menu.
        game.tapCentre(cabinet.buttonGroup.hitRect);
        game.waitFor(211);
    }
}
