/*
 * Holds the board overlay's screen size, slot arrays, stage counter, coordinate tables and touch
 * hit-testing helpers. The constructor takes the size from the GameBoard's getX and getY, keeps
 * the board, block queue and static sound settings, and loads one click sound into a static field
 * shared by every panel. hitTestBubble combines three inCircle tests, while rectCollides tests a
 * 10 by 10 box at the touch point. Both scale helpers read SceneManager.scale at call time, so
 * they follow any change to it.
 */
package app.board;

import android.content.Context;

import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.Blinker;
import app.graphics.Body;
import app.graphics.Hitbox;
import app.graphics.Zoomer;
import app.room.BaseRoom;
import app.storage.SoundEffect;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import java.util.Objects;

public class OverlayPanel {

    /**
     * Static, so every panel shares one loaded sound; the constructor loads it only when the
     * SoundLoader reports the current value as not loaded.
     */
    public static SoundEffect clickSound;

    public final Context context;

    /**
     * Pixel size of the board, not the columns and rows counts; getSlotA and getSlotB add width to
     * their x.
     */
    public final int width;
    public final int height;

    public final SceneManager.SoundSettings settings;

    public final GameBoard map;
    public final int columns;
    public final int rows;

    public final BlockQueue tiles;

    public Tile listener;

    /**
     * Four-entry arrays; getSlotA reads entries 0 and 1 of slotOffset, and getSlotB reads entries
     * 0 and 1 of slotSize.
     */
    public final int[] slotX = new int[4];
    public final int[] slotY = new int[4];
    public final int[] slotOffset = new int[4];
    public final int[] slotSize = new int[4];
    public int[] sizes = new int[4];
    public int[] positions = new int[4];
    public int stage;
    public long lastTime;

    //assets
    public BitmapSprite skyTexture;
    public BitmapSprite groundTexture;
    public BitmapSprite cloudTexture;
    public BitmapSprite iconTexture;
    public Body renderer;

    public final Zoomer tweenA = new Zoomer();
    public final Blinker tweenB = new Blinker();

    /**
     * Fourteen rows of seven [x, y] pairs. Row 7+k lists column k of rows 6 down to 0, so row 7
     * starts with row 6's first pair {534, 648} and ends with row 0's first pair {102, 391}. Each
     * point appears twice, so changing one means changing its twin.
     */
    public final int[][][] curveTable = new int[][][]{
            {{102, 391}, {173, 347}, {247, 304}, {319, 261}, {392, 218}, {466, 176}, {542, 135}},
            {{173, 433}, {247, 389}, {319, 346}, {382, 303}, {466, 261}, {539, 218}, {613, 176}},
            {{246, 475}, {318, 432}, {391, 389}, {463, 346}, {536, 303}, {612, 259}, {687, 220}},

            {{318, 517}, {391, 477}, {464, 430}, {536, 388}, {609, 346}, {682, 303}, {759, 261}},
            {{388, 561}, {461, 516}, {533, 477}, {606, 432}, {678, 389}, {754, 347}, {829, 306}},
            {{460, 605}, {535, 561}, {607, 517}, {680, 476}, {752, 432}, {826, 389}, {902, 347}},
            {{534, 648}, {607, 602}, {679, 560}, {752, 517}, {824, 474}, {900, 432}, {975, 391}},

            {{534, 648}, {460, 605}, {388, 561}, {318, 517}, {246, 475}, {173, 433}, {102, 391}},
            {{607, 602}, {535, 561}, {461, 516}, {391, 477}, {318, 432}, {247, 389}, {173, 347}},
            {{679, 560}, {607, 517}, {533, 477}, {464, 430}, {391, 389}, {319, 346}, {247, 304}},
            {{752, 517}, {680, 476}, {606, 432}, {536, 388}, {463, 346}, {382, 303}, {319, 261}},
            {{824, 474}, {752, 432}, {678, 389}, {609, 346}, {536, 303}, {466, 261}, {392, 218}},
            {{900, 432}, {826, 389}, {754, 347}, {682, 303}, {612, 259}, {539, 218}, {466, 176}},
            {{975, 391}, {902, 347}, {829, 306}, {759, 261}, {687, 220}, {613, 176}, {542, 135}}
    };

