/*
 * Keeps a queue of upcoming blocks for a GameBoard and creates each new block from the board's
 * BlockSequence. reset must run before next, because it fills spawnOffsets and adds the first
 * three queue entries. next then takes blocks from the tail and refills at the head with a block
 * placed at the first spawn offset, so the queue keeps three entries once reset has run.
 */
package app.board;

import android.content.Context;

import app.ads.SceneManager;
import app.graphics.BitmapSprite;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

public class BlockQueue {

    public final Deque<Tile> pending = new ArrayDeque<>();
    public final Context context;
    public final Random random = new Random();
    public final int[][] spawnOffsets = new int[3][];
    public final GameBoard board;
    public BitmapSprite spawnTimer;
    public long spawnTime;
    public int lastX, lastY;
    public boolean paused;

    public BlockQueue(Context context, GameBoard board) {
        this.context = context;
        this.board = board;
    }

    /**
     * Picks a block by weighted draw within the current group. r is uniform below the group's last
     * weight, and the first entry whose weight exceeds r wins, so ascending weights act as running
     * totals: with weights {10, 30, 60}, r = 25 picks entry 1. The last entry always matches,
     * since r is below its weight. A last weight of 0 makes nextInt throw.
     */
    public final Tile createBlock(int startX, int startY) {
        byte flag = -1, type = -1;
        GameBoard.BlockSequence blockSequence = board.blockSequence;
        int index = blockSequence.index;
        // A counter of -1 marks a group not yet started, so it is loaded with that group's length.
        if (blockSequence.counter == -1) {
            blockSequence.counter = blockSequence.lengths[index];
        }
        // a counter of 222 never runs out
        if (blockSequence.counter != 222) {
            blockSequence.counter--;
        }
        short[][] sequence = blockSequence.weights;
        int last = sequence[index].length - 1;
        short rnd = blockSequence.weights[index][last];
        int r = random.nextInt(rnd);
        for (int i = 0; i <= last; i++) {
            if (r < blockSequence.weights[index][i]) {
                flag = blockSequence.patterns[index][i][0];
                // Byte 0 of the chosen entry is the flag, and the type is one of its remaining
                // bytes, chosen at random.
                type = blockSequence.patterns[index][i][random.nextInt(blockSequence.patterns[index][i].length - 1) + 1];
                break;
            }
        }
        if (blockSequence.counter != 222) {
            // When a group's counter reaches 0, the sequence moves to the next group, wrapping to
            // group 0 after the last. The -1 makes the next call reload the counter.
            if (blockSequence.counter == 0) {
                blockSequence.counter = -1;
                blockSequence.index++;
                if (blockSequence.index == blockSequence.patterns.length) {
                    blockSequence.index = 0;
                }
            }
        }
        return new FallingBlock(context, this.board, flag, type, startX, startY).loadSprites();

    }

    /**
     * With shouldRemove set, hands out the tail entry and pushes a fresh block at the head, so the
     * queue length stays the same; otherwise it only peeks.
     */
    public Tile next(boolean shouldRemove) {
        Tile result;
        if (shouldRemove) {
            result = pending.pollLast();
            pending.addFirst(createBlock(spawnOffsets[0][0], spawnOffsets[0][1]));
        } else {
            result = pending.peekLast();
        }
        return result;
    }

    public void reset(int... position) {
        int baseX = position[0];
        lastX = baseX;
        int baseY = position[1];
        lastY = baseY;
        // Three spawn slots 48 scaled units apart horizontally, all 2 scaled units below baseY.
        spawnOffsets[0] = new int[]{(int)(4 * SceneManager.scale) + baseX, (int)(2 * SceneManager.scale) + baseY};
        spawnOffsets[1] = new int[]{(int)(52 * SceneManager.scale) + baseX, (int)(2 * SceneManager.scale) + baseY};
        spawnOffsets[2] = new int[]{(int)(100 * SceneManager.scale) + baseX, (int)(2 * SceneManager.scale) + baseY};
        // Clearing first drops blocks that were created for an earlier position.
        pending.clear();
        for (int[] offset : spawnOffsets) {
            pending.add(createBlock(offset[0], offset[1]));
        }
    }
}
