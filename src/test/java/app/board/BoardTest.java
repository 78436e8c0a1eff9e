package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.AdManager;
import app.game.screen.zone.Zone1Screen;
import com.belritix.discus.andr.StartGame;

import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The board's rules, on the level screen set up by MainActivity: lane 3 fires the tray's block. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartGame.SCREEN)
public class BoardTest {
    static final int REG = 0, STAR = 1, LIFT = 2, STONE = 3, MAGIC = 4, CRACKED = 5, BOMB = 6;
    final StartGame game = new StartGame();
    Zone1Screen z;

    /** Loads a floor whose tray holds one kind and colour, fires lane 3 and lets it settle. */
    void fire(int trayKind, int trayColour, int... blocks) throws Exception {
        blocks = IntStream.concat(IntStream.of(STONE, 5, 0, 0, 0), IntStream.of(blocks)).toArray();
        byte[] rec = new byte[9 + blocks.length];
        byte[] head = {9, 120, 1, (byte) 222, 1, (byte) trayKind, 1, 1, (byte) trayColour};
        System.arraycopy(head, 0, rec, 0, 9);
        // each block: kind, colour, row, column, layer; stored as kind, colour, column, row, layer
        for (int i = 0; i < blocks.length; i += 5) {
            rec[9 + i] = (byte) blocks[i];
            rec[10 + i] = (byte) blocks[i + 1];
            rec[11 + i] = (byte) blocks[i + 3];
            rec[12 + i] = (byte) blocks[i + 2];
            rec[13 + i] = (byte) blocks[i + 4];
        }
        z.board.load(rec);
        z.queue.reset(z.overlay.getSlotA());
        z.overlay.setListener(z.queue.next(true));
        z.profile.stageIndex = 0;
        z.overlay.stage = 3;
        game.waitMs(100);
        game.tap(159, 304);
        game.waitMs(1500);
    }

    Tile at(int layer, int row, int col) {
        return z.board.getLayer(layer).grid[row][col];
    }

    /** Blocks on the board besides the stone at [0][0]. */
    int count() {
        int n = -1;
        for (int l = 0; l < 3; l++) for (Tile[] row : z.board.getLayer(l).grid) for (Tile t : row) if (t != null) n++;
        return n;
    }

    @Test
    public void blocksPushLiftRecolourExplodeShatterFallMatchAndCollect() throws Exception {
        game.start();
        game.activity.sceneManager.enterSceneFor(61, 0);
        z = (Zone1Screen) game.activity.sceneManager.scenes.get(10021);
        game.waitMs(3000);
        game.tap(390, 280);
        game.waitMs(600);
        game.tap(390, 120);
        assertEquals(5, z.state);
        game.waitMs(500);
        // A regular block pushes the block it hits one cell on and takes its cell.
        fire(REG, 0, REG, 1, 3, 3, 0);
        assertEquals(1, at(0, 3, 4).getColor());
        assertEquals(0, at(0, 3, 3).getColor());
        // A lift block raises the block it hits a layer; a magic one also gives it its colour.
        fire(LIFT, 0, REG, 1, 3, 3, 0);
        assertEquals(1, at(1, 3, 3).getColor());
        assertEquals(0, at(0, 3, 3).getColor());
        fire(MAGIC, 2, REG, 1, 3, 3, 0);
        assertEquals(2, at(1, 3, 3).getColor());
        // A bomb destroys what it hits, unscored; a star so lost still counts down.
        fire(BOMB, 0, STAR, 1, 3, 3, 0);
        assertEquals(0, count());
        assertEquals(8, z.board.starsLeft);
        // A cracked block shatters and lets the block run on to the edge.
        fire(REG, 0, CRACKED, 1, 3, 3, 0);
        assertNull(at(0, 3, 3));
        assertEquals(0, at(0, 3, 6).getColor());
        // Blocks over an empty cell fall a layer.
        fire(REG, 0, REG, 1, 5, 5, 1, REG, 2, 5, 5, 2);
        assertEquals(1, at(0, 5, 5).getColor());
        assertEquals(2, at(1, 5, 5).getColor());
        assertNull(at(2, 5, 5));
        // Stopped by a stone at [3][6], the block forms an L with [4][5] and [4][6]: 3 x 20.
        fire(REG, 0, STONE, 3, 3, 6, 0, REG, 0, 4, 5, 0, REG, 0, 4, 6, 0);
        assertEquals(60, z.profile.stageIndex);
        assertEquals(1, count());
        // A line across layers: the stopped block, [3][6] and the block on top of it.
        fire(REG, 0, REG, 0, 3, 6, 0, REG, 0, 3, 6, 1);
        assertEquals(60, z.profile.stageIndex);
        assertEquals(0, count());
        // Seven blocks in one move: 140 points, doubled by the Extra Bonus.
        fire(REG, 0, REG, 0, 1, 5, 0, REG, 0, 2, 5, 0, REG, 0, 4, 5, 0, REG, 0, 5, 5, 0, REG, 0, 3, 6, 0, REG, 0, 3, 6, 1);
        assertEquals(280, z.profile.stageIndex);
        assertTrue(Arrays.stream(z.entities).anyMatch(e -> e instanceof ScorePopup && "Extra Bonus".equals(((ScorePopup) e).text)));
        // A clock block hit: 20 s more, less 5 s with no box ad ready, and 20 points.
        long before = z.deadline;
        fire(REG, 0, 7, 6, 3, 3, 0);
        assertEquals(15000, z.deadline - before);
        assertEquals(20, z.profile.stageIndex);
        assertNull(at(0, 3, 3));
        // A gift block (500-700 points) adds a tenth more, or its value again after a rewarded ad.
        fire(REG, 0, 8, 6, 3, 3, 0);
        int gift = z.profile.stageIndex * 10 / 11;
        assertTrue(gift >= 500 && gift <= 700 && gift % 100 == 0);
        ((AdManager) game.activity.sceneManager.adManager).loadRewardedAd();
        fire(REG, 0, 8, 6, 3, 3, 0);
        assertEquals(0, z.profile.stageIndex % 2);
        assertTrue(z.profile.stageIndex >= 1000 && z.profile.stageIndex <= 1400 && !z.countdownFrozen);
    }
}
