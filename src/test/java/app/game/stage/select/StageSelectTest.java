package app.game.stage.select;

import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ads.AdManager;
import app.ads.SceneManager;
import app.graphics.MessageWindow;
import app.splash.SplashScreen;
import app.ui.mainmenu.transition.MainControlScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class StageSelectTest {
    final StartGame game = new StartGame();

    void waitFor(int scene) throws InterruptedException {
        for (int t = 0; game.scene() != scene && t < 20000; t += 90) game.waitMs(90);
        assertEquals(scene, game.scene());
    }

    void tapCentre(int[] box) throws InterruptedException {
        game.tap(box[0] + box[2] / 2f, box[1] + box[3] / 2f);
        game.waitMs(400);
    }

    StageSelectScreen openStageSelect() throws InterruptedException {
        waitFor(200);
        SplashScreen splash = (SplashScreen) game.activity.sceneManager.getCurrentScene();
        while (splash.state < 2) game.waitMs(90);
        game.tap(390, 180);
        waitFor(211);
        game.waitMs(1500);
        tapCentre(((MainControlScreen) game.activity.sceneManager.getCurrentScene()).startBounds);
        waitFor(210);
        game.waitMs(300);
        return (StageSelectScreen) game.activity.sceneManager.getCurrentScene();
    }

    @Test
    public void arrowsBackAndLockedLevelThroughRewardedAd() throws Exception {
        game.start();
        StageSelectScreen stages = openStageSelect();
        tapCentre(stages.rightArrowHitBox);
        assertEquals(stages.pageCount - 1, stages.pageIndex);
        tapCentre(stages.leftArrowHitBox);
        assertEquals(0, stages.pageIndex);
        tapCentre(stages.restartHitBox);
        waitFor(211);
        game.waitMs(1500);
        tapCentre(((MainControlScreen) game.activity.sceneManager.getCurrentScene()).startBounds);
        waitFor(210);
        stages = (StageSelectScreen) game.activity.sceneManager.getCurrentScene();
        game.waitMs(300);
        while (stages.pageIndex * stages.columnCount + stages.columnCount <= 5) tapCentre(stages.leftArrowHitBox);
        assertTrue(((AdManager) game.activity.sceneManager.input).hasRewardedAd());
        tapCentre(stages.levelHitBoxes[5]);
        waitFor(10033);
    }

    /** A screen 420 dp high holds two tiles a page, so the last page is partial. */
    @Test
    @Config(qualifiers = "w780dp-h420dp-land-mdpi")
    public void checkpointDialogActsOnTappedLevel() throws Exception {
        game.start();
        StageSelectScreen stages = openStageSelect();
        assertTrue(stages.columnCount > 1);
        tapCentre(stages.rightArrowHitBox);
        assertEquals(stages.pageCount - 1, stages.pageIndex);
        tapCentre(stages.leftArrowHitBox);
        tapCentre(stages.leftArrowHitBox);
        int level = stages.pageIndex * stages.columnCount;
        Integer[] row = SceneManager.gameState.stages.get(level);
        row[4] = 3;
        row[5] = 500;
        game.waitMs(300);
        tapCentre(stages.levelHitBoxes[level]);
        MessageWindow dialog = stages.levelButtons;
        assertTrue(dialog.shown);
        while (dialog.state != 0) game.waitMs(90);
        MessageWindow.ToggleButton restart = (MessageWindow.ToggleButton) dialog.elements.get(4);
        game.tap(dialog.contentX + restart.hitBox[0] + restart.hitBox[2] / 2f, dialog.contentY + restart.hitBox[1] + restart.hitBox[3] / 2f);
        assertTrue(restart.toggled);
        tapCentre(dialog.hitRect);
        waitFor(game.activity.sceneManager.sceneIds.get(level));
        assertEquals(0, (int) row[4]);
    }
}
