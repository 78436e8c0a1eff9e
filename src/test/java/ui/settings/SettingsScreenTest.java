/*
 * Drives the game through the splash with no tap, into the main menu (211) and on to settings
 * (251). There it taps every toggle in the popup and checks that all switches end off and that the
 * how-to-play control opens an ACTION_VIEW activity. It then closes the popup and checks that the
 * menu music has stopped. Last, it pauses, sets the shared static switches back on and starts
 * again, expecting them off. The @After method restores the switches because SceneManager.settings
 * outlives the test.
 */
package ui.settings;

import android.app.Instrumentation;
import android.content.Intent;

import com.belritix.discus.andr.StartGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ads.SceneManager;
import app.graphics.MessageWindow;
import app.ui.mainmenu.transition.MainControlScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class SettingsScreenTest {
    final StartGame game = new StartGame();
    final SceneManager.SoundSettings settings = SceneManager.settings;

    @After
    public void switchesBackOn() {
        // The chained assignment sets all three switches to true.
        settings.soundOn = settings.musicOn = settings.effectsOn = true;
    }

    @Test
    public void splashTimesOutAndSwitchesAreKeptAcrossStarts() throws Exception {
        // The menu loads its static music anew.
        MainControlScreen.mainMusic = null;
        game.start();
        // No tap is made, so the splash (scene 3) has to give way to the menu (211) by itself
        // within each 20 s wait.
        game.waitFor(3);
        game.waitFor(211);
        game.waitMs(1500);
        assertTrue(MainControlScreen.mainMusic.isPlaying());
        game.tapCentre(0, 0, ((MainControlScreen) game.activity.sceneManager.getCurrentScene()).prefsBounds);
        game.waitFor(251);
        SettingsScreen screen = (SettingsScreen) game.activity.sceneManager.getCurrentScene();
        MessageWindow popup = screen.popup;
        while (popup.state != 0) game.waitMs(90);
        // Each toggle's hit box is relative to the popup content, so it is offset by contentX and
        // contentY. Each toggle is tapped once, which turns it from on to off.
        for (MessageWindow.Element e : popup.elements) {
            if (e instanceof MessageWindow.ToggleButton) {
                game.tapCentre(popup.contentX, popup.contentY, ((MessageWindow.ToggleButton) e).hitBox);
            }
        }
        assertFalse(settings.soundOn || settings.musicOn || settings.effectsOn);
        game.tapCentre(0, 0, screen.howToPlayBounds);
        assertEquals(Intent.ACTION_VIEW, shadowOf(game.activity).getNextStartedActivity().getAction());
        // Tapping the popup's hitRect leads back to the main menu, which the next step waits for.
        game.tapCentre(0, 0, popup.hitRect);
        game.waitFor(211);
        game.waitMs(300);
        assertFalse(MainControlScreen.mainMusic.isPlaying());

        // After the pause, the in-memory switches are set back on. The new start must turn them
        // off again from what it restores, so the assertion fails if the choices only lived in
        // memory.
        new Instrumentation().callActivityOnPause(game.activity);
        switchesBackOn();
        new StartGame().start();
        assertFalse(settings.soundOn || settings.musicOn || settings.effectsOn);
    }
}
