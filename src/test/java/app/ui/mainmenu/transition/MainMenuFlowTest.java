/*
 * Walks from the splash scene to the main menu and checks the menu's actions. The help and
 * more-games links must each start an ACTION_VIEW activity, and start must lead to scene 210.
 * Every tap is followed by waits on scene ids or fixed times before the next scene is read.
 */
package app.ui.mainmenu.transition;

import android.content.Intent;

import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.splash.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class MainMenuFlowTest {
    final StartGame game = new StartGame();

    @Test
    public void splashTapLeadsToMenuWhoseLinksAndStartWork() throws Exception {
        game.start();
        game.waitFor(200);
        SplashScreen splash = (SplashScreen) game.activity.sceneManager.getCurrentScene();
        while (splash.state < 2) game.waitMs(90);
        game.tap(390, 180);
        game.waitFor(3);
        game.waitFor(211);
        game.waitMs(1500);
        MainControlScreen menu = (MainControlScreen) game.activity.sceneManager.getCurrentScene();

        game.tapCentre(menu.howToPlayBounds);
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each
        // read matches the tap just before it.
        Intent help = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertNotNull(help.getData());
        game.tapCentre(menu.moreGameBounds);
        Intent more = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more-games link must open an address on the Google Play host.
        assertEquals("play.google.com", more.getData().getHost());

        game.tapCentre(menu.startBounds);
        game.waitFor(210);
    }
}
