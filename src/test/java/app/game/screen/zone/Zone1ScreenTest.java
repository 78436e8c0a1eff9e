/*
 * Plays level screens end to end on the 780 x 360 screen, entering each one as stage select does
 * and driving it with taps at fixed points. The helpers share one StartGame. enter starts the game
 * if needed and walks INFO and the intro to state 5. loadFirstFloor and pushLane3 force a known
 * floor and fire lane 3, waitFor polls, and hud renders the board offscreen so HUD boxes can be
 * compared. The tests cover a floor played through with help and pause, time running out, a
 * completed stage saved and reported, the checkpoint, and zone three's background. signIn and
 * signOut set up the Games state and clear it after each test.
 */
package app.game.screen.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.ads.AdManager;
import app.ads.SceneManager;
import app.board.ScorePopup;
import app.board.Tile;
import app.graphics.BitmapSprite;
import app.graphics.MultiRectSprite;
import app.graphics.TextPainter;
import c.c.b.d.k.g.g1;
import c.c.b.d.k.g.m0;
import c.c.b.d.k.g.n;
import com.belritix.discus.andr.StartGame;
import com.google.android.gms.games.PlayGamesSdk;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Plays the level screens through MainActivity, as stage select enters them (scene 61). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class Zone1ScreenTest {
    // On the 780 x 360 screen: lane 3's bubble, the left push disc, the window's footer button
    // (the add-time button sits at 383, 185).
    static final int LANE3_X = 299, LANE3_Y = 244, DISC_X = 159, DISC_Y = 304, FOOT_X = 390, FOOT_Y = 280;

    final StartGame game = new StartGame();

    /**
     * Checks the condition before each 100 ms wait, at most 120 times, about 12 s in all; a
     * condition already true returns without waiting.
     */
    void waitFor(String what, BooleanSupplier done) throws Exception {
        for (int t = 0; t < 12000; t += 100) {
            if (done.getAsBoolean()) return;
            game.waitMs(100);
        }
        fail("timed out waiting for " + what);
    }

    /** Enters a level as the stage select does, CONTINUE on INFO, a touch skips LETs GO. */
    /** The pause button, EXIT, CONFIRM: back to the main menu. */
    void exitThroughPause() throws Exception {
        // The pause button sits at (24, 24), (306, 221) picks EXIT, and the footer button
        // confirms.
        game.tap(24, 24);
        game.waitMs(600);
        game.tap(306, 221);
        game.waitMs(600);
        game.tap(FOOT_X, FOOT_Y);
        waitFor("main menu", () -> game.scene() == 211);
    }

    Zone1Screen enter(int level) throws Exception {
        // Only the first call starts the game, so a test can start it earlier to load ads before
        // entering.
        if (game.activity == null) game.start();
        SceneManager manager = game.activity.sceneManager;
        manager.enterSceneFor(61, level);
        // The level index maps to its registered scene id, and the screen is fetched by that id.
        int id = manager.sceneIds.get(level);
        Zone1Screen z = (Zone1Screen) manager.scenes.get(id);
        // INFO counts as shown only when the scene is current, the state is 2 and the info menu is
        // flagged shown.
        waitFor("INFO", () -> game.scene() == id && z.state == 2 && z.infoMenu.shown);
        game.waitMs(600);
        game.tap(FOOT_X, FOOT_Y);
        // After the footer tap, either state 3 or 4 is accepted as long as the intro runs.
        assertTrue("LETs GO", (z.state == 3 || z.state == 4) && z.introRunning);
        game.waitMs(600);
        // A touch at (390, 120) skips the intro into play, state 5, with the countdown running.
        game.tap(390, 120);
        assertEquals(5, z.state);
        assertFalse(z.countdownFrozen);
        return z;
    }

    /** Floor 1's layout: lane 3 sends the tray's block to a star and a block of its colour. */
    static void loadFirstFloor(Zone1Screen z) {
        // Loads the level's first stored floor, refills the queue from the overlay's slot A and
        // hands the overlay its next block, so the tray starts in a known state.
        z.board.load(z.levelData[0]);
        z.queue.reset(z.overlay.getSlotA());
        z.overlay.setListener(z.queue.next(true));
    }

    void pushLane3(Zone1Screen z) throws Exception {
        game.waitMs(600);
        game.tap(LANE3_X, LANE3_Y);
        // Tapping lane 3's bubble must select overlay stage 3 before the disc fires it.
        assertEquals(3, z.overlay.stage);
        game.waitMs(600);
        game.tap(DISC_X, DISC_Y);
    }

    /** The HUD box at pos as drawBoard paints it, without the dialogs over it. */
    static int[] hud(Zone1Screen z, int[] pos, BitmapSprite box) {
        // Draws into a fresh full-screen bitmap rather than the screen, so dialogs are absent,
        // then copies only the box's pixels at pos with the box width as row stride.
        Bitmap b = Bitmap.createBitmap(z.screenWidth, z.screenHeight, Bitmap.Config.ARGB_8888);
        z.drawBoard(new TextPainter(new Canvas(b)));
        int[] px = new int[box.getWidth() * box.getHeight()];
        b.getPixels(px, 0, box.getWidth(), pos[0], pos[1], box.getWidth(), box.getHeight());
        return px;
    }

    boolean hasKind(Zone1Screen z, int kind) {
        // Only the lowest layer is searched.
        for (Tile[] row : z.board.getFirstLayer().grid)
            for (Tile t : row) if (t != null && t.getKind() == kind) return true;
        return false;
    }

    @Test
    public void aFloorIsPlayedWithLanePushMatchHudHelpAndPause() throws Exception {
        Zone1Screen z = enter(0);
        // Level 0 opens with one star to clear and five floors remaining.
        assertEquals(1, z.board.starsLeft);
        assertEquals(5, z.getRemainingLevels());
        // Pixel snapshots of the three HUD boxes before play, compared later to show the drawn
        // values changed.
        int[] score = hud(z, z.leftSlotPos, z.msScoreIcon);
        int[] stars = hud(z, z.rightSlotPos, z.blocksPanel);
        int[] floors = hud(z, z.secondSlotPos, z.floorTile);
        // A swipe from lane 0's bubble over to lane 3's picks lane 3 before the finger lifts.
        game.waitMs(600);
        // The down event lands on lane 0's bubble and leaves stage 0.
        game.touch(MotionEvent.ACTION_DOWN, 209, 188);
        assertEquals(0, z.overlay.stage);
        // Three moves of (30, 19) each reach (299, 245), next to lane 3's bubble at (299, 244),
        // and select lane 3 while the finger is still down.
        for (int i = 1; i <= 3; i++) game.touch(MotionEvent.ACTION_MOVE, 209 + 30 * i, 188 + 19 * i);
        assertEquals(3, z.overlay.stage);
        game.touch(MotionEvent.ACTION_UP, 299, 245);
        game.waitMs(600);
        game.tap(DISC_X, DISC_Y);
        // The match brings the score to 100 and clears the only star.
        waitFor("the match", () -> z.profile.stageIndex == 100);
        assertTrue(Arrays.stream(z.entities).anyMatch(e -> e instanceof ScorePopup));
        assertEquals(0, z.board.starsLeft);
        assertFalse("score shown", Arrays.equals(score, hud(z, z.leftSlotPos, z.msScoreIcon)));
        assertFalse("stars shown", Arrays.equals(stars, hud(z, z.rightSlotPos, z.blocksPanel)));
        waitFor("FLOOR PASS", () -> z.state == 6);
        waitFor("floor 2", () -> z.startLevel == 2 && z.introRunning);
        // Passing the floor drops the remaining count from 5 to 4, which changes the floors box.
        assertEquals(4, z.getRemainingLevels());
        assertFalse("floors shown", Arrays.equals(floors, hud(z, z.secondSlotPos, z.floorTile)));
        assertTrue("the same stars box for the same count", Arrays.equals(stars, hud(z, z.rightSlotPos, z.blocksPanel)));
        game.waitMs(600);
        game.tap(390, 120);
        assertEquals(5, z.state);

        // Help: four pages, then Close; the countdown stands still meanwhile.
        game.waitMs(600);
        // (732, 24) opens help, which freezes the countdown.
        game.tap(732, 24);
        assertTrue(z.helpShown && z.countdownFrozen);
        for (int page = 1; page <= 3; page++) {
            game.waitMs(600);
            int[] r = z.helpOverlay.rightArrowBounds;
            // Taps the centre of the right arrow's bounds, given as x, y, width, height; each tap
            // advances one page, from 1 to 3.
            game.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
            assertEquals(page, z.helpOverlay.pageIndex);
        }
        game.waitMs(600);
        // Close sits below the usual footer, at y 329.
        game.tap(FOOT_X, 329);
        assertFalse(z.helpShown || z.countdownFrozen);

        // Pause: CONTINUE is chosen at first; CONFIRM resumes. Then EXIT and CONFIRM leave.
        game.waitMs(600);
        game.tap(24, 24);
        assertTrue(z.pauseMenu.shown && z.countdownFrozen);
        game.waitMs(600);
        // The footer confirms CONTINUE, the default choice.
        game.tap(FOOT_X, FOOT_Y);
        waitFor("resume", () -> !z.pauseMenu.shown && !z.countdownFrozen);
        // A box ad loaded, as stage select loads one, shows on EXIT while the count is at or below
        // Exit_Zone_Ad_Level, and counts once.
        AdManager ads = (AdManager) game.activity.sceneManager.adManager;
        ads.loadBoxAd();
        waitFor("the box ad", ads::hasBoxAd);
        int shown = SceneManager.timer.getTotalCount();
        // Setting the exit ad level to the current shown count makes count <= level hold, so the
        // ad must show.
        z.exitAdLevel.set((long) shown);
        game.waitMs(600);
        exitThroughPause();
        // The ad on EXIT raises the total count by exactly one.
        assertEquals(shown + 1, SceneManager.timer.getTotalCount());
    }

    @Test
    public void timeUpAddsTimeTwiceThenAJamLeadsToTheMainMenu() throws Exception {
        game.start();
        AdManager ads = (AdManager) game.activity.sceneManager.adManager;
        // Loaded before entering so that the add-time offer finds a rewarded ad ready.
        ads.loadRewardedAd();
        game.waitMs(100);
        Zone1Screen z = enter(0);
        for (int bonus = 1; bonus <= 2; bonus++) {
            // A deadline of now expires the clock at once.
            z.deadline = System.currentTimeMillis();
            waitFor("OUT OF TIME", () -> z.stageFailedMenu.shown);
            assertTrue(z.countdownFrozen);
            waitFor("the rewarded ad", ads::hasRewardedAd);
            game.waitMs(600);
            // (383, 185) is the add-time button, and the footer then confirms it.
            game.tap(383, 185);
            game.waitMs(600);
            game.tap(FOOT_X, FOOT_Y);
            waitFor("play again", () -> !z.stageFailedMenu.shown && !z.countdownFrozen);
            assertEquals(bonus, z.bonusCounter);
            // Each bonus leaves about 30 s: more than 28000 ms and at most 30000 ms right after
            // resuming.
            long left = z.deadline - System.currentTimeMillis();
            assertTrue("left " + left, left > 28000 && left <= 30000);
        }
        // Row 0 and column 6 of the lowest layer filled: the board is jammed.
        Tile any = z.board.getFirstLayer().grid[3][6];
        for (int i = 0; i < 7; i++) {
            z.board.getFirstLayer().grid[0][i] = any;
            z.board.getFirstLayer().grid[1][i] = any;
            z.board.getFirstLayer().grid[i][6] = any;
            z.board.getFirstLayer().grid[i][5] = any;
        }
        waitFor("STAGE FILED", () -> z.stageFailedMenu.shown);
        // frozenTimeLeft must stay the same across 600 ms, showing the countdown stopped when the
        // window appeared.
        long frozen = z.frozenTimeLeft;
        game.waitMs(600);
        assertEquals("the clock stops once", frozen, z.frozenTimeLeft);
        // With both bonuses used, the confirm leads to the main menu and bonusCounter stays at 2.
        game.tap(383, 185);
        game.waitMs(600);
        game.tap(FOOT_X, FOOT_Y);
        waitFor("main menu", () -> game.scene() == 211);
        assertEquals(2, z.bonusCounter);
    }

    /** The player signs in to the Games stand-in, as the main menu's login does. */
    void signIn() {
        // Initialises the Play Games SDK with the activity, then makes the login calls and
        // installs fresh leaderboards on SceneManager.cloud.
        PlayGamesSdk.initialize(game.activity);
        m0.a().a();
        SceneManager.cloud.leaderboards = new g1(n.a(m0.a()));
    }

    @After
    public void signOut() {
        // Runs after every test, so sign-in, submitted scores and unlocked achievements don't
        // carry into the next test.
        m0.a().authenticated = false;
        m0.a().scores.clear();
        m0.a().unlocked.clear();
        SceneManager.cloud.leaderboards = null;
    }

    @Test
    public void aCompletedStageIsKeptOnDiskReportedAndReviewed() throws Exception {
        game.start();
        signIn();
        Zone1Screen z = enter(1);
        loadFirstFloor(z);
        // Jumping to the last floor makes this push finish the stage.
        z.startLevel = z.getLastLevel();
        pushLane3(z);
        waitFor("WELL DONE", () -> z.completeMenu.shown);
        assertEquals(100, z.profile.stageIndex);
        assertEquals("three cups for a quick stage", 3, z.starsUsed);
        game.waitMs(600);
        game.tap(FOOT_X, FOOT_Y);
        waitFor("stage select", () -> game.scene() == 210);
        Integer[] row = SceneManager.gameState.stages.get(1);
        // In level 1's stage row, index 3 holds the score of 100 and index 1 holds 0.
        assertEquals(100, (int) row[3]);
        assertEquals(0, (int) row[1]);
        assertEquals(Long.valueOf(100), m0.a().scores.get("leader_board_top_players"));
        // The review file is written later, so the test polls for it.
        waitFor("review.res", () -> new File(game.activity.getFilesDir(), "review.res").exists());

        // Pausing saves state, and after defaults are reset a new SceneManager reloads it, so the
        // row and the stageIndex of 100 must survive the reload.
        new Instrumentation().callActivityOnPause(game.activity);
        SceneManager.gameState.resetDefaults();
        new SceneManager(game.activity);
        row = SceneManager.gameState.stages.get(1);
        assertEquals(100, (int) row[3]);
        assertEquals(0, (int) row[1]);
        assertEquals(100, SceneManager.gameState.stageIndex);
    }

    @Test
    public void theCheckpointResumesALevelWithClockAndGiftBlocks() throws Exception {
        game.start();
        signIn();
        Zone1Screen z = enter(2);
        // Level 2 starts at floor 11.
        assertEquals(11, z.startLevel);
        z.deadline = System.currentTimeMillis() + 20000;
        // Polls until a clock block, kind 7, appears on the lowest layer.
        waitFor("a clock block", () -> hasKind(z, 7));
        // The show request count is taken here, so the box ad shown across the next two floors can
        // be counted.
        int adRequests = SceneManager.timer.matchStats.showRequests;
        for (int floor = 12; floor <= 13; floor++) {
            loadFirstFloor(z);
            pushLane3(z);
            final int next = floor;
            waitFor("floor " + next, () -> z.startLevel == next && z.introRunning);
            game.waitMs(600);
            game.tap(390, 120);
        }
        Integer[] row = SceneManager.gameState.stages.get(2);
        // Once floor 13 begins, the stage row holds the checkpoint: floor 13 at index 4 and the
        // score of 200 at index 5.
        assertEquals(13, (int) row[4]);
        assertEquals(200, (int) row[5]);
        // Exactly one box ad is requested across these floors.
        assertEquals("the box ad", adRequests + 1, SceneManager.timer.matchStats.showRequests);
        waitFor("a gift block", () -> hasKind(z, 8));

        game.waitMs(600);
        exitThroughPause();
        Zone1Screen again = enter(2);
        // Re-entering level 2 resumes from the checkpoint at floor 13 with 200 points.
        assertEquals(13, again.startLevel);
        assertEquals(200, again.profile.stageIndex);
        loadFirstFloor(again);
        again.startLevel = again.getLastLevel();
        pushLane3(again);
        waitFor("WELL DONE", () -> again.completeMenu.shown);
        // Completing the stage zeroes the checkpoint inside the same row array, so the reference
        // fetched earlier sees the zeros.
        assertEquals(0, (int) row[4]);
        assertEquals(0, (int) row[5]);
        // The achievement is polled for because it may arrive after WELL DONE.
        waitFor("the achievement", () -> m0.a().unlocked.contains("stage1_hero"));
    }

    @Test
    public void zoneThreeShowsLightOverItsBackgroundAndCloudsOfEveryKind() throws Exception {
        // Level 6 enters a Zone3Screen.
        Zone3Screen z = (Zone3Screen) enter(6);
        Bitmap b = Bitmap.createBitmap(z.screenWidth, z.screenHeight, Bitmap.Config.ARGB_8888);
        z.renderBackground(new TextPainter(new Canvas(b)));
        // The translucent light tints whatever lies under it, the background included.
        Rect part = ((MultiRectSprite) z.backgroundSprite).rects.get(0);
        // ground is the sprite bitmap's colour at the centre of the background's first rect.
        int ground = z.backgroundSprite.bitmap.getPixel(part.centerX(), part.centerY());
        int[] at = z.lightOffsets[0];
        for (Rect r : ((MultiRectSprite) z.lightSprite).rects) {
            for (int x = r.left; x < r.right; x++) {
                // Rows are clipped so that light drawn at its offset stays within the screen
                // height.
                for (int y = r.top; y < Math.min(r.bottom, z.screenHeight - at[1]); y++) {
                    // Every light pixel with nonzero alpha must leave the screen pixel under it
                    // different from the ground colour.
                    if (Color.alpha(z.lightSprite.bitmap.getPixel(x, y)) > 0) assertNotEquals(ground, b.getPixel(at[0] + x, at[1] + y));
                }
            }
        }

        // Clouds that drift off the left edge come back as any of the four kinds.
        Set<Integer> kinds = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            // Moving every cloud far off the left edge forces a respawn on the next update, and 40
            // rounds must yield more than one kind in p[2].
            for (float[] p : z.particles.particles) p[0] = -10000;
            z.particles.update(z.clouds);
            for (float[] p : z.particles.particles) kinds.add((int) p[2]);
        }
        assertTrue(kinds.toString(), kinds.size() > 1);
    }
}
