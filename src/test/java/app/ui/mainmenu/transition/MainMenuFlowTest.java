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

    void waitFor(int scene) throws InterruptedException {
        for (int t = 0; game.scene() != scene && t < 20000; t += 90) game.waitMs(90);
        assertEquals(scene, game.scene());
    }

    void tapCentre(int[] box) throws InterruptedException {
        game.tap(box[0] + box[2] / 2f, box[1] + box[3] / 2f);
        game.waitMs(400);
    }

    @Test
    public void splashTapLeadsToMenuWhoseLinksAndStartWork() throws Exception {
        game.start();
        waitFor(200);
        SplashScreen splash = (SplashScreen) game.activity.sceneManager.getCurrentScene();
        while (splash.state < 2) game.waitMs(90);
        game.tap(390, 180);
        waitFor(3);
        waitFor(211);
        game.waitMs(1500);
        MainControlScreen menu = (MainControlScreen) game.activity.sceneManager.getCurrentScene();

        tapCentre(menu.howToPlayBounds);
        Intent help = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertNotNull(help.getData());
        tapCentre(menu.moreGameBounds);
        Intent more = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("play.google.com", more.getData().getHost());

        tapCentre(menu.startBounds);
        waitFor(210);
    }
}
