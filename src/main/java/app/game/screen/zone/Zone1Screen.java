/*
 * Runs one zone of a swipe-and-push tile puzzle. It loads the zone's sprites, sounds and 45 packed
 * floor layouts, builds the game board, the block queue and the push overlay, then drives play
 * through the numbered state in update and draws it with renderBackground and drawBoard. Floors
 * run in sequence: clearing the grid or running the board counter out goes through passFloor and
 * then state 7's reload, or through finishStage on the last floor, while a timeout or fully
 * blocked edges end in endStage. The timing fields are shared by startPlay, the end methods,
 * update and drawBoard's timer, and initialize must run before any update or draw.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Log;
import android.util.LruCache;

import com.belritix.discus.R;

import app.ads.AdManager;
import app.ads.GameState;
import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.FadeParams;
import app.graphics.Hitbox;
import app.graphics.MultiRectSprite;
import app.graphics.PathTimeline;
import app.graphics.TextPainter;
import app.engine.Config;
import app.storage.SilentMusic;
import app.storage.Sound;
import app.storage.SoundEffect;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;
import app.stats.PlayStats;
import app.room.BaseRoom;
import app.room.CollisionManager;
import app.room.Particles;
import app.board.ScorePopup;
import app.board.BlockQueue;
import app.board.Board;
import app.board.FallingBlock;
import app.board.GameBoard;
import app.board.MovableEntity;
import app.board.OverlayPanel;
import app.board.Tile;
import app.game.screen.BaseGameScreen;
import app.howtoplay.HowToPlayScreen;
import app.util.text.StringHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Zone1Screen extends BaseGameScreen {
    /**
     * Static, so the ambient clip picked by the first instance is kept for every later instance
     * while soundLoader still reports it loaded.
     */
    public static SoundEffect ambientSound;
    /**
     * Static clip played by passFloor; it is loaded only once, for the same reason as
     * ambientSound.
     */
    public static SoundEffect airSound;

    // Background layer sprites
    public BitmapSprite backgroundSprite;   // tiled background (buildings/trees)
    public BitmapSprite skySprite;          // sky gradient
    public BitmapSprite cloudLayer;         // cloud layer
    public BitmapSprite sunSprite;          // sun sprite
    public BitmapSprite cloudSprite;        // single cloud sprite
    public BitmapSprite boardSprite;        // board frame overlay
    public BitmapSprite backgroundCache;    // pre-rendered static background

    /**
     * Time of the last ambient-sound check. State 5 compares it against a 30000 ms gap.
     */
    public long lastSoundTime;
    /**
     * Chosen in initialize from Config.frameTime. renderBackground switches between its two
     * drawing paths on this flag.
     */
    public boolean useCachedBackground;
    public OverlayPanel overlay;
    public BlockQueue queue;
    public GameBoard board;
    /**
     * One byte array per floor, split out of the raw puzzle resource by initialize and indexed by
     * startLevel - 1.
     */
    public byte[][] levelData;
    /**
     * Wall-clock time after which the first swipe hint may appear. startPlay sets it from
     * getSwipeDelayMs.
     */
    public long swipeDeadline;
    /**
     * Set once the timed first hint has been shown, so that hint is not shown again.
     */
    public boolean swipeShown;
    public long idleTime;

    // Particle system
    public final Particles particles = new Particles();
    /**
     * Slots 0 and 1 hold the two cloud images at full scale and slots 2 and 3 hold the same images
     * at half scale. The particle system is sized from the length of this array.
     */
    public BitmapSprite[] clouds = new BitmapSprite[4];
    /**
     * Only indexes 0 and 1, the x and y drawing position, are written in this class.
     */
    public final int[] sunPos = new int[3];
    public final int[] cloudPos = new int[3];
    /**
     * Compared against 5 in state 5, which re-shows the swipe hint. showSwipeTutorial resets it to
     * 0.
     */
    public int swipeAttempts = 0;
    public Sound music;

    public Zone1Screen(SceneManager sceneManager, Activity context, SoundLoader soundLoader, int width, int height) {
        super(context, sceneManager, soundLoader, width, height);
        // Internal file type shared by the music and air-sound asset files below.
        FileType fT = FileType.Internal;

        this.width = width;
        this.height = height;
        // A failed music load is logged and replaced with SilentMusic, so later play/stop calls
        // still have an object to work on.
        try {
            FileResolver resolver = FileResolver.instance;
            this.music = soundLoader.loadMusic(new AssetFile(resolver.assets, "sounds/background_music1.mp3", fT));
        } catch (Exception ex) {
            Log.w("Zone1Screen.music", ex);
            this.music = new SilentMusic();
        }

        // The ambient effect is picked at random, with equal chance, from three files. Because the
        // field is static, the pick holds until the loader no longer has it loaded.
        if (!soundLoader.isLoaded(ambientSound)) {
            String[] ambients = new String[]{"sounds/effect_wind.mp3", "sounds/effect_blizzard.mp3", "sounds/effect_bomb.mp3"};

            int r = new Random().nextInt(ambients.length);

            ambientSound = soundLoader.load(FileResolver.instance.resolveInternal(ambients[r]));
        }

        if (!soundLoader.isLoaded(airSound)) {
            FileResolver resolver = FileResolver.instance;
            airSound = soundLoader.load(new AssetFile(resolver.assets, "sounds/effect_air.mp3", fT));
        }
    }

    /**
     * Uses the saved floor from slot 4 of this stage's profile entry when it is non-zero, and
     * otherwise the given floor. For example, a stored 3 makes getStartLevel return 3, while a
     * stored 0 returns the argument 1.
     */
    public int resolveFloor(int floor) {
        Integer[] info = this.profile.stages.get(getLevel());
        return info[4].intValue() != 0 ? info[4].intValue() : floor;
    }

    /**
     * Linear scan of the current entities array. It is true when any entity is a
     * SwipePushTutorial, and the two hint triggers in update use it so that no second hint stacks
     * on a visible one.
     */
    public boolean isTutorialShowing() {
        Iterator iterator = Collections.unmodifiableList(Arrays.asList(entities)).iterator();

        while (iterator.hasNext()) {
            MovableEntity entity = (MovableEntity) iterator.next();
            if (entity instanceof SwipePushTutorial) return true;
        }
        return false;
    }

    public void playMusic() {
        // Music plays only when the soundOn setting is on. It loops at 60% volume.
        if (SceneManager.settings.soundOn) {
            this.music.setLooping(true);
            this.music.setVolume(0.6F);
            this.music.play();
        }
    }

    public void showSwipeTutorial() {
        // Resetting the counter here stops the "more than 5 attempts" trigger in update from
        // firing again until five more attempts pile up.
        swipeAttempts = 0; // Swipe counter

        // Caption placed at the horizontal centre and a fifth of the way down the screen. It
        // appears after a 500 ms delay.
        ScorePopup b = new ScorePopup(1, this.context, this, "Swipe and Push!", screenWidth / 2, screenHeight / 5);

        b.prepare();
        b.delay = 500L;
        queueEntity(b);

        Context ctx = this.context;
        SwipePushTutorial tutorial = new SwipePushTutorial(ctx, this, board, overlay);
        // Hide initially, then reveal with fade
        Hitbox previous = tutorial.body;
        if (previous != null) {
            previous.enabled = true;
        }
        tutorial.blinking = false;
        tutorial.tweenStarted = false;
        tutorial.secondPhaseDone = false;
        tutorial.firstPhaseDone = false;

        // The faster 0.6 path speed is used when Config.frameTime is above 40, and 0.3 otherwise.
        tutorial.fastAnimation = Config.frameTime > 40L;

        LruCache<Integer, Bitmap> cache = ImageLoader.cache;
        // Replaces the body created with the entity, so the hint is drawn with the image loaded
        // under id 1002.
        tutorial.body = ImageLoader.loadBody(ctx, 1002);

        tutorial.blinker = new FadeParams(500L, true);

        // The first leg follows FIRST_PATH; onTick switches to SECOND_PATH once this stepper
        // reports it is done.
        tutorial.tween = new PathTimeline(SwipePushTutorial.FIRST_PATH, tutorial.fastAnimation ? 0.6F : 0.3F, false).new PathStepper(tutorial);
        // The tick value 1 runs onTick's setup branch, which moves the entity to its start point
        // and enables its body before it is queued.
        tutorial.onTick(1L, null);

        queueEntity(tutorial);
    }

    /**
     * Switches to state 6. It does not set countdownFrozen, so the timer display depends on
     * frozenTimeLeft being non-zero.
     */
    public final void passFloor() {
        this.setState(6);

        // frozenTimeLeft freezes the remaining time. drawBoard shows it while it is non-zero
        // instead of the live countdown.
        frozenTimeLeft = deadline - System.currentTimeMillis();

        // The air effect is gated on the musicOn setting, not soundOn.
        if (SceneManager.settings.musicOn) {
            airSound.play();
        }
    }

    public void finishStage() {
        this.music.stop();
        GameState gameState = SceneManager.gameState;
        // Stage counters are reset for stage getLevel() before the one-time completion block.
        gameState.resetStageCounters(getLevel());
        // stageComplete makes the dialog, star rating and win sound happen only once per stage, even
        // if several end conditions fire in one update.
        if (!stageComplete) {
            this.completeMenu.show();
            // The remaining time is clamped at 0 so a late finish adds no more than the floor's
            // limit.
            if ((this.frozenTimeLeft = this.deadline - System.currentTimeMillis()) < 0L) {
                this.frozenTimeLeft = 0L;
            }
            long total = this.elapsedMs;
            // Total time is the time used on this floor plus added time plus the earlier floors'
            // total. For example, a 90000 ms limit with 30000 ms left, no added time and 50000 ms
            // already recorded gives 110000 ms.
            this.elapsedMs = this.floorTimeLimit - this.frozenTimeLeft + this.addedTime + total;
            Log.d("Total", "stop=" + this.frozenTimeLeft + "; totalStageTime=" + this.elapsedMs);
            stageTimer.start(1000, true);
            int rating = 1;
            if (SceneManager.settings.soundOn) {
                this.completeSound.play();
            }
            this.stageComplete = true;
            this.countdownFrozen = true;
            // Example with a 100000 ms total limit: 60000 ms used keeps 1 at the 90% check, gains
            // one under 70% and none under 50%, giving 2 stars. 95000 ms drops to 0 and gains
            // nothing, and 40000 ms gives 3.
            double limit = this.totalTimeLimit;
            double used = this.elapsedMs;
            // One star for each time threshold the stage was finished under
            if (!(0.9 * limit > used)) {
                rating = 0;
            }
            if (0.7 * limit > used) {
                rating++;
            }
            this.starsUsed = limit * 0.5 > used ? rating + 1 : rating;
            this.completeMenu.setFocus(null);
        }
    }

    /**
     * Unlike finishStage, this method runs its steps on every call. Only the game-over sound is
     * limited by the stageFailed flag.
     */
    public void endStage() {
        this.music.stop();
        this.stageFailedMenu.show();
        // Remaining time is frozen and clamped at 0, as in finishStage.
        if ((this.frozenTimeLeft = this.deadline - System.currentTimeMillis()) < 0L) {
            this.frozenTimeLeft = 0L;
        }
        stageTimer.start(1000, true);
        // stageFailed limits the game-over sound to the first call.
        if (SceneManager.settings.soundOn && !this.stageFailed) {
            this.gameOverSound.play();
        }
        this.stageFailed = true;

        // Setting countdownFrozen stops update's timeout, grid-cleared and filled-edge checks from
        // calling the end methods again.
        this.countdownFrozen = true;

        this.stageFailedMenu.setFocus(null);
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();

        // Starts the 30-second ambient-sound interval from the moment the screen is built.
        this.lastSoundTime = System.currentTimeMillis();

        // Load cloud / background sprites
        this.clouds[0] = ImageLoader.load(this.context, 1.0F, R.raw.cloud_23);
        this.clouds[1] = ImageLoader.load(this.context, 1.0F, R.raw.cloud_22);

        this.clouds[2] = ImageLoader.load(this.context, 0.50F, R.raw.cloud_23);
        this.clouds[3] = ImageLoader.load(this.context, 0.50F, R.raw.cloud_22);

        // Layers / multirect sprites and positions
        this.loadBackgrounds();

        // Collision grid cells are 32 scaled units square. For example, a 1080-pixel-wide screen
        // with 64-pixel cells gets 1080 / 64 = 16 columns, with the remainder dropped by integer
        // division.
        int _screenWidth = this.width, _screenHeight = this.height;
        int tileW = this.scale(32), tileH = this.scale(32);
        CollisionManager.cellWidth = tileW;
        CollisionManager.cellHeight = tileH;
        int columns = CollisionManager.gridWidth = _screenWidth / tileW;
        int rows = CollisionManager.gridHeight = _screenHeight / tileH;
        CollisionManager.cellCapacity = 16;
        // Each cell can hold up to 16 entities, matching cellCapacity. The scratch array has the
        // same size.
        CollisionManager.cells = (MovableEntity[][][]) Array.newInstance(MovableEntity.class, columns, rows, 16);
        CollisionManager.scratch = new MovableEntity[CollisionManager.cellCapacity];

        // Temp arrays for entities
        this.pendingEntities = new MovableEntity[0];
        this.pendingCount = 0;
        this.entityCount = 0;
        this.entities = new MovableEntity[0];

        // Load level data from raw resource: simple binary format with length-prefixed level blobs
        Context ctx = this.context;
        LruCache<Integer, Bitmap> cache = ImageLoader.cache;
        InputStream is = ctx.getResources().openRawResource(R.raw.puzzle);
        DataInputStream dis = new DataInputStream(is);

        // The resource is read into a fixed-size buffer with readFully. Its two IOException cases
        // are only printed, and the stream is closed afterwards in either case.
        byte[] all = new byte[5835];
        try {
            dis.readFully(all);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            dis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Structure: [len(2 bytes, big-endian)][bytes...] repeated for each level
        byte[][] levels = new byte[45][];
        int pos = 0;
        // Each record is a two-byte big-endian length followed by that many bytes. For example,
        // the bytes 0x01 0x2C give a length of 300, and the next record starts 302 bytes further
        // on.
        for (int i = 0; i < 45; ++i) {
            int lenHigh = (all[pos++] & 0xFF);
            int lenLow = (all[pos++] & 0xFF);
            int len = (lenHigh << 8) | lenLow;
            byte[] dst = new byte[len];
            System.arraycopy(all, pos, dst, 0, len);
            pos += len;
            levels[i] = dst;
        }
        levelData = levels;

        // reset timers
        addedTime = elapsedMs = totalTimeLimit = 0L;

        int cx = screenWidth / 2;
        int cy = screenHeight / 2;
        // The board centre sits 48 scaled units below the screen centre.
        int boardY = scale(48) + cy;

        GameBoard gameBoard = new GameBoard(this.context, this.soundLoader, SceneManager.settings, this.profile, this, cx, boardY);
        // startLevel counts from 1, so floor 1 reads levelData[0].
        byte[] firstLevel = levelData[startLevel - 1];
        gameBoard.sprite = boardSprite;
        gameBoard.load(firstLevel);
        // Getting the vibrator service is wrapped so a failure is only logged. In that case
        // board.vibrator is not assigned here.
        try {
            gameBoard.vibrator = (Vibrator) gameBoard.context.getSystemService("vibrator");
        } catch (Exception ex) {
            Log.w("Hero", ex);
        }
        this.board = gameBoard;

        // timeLimit holds the floor's time limit in seconds. For example, 90 gives 90000 ms.
        // totalTimeLimit adds up the limits of every floor played, and finishStage uses that sum as
        // the limit for the star rating.
        long time = floorTimeLimit = gameBoard.timeLimit * 1000;
        totalTimeLimit += time;

        BlockQueue blockQueue = new BlockQueue(this.context, gameBoard);
        // The queue's selector image is loaded at 0.8 scale. drawBoard blinks it under the last
        // queued tile.
        blockQueue.spawnTimer = ImageLoader.load(blockQueue.context, 0.8F, R.raw.selector);
        this.queue = blockQueue;

        OverlayPanel panel = new OverlayPanel(this.context, this.game, this.soundLoader, this.board, blockQueue, this.screenWidth, this.screenHeight);
        LruCache<Integer, Bitmap> panelCache = ImageLoader.cache;
        panel.renderer = ImageLoader.loadBody(panel.context, 1037);

        panel.skyTexture = ImageLoader.load(panel.context, 0.7F, R.raw.disc_push1_lft);
        // The left disc sits left of the panel origin by two thirds of its width plus 16 scaled
        // pixels, and its bottom sits 14 scaled pixels above panel.rows.
        panel.slotOffset[0] = -(panel.skyTexture.getWidth() * 2 / 3 + panel.scaleToPixels(16.0F));
        panel.slotOffset[1] = panel.rows - panel.skyTexture.getHeight() - panel.scaleToPixels(14.0F);

        // If that offset would put the disc left of x = 0, it is pulled back to 2 scaled pixels
        // inside the panel and dropped closer to the bottom.
        if (panel.width + panel.slotOffset[0] < 0) {
            panel.slotOffset[0] = -panel.width + panel.scaleToPixels(2.0F);
            panel.slotOffset[1] = panel.rows - panel.skyTexture.getHeight() - panel.scaleToPixels(2.0F);
        }

        panel.cloudTexture = ImageLoader.load(panel.context, 0.7F, R.raw.disc_push1_rgh);
        // The right disc's x offset comes from the board's sprite height less a third of the disc
        // width, with 16 scaled pixels added back. It shares the left disc's y.
        panel.slotSize[0] = panel.map.getSpriteHeight() - (panel.cloudTexture.getWidth() / 3 - panel.scaleToPixels(16.0F));
        panel.slotSize[1] = panel.slotOffset[1];

        // The same clamp applies to the right disc when it would extend past panel.columns.
        if (panel.slotSize[0] + panel.width + panel.cloudTexture.getWidth() > panel.columns) {
            panel.slotSize[0] = -panel.width + panel.columns - panel.cloudTexture.getWidth() - panel.scaleToPixels(2.0F);
            panel.slotSize[1] = panel.rows - panel.cloudTexture.getHeight() - panel.scaleToPixels(2.0F);
        }

        // Pointers/arrows
        panel.groundTexture = ImageLoader.load(panel.context, 0.40F, R.raw.push_poiner_left_new1);
        panel.slotX[0] = panel.map.getX() - panel.scaleToPixels(8.0F);
        panel.slotX[1] = panel.map.getY() + panel.map.getSpriteWidth() / 2 - panel.scaleToPixels(8.0F);

        panel.iconTexture = ImageLoader.load(panel.context, 0.40F, R.raw.push_poiner_right_new1);
        panel.slotY[0] = panel.map.getX() + panel.map.getSpriteHeight() / 2 + panel.scaleToPixels(10.0F);
        panel.slotY[1] = panel.map.getY() + panel.map.getSpriteWidth() / 2 + panel.scaleToPixels(-6.0F);

        // The overlay starts on path index 0. drawBoard uses this index into curveTable and
        // pathTable.
        panel.stage = 0;

        // Convert the path tables from design units to pixels
        int[][][] tables = panel.curveTable;

        // Each table entry is converted in place, so once this loop runs curveTable holds pixel
        // offsets that drawBoard adds to the panel origin.
        for (int ci = 0, cl = tables.length; ci < cl; ++ci) {
            for (int ii = 0; ii < tables[ci].length; ++ii) {
                tables[ci][ii][0] = (int) panel.scaleToDp((float) tables[ci][ii][0]);
                tables[ci][ii][1] = (int) panel.scaleToDp((float) tables[ci][ii][1]);
            }
        }

        int[][] blocks = panel.pathTable;

        // pathTable gets the same in-place conversion. Each row is one path's icon anchor.
        for (int bi = 0, bl = blocks.length; bi < bl; ++bi) {
            blocks[bi][0] = (int) panel.scaleToDp((float) blocks[bi][0]);
            blocks[bi][1] = (int) panel.scaleToDp((float) blocks[bi][1]);
        }
        this.overlay = panel;

        // Activate the queue for the given level
        this.queue.reset(panel.getSlotA());
        this.overlay.setListener(this.queue.next(true));

        // Decide whether to use cached background drawing.
        this.useCachedBackground = Config.frameTime <= 40L ? false : true;
        this.swipeShown = false;

        // Appends "7" to the shared PlayStats label each time the screen is initialized.
        StringBuilder sb = new StringBuilder();
        PlayStats timer = SceneManager.timer;
        sb.append(timer.label);
        timer.label = sb.append("7").toString();

        return this;
    }

    /**
     * Releases the sprites and sounds held by this screen so that re-entering it
     * creates fresh ones.
     */
    @Override
    public void clearAll() {

        // Null-out screen-local sprite references
        this.clouds = new BitmapSprite[this.clouds.length];
        this.backgroundSprite = null;
        this.skySprite = null;
        this.cloudLayer = null;
        this.backgroundCache = null;
        this.boardSprite = null;
        this.sunSprite = null;
        this.cloudSprite = null;

        if (this.board != null) {
            this.board.sprite = null;
        }
        if (this.overlay != null) {
            this.overlay.renderer = null;
            this.overlay.skyTexture = null;
            this.overlay.cloudTexture = null;
            this.overlay.groundTexture = null;
            this.overlay.iconTexture = null;
        }

        if (this.queue != null) {
            this.queue.spawnTimer = null;
            // The pending queue is emptied as well, not just its sprite.
            this.queue.pending.clear();
        }

        // Pauses the sound pool behind the ambient effect. This assumes the static ambientSound
        // was loaded by the constructor.
        ambientSound.pool.autoPause();

        this.levelData = null;

        this.pauseIcon = null;
        this.helpButton = null;
        this.msScoreIcon = null;
        this.blocksPanel = null;
        this.floorTile = null;
        this.fontTexture = null;
        Arrays.fill(this.cupSprites, null);
        this.background = null;
        this.timeIcon = null;
        if (this.gameOverSound != null) {
            this.gameOverSound.stop();
        }
        if (this.completeSound != null) {
            this.completeSound.stop();
        }
        // State -1 matches none of update's cases, so update does only the superclass work until
        // the state changes.
        this.state = -1;
        HowToPlayScreen help = this.helpOverlay;
        if (help != null) {
            help.panel = null;
            help.leftArrow = null;
            help.rightArrow = null;
            help.pageLabel = null;
            help.titleBar = null;
            help.closeButton = null;
        }
        this.checkpointIcon = null;
        // Both help fields are cleared after the overlay's own sprite references are released.
        this.helpOverlay = null;

        // Reset flags
        this.stageComplete = false;
        this.introRunning = false;
        this.helpShown = false;
        this.countdownFrozen = false;

        this.music.stop();
    }

    @Override
    public void update() {
        switch (state) {
            case 0:
                // State 0 sizes the particle system to the four cloud slots and the screen.
                particles.setup(clouds.length, screenWidth, screenHeight);
                break;
            case 7:
                // State 7 waits for the one-second stage timer started by the end of the previous
                // floor, then loads the next floor.
                if (stageTimer.finished) {
                    this.startIntro();
                    this.startLabel = this.createText("LETs GO!!!");
                    this.floorPassLabel = this.createText("FLOOR PASS!!!");
                    // The finished floor's time used is added to the running total. For example, a
                    // 90000 ms limit with 25000 ms frozen left adds 65000 ms.
                    long stageTimeDiff = this.floorTimeLimit - this.frozenTimeLeft + addedTime;
                    this.elapsedMs += stageTimeDiff;
                    this.frozenTimeLeft = 0L;
                    addedTime = 0L;

                    // startLevel is incremented before indexing, so leaving floor 1 loads
                    // levelData[1], the second layout.
                    int level = ++this.startLevel;

                    board.load(levelData[level - 1]);
                    queue.reset(overlay.getSlotA());
                    this.floorTimeLimit = board.timeLimit * 1000;
                    long now = System.currentTimeMillis();
                    long time = this.floorTimeLimit;
                    // The new floor's deadline and limit are set here. The limit is also added to
                    // totalTimeLimit for the star rating.
                    deadline = now + time;
                    totalTimeLimit += time;
                    overlay.setListener(queue.next(true));
                    freezeCountdown();
                    // Track floor passes in GameState.stages
                    GameState gameState = SceneManager.gameState;
                    int playedStage = getLevel();
                    int playedLevel = this.startLevel;
                    int unplayedCount = getRemainingLevels();
                    int score = profile.stageIndex;
                    // Only when exactly three floors remain and the stage number is above 1 is the
                    // current floor and score saved into slots 4 and 5. resolveFloor reads slot 4
                    // back. The same condition shows an ad.
                    boolean newBest = (unplayedCount == 3 && playedStage > 1);
                    if (newBest) {
                        Integer[] info = gameState.stages.get(playedStage);
                        info[4] = playedLevel;
                        info[5] = score;
                    }

                    if (newBest) {
                        ((AdManager) this.host).showBoxAd(new ScreenTimerTask(this));
                    }
                    stageTimer.start(1000, true);
                }
                break;
            case 4:
                // State 4 only starts the music.
                playMusic();
                break;
            case 5:
                particles.update(clouds, 0.5F, 0.2F, 0.2F, 0.1F);

                // About every 30 seconds there is an even chance of playing the ambient effect at
                // 60% volume. The interval restarts whether or not it played.
                if (SceneManager.settings.musicOn && System.currentTimeMillis() - this.lastSoundTime > 30000L) {
                    if (new Random().nextBoolean()) {
                        ambientSound.playAtVolume(0.6F);
                    }

                    lastSoundTime = System.currentTimeMillis();
                }

                GameBoard gameBoard = this.board;
                // One touched set is shared across all layers in this frame and passed to every
                // processTile call.
                HashSet<Tile> touched = new HashSet<>();
                for (int c = 0; c < gameBoard.layers.size(); c++) {
                    Board column = gameBoard.layers.get(c);
                    for (Tile[] row : column.grid) {
                        for (Tile tile : row) {
                            column.processTile(touched, tile);
                        }
                    }
                    // pending is copied to an array first, so processTile can change pending
                    // without disturbing this loop.
                    for (Tile tile : column.pending.toArray(new Tile[0])) {
                        column.processTile(touched, tile);
                    }
                }

                // Random extra blocks from the second stage on
                GameBoard.StateHolder spawners = gameBoard.flags;
                if (gameBoard.renderer.getLevel() >= 2) {
                    if (!spawners.timing.active) {
                        GameBoard.Flags bombSpawner = spawners.flags;
                        long left = gameBoard.renderer.deadline - System.currentTimeMillis();
                        // A bomb block needs: the countdown running, no bomb already visible,
                        // under 30 seconds left and more than one on the board counter. Each frame
                        // that passes has a 1-in-3 chance, then up to three random cells in
                        // columns and rows 1 to 5 are tried.
                        if (!gameBoard.renderer.countdownFrozen && !bombSpawner.visible && left < TimeUnit.SECONDS.toMillis(30L)
                                && ((Zone1Screen) gameBoard.renderer).board.starsLeft > 1) {
                            Random random = new Random();
                            if (random.nextInt(3) == 1) {
                                for (int attempt = 0; attempt < 3; attempt++) {
                                    int col = random.nextInt(5) + 1;
                                    int row = random.nextInt(5) + 1;
                                    if (gameBoard.getFirstLayer().tileAt(col, row) == null) {
                                        FallingBlock block = new FallingBlock(gameBoard.context, gameBoard, 7, 6, col, row);
                                        block.loadSprites();
                                        gameBoard.getFirstLayer().addTiles(block);
                                        // The visible flag keeps a second bomb from spawning.
                                        // While it is set, the edge spawner below is skipped too.
                                        bombSpawner.visible = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (!spawners.flags.visible) {
                        GameBoard.Timing edgeSpawner = spawners.timing;
                        long total = gameBoard.timeLimit * 1000;
                        long left = gameBoard.renderer.deadline - System.currentTimeMillis();
                        BaseGameScreen screen = gameBoard.renderer;
                        // Floors played counts from the start floor. With start 1 and last 5 there
                        // are 5 floors, so edge blocks begin once more than 2.5 have been played,
                        // that is from floor 3.
                        int played = screen.startLevel - screen.getStartLevel() + 1;
                        int floors = gameBoard.renderer.getLastLevel() - gameBoard.renderer.getStartLevel() + 1;
                        if (!gameBoard.renderer.countdownFrozen && !edgeSpawner.active && played > floors * 0.5F
                                && left > total * 0.5F && edgeSpawner.count < 5) {
                            Random random = new Random();
                            for (int attempt = 0; attempt < 3; attempt++) {
                                int row;
                                int col;
                                // A coin flip picks either column 6 with a random row, or row 0
                                // with a random column. Each choice covers indexes 0 to 6.
                                if (random.nextBoolean()) {
                                    row = random.nextInt(7);
                                    col = 6;
                                } else {
                                    col = random.nextInt(7);
                                    row = 0;
                                }
                                if (gameBoard.getFirstLayer().tileAt(col, row) == null) {
                                    FallingBlock block = new FallingBlock(gameBoard.context, gameBoard, 8, 6, col, row);
                                    block.loadSprites();
                                    gameBoard.getFirstLayer().addTiles(block);
                                    edgeSpawner.active = true;
                                    edgeSpawner.count++;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The first layer is scanned until its first non-null tile. Only a fully empty
                // grid counts as cleared.
                Tile[][] gridTiles = this.board.getFirstLayer().grid;
                boolean gridEmpty = true;
                outer:
                for (Tile[] row : gridTiles) {
                    for (Tile tile : row) {
                        if (tile != null) {
                            gridEmpty = false;
                            break outer;
                        }
                    }
                }

                // A cleared grid moves to the next floor, or to finishStage when this was the last
                // floor. The next check does the same when the counter shown in the moves box
                // reaches zero. endStage sets stageFailed, which turns that second check off.
                if (gridEmpty && !countdownFrozen) {
                    if (this.startLevel + 1 <= this.getLastLevel()) {
                        this.passFloor();
                    } else {
                        this.finishStage();
                    }
                }
                // This check also calls passFloor when the board counter is at or below zero.
                if (this.board.starsLeft <= 0 && !stageFailed && !countdownFrozen) {
                    if (this.startLevel + 1 <= this.getLastLevel()) {
                        this.passFloor();
                    } else {
                        this.finishStage();
                    }
                }

                // The top row and the right column must both be filled
                Board winColumn = this.board.getFirstLayer();
                boolean isWin = true;
                // Every cell in grid[0][0..6] must hold a tile that has any flag in 3 or else has
                // a tile in the neighbouring grid[1] cell.
                for (int r = 0; r < 7; r++) {
                    Tile ta = winColumn.grid[0][r];

                    if (ta == null || (!ta.hasAnyFlag(3) && winColumn.grid[1][r] == null)) {
                        isWin = false;
                        break;
                    }
                }
                if (isWin) {
                    // The same test is then run on grid[0..6][6], with grid[r][5] as the
                    // neighbour.
                    for (int r = 0; r < 7; r++) {
                        Tile ta = winColumn.grid[r][6];

                        if (ta == null || (!ta.hasAnyFlag(3) && winColumn.grid[r][5] == null)) {
                            isWin = false;
                            break;
                        }
                    }
                }
                // When both edges pass, the stage ends through endStage, the same way a timeout
                // does.
                if (isWin && !countdownFrozen) {
                    endStage();
                }

                // endStage sets countdownFrozen, so this timeout fires once rather than every
                // frame.
                if (this.deadline - System.currentTimeMillis() <= 0 && !stageComplete && !countdownFrozen) {
                    endStage();
                }

                // The first hint shows once swipeDelay has passed after startPlay. After that, more
                // than 5 swipe attempts re-show it, and showSwipeTutorial resets the counter to 0.
                // Neither path runs while one is already on screen.
                if (!this.swipeShown && this.swipeDeadline - System.currentTimeMillis() < 0 && !isTutorialShowing()) {
                    this.swipeShown = true;
                    this.showSwipeTutorial();
                }

                if (this.swipeAttempts > 5 && !isTutorialShowing()) {
                    this.swipeShown = true;
                    this.showSwipeTutorial();
                }
                break;

            default:
        }
        super.update();
    }

    @Override
    public void drawBoard(TextPainter g) {
        GameBoard boardView = this.board;
        // The board frame is drawn first so the path marks, tiles and queue draw over it.
        g.drawBitmapDefault(boardView.sprite, boardView.centerX, boardView.centerY, 24);

        // State 7 is the floor transition. Path marks, hints and queue are hidden while it runs.
        if (state != 7) {

            OverlayPanel overlay = this.overlay;
            boolean Q1 = overlay.canAdvance();
            GameBoard layout = overlay.map;
            int pathIndex = overlay.stage;

            Board column = layout.getFirstLayer();

            // Count the free cells along the current push path
            int occupied;
            // For a row path, free cells are counted from index 0 along grid[pathIndex] up to the
            // first tile. Otherwise the path index minus 7 names a column, counted up from
            // grid[6]. For example, path 9 checks column 2.
            if (Q1) {
                Tile[] row = column.grid[pathIndex];
                int c1 = row.length;
                occupied = 0;

                for (int i = 0; i < c1 && row[i] == null; ++i) {
                    ++occupied;
                }

            } else {
                int i = 7;
                occupied = 0;
                while (--i >= 0 && column.grid[i][pathIndex - 7] == null) {
                    occupied++;
                }
            }

            // One mark is drawn per free cell, at that cell's curveTable offset from the panel
            // origin. The mark is shifted 4 scaled pixels left.
            if (occupied != 0) {
                for (int i = 0; i < occupied; i++) {
                    int xOffset = overlay.width + overlay.curveTable[overlay.stage][i][0] - overlay.scaleToPixels(4.0F);
                    int yOffset = overlay.height + overlay.curveTable[overlay.stage][i][1];

                    Body mask = overlay.renderer;
                    mask.rotation = 0;
                    mask.x = xOffset;
                    mask.y = yOffset;
                    mask.draw(g);
                }
            }

            // The pointer arrows show while the overlay's hint time is still ahead, and keep
            // fading while tweenB's alpha is above 10.
            boolean hintActive = overlay.lastTime - System.currentTimeMillis() > 0L;

            if (hintActive || overlay.tweenB.alpha > 10) {
                Paint fadePaint = overlay.tweenB.nextPaint();
                g.drawBitmap(overlay.groundTexture, overlay.slotX[0], overlay.slotX[1], 0, fadePaint);
                g.drawBitmap(overlay.iconTexture, overlay.slotY[0], overlay.slotY[1], 0, fadePaint);
            }

            // The listener is checked and drawn while holding the overlay's lock. It is drawn flat
            // on row paths and turned 90 degrees on column paths.
            synchronized (overlay) {
                if (overlay.listener != null) {

                    boolean flip180 = overlay.canAdvance();
                    int iconX = overlay.width + overlay.pathTable[overlay.stage][0] + overlay.scaleToPixels(flip180 ? -4F : +6F);
                    int iconY = overlay.height + overlay.pathTable[overlay.stage][1] + overlay.scaleToPixels(-20F);
                    overlay.listener.setRotation(flip180 ? 0 : 90);
                    overlay.listener.render(g, iconX, iconY);
                }
            }

            BitmapSprite bm = overlay.skyTexture;
            int[] position = g.drawBitmapDefault(bm, overlay.slotOffset[0] + overlay.width, overlay.slotOffset[1], 0);
            // The bounds returned for the left disc are stored in overlay.sizes, trimmed or padded
            // to that array's length.
            overlay.sizes = Arrays.copyOf(position, overlay.sizes.length);

            int x1 = overlay.width + overlay.slotSize[0];
            int y1 = overlay.slotSize[1];
            int w1 = overlay.cloudTexture.getWidth();
            int h1 = overlay.cloudTexture.getHeight();

            BitmapSprite cloud = overlay.cloudTexture;
            // The right disc is drawn with tweenA's matrix about its own centre. Its final bounds
            // are kept in overlay.positions.
            Matrix mat = overlay.tweenA.computeMatrix(cloud, x1 + w1 / 2, y1 + h1 / 2);
            cloud.drawMatrix(g.canvas, g.paint, mat);
            overlay.positions = new int[]{x1, y1, w1, h1};

            int[][] blocks = overlay.pathTable;
            if (blocks.length > 0) {
                int[] first = blocks[0];
                int greenX = first[0];
                int greenY = first[1];
                Paint outl = new Paint();
                outl.setColor(0xFFFFFFFF);
                outl.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }

        GameBoard gb = this.board;

        // Tiles are drawn layer by layer and, within each row, from the last index back to the
        // first. Each layer's pending tiles are drawn after its grid.
        for (int ic = 0; ic < gb.layers.size(); ++ic) {
            Board b = gb.layers.get(ic);
            int bWidth = gb.centerX;
            int bHeight = gb.centerY;

            for (Tile[] vals : b.grid) {
                for (int i = vals.length - 1; i >= 0; --i) {
                    b.drawTile(g, bWidth, bHeight, vals[i]);
                }
            }
            for (Tile tile : b.pending) {
                b.drawTile(g, bWidth, bHeight, tile);
            }
        }

        if (state != 7) {

            BlockQueue blockQueue = queue;
            int c2 = 0;
            // Queued tiles are drawn at their matching spawnOffsets entries in queue order.
            for (Tile e : blockQueue.pending) {
                e.render(g, blockQueue.spawnOffsets[c2][0], blockQueue.spawnOffsets[c2][1]);
                ++c2;
            }
            // Blink the selector under the last queued tile
            if (System.currentTimeMillis() - blockQueue.spawnTime > 500L) {
                blockQueue.spawnTime = System.currentTimeMillis();
                blockQueue.paused ^= true;
            }

            if (blockQueue.paused) {
                int drawIndex = blockQueue.pending.size() - 1;
                // The selector is centred under the last queued tile, at that tile's bottom edge.
                int spawnX = blockQueue.spawnOffsets[drawIndex][0] + blockQueue.pending.getLast().getWidth() / 2;
                int spawnY = blockQueue.spawnOffsets[drawIndex][1] + blockQueue.pending.getLast().getHeight();

                g.drawBitmapDefault(blockQueue.spawnTimer, spawnX, spawnY, 8);
            }
        }

        g.drawBitmapDefault(timeIcon, this.centerSlotPos[0], this.centerSlotPos[1], 0);
        g.drawBitmapDefault(msScoreIcon, this.leftSlotPos[0], this.leftSlotPos[1], 0);
        g.drawBitmapDefault(blocksPanel, this.rightSlotPos[0], this.rightSlotPos[1], 0);
        g.drawBitmapDefault(floorTile, this.secondSlotPos[0], this.secondSlotPos[1], 0);

        int alpha = g.paint.getAlpha();
        // HUD text colour is set from red 0x99, green 0x33 and blue 0, together with the paint's
        // current alpha.
        g.setColor(alpha, 0x99, 0x33, 0);

        int timerX = this.centerSlotPos[0];
        int timerY = this.centerSlotPos[1];
        int timerCenterY = StringHelper.scaledHeight(this.timeIcon, 2, timerY);
        int offsetY = scale(4) + timerCenterY;

        long timeToShow;
        switch (this.state) {
            // Before play starts, the timer shows the floor's full limit.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                drawTime(g, this.floorTimeLimit, timerX, offsetY);
                break;
            case 5:
            case 6:
            case 7:
                // A frozen remainder, set by passFloor or the end methods, takes priority.
                // Otherwise the live countdown is shown, or remainingMs while the countdown is
                // frozen and the stage has not failed.
                if (this.frozenTimeLeft != 0L) {
                    drawTime(g, this.frozenTimeLeft, timerX, offsetY);
                    break;
                }
                timeToShow = this.deadline - System.currentTimeMillis();
                if (this.countdownFrozen && !this.stageFailed) {
                    timeToShow = this.remainingMs;
                }

                // Negative remaining time shows as zero.
                if (timeToShow < 0L) {
                    drawTime(g, 0L, timerX, offsetY);
                    break;
                }
                drawTime(g, timeToShow, timerX, offsetY);
                break;
            default:
                break;
        }

        // The three HUD numbers are the profile's stageIndex with 6 digits, the board counter with
        // 3 digits and the floors left with 3 digits, each centred on its icon.
        drawNumber(g, profile.stageIndex, 6, R.font.titan_one_regular, this.hudTextSize, this.msScoreIcon.getWidth() / 2 + leftSlotPos[0], StringHelper.scaledHeight(this.msScoreIcon, 2, leftSlotPos[1]) + scale(4), 24);
        drawNumber(g, board.starsLeft, 3, R.font.titan_one_regular, this.hudTextSize, blocksPanel.getWidth() / 2 + rightSlotPos[0], StringHelper.scaledHeight(blocksPanel, 2, rightSlotPos[1]) + scale(4), 24);
        drawNumber(g, getRemainingLevels(), 3, R.font.titan_one_regular, this.hudTextSize, floorTile.getWidth() / 2 + secondSlotPos[0], StringHelper.scaledHeight(floorTile, 2, secondSlotPos[1]) + scale(4), 24);

        // The returned bounds become the touch areas for the pause and help buttons.
        pauseHitZone = g.drawBitmapDefault(pauseIcon, this.topSlotPos[0], this.topSlotPos[1], 0);
        helpHitZone = g.drawBitmapDefault(helpButton, this.helpSlotPos[0], this.helpSlotPos[1], 0);
        int level = getLevel();
        int remaining = getRemainingLevels();
        // The checkpoint icon uses the same condition as state 7's floor save: three floors left
        // and a stage above 1.
        if (remaining == 3 && level > 1) {
            g.drawBitmapDefault(checkpointIcon, this.helpSlotPos[0], this.helpSlotPos[1] + pauseIcon.getHeight() + scale(16), 0);
        }
    }

    @Override
    public void startPlay() {
        long time = this.floorTimeLimit;
        // The floor starts with its full limit in play state 5.
        deadline = System.currentTimeMillis() + time;
        // Clearing frozenTimeLeft lets drawBoard show the live countdown again.
        frozenTimeLeft = 0L;
        setState(5);
        playMusic();
        countdownFrozen = false;
        introRunning = false;
        // The swipe hint may appear once this delay has passed
        swipeDeadline = System.currentTimeMillis() + this.getSwipeDelayMs();
    }

    // Background / layer sprites
    public void loadBackgrounds() {
        // Groups of four values give left, top, right and bottom for each of the board frame's
        // seven rects, all drawn at 0.4 scale.
        int[] xi = new int[]{
                0, 288, 160, 672,
                160, 224, 320, 768,
                320, 160, 416, 832,
                416, 0, 736, 946,
                736, 128, 864, 864,
                864, 224, 992, 896,
                992, 288, 1203, 736};

        this.boardSprite = new MultiRectSprite(
                Arrays.asList(
                        new Rect(xi[0], xi[1], xi[2], xi[3]),
                        new Rect(xi[4], xi[5], xi[6], xi[7]),
                        new Rect(xi[8], xi[9], xi[10], xi[11]),
                        new Rect(xi[12], xi[13], xi[14], xi[15]),
                        new Rect(xi[16], xi[17], xi[18], xi[19]),
                        new Rect(xi[20], xi[21], xi[22], xi[23]),
                        new Rect(xi[24], xi[25], xi[26], xi[27])
                ),
                0.4F,
                ImageLoader.load(this.context, 0.4F, R.raw.board1));

        // Background gradient
        float skyScale = this.screenHeight / 1036.0F / SceneManager.scale;
        this.skySprite = ImageLoader.load(this.context, skyScale, R.raw.sky_gradient1);

        // Clouds layer
        float cloudScale = this.screenWidth / 300.0F / SceneManager.scale;
        this.cloudLayer = new MultiRectSprite(Arrays.asList(
                new Rect(0, 64, 160, 118),
                new Rect(112, 48, 128, 64),
                new Rect(128, 0, 300, 64))
                , cloudScale,
                ImageLoader.load(this.context, cloudScale, R.raw.cloud_11));

        // Tiled background (multi-rect crop)
        int[] range = new int[]{
                0, 16, 112, 411,
                112, 64, 240, 411,
                240, 112, 304, 411,
                304, 176, 400, 411,
                400, 80, 528, 411,
                528, 176, 640, 411,
                636, 48, 784, 411,
                784, 144, 928, 411,
                928, 64, 976, 411,
                976, 16, 1040, 411,
                1040, 0, 1172, 411};
        float backgroundScale = this.screenWidth / 1172.0F / SceneManager.scale;
        this.backgroundSprite = new MultiRectSprite(Arrays.asList(
                new Rect(range[0], range[1], range[2], range[3]),
                new Rect(range[4], range[5], range[6], range[7]),
                new Rect(range[8], range[9], range[10], range[11]),
                new Rect(range[12], range[13], range[14], range[15]),
                new Rect(range[16], range[17], range[18], range[19]),
                new Rect(range[20], range[21], range[22], range[23]),
                new Rect(range[24], range[25], range[26], range[27]),
                new Rect(range[28], range[29], range[30], range[31]),
                new Rect(range[32], range[33], range[34], range[35]),
                new Rect(range[36], range[37], range[38], range[39]),
                new Rect(range[40], range[41], range[42], range[43])),
                backgroundScale,
                ImageLoader.load(this.context, backgroundScale, R.raw.backgraund_01));

        // Sun & single cloud sprites
        this.sunSprite = ImageLoader.load(this.context, 1.0F, R.raw.sun);
        this.cloudSprite = ImageLoader.load(this.context, 1.0F, R.raw.cloud_21);

        // The sun is placed at 5% of the width and 20% of the height.
        this.sunPos[0] = (int) (0.050 * (double) this.screenWidth);
        this.sunPos[1] = (int) (.2 * (double) this.screenHeight);
        // The single cloud sits at 99% of the horizontal room left for it. Its bottom is raised by
        // 60% of the background strip's height.
        this.cloudPos[0] = (int) (0.99 * (double) (this.screenWidth - this.cloudSprite.getWidth()));
        this.cloudPos[1] = (int) ((double) this.screenHeight - (double) this.cloudSprite.getHeight() - (double) this.backgroundSprite.getHeight() * 0.6);
    }

    /**
     * Delay in ms between startPlay and the first swipe hint.
     */
    public int getSwipeDelayMs() {
        return 1000;
    }

    @Override
    public void renderBackground(TextPainter g) {
        // On the cached path, the first call draws sky, sun, particle clouds, single cloud, cloud
        // layer and background strip into one screen-sized bitmap. After that only this bitmap is
        // drawn, so the cloud positions stay as they were when it was built.
        if (this.useCachedBackground) {
            if (this.backgroundCache == null) {
                this.backgroundCache = BitmapSprite.create(screenWidth, screenHeight);
                TextPainter mg = this.backgroundCache.createTextPainter();
                // draw static background to cache
                int tileX = this.skySprite.getWidth();
                // Sky tiles are repeated past the right edge. For example, width 1080 with
                // 400-pixel tiles draws at x = 0, 400, 800 and 1200.
                for (int i = 0; i <= screenWidth + tileX; i += tileX) {
                    mg.drawBitmapDefault(this.skySprite, i, 0, 0);
                }
                // sun & cloud
                mg.drawBitmapDefault(this.sunSprite, this.sunPos[0], this.sunPos[1], 0);
                particles.draw(mg, this.clouds);
                mg.drawBitmapDefault(this.cloudSprite, this.cloudPos[0], this.cloudPos[1], 0);
                mg.drawBitmapDefault(cloudLayer, 0, 0, 0);
                // tiled background placed above the floor line
                int startX = 0;
                // The background strip is aligned to the bottom of the screen, then pushed 96
                // scaled units lower.
                int startY = this.screenHeight - this.backgroundSprite.getHeight() + scale(96);
                mg.drawBitmapDefault(this.backgroundSprite, startX, startY, 0);
            }
            g.drawBitmapDefault(backgroundCache, 0, 0, 0);
        } else {

            // On the uncached path, the cache holds only the sky tiles. The sun, clouds and strip
            // are redrawn every frame, so the particle clouds move.
            if (this.backgroundCache == null) {
                this.backgroundCache = BitmapSprite.create(screenWidth, screenHeight);
                TextPainter mg = this.backgroundCache.createTextPainter();
                // draw static background to cache
                int tileX = this.skySprite.getWidth();
                for (int i = 0; i <= screenWidth + tileX; i += tileX) {
                    mg.drawBitmapDefault(this.skySprite, i, 0, 0);
                }
            } else {
                g.drawBitmapDefault(backgroundCache, 0, 0, 0);
            }
            // sun & cloud
            g.drawBitmapDefault(this.sunSprite, this.sunPos[0], this.sunPos[1], 0);
            particles.draw(g, this.clouds);
            g.drawBitmapDefault(this.cloudSprite, this.cloudPos[0], this.cloudPos[1], 0);
            g.drawBitmapDefault(cloudLayer, 0, 0, 0);
            // tiled background placed above the floor line
            int startX = 0;
            int startY = this.screenHeight - this.backgroundSprite.getHeight() + scale(96);
            g.drawBitmapDefault(this.backgroundSprite, startX, startY, 0);
        }
    }

    @Override
    public int getLastLevel() {
        // The zone has five floors. Used as the last floor number in the pass-or-finish checks.
        return 5;
    }

    @Override
    public int getLevel() {
        // Used as this zone's stage index for the profile and game-state stage lookups.
        return 0;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(1);
    }

    public static class SwipePushTutorial extends MovableEntity {
        /**
         * Seven identical steps of (34, 23), run at 0.3 or 0.6 speed. SECOND_PATH repeats the same
         * step with y reversed.
         */
        public static final int[][] FIRST_PATH = new int[][]{{34, 23}, {34, 23}, {34, 23}, {34, 23}, {34, 23}, {34, 23}, {34, 23}};
        public static final int[][] SECOND_PATH = new int[][]{{34, -23}, {34, -23}, {34, -23}, {34, -23}, {34, -23}, {34, -23}, {34, -23}};
        public boolean firstPhaseDone;
        public boolean secondPhaseDone;
        public boolean tweenStarted;
        public PathTimeline.PathStepper tween;
        public boolean fastAnimation;
        public FadeParams blinker;
        public int blinkCount;
        public boolean blinking;
        public final Context context;
        public float endX;
        public float endY;
        public float startX;
        public float startY;

        public SwipePushTutorial(Context context, BaseGameScreen game, GameBoard board, OverlayPanel panel) {
            this.context = context;
            // The start point is stored in speed/prevX and scale/prevY, 8 scaled units left of the
            // board's x and above its half-width line.
            this.speed = this.prevX = board.getX() - SceneManager.scale * 8.0F;
            this.scale = this.prevY = board.getSpriteWidth() / 2 + board.getY() - 8.0F * SceneManager.scale;
            // End of the first leg. The second leg starts from here.
            this.endX = board.getSpriteHeight() / 2 + board.getX() + 10.0F * SceneManager.scale;
            this.endY = board.getSpriteWidth() + board.getY() + -64.0F * SceneManager.scale;
            // Slot B of the panel is where the hint finishes and blinks.
            this.startX = panel.getSlotB()[0];
            this.startY = panel.getSlotB()[1];
        }

        @Override
        public void onTick(long time, Object event) {
            // Ticks are handled only while layer is 1, apart from the setup tick with time 1.
            // After the blink phase sets layer to -1, every later call does nothing.
            if (this.layer == 1 || time == 1L) {
                int phase = (int) time;
                if (phase != 0) {
                    if (phase == 1) {
                        this.layer = 1;
                        float targetX = this.speed;
                        float targetY = this.scale;
                        // move is given the difference to the start point, so the entity lands
                        // exactly on it whatever its current position.
                        this.move(targetX - this.x, targetY - this.y);
                        Body b = this.body;
                        b.rotation = 1;
                        b.enabled = true;
                    }
                } else {
                    boolean run = false;
                    // Second leg of the hint path starts where the first one ended
                    if (firstPhaseDone && !tweenStarted) {
                        this.y = 0.0F;
                        this.x = 0.0F;
                        Hitbox b1 = this.body;
                        b1.x = 0.0F;
                        b1.y = 0.0F;
                        b1.x = this.endX;
                        b1.y = this.endY;
                        this.tween = new PathTimeline(SECOND_PATH, fastAnimation ? 0.6F : 0.3F, false).new PathStepper(this);
                        this.tweenStarted = true;
                    }

                    boolean secondDone = this.secondPhaseDone;
                    // This also runs once, when the second leg finishes: the body is unrotated and
                    // placed on slot B for blinking.
                    if (secondDone && !blinking) {
                        this.blinking = true;
                        Body b1 = this.body;
                        b1.rotation = 0;
                        b1.x = this.startX;
                        b1.y = this.startY;
                    }

                    boolean firstDone = this.firstPhaseDone;
                    // Only one stepper advances per tick. advance returning true marks its leg as
                    // done.
                    if (!firstDone && !secondDone) {
                        this.firstPhaseDone = this.tween.advance();
                    } else if (firstDone && !secondDone) {
                        this.secondPhaseDone = this.tween.advance();
                    }

                    if (this.blinking) {
                        Hitbox hb1 = this.body;
                        FadeParams ps = this.blinker;
                        // The body's visibility follows the blinker, which flips every 500 ms.
                        hb1.enabled = ps.on;

                        if (System.currentTimeMillis() - ps.lastToggle > 500L) {
                            ps.lastToggle = System.currentTimeMillis();
                            ps.on ^= true;
                            run = true;
                        }
                        if (run) this.blinkCount++;

                        // The seventh flip ends the hint by setting layer to -1, which also makes
                        // isTutorialShowing-based triggers possible again once the entity leaves
                        // the list.
                        if (this.blinkCount > 6) {
                            this.layer = -1;
                        }
                    }
                }
            }
        }

        @Override
        public void detach() {
            // Dropping the body on detach lets the image go with the entity.
            this.body = null;
        }

        @Override
        public Body getBody() {
            return body;
        }
    }
}