    /**
     * Fourteen [x, y] pairs, the same count as the rows of curveTable.
     */
    public final int[][] pathTable = new int[][]{
            {0, 462}, {74, 507}, {149, 549}, {225, 601}, {300, 642}, {374, 694}, {453, 740},
            {620, 742}, {699, 696}, {777, 648}, {855, 600}, {933, 558}, {1005, 507}, {1086, 462}
    };


    public OverlayPanel(
            Context context,
            SceneManager parent,
            SoundLoader soundManager,
            GameBoard layout,
            BlockQueue tiles,
            int columns, int rows) {
        this.width = layout.getX();
        this.height = layout.getY();
        this.columns = columns;
        this.rows = rows;

        this.context = context;
        // parent is only null-checked; the settings come from the static SceneManager.settings.
        Objects.requireNonNull(parent);
        this.settings = SceneManager.settings;
        this.map = layout;
        this.tiles = tiles;

        //load the shared click sound once
        if (!soundManager.isLoaded(clickSound)) {
            FileResolver resolver = FileResolver.instance;
            clickSound = soundManager.load(
                    new AssetFile(resolver.assets, "sounds/click_to_button.mp3", FileType.Internal));
        }

    }

    public int[] getSlotA() {
        // Builds a new array on each call, with x shifted right by the panel width: width 1080 and
        // slotOffset {20, 300} give {1100, 300}.
        return new int[]{width + slotOffset[0], slotOffset[1]};
    }

    public int[] getSlotB() {
        return new int[]{width + slotSize[0], slotSize[1]};
    }

    /**
     * A null touch gives false. Otherwise the touch hits if it falls in the main circle or in
     * either of two smaller circles, whose radius is 2 scaled units less and whose centres lie 10
     * scaled units across and 6 up or down on opposite sides. Without inverted, the small circles
     * sit up-left and down-right; inverted mirrors this to up-right and down-left.
     */
    public final boolean hitTestBubble(BaseRoom.TouchEvent t, int ox, int oy, int radius, boolean inverted) {
        if (t == null) return false;
        if (inverted) {
            return inCircle(t, ox, oy, radius) ||
                    inCircle(t, ox + scaleToPixels(10), oy - scaleToPixels(6), radius - scaleToPixels(2)) ||
                    inCircle(t, ox - scaleToPixels(10), oy + scaleToPixels(6), radius - scaleToPixels(2));
        } else {
            return inCircle(t, ox, oy, radius) ||
                    inCircle(t, ox - scaleToPixels(10), oy - scaleToPixels(6), radius - scaleToPixels(2)) ||
                    inCircle(t, ox + scaleToPixels(10), oy + scaleToPixels(6), radius - scaleToPixels(2));
        }
    }

    /**
     * x must hold at least four values, which are passed to Hitbox.overlaps after a 10 by 10 box
     * at the touch point.
     */
    public final boolean rectCollides(BaseRoom.TouchEvent t, int[] x) {
        return t != null && Hitbox.overlaps(t.x, t.y, 10, 10, x[0], x[1], x[2], x[3]);
    }

    /**
     * Compares squared distance with squared radius to avoid a square root, and counts the edge as
     * inside: touch (13, 14), centre (10, 10), radius 5 gives 9 + 16 = 25 <= 25, so true. Unlike
     * its callers, it does not check for a null touch.
     */
    public final boolean inCircle(BaseRoom.TouchEvent t, int ox, int oy, int radius) {
        int dx = t.x - ox, dy = t.y - oy;
        return (dx * dx + dy * dy) <= (radius * radius);
    }

    /**
     * Truncates toward zero: 10 at scale 2.5 gives 25, and 0.3 at scale 3 gives 0.
     */
    public final int scaleToPixels(float dp) {
        return (int) (dp * SceneManager.scale);
    }

    /**
     * Applies an extra factor of 0.4 and keeps the fraction: 10 at scale 2 gives 8.0.
     */
    public final float scaleToDp(float dp) {
        return dp * 0.4f * SceneManager.scale;
    }

    public synchronized void setListener(Tile listener) {
        this.listener = listener;
    }

    /**
     * True for stage values below 7: 6 passes, 7 does not.
     */
    public final boolean canAdvance() {
        return stage < 7;
    }

}
