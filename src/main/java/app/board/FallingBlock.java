/*
 * A board tile built from a flag (kind) and a colour type (variant), which picks its sprite bodies
 * and frame lists from those and queues sound effects for endTurn to play. loadSprites must run
 * after construction: it sets slowDevice, loads the body through setColor and setState, loads
 * idleBody, lockBody and altBody, and loads the shared static sounds that setState, setStatus and
 * onTick queue into activeSounds. render draws the current body at the given screen position,
 * while onTick drives a block on layer 2 through its landing. endTurn plays at most one queued
 * sound and then clears the queue.
 */
package app.board;

import android.content.Context;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.storage.SoundEffect;
import app.engine.Config;
import app.graphics.Body;
import app.graphics.TextPainter;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import java.util.LinkedHashMap;
import java.util.Random;

public class FallingBlock extends MovableEntity implements Tile {

    /**
     * Each frame index is repeated so the frame holds for several draws. A, C and E pair with B, D
     * and F, which repeat each index only twice and are used when slowDevice is set.
     */
    public static final int[] FRAMES_A = new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 3, 3, 3, 2, 2, 2, 1, 1, 1};
    public static final int[] FRAMES_B = new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 3, 3, 2, 2, 1, 1};
    public static final int[] FRAMES_C = new int[]{1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3};
    public static final int[] FRAMES_D = new int[]{1, 1, 2, 2, 3, 3};
    public static final int[] FRAMES_E = new int[]{7, 7, 7, 7, 8, 8, 8, 8, 9, 9, 9, 9};
    public static final int[] FRAMES_F = new int[]{7, 7, 8, 8, 9, 9};
    /**
     * These sounds are static and shared by all blocks; loadSprites loads each one only when the
     * sound pool does not report it as loaded.
     */
    public static SoundEffect soundBreakMain;
    public static SoundEffect soundStop;
    public static SoundEffect soundFrac;
    public static SoundEffect soundBreak;
    public static SoundEffect soundFracAlt;
    public static SoundEffect soundAppear;
    public final Context context;
    public final GameBoard board;
    /**
     * Sounds queued during a turn, keyed by their hashCode so each is queued at most once.
     * Insertion order is kept, and endTurn's fallback relies on it.
     */
    public final LinkedHashMap<Integer, SoundEffect> activeSounds = new LinkedHashMap<>();
    public boolean landed;
    public int variant;
    public int kind;
    /**
     * Advanced by progressStep in animate and capped at 6. The block counts as idle whenever this
     * is a whole number, so 0.5 steps give idle on every other call.
     */
    public float progress = 0f;
    public float progressStep = 0.5f;
    /**
     * The last screen position passed to render, reported by getScreenX and getScreenY.
     */
    public int gridX, gridY;
    /**
     * Returned, and optionally cleared, by collectValue; setState and loadSprites set it according
     * to kind.
     */
    public int frameTimer;
    public boolean finished;
    public Body idleBody;
    public boolean locked;
    public boolean slowDevice;
    public boolean blinking;
    public int column, row;
    public boolean swapped;
    public Body lockBody;
    public Body altBody;
    /**
     * Incremented by every constructor call and never decremented here.
     */
    public static int instanceCount;
    /**
     * Wall-clock time at which a kind 1 block next starts blinking.
     */
    public long nextBlinkTime;

    /**
     * layer starts at -1, which setStatus checks to detect a kind 5 block's first move to layer 2.
     * Sprites are not loaded here; callers chain loadSprites.
     */
    public FallingBlock(Context context, GameBoard gameBoard, int flag, int variant, int col, int row) {
        this.context = context;
        this.board = gameBoard;
        this.variant = variant;
        kind = flag;
        column = col;
        this.row = row;
        layer = -1;
        nextBlinkTime = nextBlinkDelay();
        instanceCount++;
    }

    @Override
    public void setRotation(int rot) {
        rotation = rot;
    }

    /**
     * Together with getDirX, rotation 90 gives direction (-1, 0) and any other rotation gives (0,
     * 1).
     */
    @Override
    public int getDirY() {
        if ((int) rotation == 0) {
            return 1;
        } else if ((int) rotation == 90) {
            return 0;
        }
        return 1;
    }

    @Override
    public void moveTowards(Board board, int dirX, int dirY) {
        // The tile is removed from the board before its cell changes and is then written straight
        // into the grid; the new cell must lie inside the grid bounds.
        board.removeTile(this, false);
        column = column + dirX;
        row = row + dirY;
        board.grid[column][row] = this;
    }

    /**
     * Queues soundFracAlt when a kind 4 block becomes kind 0, and soundFrac when the kind changes
     * to 5. It then sets the frame list and frameTimer for the new kind; kinds 3, 6, 7 and 8 keep
     * their current frames.
     */
    @Override
    public void setState(int flag) {
        if (kind == 4 && flag == 0) {
            activeSounds.put(soundFracAlt.hashCode(), soundFracAlt);
        }
        if (kind != flag) {
            if (flag == 5) {
                activeSounds.put(soundFrac.hashCode(), soundFrac);
            }
        }
        kind = flag;
        if (kind == 0) {
            this.body.frame = 0;
            int[] frames = {0};
            if (frames != this.body.frames) {
                this.body.frame = 0;
            }
            this.body.frames = frames;
            frameTimer = 20;
        } else if (kind == 1) {
            this.body.frame = 0;
            int[] frames = {4};
            if (frames != this.body.frames) {
                this.body.frame = 0;
            }
            this.body.frames = frames;
            frameTimer = 60;
        } else if (kind == 5) {
            this.body.frame = 0;
            int[] frames = {5};
            if (frames != this.body.frames) {
                this.body.frame = 0;
            }
            this.body.frames = frames;
            frameTimer = 0;
            // A kind 5 block takes altBody as its idle body, which onTick shows once the block is
            // idle on layer 2.
            if (altBody != null) {
                this.idleBody = altBody;
            }
        } else if (kind == 2) {
            this.body.frame = 0;
            int[] frames = {6};
            if (frames != this.body.frames) {
                this.body.frame = 0;
            }
            this.body.frames = frames;
            frameTimer = 20;
        } else if (kind == 4) {
            // Kind 4 loops through frames 7 to 9, using the shorter list on slow devices.
            int[] frames = slowDevice ? FRAMES_F : FRAMES_E;
            if (frames != this.body.frames) {
                this.body.frame = 0;
            }
            this.body.frames = frames;
            frameTimer = 20;
        }
    }

    @Override
    public void render(TextPainter textPainter, int x, int y) {
        gridX = x;
        gridY = y;
        if (layer == 3) {
            return;
        }
        if (layer == 2) {
            body.x = (float) x + ((float) body.width / 3f);
            body.y = (float) y + ((float) body.height / 3f);
            body.drawFrame(textPainter, 24);
            if (!landed) {
                landed = body.advance();
            }
        } else {
            // Kind 2 uses draw mode 4 when rotated and mode 0 otherwise; every other kind uses
            // mode 0.
            if (kind == 2) {
                if (rotation != 0) {
                    body.mode = 4;
                } else {
                    body.mode = 0;
                }
            } else {
                body.mode = 0;
            }
            float offset = 0f;
            // Kinds 7 and 8 are drawn 20 scaled units higher until they swap to altBody.
            if ((kind == 7 || kind == 8) && !swapped) {
                offset = -(20f * SceneManager.scale);
            }
            body.x = x;
            body.y = y + offset;
            body.drawFrame(textPainter, 0);
            if (kind == 4 || kind == 6) {
                body.advance();
            }
            // When the kind 7 or 8 animation ends, the body is replaced by altBody once; swapped
            // then stops both the offset and any further swap.
            if (kind == 7 || kind == 8) {
                if (body.advance() && !swapped) {
                    body = altBody;
                    swapped = true;
                }
            }
            // Kind 1 shows frame 4 until nextBlinkTime passes, then plays the blink list. When
            // that list ends, it returns to frame 4 and schedules a new blink time.
            if (kind == 1) {
                if (blinking) {
                    if (body.advance()) {
                        blinking = false;
                        body.frame = 0;
                        int[] frames = {4};
                        if (frames != body.frames) {
                            body.frame = 0;
                        }
                        body.frames = frames;
                        nextBlinkTime = nextBlinkDelay();
                    }
                } else {
                    long diff = nextBlinkTime - System.currentTimeMillis();
                    blinking = diff < 0;
                    if (blinking) {
                        body.frame = 0;
                        int[] frames = slowDevice ? FRAMES_D : FRAMES_C;
                        if (frames != body.frames) {
                            body.frame = 0;
                        }
                        body.frames = frames;
                    } else {
                        body.frame = 0;
                        int[] frames = {4};
                        if (frames != body.frames) {
                            body.frame = 0;
                        }
                        body.frames = frames;
                    }
                }
            }
        }
    }

    @Override
    public boolean isPlaced() {
        return finished;
    }

    @Override
    public int getColor() {
        return variant;
    }

    @Override
    public void setColor(int type) {
        // Types 0 to 6 each load a body, and any other type keeps the current one. setState then
        // applies the frame list for the current kind to the new body.
        this.variant = type;
        switch (type) {
            case 0: {
                body = ImageLoader.loadBody(this.context, 103);
                break;
            }
            case 1: {
                body = ImageLoader.loadBody(this.context, 105);
                break;
            }
            case 2: {
                body = ImageLoader.loadBody(this.context, 100);
                break;
            }
            case 3: {
                body = ImageLoader.loadBody(this.context, 104);
                break;
            }
            case 4: {
                body = ImageLoader.loadBody(this.context, 102);
                break;
            }
            case 5: {
                body = ImageLoader.loadBody(this.context, 101);
                break;
            }
            case 6: {
                body = ImageLoader.loadBody(this.context, 106);
                break;
            }
            default:
                break;
        }
        setState(kind);
    }

    @Override
    public void setCell(int col, int row) {
        column = col;
        this.row = row;
    }

    @Override
    public void setMatched(boolean locked) {
        // Stored in locked and reported by isScored.
        this.locked = locked;
    }

    @Override
    public int collectValue(boolean aBoolean) {
        // Returns frameTimer and clears it when the argument is true, so a second such call yields
        // 0.
        int elapsedTime = frameTimer;
        if (aBoolean) {
            frameTimer = 0;
        }
        return elapsedTime;
    }

    @Override
    public boolean animate() {
        // For example, a step of 0.5 from 5.5 gives 6.0, which is idle; further calls stay at 6,
        // so the block stays idle.
        progress += progressStep;
        if (progress > 6) {
            progress = 6;
        }
        return isIdle();
    }

    @Override
    public boolean isScored() {
        return locked;
    }

    @Override
    public int getScreenX() {
        return gridX;
    }

    @Override
    public int getRow() {
        return column;
    }

    @Override
    public int getScreenY() {
        return gridY;
    }

    @Override
    public boolean isAnyOf(int... values) {
        // Compares against layer, whereas hasAnyFlag compares against kind.
        for (int value : values) {
            if (this.layer == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public int getDirX() {
        if ((int) rotation == 0) {
            return 0;
        } else if ((int) rotation == 90) {
            return -1;
        }
        return 0;
    }

    @Override
    public void onTick(long tick, Object data) {
        if (layer == 2) {
            if (landed) {
                if (kind != 6) {
                    setStatus(3);
                } else {
                    if (body.hashCode() == lockBody.hashCode()) {
                        setStatus(3);
                    }
                }
            }
            if (isIdle()) {
                if (kind == 6) {
                    if (body.hashCode() == lockBody.hashCode()) {
                        return;
                    }
                    body = lockBody;
                } else {
                    if (body.hashCode() == idleBody.hashCode()) {
                        return;
                    }
                    body = idleBody;
                    if (kind != 7 && kind != 8) {
                        return;
                    }
                }
                activeSounds.put(soundBreakMain.hashCode(), soundBreakMain);
            } else {
                animate();
            }
        }
    }

    @Override
    public void setOwner(Board board) {
        board.addTiles(this);
    }

    @Override
    public void moveBy(int relX, int relY) {
        // Only relX matters: zero gives rotation 0 and anything else gives 90, which getDirX and
        // getDirY read back.
        rotation = relX == 0 ? 0 : relY == 0 ? 90 : 90;
    }

    @Override
    public void fall() {
        finished = true;
    }

    @Override
    public void setStatus(int status) {
        if (status == 0) {
            if (rotation == -180) {
                activeSounds.put(soundStop.hashCode(), soundStop);
            }
            if (layer == 1) {
                activeSounds.put(soundStop.hashCode(), soundStop);
            }
        }
        if (layer == -1 && status == 2 && kind == 5) {
            activeSounds.put(soundBreak.hashCode(), soundBreak);
        }
        layer = status;
    }

    @Override
    public int getWidth() {
        return body.width;
    }

    @Override
    public int getHeight() {
        return body.height;
    }

    @Override
    public boolean hasAnyFlag(int... states) {
        for (int state : states) {
            if (this.kind == state) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getType() {
        return layer;
    }

    @Override
    public int getCol() {
        return row;
    }

    @Override
    public boolean isIdle() {
        return progress == (int) progress;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public int getRotation() {
        return (int) rotation;
    }

    @Override
    public void setLayer(int value) {
    }

    @Override
    public Body getBody() {
        return null;
    }

    @Override
    public void detach() {
        body = null;
        body = null;
    }

    /**
     * Returns this, so construction and loading chain in one expression. setColor loads the main
     * body before setState touches its frames, and the kind-specific branches below replace body
     * afterwards. Kinds 7 and 8 start on a separate body, move the default altBody into idleBody
     * and load a new altBody, which render swaps in once the first animation ends.
     */
    public FallingBlock loadSprites() {
        // When Config.frameTime exceeds 40, the shorter frame sets B, D and F are chosen; set
        // before setState, which picks a frame set.
        slowDevice = Config.frameTime > 40;
        setColor(variant);
        setState(kind);

        idleBody = ImageLoader.loadBody(context, 1030);
        lockBody = ImageLoader.loadBody(context, 1029);
        altBody = ImageLoader.loadBody(context, 1026);

        if (this.kind == 6) {
            body = ImageLoader.loadBody(this.context, 108);
            int[] frames = slowDevice ? FRAMES_B : FRAMES_A;
            if (frames != body.frames) {
                body.frame = 0;
            }
            body.frames = frames;
        }
        if (this.kind == 8) {
            body = ImageLoader.loadBody(this.context, 1027);
            idleBody = altBody;
            altBody = ImageLoader.loadBody(this.context, 109);
            altBody.frame = 0;
            // Kind 8 shows one of frames 0 to 2, chosen at random, and frameTimer grows with it:
            // 500, 600 or 700.
            int rnd = new Random().nextInt(3);
            int[] frames = {rnd};
            if (frames != altBody.frames) {
                altBody.frame = 0;
            }
            altBody.frames = frames;
            frameTimer = 500 + 100 * rnd;
        }
        if (this.kind == 7) {
            body = ImageLoader.loadBody(this.context, 1027);
            idleBody = altBody;
            altBody = ImageLoader.loadBody(this.context, 110);
            frameTimer = 20;
        }
        // Each shared sound is loaded only when the pool does not report it as loaded, so later
        // blocks reuse the sounds already in the static fields.
        if (!board.soundPool.isLoaded(soundBreakMain)) {
            soundBreakMain = board.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/block_break2.mp3", FileType.Internal));
        }
        if (!board.soundPool.isLoaded(soundStop)) {
            soundStop = board.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/block_stop.wav", FileType.Internal));
        }
        if (!board.soundPool.isLoaded(soundFrac)) {
            soundFrac = board.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/block_frac.mp3", FileType.Internal));
        }
        if (!board.soundPool.isLoaded(soundBreak)) {
            soundBreak = board.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/block_break.mp3", FileType.Internal));
        }
        if (!board.soundPool.isLoaded(soundFracAlt)) {
            soundFracAlt = board.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/block_frac.mp3", FileType.Internal));
        }
        if (!board.soundPool.isLoaded(soundAppear)) {
            soundAppear = board.soundPool.load(new AssetFile(FileResolver.instance.assets, "sounds/appear.mp3", FileType.Internal));
        }
        // Kinds 7 and 8 queue the appear sound, so it plays at the next endTurn.
        if (this.kind == 7 || this.kind == 8) {
            activeSounds.put(soundAppear.hashCode(), soundAppear);
        }
        return this;
    }

    // a moment between 5 and 35 seconds from now
    public final long nextBlinkDelay() {
        // The remainder of a negative int is negative, so Math.abs keeps the added span between 0
        // and 29999 ms.
        return System.currentTimeMillis() + 5000 + Math.abs(random.nextInt() % 30000);
    }

    @Override
    public void endTurn() {
        if (this.board.timing.musicOn) {
            // only the sound with the highest priority is handled
            if (activeSounds.containsKey(soundBreakMain.hashCode())) {
                SoundEffect sound = activeSounds.get(soundBreakMain.hashCode());
                sound.play();
            } else if (activeSounds.containsKey(soundFracAlt.hashCode())) {
                SoundEffect sound = activeSounds.get(soundFracAlt.hashCode());
                sound.play();
            } else if (activeSounds.containsKey(soundFrac.hashCode())) {
                SoundEffect sound = activeSounds.get(soundFrac.hashCode());
                sound.play();
            } else if (activeSounds.containsKey(soundBreak.hashCode())) {
                SoundEffect sound = activeSounds.get(soundBreak.hashCode());
                sound.play();
            } else {
                for (SoundEffect sound : activeSounds.values()) {
                    sound.play();
                    break;
                }
            }
        }
        activeSounds.clear();
    }
}
