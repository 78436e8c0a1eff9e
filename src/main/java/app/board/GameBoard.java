/*
 * Holds one game's board state: three Board layers built from level bytes, a BlockSequence from
 * which BlockQueue draws new blocks, and the sound, settings, input and renderer references that
 * blocks read. load resets the layers and flags, reads the header and the block sequence, then
 * creates a FallingBlock for each record and assigns it to a layer. getX and getY derive an origin
 * from the centre point and half the sprite size.
 */
package app.board;

import android.content.Context;
import android.os.Vibrator;

import app.ads.GameState;
import app.ads.SceneManager;
import app.storage.SoundLoader;
import app.game.screen.BaseGameScreen;
import app.graphics.BitmapSprite;

import java.util.ArrayList;
import java.util.List;

public class GameBoard {

    public final int centerX, centerY;
    public final Context context;
    public final SoundLoader soundPool;
    public final SceneManager.SoundSettings timing;
    public final GameState input;
    public final BaseGameScreen renderer;
    /**
     * Set by load from bytes 0 and 1 of the level data.
     */
    public int starsLeft, timeLimit;
    public final BlockSequence blockSequence;
    public BitmapSprite sprite;
    public Vibrator vibrator;
    public final List<Board> layers = new ArrayList<>();
    public final StateHolder flags;

    public GameBoard(Context context, SoundLoader soundLoader, SceneManager.SoundSettings settings, GameState gameInputState, BaseGameScreen gameRenderer, int centerX, int centerY) {
        this.context = context;
        this.centerX = centerX;
        this.centerY = centerY;
        this.flags = new StateHolder();
        soundPool = soundLoader;
        timing = settings;
        input = gameInputState;
        renderer = gameRenderer;
        blockSequence = new BlockSequence();
    }

    /**
     * Layout: bytes 0 and 1 are starsLeft and timeLimit read unsigned; the block sequence starts
     * at byte 2. Five-byte records follow: flag, type, y, x and board index. Records for boards
     * other than 0 to 2 are dropped, and a partial last record throws. layers stays empty until
     * the end.
     */
    public synchronized void load(byte[] book) {
        layers.clear();
        // load resets visible and active to false; Timing.count is left unchanged.
        this.flags.flags.visible = false;
        this.flags.timing.active = false;
        // The three boards get the same arguments except their index 0, 1 or 2.
        Board board0 = new Board(this, 0, 7, 7, 0.4f);
        Board board1 = new Board(this, 1, 7, 7, 0.4f);
        Board board2 = new Board(this, 2, 7, 7, 0.4f);
        // Masking with 0xFF reads the byte unsigned, so byte -1 gives 255.
        starsLeft = (short) (book[0] & 0xFF);
        timeLimit = (short) (book[1] & 0xFF);
        int a = blockSequence.parse(2, book);
        while (a < book.length) {
            byte flag = book[a++];
            byte type = book[a++];
            byte y = book[a++];
            byte x = book[a++];
            // The record stores y before x, while the block takes column x first and row y second.
            FallingBlock tile = new FallingBlock(context, this, flag, type, x, y).loadSprites();
            int b = book[a++];
            switch (b) {
                case 0: {
                    board0.addTiles(tile);
                    break;
                }
                case 1: {
                    board1.addTiles(tile);
                    break;
                }
                case 2: {
                    board2.addTiles(tile);
                    break;
                }
                default:
                    // This skips only the assignment; the block has already been created and its
                    // sprites and sounds loaded.
                    continue;
            }
        }
        layers.add(board0);
        layers.add(board1);
        layers.add(board2);
    }

    public Board getFirstLayer() {
        return layers.get(0);
    }

    public int getSpriteWidth() {
        return sprite.getWidth();
    }

    public Board getLayer(int layer) {
        return layers.get(layer);
    }

    public int getSpriteHeight() {
        return sprite.getHeight();
    }

    public int getX() {
        return centerX - sprite.getHeight() / 2;
    }

    public int getY() {
        return centerY - sprite.getWidth() / 2;
    }

    /**
     * index and counter are shared with BlockQueue.createBlock, which advances them. parse resets
     * them to group 0 with counter -1, so the first draw loads that group's length.
     */
    public class BlockSequence {
        public int index;
        public int counter;
        /**
         * For each group: how many blocks to draw before moving on, each entry's bytes (flag, then
         * type choices) and each entry's weight, used as a running threshold.
         */
        public short[] lengths;
        public byte[][][] patterns;
        public short[][] weights;

        // Reads the groups: a length byte and an entry count per group, then per entry
        // its first byte, its weight, its pattern length and the pattern bytes.
        public int parse(int pos, byte[] data) {
            index = 0;
            counter = -1;
            int cursor = pos + 1;
            byte groupCount = data[pos];
            GameBoard.this.blockSequence.patterns = new byte[groupCount][][];
            GameBoard.this.blockSequence.lengths = new short[groupCount];
            GameBoard.this.blockSequence.weights = new short[groupCount][];

            for (int group = 0; group < groupCount; ++group) {
                BlockSequence current = GameBoard.this.blockSequence;
                current.lengths[group] = (short) (data[cursor++] & 255);
                byte entryCount = data[cursor++];
                current.patterns[group] = new byte[entryCount][];
                current.weights[group] = new short[entryCount];

                for (int entry = 0; entry < entryCount; ++entry) {
                    // The pattern length byte sits two bytes ahead, after the first byte and the
                    // weight, and one slot is added for the first byte. For example, a length byte
                    // of 3 makes a 4-byte pattern, and the cursor, which by then points at the
                    // length byte, moves past it and the 3 type bytes.
                    int patternLength = (data[cursor + 2] & 255) + 1;
                    byte[] pattern = new byte[patternLength];
                    pattern[0] = data[cursor++];
                    GameBoard.this.blockSequence.weights[group][entry] = (short) (data[cursor++] & 255);
                    System.arraycopy(data, cursor + 1, pattern, 1, patternLength - 1);
                    GameBoard.this.blockSequence.patterns[group][entry] = pattern;
                    cursor += patternLength;
                }
            }

            // The offset just past the sequence, where load's block records begin.
            return cursor;
        }
    }

    public class StateHolder {
        public final Flags flags = new Flags();
        public final Timing timing = new Timing();

        private StateHolder() {
        }
    }

    public class Timing {
        public int count = 0;
        public boolean active = false;

        private Timing() {
        }
    }

    public class Flags {
        public boolean visible = false;

        private Flags() {
        }
    }
}
