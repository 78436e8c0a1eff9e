/*
 * Drives the stage select screen through a started game. Each test reaches the screen from the
 * main menu through openStageSelect, then taps hit boxes the screen exposes and checks the page
 * index, the dialog and scene changes. The shared StartGame instance supplies the activity, the
 * taps and the waits. After each tap the test waits for a scene id or a fixed number of
 * milliseconds before it reads the screen again.
 */
package app.game.stage.select;

import com.belritix.discus.andr.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ads.AdManager;
import app.ads.SceneManager;
import app.graphics.MessageWindow;
import app.ui.mainmenu.transition.MainControlScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class StageSelectTest {
    final StartGame game = new StartGame();

    /**
     * The extra 300 ms after the scene switch gives the screen time before its hit boxes are read
     * or tapped. The cast fails with ClassCastException if another scene is current.
     */
    StageSelectScreen openStageSelect() throws InterruptedException {
        game.toMainMenu();
        game.tapCentre(((MainControlScreen) game.activity.sceneManager.getCurrentScene()).startBounds);
        game.waitFor(210);
        game.waitMs(300);
        return (StageSelectScreen) game.activity.sceneManager.getCurrentScene();
    }

    @Test
    public void arrowsBackAndLockedLevelThroughRewardedAd() throws Exception {
        game.start();
        StageSelectScreen stages = openStageSelect();
        // One tap to the right is expected to reach the last page, and one tap left to come back
        // to page 0.
        game.tapCentre(stages.rightArrowHitBox);
        assertEquals(stages.pageCount - 1, stages.pageIndex);
        game.tapCentre(stages.leftArrowHitBox);
        assertEquals(0, stages.pageIndex);
        // Restarting passes through scene 211 back to the menu, so the stage screen is opened
        // again and the new current scene is read from the scene manager.
        game.tapCentre(stages.restartHitBox);
        game.waitFor(211);
        game.waitMs(1500);
        game.tapCentre(((MainControlScreen) game.activity.sceneManager.getCurrentScene()).startBounds);
        game.waitFor(210);
        stages = (StageSelectScreen) game.activity.sceneManager.getCurrentScene();
        game.waitMs(300);
        while (stages.pageIndex * stages.columnCount + stages.columnCount <= 5) game.tapCentre(stages.leftArrowHitBox);
        assertTrue(((AdManager) game.activity.sceneManager.adManager).hasRewardedAd());
        game.tapCentre(stages.levelHitBoxes[5]);
        game.waitFor(10033);
    }

    /** A screen 420 dp high holds two tiles a page, so the last page is partial. */
    @Test
    @Config(qualifiers = "w780dp-h420dp-land-mdpi")
    public void checkpointDialogActsOnTappedLevel() throws Exception {
        game.start();
        StageSelectScreen stages = openStageSelect();
        assertTrue(stages.columnCount > 1);
        game.tapCentre(stages.rightArrowHitBox);
        assertEquals(stages.pageCount - 1, stages.pageIndex);
        game.tapCentre(stages.leftArrowHitBox);
        game.tapCentre(stages.leftArrowHitBox);
        // After the right tap and two left taps, level is the first index on the current page;
        // with columnCount 2 and pageIndex 1 it is 2.
        int level = stages.pageIndex * stages.columnCount;
        // The level's row in the shared static game state is edited in place: field 4 is set to 3
        // and field 5 to 500 before the tap. The last assertion expects the restart to leave field
        // 4 at 0.
        Integer[] row = SceneManager.gameState.stages.get(level);
        row[4] = 3;
        row[5] = 500;
        game.waitMs(300);
        game.tapCentre(stages.levelHitBoxes[level]);
        MessageWindow dialog = stages.levelButtons;
        assertTrue(dialog.shown);
        while (dialog.state != 0) game.waitMs(90);
        MessageWindow.ToggleButton restart = (MessageWindow.ToggleButton) dialog.elements.get(4);
        // The tap goes to the centre of the toggle's hitBox, read as x, y, width and height
        // relative to the dialog content. For example, hitBox {20, 40, 100, 30} gives contentX +
        // 70 and contentY + 55.
        game.tap(dialog.contentX + restart.hitBox[0] + restart.hitBox[2] / 2f, dialog.contentY + restart.hitBox[1] + restart.hitBox[3] / 2f);
        assertTrue(restart.toggled);
        // Tapping the dialog's hit rectangle is followed by a wait for the scene id the manager
        // maps to this level.
        game.tapCentre(dialog.hitRect);
        game.waitFor(game.activity.sceneManager.sceneIds.get(level));
        assertEquals(0, (int) row[4]);
    }
}
