/*
 * Abstract base for a timed stage screen built on BaseRoom. The constructor loads the sounds, and
 * initialize builds the sprites, a help overlay and four message windows: complete, failed, pause
 * and info. update then runs an integer state machine, while render and onPostRender draw
 * according to the current state and which windows have `shown` set. findTouchIndex turns raw
 * motion events into direction codes. update takes the pending touch from getTouchState and sends
 * it to the open window, the HUD buttons, or the Zone1Screen launch bubbles and tile placement.
 * Leaving a stage goes through exitLevel or completeStage to finishLevel, which merges results
 * into SceneManager.gameState and switches scene.
 */
package app.game.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.core.content.res.ResourcesCompat;

import app.ads.AdManager;
import app.ads.GameState;
import app.ads.Host;
import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.engine.Config;
import app.storage.SilentMusic;
import app.storage.Sound;
import app.storage.SoundEffect;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;
import app.room.BaseRoom;
import app.board.Board;
import app.board.GameBoard;
import app.board.OverlayPanel;
import app.board.Tile;
import app.howtoplay.HelpPageDrawer;
import app.howtoplay.HowToPlayScreen;
import app.howtoplay.NextPageTask;
import app.howtoplay.PrevPageTask;
import app.game.screen.zone.Zone1Screen;
import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.ElementGroup;
import app.graphics.Fader;
import app.graphics.Hitbox;
import app.graphics.MessageWindow;
import app.graphics.TextAnimator;
import app.graphics.TextPainter;
import app.graphics.Viewport;
import app.notify.PromoUtils;

import c.c.b.d.k.g.f1;
import c.c.b.d.k.g.g1;

import com.belritix.discus.R;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseGameScreen extends BaseRoom {

    /**
     * Static, so one effect is shared by every instance. The constructor loads it again only when
     * the sound loader reports that it is not loaded.
     */
    public static SoundEffect launchSound;
    /**
     * createText passes one of these two offset arrays to TextAnimator, choosing by frame time.
     */
    public static final int[] fiveStepOffsets = {0, 1, 2, 3, 4};
    public static final int[] threeStepOffsets = {0, 1, 2};

    /**
     * After construction this is never null, because a failed load is replaced by SilentMusic.
     * finishLevel stops both tracks before it switches scene.
     */
    public Sound completeSound;
    public Sound gameOverSound;
    /**
     * Built in initialize. onPostRender draws each window whose shown flag is set, and update
     * hands touches to the window that is open.
     */
    public MessageWindow infoMenu;
    public MessageWindow completeMenu, pauseMenu;
    public MessageWindow stageFailedMenu;

    /**
     * Each slot is a three-int array filled in update state 0, with x at index 0 and y at index 1.
     * This class writes only those two indices.
     */
    public final int[] leftSlotPos, centerSlotPos, rightSlotPos, secondSlotPos, topSlotPos, helpSlotPos;
    /**
     * Set to half the viewport size in state 0. The intro label and the floor label are both drawn
     * at this point.
     */
    public final int[] screenCenter;
    /**
     * Four-int bounds given to checkButtonHit. They stay zero until something else fills them, and
     * update zeroes pauseHitZone again after any handled button touch.
     */
    public int[] pauseHitZone = {0, 0, 0, 0};
    public int[] helpHitZone = {0, 0, 0, 0};

    /**
     * startLabel plays while introRunning is set, and floorPassLabel plays in state 6.
     */
    public TextAnimator startLabel, floorPassLabel;
    /**
     * A single Fader shared by the state machine. It is started in state 0, in state 6 and on
     * every button hit. States 1 and 3 wait for it to finish, and render draws it in states 1, 3
     * and 7.
     */
    public Fader stageTimer;
    public long floorTimeLimit, frozenTimeLeft;
    /**
     * Sent as the "time" value of the exit_stage analytics event in exitLevel.
     */
    public long elapsedMs;
    /**
     * Stamped when state 1 moves to state 2. State 2 calls startIntro once more than 6000 ms have
     * passed since this stamp.
     */
    public long pauseStartTime;

    /**
     * HUD sprites loaded in initialize. Their combined width decides whether state 0 lays the HUD
     * out in one row or two.
     */
    public BitmapSprite blocksPanel, pauseIcon, helpButton, floorTile, checkpointIcon;
    public BitmapSprite msScoreIcon, timeIcon;
    public Body fontTexture;
    public final BitmapSprite[] cupSprites = new BitmapSprite[4];
    /**
     * Sized to the screen width and to the screen height plus scale(32). onPostRender draws it
     * beneath the labels and behind each open window.
     */
    public BitmapSprite background;
    /**
     * Filled from getStartLevel in initialize. getRemainingLevels counts from this value.
     */
    public int startLevel = 0;
    /**
     * Zero means the HUD text has not been measured yet. render state 0 fills it once.
     */
    public int hudTextSize = 0;
    /**
     * finishLevel caps the saved record at 3 minus this count.
     */
    public int starsUsed = 0;
    /**
     * Read through get() in exitLevel. PromoUtils.fetchRemoteLong is given this reference to write
     * into.
     */
    public final AtomicReference<Long> exitAdLevel = new AtomicReference<>(2L);
    /**
     * When set, finishLevel leaves all records untouched.
     */
    public boolean stageFailed = false;
    public boolean stageComplete = false;
    /**
     * Set by startIntro. While it is set, onPostRender draws the background and the start label
     * every frame.
     */
    public boolean introRunning = false;
    /**
     * Set in state 0, so isReady returns false from the first update. Bubble and tile input in
     * state 5 is ignored while it is set, and together with helpShown it shows the help overlay.
     */
    public boolean countdownFrozen = false;
    public boolean helpShown = false;
    /**
     * Set when the state 1 timer finishes. State 2 needs it before it can start the intro
     * automatically.
     */
    public boolean countdownDone;

    /**
     * Becomes true once startLabel reports it has finished. exitHoldStart records the first such
     * frame, with 0 meaning no hold has started, and state 4 waits 2000 ms from that stamp.
     */
    public boolean introLabelDone;
    public long exitHoldStart;
    /**
     * The same pairing for floorPassLabel, which state 6 waits on before moving to state 7.
     */
    public boolean floorLabelDone;
    public long floorHoldStart;
    public long totalTimeLimit;

    public int bonusCounter;
    public HowToPlayScreen helpOverlay;
    /**
     * Written by setState with the state being left.
     */
    public int previousState;
    public long addedTime;
    /**
     * freezeCountdown subtracts the current time from deadline to get the time left.
     */
    public long deadline;
    public long remainingMs;
    /**
     * A clone of the shared game state, so changes made during play stay local. finishLevel reads
     * stageIndex from it.
     */
    public GameState profile;

    public final SceneManager game;
    public final Host host;
    public final Context context;
    public final SoundLoader soundLoader;
    public int screenWidth;
    public int screenHeight;


    /**
     * Allocates the three-int slot arrays and loads the sounds. The two music loads fall back to
     * silence on any exception, so a missing asset does not stop construction.
     */
    public BaseGameScreen(Context context, SceneManager game, SoundLoader soundLoader, int screenWidth, int screenHeight) {
        super();
        this.game = game;
        this.host = game.adManager;
        this.context = context;
        this.soundLoader = soundLoader;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        leftSlotPos = new int[3];
        centerSlotPos = new int[3];
        rightSlotPos = new int[3];
        secondSlotPos = new int[3];
        topSlotPos = new int[3];
        helpSlotPos = new int[3];
        screenCenter = new int[3];
        try {
            completeSound = soundLoader.loadMusic(new AssetFile(FileResolver.instance.assets, "sounds/miss_compl.mp3", FileType.Internal));
        } catch (Exception ex) {
            Log.w("BaseGameScreen.music", ex);
            completeSound = new SilentMusic();
        }
        try {
            gameOverSound = soundLoader.loadMusic(new AssetFile(FileResolver.instance.assets, "sounds/gameover.mp3", FileType.Internal));
        }catch (Exception ex) {
            Log.w("BaseGameScreen.music", ex);
            gameOverSound = new SilentMusic();
        }
        // launchSound is static, so a second instance that finds it loaded reuses it instead of
        // loading it again.
        if (!soundLoader.isLoaded(launchSound))
            launchSound = soundLoader.load(new AssetFile(FileResolver.instance.assets, "sounds/lets_go.wav", FileType.Internal));
    }

    /**
     * Subclasses return the level numbers. getLevel doubles as the index into gameState.stages.
     */
    public abstract int getStartLevel();

    public abstract int getLevel();

    public abstract int getLastLevel();

    /**
     * Inclusive count, for example last level 10 and start level 7 give 10 - 7 + 1 = 4.
     */
    public int getRemainingLevels() {
        return getLastLevel() - startLevel + 1; }

    /**
     * nextId is the scene entered once records are handled. Callers in this class pass 62 from
     * exitLevel and 63 from completeStage.
     */
    public void finishLevel(boolean saveResults, int nextId) {
        completeSound.stop();
        gameOverSound.stop();
        // Records change only when saving is asked for and the stage has not failed.
        // The scene switch below happens either way.
        if (saveResults && !this.stageFailed) {
            // Records are read from the shared SceneManager.gameState, while the stage reached
            // comes from the local profile clone.
            final GameState gameState = SceneManager.gameState;
            final Context context = this.context;
            LeaderboardsClient client = SceneManager.cloud.leaderboards;
            GameState state = this.profile;
            int level = getLevel();
            final int starsUsed = this.starsUsed;

            // In each stage record, index 3 holds the best stage index and index 1 holds a star
            // value. The best value is only ever raised.
            Integer[] levelRecord = gameState.stages.get(level);
            if (state.stageIndex > levelRecord[3]) {
                levelRecord[3] = state.stageIndex;
            }
            // The total is the sum of index 3 over every stage record. For example, records
            // holding 2, 5 and 0 with level 1 raised to 6 give 8. The shared stageIndex only grows
            // to this total, and the leaderboard is sent a score only when it grows.
            int totalScore = 0;
            for (Integer[] item : gameState.stages) {
                totalScore += item[3];
            }
            if (gameState.stageIndex < totalScore) {
                gameState.stageIndex = totalScore;
                // Without a leaderboards client the total is still saved but not submitted.
                if (client != null) {
                    // Any exception while building or sending the submission is logged under
                    // "GameState" and does not stop the star update below.
                    try {
                        String leaderboardId = context.getString(R.string.leader_board_top_players);
                        long checkpoint = SceneManager.gameState.stageIndex;
                        c.c.b.d.k.g.n api = ((g1) client).a;
                        f1 request = new f1(leaderboardId, checkpoint);
                        api.a.c(new c.c.b.d.k.g.l(request));
                    } catch (Exception ex) {
                        Log.w("GameState", ex);
                    }
                }
            }
            // Index 1 is only ever lowered here. For example, with starsUsed 1 a stored 3 becomes
            // 2, while a stored 1 stays 1.
            int maxStars = 3 - starsUsed;
            if (levelRecord[1] > maxStars) {
                levelRecord[1] = maxStars;
            }
        }
        this.game.enterScene(nextId);
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();
        // The clone is taken before getLevel and getStartLevel are used, so later changes made
        // during play stay out of the shared state until finishLevel.
        this.profile = SceneManager.gameState.clone();
        startLevel = getStartLevel();
        GameState gameState = this.profile;
        int stageKey = getLevel();
        // Play starts from stage 0 unless the stage record's index 4 is non-zero, in which case it
        // resumes from the value at index 5.
        gameState.stageIndex = 0;
        Integer[] stageInfo = gameState.stages.get(stageKey);
        if (stageInfo[4] != 0)
            gameState.stageIndex = stageInfo[5];
        bonusCounter = 0;
        startLabel = createText("LETs GO!!!");
        floorPassLabel = createText("FLOOR PASS!!!");
        // The help overlay is created inactive on page 0 and is shown only when countdownFrozen
        // and helpShown are both set.
        HowToPlayScreen overlay = new HowToPlayScreen(this.context, this.soundLoader, this.screenWidth, this.screenHeight);
        overlay.leftArrow = ImageLoader.load(
                this.context, 0.5F, R.raw.left_arrow);
        overlay.rightArrow = ImageLoader.load(
                overlay.context, 0.5F, R.raw.right_arrow);
        // The panel covers 90% of the overlay width and 80% of its height.
        int panelW = (int) (overlay.viewWidth * 0.9);
        int panelH = (int) (overlay.viewHeight * 0.8);
        overlay.panel = ImageLoader.loadSizedSprite(
                overlay.context, panelW, panelH, R.drawable.imgwin);
        overlay.pageLabel = ImageLoader.loadBody(overlay.context, 1038);
        overlay.titleBar = ImageLoader.load(
                overlay.context, 1.0F, R.raw.imgwin_header);
        overlay.closeButton = ImageLoader.load(
                overlay.context, 1.0F, R.raw.imgwin_confirm);
        // The panel is centred horizontally. Its y is half the view height less half the panel
        // height, plus scale(28).
        overlay.panelPos[0] = overlay.viewWidth / 2;
        overlay.panelPos[1] = overlay.viewHeight / 2 - overlay.panel.getHeight() / 2 + HowToPlayScreen.scale(28);
        overlay.titlePos[0] = overlay.panelPos[0];
        // The title and close button start at negative y, above the top edge of the view.
        overlay.titlePos[1] = -(overlay.titleBar.getHeight() / 2);
        overlay.closePos[0] = overlay.panelPos[0];
        overlay.closePos[1] = -overlay.closeButton.getHeight();
        // The arrows sit at the bottom corners of the panel, inset by scale(28). Both use the left
        // arrow's size for the inset.
        overlay.leftArrowPos[0] = overlay.panelPos[0] - overlay.panel.getWidth() / 2 + HowToPlayScreen.scale(28);
        overlay.leftArrowPos[1] = overlay.panelPos[1] + overlay.panel.getHeight() - overlay.leftArrow.getHeight() - HowToPlayScreen.scale(28);
        overlay.rightArrowPos[0] = overlay.panelPos[0] + overlay.panel.getWidth() / 2 - overlay.leftArrow.getWidth() - HowToPlayScreen.scale(28);
        overlay.rightArrowPos[1] = overlay.panelPos[1] + overlay.panel.getHeight() - overlay.leftArrow.getHeight() - HowToPlayScreen.scale(28);
        overlay.pageIndex = 0;
        overlay.isActive = false;
        this.helpOverlay = overlay;
        this.helpShown = false;
        this.stageComplete = false;
        this.introRunning = false;
        this.countdownFrozen = false;
        pauseIcon = ImageLoader.load(this.context, 1.0F, R.raw.pause_btn);
        helpButton = ImageLoader.load(this.context, 1.0F, R.raw.help_btn);
        msScoreIcon = ImageLoader.load(this.context, 1.0F, R.raw.ms_score);
        blocksPanel = ImageLoader.load(this.context, 1.0F, R.raw.blocks_panel);
        floorTile = ImageLoader.load(this.context, 1.0F, R.raw.floor);
        int bgHeight = this.screenHeight + scale(32);
        background = ImageLoader.loadSizedSprite(this.context, this.screenWidth, bgHeight, R.drawable.hide_bgr);
        cupSprites[0] = ImageLoader.load(this.context, 0.7F, R.raw.cup_0s);
        cupSprites[1] = ImageLoader.load(this.context, 0.7F, R.raw.cup_1s);
        cupSprites[2] = ImageLoader.load(this.context, 0.7F, R.raw.cup_2s);
        cupSprites[3] = ImageLoader.load(this.context, 0.7F, R.raw.cup_3s);
        fontTexture = ImageLoader.loadBody(this.context, 1003);
        timeIcon = ImageLoader.load(this.context, 1.0F, R.raw.time);
        checkpointIcon = ImageLoader.load(this.context, 0.5F, R.raw.check_point);
        // The fader duration comes from Config.frameTime but is never below 30.
        long duration = Config.frameTime;
        if (duration < 30L) duration = 30L;
        stageTimer = new Fader((int)duration);
        // The window size and every element x are multiplied by this factor. For example, a 300 by
        // 200 window becomes 450 by 300 on a large screen.
        final float si = SceneManager.isLargeScreen ? 1.5F : 1.0F;
        final Typeface textFont = ResourcesCompat.getFont(this.context, R.font.titan_one_regular);
        final int shadowColour = Color.rgb(79, 48, 28);
        MessageWindow.Element[] elements;
        int menuWidth = (int) (300.0F * si);
        int menuHeight = (int) (si * 200);

        // The complete window's listeners each receive this screen, and the confirm action is
        // ResetStateAction.
        MessageWindow window = new MessageWindow(this.context, SceneManager.settings, this.soundLoader, menuWidth, menuHeight);
        window.layoutListener = new StatusBarRenderer(this);
        window.confirmListener = new ResetStateAction(this);
        this.completeMenu = window;
        // Derived from the complete window's header and current heights. The same two values set
        // fitWidth on labels in every window.
        float topY = window.getHeaderHeight() * 0.4F;
        float bottomY = 0.4F * this.completeMenu.current.getHeight();
        MessageWindow.LabelText completeTitle = new MessageWindow.LabelText(textFont, "WELL DONE", 150.0F * si, 32.0F);
        completeTitle.fitWidth = topY;
        // -1 as an ARGB int is opaque white.
        completeTitle.fillColor = -1;
        completeTitle.outlineColor = shadowColour;
        completeTitle.alignFlags = 8;
        MessageWindow.LabelText completeContinue = new MessageWindow.LabelText(textFont, "CONTINUE", 155.0F * si, 232.0F);
        completeContinue.fitWidth = bottomY;
        completeContinue.fillColor = -1;
        completeContinue.outlineColor = shadowColour;
        completeContinue.alignFlags = 8;
        this.completeMenu.addElements(new MessageWindow.Element[]{completeTitle, completeContinue});

        // Whether a rewarded ad is available is decided once per initialize. It controls whether
        // the failed window gets the add-time button and where the OUT OF TIME label sits.
        boolean hasAddBonus = ((AdManager) this.host).hasRewardedAd();
        // One flag object is shared by the confirm action and, when present, the time button's
        // action.
        final AtomicBoolean rewardPending = new AtomicBoolean();
        // Three images for the time button. btn1 is its initial image, and the actions are given
        // the others to swap in.
        BitmapSprite btn1 = ImageLoader.load(this.context, R.raw.add_time1);
        BitmapSprite btn2 = ImageLoader.load(this.context, R.raw.add_time2);
        BitmapSprite btn3 = ImageLoader.load(this.context, R.raw.add_time3);
        this.stageFailedMenu = new MessageWindow(this.context, SceneManager.settings, this.soundLoader, menuWidth, menuHeight);
        MessageWindow.ImageButton timeBtn = new MessageWindow.ImageButton(this.stageFailedMenu, this.soundLoader, btn1, 155.0F * si, 100.0F);
        timeBtn.alignFlags = 8;
        this.stageFailedMenu.layoutListener = new LayoutHandler(this, hasAddBonus);
        this.stageFailedMenu.confirmListener = new TimedRetryAction(this, rewardPending, timeBtn, btn3, btn1);
        MessageWindow.LabelText failedTitle = new MessageWindow.LabelText(textFont, "STAGE FILED", 150.0F * si, 32.0F);
        failedTitle.fitWidth = topY;
        failedTitle.fillColor = -1;
        failedTitle.outlineColor = shadowColour;
        failedTitle.alignFlags = 8;
        MessageWindow.LabelText failedContinue = new MessageWindow.LabelText(textFont, "CONTINUE", 155.0F * si, 232.0F);
        failedContinue.fitWidth = bottomY;
        failedContinue.fillColor = -1;
        failedContinue.outlineColor = shadowColour;
        failedContinue.alignFlags = 8;
        this.stageFailedMenu.addElements(new MessageWindow.Element[]{failedTitle, failedContinue});
        // With the button present, OUT OF TIME moves down to y 187 so the button fits above it.
        // Without the button the label sits at y 152.
        if (hasAddBonus) {
            timeBtn.listener = new BusyGuardAction(this, rewardPending, timeBtn, btn2);
            MessageWindow.LabelText outOfTime = new MessageWindow.LabelText(textFont, "OUT OF TIME", 155.0F * si, 187.0F);
            outOfTime.fitWidth = bottomY;
            outOfTime.fillColor = Color.BLACK;
            outOfTime.outlineColor = Color.WHITE;
            outOfTime.alignFlags = 8;
            elements = new MessageWindow.Element[]{timeBtn, outOfTime};
            this.stageFailedMenu.addElements(elements);
        } else {
            MessageWindow.LabelText outOfTime = new MessageWindow.LabelText(textFont, "OUT OF TIME", 155.0F * si, 152.0F);
            outOfTime.fitWidth = bottomY;
            outOfTime.fillColor = Color.BLACK;
            outOfTime.outlineColor = Color.WHITE;
            outOfTime.alignFlags = 8;
            elements = new MessageWindow.Element[]{outOfTime};
            this.stageFailedMenu.addElements(elements);
        }

        this.pauseMenu = new MessageWindow(this.context, SceneManager.settings, this.soundLoader, menuWidth, menuHeight);
        BitmapSprite onIcon = ImageLoader.load(this.context, 0.7F, R.raw.select_on);
        BitmapSprite offIcon = ImageLoader.load(this.context, 0.7F, R.raw.select_off);
        // The two toggles sit at y 74 and y 136, beside the CONTINUE and EXIT text buttons at y
        // 108 and y 172.
        MessageWindow.ToggleButton continueToggle = new MessageWindow.ToggleButton(this.soundLoader, onIcon, offIcon, 50.0F * si, 74.0F);
        // CONTINUE starts on and EXIT off. Each toggle's listener holds the other toggle, and the
        // close handler gets both.
        continueToggle.toggled = true;
        // Both toggles are created with locked set.
        continueToggle.locked = true;
        MessageWindow.ToggleButton exitToggle = new MessageWindow.ToggleButton(this.soundLoader, onIcon, offIcon, 50.0F * si, 136.0F);
        exitToggle.toggled = false;
        exitToggle.locked = true;
        continueToggle.clickListener = new PrimaryActionHandler(this, exitToggle);
        exitToggle.clickListener = new SecondaryActionHandler(this, continueToggle);
        this.pauseMenu.confirmListener = new DualActionHandler(this, continueToggle, exitToggle);
        MessageWindow.LabelText pausedTitle = new MessageWindow.LabelText(textFont, "PAUSED", 150.0F * si, 32.0F);
        pausedTitle.fitWidth = topY;
        pausedTitle.fillColor = -1;
        pausedTitle.outlineColor = shadowColour;
        pausedTitle.alignFlags = 8;
        MessageWindow.LabelText pausedConfirm = new MessageWindow.LabelText(textFont, "CONFIRM", 155.0F * si, 232.0F);
        pausedConfirm.fitWidth = bottomY;
        pausedConfirm.fillColor = -1;
        pausedConfirm.outlineColor = shadowColour;
        pausedConfirm.alignFlags = 8;
        MessageWindow.LabelText continueButton = new MessageWindow.TextButton(this.pauseMenu, this.soundLoader, textFont, "CONTINUE", 125.0F * si, 108.0F);
        continueButton.fitWidth = bottomY;
        continueButton.fillColor = Color.BLACK;
        continueButton.outlineColor = Color.WHITE;
        continueButton.alignFlags = 0;
        MessageWindow.LabelText exitButton = new MessageWindow.TextButton(this.pauseMenu, this.soundLoader, textFont, "EXIT", 125.0F * si, 172.0F);
        exitButton.fitWidth = bottomY;
        exitButton.fillColor = Color.BLACK;
        exitButton.outlineColor = Color.WHITE;
        exitButton.alignFlags = 0;
        this.pauseMenu.addElements(new MessageWindow.Element[]{pausedTitle, pausedConfirm, continueToggle, continueButton, exitToggle, exitButton});

        this.infoMenu = new MessageWindow(this.context, SceneManager.settings, this.soundLoader, menuWidth, menuHeight);
        // Closing the info window starts the intro through StartIntroAction, which is the manual
        // path alongside the 6000 ms automatic start in update state 2.
        this.infoMenu.closeListener = new StartIntroAction(this);
        String[] disclaimer = new String[]{"Go through Island floors", "collect all star blocks", "before the time run out"};
        // The search starts at scale(40) on large screens and scale(20) otherwise. Only the first
        // disclaimer line is measured, and all three lines use the size that results.
        int maxTextSize = scale(SceneManager.isLargeScreen ? 40 : 20);
        String desired = disclaimer[0];
        // The usable width is the info window width less scale(72).
        int maxWidth = infoMenu.getWindowWidth() - scale(72);
        Paint textPaint = new Paint();
        textPaint.setTypeface(textFont);
        textPaint.setTextSize(maxTextSize);
        // Shrink the text until the first line fits into the window
        while (MessageWindow.measureTextBounds(textPaint, desired)[0] > maxWidth) {
            textPaint.setTextSize(--maxTextSize);
            // Stops at 0 so an impossible fit cannot loop forever.
            if (maxTextSize <= 0) {
                break;
            }
        }
        // The fitted pixel size is divided by SceneManager.scale before it is given to the labels.
        // For example, 36 at scale 2.0 gives 18.
        maxTextSize = (int)(maxTextSize / SceneManager.scale);
        MessageWindow.LabelText infoTitle = new MessageWindow.LabelText(textFont, "INFO", 150.0F * si, 32.0F);
        infoTitle.fitWidth = topY;
        infoTitle.fillColor = -1;
        infoTitle.outlineColor = shadowColour;
        infoTitle.alignFlags = 8;
        MessageWindow.LabelText infoContinue = new MessageWindow.LabelText(textFont, "CONTINUE", 155.0F * si, 232.0F);
        infoContinue.fitWidth = bottomY;
        infoContinue.fillColor = -1;
        infoContinue.outlineColor = shadowColour;
        infoContinue.alignFlags = 8;
        MessageWindow.LabelText firstLine = new MessageWindow.LabelText(textFont, disclaimer[0], 155.0F * si, 108.0F);
        firstLine.textSize = maxTextSize;
        firstLine.fillColor = -1;
        firstLine.outlineColor = shadowColour;
        firstLine.alignFlags = 8;
        MessageWindow.LabelText secondLine = new MessageWindow.LabelText(textFont, disclaimer[1], 155.0F * si, 142.0F);
        secondLine.textSize = maxTextSize;
        secondLine.fillColor = -1;
        secondLine.outlineColor = shadowColour;
        secondLine.alignFlags = 8;
        MessageWindow.LabelText thirdLine = new MessageWindow.LabelText(textFont, disclaimer[2], 155.0F * si, 174.0F);
        thirdLine.textSize = maxTextSize;
        thirdLine.fillColor = -1;
        thirdLine.outlineColor = shadowColour;
        thirdLine.alignFlags = 8;
        this.infoMenu.addElements(new MessageWindow.Element[]{infoTitle, infoContinue, firstLine, secondLine, thirdLine});

        // The viewport is centred when the screen is larger than the room. For example, screen
        // width 1080 and room width 960 give viewX 60, and a smaller screen gives 0.
        int viewX = this.screenWidth > this.width ? (this.screenWidth - this.width) / 2 : 0;
        int viewY = this.screenHeight > this.height ? (this.screenHeight - this.height) / 2 : 0;
        // The last two arguments before the room size are 30% of the screen width and height.
        this.collisions = new Viewport(viewX, viewY, 0, 0, this.screenWidth, this.screenHeight, (int)(this.screenWidth * 0.3), (int)(this.screenHeight * 0.3), this.width, this.height);
        // State 0 makes the next update lay out the HUD and start the first timer.
        this.setState(0);
        // exitAdLevel starts at 2 and may be replaced by the remote value. exitLevel compares the
        // count of ads shown against it.
        PromoUtils.fetchRemoteLong("Exit_Zone_Ad_Level", this.exitAdLevel);
        return this;
    }

    /**
     * When frames take more than 40 ms the three-step offsets are used. For example, a 50 ms frame
     * picks threeStepOffsets, while 16 ms picks fiveStepOffsets. The base size doubles to 32 on
     * large screens.
     */
    public TextAnimator createText(String text) {
        boolean lowPower = Config.frameTime > 40L;
        int[] initialOffsets = lowPower ? threeStepOffsets : fiveStepOffsets;
        int baseSize = SceneManager.isLargeScreen ? 32 : 16;
        return new TextAnimator(R.font.titan_one_regular, baseSize, Color.rgb(102, 0, 0), Color.rgb(225, 225, 153), text, initialOffsets);
    }

    /**
     * Obtained on the first event and recycled on up or cancel. It is null between gestures.
     */
    public VelocityTracker velocityTracker;
    /**
     * The last swipe code. A move that passes no threshold returns this code again, so a swipe
     * keeps being reported until up or cancel resets it to -1.
     */
    public int swipeDirection;
    public float touchStartX, touchStartY;
    public long lastTapTime;

    /**
     * Returns -1 for nothing. A second down within 500 ms of the previous down returns 5. Moves
     * return 1 for right, 2 for left, 3 for up, 4 for down, 6 for up-left and 7 for up-right.
     */
    @Override
    public int findTouchIndex(MotionEvent event) {
        int direction = -1;
        if (event == null) return direction;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        int motionAction = event.getAction();
        switch (motionAction) {
            case MotionEvent.ACTION_DOWN:
                direction = 5;
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                long previousTap = lastTapTime;
                // lastTapTime starts at 0, so the first down ever seen gives a large gap and
                // returns -1.
                lastTapTime = System.currentTimeMillis();
                if ((lastTapTime - previousTap) < 500) {
                    direction = 5;
                } else {
                    direction = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float vX = velocityTracker.getXVelocity();
                float vY = velocityTracker.getYVelocity();
                // touchStartX and touchStartY are overwritten at the end of every call, so dX and
                // dY measure movement since the previous event, not since the down.
                float dX = touchStartX - event.getX();
                float dY = touchStartY - event.getY();
                direction = swipeDirection;
                if (Math.abs(vX) > Math.abs(vY)) {
                    // A horizontal swipe needs the horizontal velocity to dominate, a step larger
                    // than 1.5 × SceneManager.scale, and velocity opposite in sign to dX. For
                    // example, at scale 2.0 a 10 px move right gives dX -10 and vX > 0, which
                    // returns 1.
                    if (dX < 0 && Math.abs(dX) > SceneManager.scale*1.5f && dX * vX < 0) {
                        Log.d("key", "keyRight " + Math.abs(vX) +" "+Math.abs(vY) + " - "+dX+" "+dY);
                        swipeDirection = 1;
                        direction = swipeDirection;
                    }
                    if (dX > 0 && Math.abs(dX) > SceneManager.scale*1.5f && (dX * vX < 0)) {
                        Log.d("key", "keyLeft " + Math.abs(vX) +" "+Math.abs(vY) + " - "+dX+" "+dY);
                        swipeDirection = 2;
                        direction = swipeDirection;
                    }
                } else {
                    if (dY < 0 && Math.abs(dY) > SceneManager.scale*1.5f && (dY * vY < 0)) {
                        direction = 4;
                        Log.d("key", "keyDown " + Math.abs(vX) +" "+Math.abs(vY) + " - "+dX+" "+dY);
                        swipeDirection = 4;
                    }
                    // The up swipe uses scale(2) as its threshold instead of the 1.5 ×
                    // SceneManager.scale used by the other three directions.
                    if (dY > 0 && Math.abs(dY) > scale(2) &&  dY * vY < 0) {
                        Log.d("key", "keyUp " + Math.abs(vX) +" "+Math.abs(vY) + " - "+dX+" "+dY);
                        swipeDirection = 3;
                        direction = swipeDirection;
                    }
                }
                // The step counts as diagonal when |dX| and |dY| differ by under 20% of |dX| and
                // the velocities differ by under 40% of |vX|. For example, dX 10 and dY 9 differ
                // by 1, which is under 2.
                boolean isdXdYEqual = Math.abs(Math.abs(dX) - Math.abs(dY)) < Math.abs(dX) * 0.2;
                boolean isVxVyEqual = Math.abs(Math.abs(vX) - Math.abs(vY)) < Math.abs(vX) * 0.4;
                // Despite its name, this also requires |dX| to pass the threshold. Only upward
                // diagonals (dY > 0) override the direction chosen above.
                boolean dYLargeEnough = dY > 0 && Math.abs(dY) > SceneManager.scale*1.5f && Math.abs(dX) > SceneManager.scale*1.5f;
                // Diagonal upward swipe
                if (isdXdYEqual && isVxVyEqual && dYLargeEnough) {
                    if (dX < 0) direction = 7;
                    if (dX > 0) direction = 6;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Recycling here means the next event obtains a fresh tracker. Up and cancel
                // return -1 while clearing the swipe.
                velocityTracker.recycle();
                velocityTracker = null;
                swipeDirection = -1;
                break;
        }
        touchStartX = event.getX();
        touchStartY = event.getY();
        return direction;
    }

    @Override
    public void render(TextPainter painter) {
        // State -1 draws nothing. States 1, 3 and 7 draw the fader, and states 2, 4, 5 and 6 draw
        // the subclass board followed by the node pool rooted at the viewport.
        int stateKey = state;
        if (stateKey == -1) return;
        switch (stateKey) {
            case 0:
                // State 0 computes, once, the largest text size at which "000000" fits the score
                // icon less scale(18), and stores it in hudTextSize. drawTime uses that field
                // as its text size.
                if (hudTextSize == 0) {
                    int maxTextWidth = msScoreIcon.getWidth() - scale(18);
                    painter.setTypeface(ResourcesCompat.getFont(context, R.font.titan_one_regular));
                    int textSize = scale(SceneManager.isLargeScreen ? 18 : 9);
                    painter.setTextSizeDp(textSize);
                    // The text shrinks one unit at a time. For example, with a 120 px icon and
                    // scale(18) = 36, the size falls until "000000" measures at most 84 px. The
                    // loop stops at 0 so it cannot run forever.
                    while (painter.measureText("000000")[0] > maxTextWidth) {
                        textSize -= 1;
                        painter.setTextSizeDp(textSize);
                        if (textSize <= 0) {
                            break;
                        }
                    }
                    hudTextSize = textSize;
                }
                break;
            case 1:
            case 3:
            case 7:
                stageTimer.draw(painter, new CanvasDrawTask(this, painter));
                break;
            case 2:
            case 4:
            case 5:
            case 6: {
                drawBoard(painter);
                // The node pool's root is reset to the viewport on every frame before it draws.
                ElementGroup group = nodePool;
                group.root = collisions;
                group.draw(painter);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called from render in states 2, 4, 5 and 6, before the node pool is drawn.
     */
    public abstract void drawBoard(TextPainter painter);

    /**
     * Draws the overlays after the scene, in a fixed order: labels, help, info, complete, failed,
     * pause. A later window therefore paints over an earlier one.
     */
    @Override
    public void onPostRender(TextPainter painter) {
        int sceneState = state;
        if (sceneState == 1 || sceneState == 0 ||
                sceneState == 7 || sceneState == 2 || sceneState == 6) {
            painter.drawBitmapDefault(background, 0, 0, 0);
        }
        if (state == 6) {
            floorLabelDone = floorPassLabel.draw(context, painter, screenCenter[0],
                    screenCenter[1],24);
            // The hold stamp is taken only on the first finished frame, and looping keeps the
            // label on screen while state 6 counts its 2000 ms.
            if (floorLabelDone && floorHoldStart == 0) {
                floorHoldStart = System.currentTimeMillis();
                floorPassLabel.looping = true;
            }
        }
        if (introRunning) {
            painter.drawBitmapDefault(background, 0, 0, 0);
            introLabelDone = startLabel.draw(context, painter,
                    screenCenter[0],screenCenter[1],24);
            // The same one-time stamp for the start label, which state 4 waits on.
            if (introLabelDone && exitHoldStart == 0) {
                exitHoldStart = System.currentTimeMillis();
                startLabel.looping = true;
            }
        }
        if (countdownFrozen && helpShown) {
            HowToPlayScreen overlay = helpOverlay;
            // This runs once per showing: the accent sound plays if sound is on, and a 300 ms
            // fader starts with the frame time as its step.
            if (!overlay.isActive) {
                if (overlay.settings.soundOn) {
                    HowToPlayScreen.accSound.play();
                }
                int frameRate = (int) Config.frameTime;
                Fader fader = new Fader(frameRate);
                fader.start(300, true);
                overlay.transition = fader;
                overlay.isActive = true;
            }
            // The body size is measured once, against 80% of the panel width, using the third page
            // highlight. If 12 times texts[2] exceeds the panel height, the size is scaled by
            // height ÷ (13 × texts[2]). For example, height 240, texts[2] 25 and size 20 give
            // 240/325 × 20 = 14.
            if (overlay.bodyTextSize == 0) {
                int bodyMax = (int)(overlay.panel.getWidth() * 0.8);
                int[] texts = overlay.fitTextSize(painter, R.font.wendy_one_egular, 10, HowToPlayScreen.pageHighlights[2], bodyMax);
                overlay.bodyTextSize = texts[0];
                if (overlay.panel.getHeight() < (texts[2] * 12)) {
                    float ratio = overlay.panel.getHeight() / (texts[2] * 13.0F);
                    overlay.bodyTextSize = (int)(overlay.bodyTextSize * ratio);
                }
            }
            // The title is fitted once to 70% of the title bar width.
            if (overlay.titleTextSize == 0) {
                int titleMax = (int)(overlay.titleBar.getWidth() * 0.7);
                int[] dims = overlay.fitTextSize(painter, R.font.wendy_one_egular, 10, "How to play", titleMax);
                overlay.titleTextSize = dims[0];
            }
            overlay.transition.draw(painter, new HelpPageDrawer(overlay, painter));
        }
        if (infoMenu.shown) {
            // Every window is drawn centred on the viewport's width and height.
            infoMenu.draw(painter, this.collisions.width / 2, this.collisions.height / 2);
        }
        if (completeMenu.shown) {
            painter.drawBitmapDefault(background, 0, 0, 0);
            completeMenu.draw(painter, this.collisions.width / 2, this.collisions.height / 2);
        }
        if (stageFailedMenu.shown) {
            painter.drawBitmapDefault(background, 0, 0, 0);
            stageFailedMenu.draw(painter, this.collisions.width / 2, this.collisions.height / 2);
        }
        if (pauseMenu.shown) {
            painter.drawBitmapDefault(background, 0, 0, 0);
            pauseMenu.draw(painter, this.collisions.width / 2, this.collisions.height / 2);
        }
    }

    @Override
    public void update() {
        super.update();
        // The viewport size is read on every update, and state 0 lays the HUD out against it.
        int viewW = this.collisions.width;
        int viewH = this.collisions.height;
        int currentScene = state;
        int nextState;
        // Flow: 0 lays out the HUD → 1 waits for the timer → 2 shows info and calls startIntro
        // after 6 s → 3 resets holds when the timer is done → 4 plays 2 s after the exit hold.
        // State 6 moves to 7 two seconds after the floor hold.
        switch (currentScene) {
            case 0:
                // The single-row test adds the six sprite widths and seven scale(10) gaps. For
                // example, widths totalling 600 with scale(10) = 20 need 740 px, so a 720 px
                // viewport gets two rows.
                int totalWidth = timeIcon.getWidth() + msScoreIcon.getWidth() + blocksPanel.getWidth()
                        + pauseIcon.getWidth() + helpButton.getWidth() + floorTile.getWidth();
                // Two rows of HUD slots when a single row does not fit
                if (totalWidth + 7 * scale(10) > viewW) {
                    // In two rows, the slot after the pause icon and the slot before the help
                    // button each get a second slot stacked below them. The stacked slot's y is
                    // the upper sprite's height plus scale(8).
                    topSlotPos[0] = scale(4);
                    topSlotPos[1] = scale(4);
                    centerSlotPos[0] = topSlotPos[0] + pauseIcon.getWidth() + scale(10);
                    centerSlotPos[1] = scale(8);
                    leftSlotPos[0] = centerSlotPos[0];
                    leftSlotPos[1] = centerSlotPos[1] + timeIcon.getHeight() + scale(8);
                    helpSlotPos[0] = viewW - helpButton.getWidth() - scale(4);
                    helpSlotPos[1] = scale(4);
                    secondSlotPos[0] = helpSlotPos[0] - floorTile.getWidth() - scale(10);
                    secondSlotPos[1] = scale(8);
                    rightSlotPos[0] = secondSlotPos[0];
                    rightSlotPos[1] = secondSlotPos[1] + floorTile.getHeight() + scale(8);
                } else {
                    topSlotPos[0] = scale(4);
                    topSlotPos[1] = scale(4);
                    centerSlotPos[0] = topSlotPos[0] + pauseIcon.getWidth() + scale(10);
                    centerSlotPos[1] = scale(8);
                    // In one row, each slot's x steps past the previous sprite's width plus
                    // scale(10). On the left this runs from the pause icon; on the right it runs
                    // from the help button leftwards.
                    leftSlotPos[0] = centerSlotPos[0] + timeIcon.getWidth() + scale(10);
                    leftSlotPos[1] = scale(8);
                    helpSlotPos[0] = viewW - helpButton.getWidth() - scale(4);
                    helpSlotPos[1] = scale(4);
                    secondSlotPos[0] = helpSlotPos[0] - floorTile.getWidth() - scale(10);
                    secondSlotPos[1] = scale(8);
                    rightSlotPos[0] = secondSlotPos[0] - blocksPanel.getWidth() - scale(10);
                    rightSlotPos[1] = scale(8);
                }
                screenCenter[0] = viewW / 2;
                screenCenter[1] = viewH / 2;
                // countdownFrozen is set here before any play, so isReady stays false and bubble
                // input stays ignored until something clears it.
                countdownFrozen = true;
                stageTimer.start(1000, true);
                nextState = 1;
                setState(nextState);
                break;
            case 1:
                // Entering state 2 stamps pauseStartTime and opens the info window.
                if (stageTimer.finished) {
                    countdownDone = true;
                    pauseStartTime = System.currentTimeMillis();
                    infoMenu.show();
                    nextState = 2;
                    setState(nextState);
                }
                break;
            case 2:
                // Without a close from the info window, the intro starts by itself once 6000 ms
                // have passed.
                if (countdownDone && pauseStartTime != 0 && System.currentTimeMillis() - pauseStartTime > 6000L) {
                    startIntro();
                }
                break;
            case 6:
                if (floorLabelDone && floorHoldStart != 0 && System.currentTimeMillis() - floorHoldStart > 2000L) {
                    // The fader starts with false here, unlike the true passed in state 0 and by
                    // button hits, and state 7 has no case of its own in this switch.
                    stageTimer.start(1000, false);
                    nextState = 7;
                    setState(nextState);
                }
                break;
            case 4:
                // exitHoldStart is cleared before startPlay so the 2000 ms wait cannot fire twice.
                if (introLabelDone && exitHoldStart != 0 && System.currentTimeMillis() - exitHoldStart > 2000L) {
                    exitHoldStart = 0L;
                    startPlay();
                }
                break;
            case 3:
                // startIntro does not restart the fader. Unless a button hit restarted it, the
                // fader has already finished from state 1, and state 3 moves on at the next
                // update.
                if (stageTimer.finished) {
                    floorHoldStart = 0L;
                    exitHoldStart = 0L;
                    floorLabelDone = false;
                    introLabelDone = false;
                    nextState = 4;
                    setState(nextState);
                }
                break;
            default:
                break;
        }
        // Null means no touch is pending. A touch left here without being cleared is handled again
        // on the next update.
        int[] pointerState = this.getTouchState();
        if (pointerState != null) {
            TouchEvent touchInfo = new TouchEvent(pointerState);
            if (touchInfo.keyCode != -1) {
                // Key presses pick a launch bubble on the zone grid
                Zone1Screen gridScreen = (Zone1Screen) this;
                boolean touchHandled = false;
                if (gridScreen.state == 5 && !gridScreen.countdownFrozen) {
                    OverlayPanel sampler = gridScreen.overlay;
                    // Each bubble check pushes the overlay's lastTime 4000 ms into the future.
                    sampler.lastTime = System.currentTimeMillis() + 4000L;
                    int maxIndex = 0;
                    while (true) {
                        if (maxIndex >= sampler.pathTable.length) {
                            touchHandled = false;
                            break;
                        }
                        // Bubble centres are the overlay's width and height plus the path entry
                        // and a scaled offset. The x offset is 20 for the first seven entries and
                        // 30 for the rest, and the y offset is 16. The first bubble hit sets the
                        // overlay stage.
                        int offsetX = sampler.scaleToPixels(maxIndex < 7 ? 20.0F : 30.0F);
                        int offsetY = sampler.scaleToPixels(16.0F);
                        if (sampler.hitTestBubble(touchInfo, sampler.width + sampler.pathTable[maxIndex][0] + offsetX, sampler.height + sampler.pathTable[maxIndex][1] + offsetY,
                                sampler.scaleToPixels(16.0F), maxIndex < 7)) {
                            sampler.stage = maxIndex;
                            touchHandled = true;
                            break;
                        }
                        ++maxIndex;
                    }
                    if (touchHandled) {
                        gridScreen.swipeShown = true;
                    }
                }
                // The key path never clears touchState, and touchHandled stays false, so a key
                // press ends with an early return below.
                if (touchHandled) {
                    gridScreen.swipeAttempts = 0;
                }
            }
            boolean touchHandled = false;
            if (touchInfo.keyCode == -1) {
                int currentBoardState = state;
                switch (currentBoardState) {
                    case 2:
                        if (infoMenu.shown) {
                            // While the info window is open it takes every touch. The touch is
                            // cleared only when onTouch accepts it; otherwise it stays pending and
                            // update returns at once.
                            if (!infoMenu.onTouch(touchInfo.toArray())) return;
                            this.touchState = null;
                            return;
                        }
                        break;
                    // In state 3 any touch clears both hold timers before playing, so a stale hold
                    // cannot fire later.
                    case 3:
                        exitHoldStart = 0L;
                        floorHoldStart = 0L;
                        floorLabelDone = false;
                        introLabelDone = false;
                        startPlay();
                        break;
                    case 4:
                        // Any touch in state 4 starts play without waiting out the 2000 ms hold.
                        startPlay();
                        break;
                    case 5:
                        // Only the first open window among complete, failed and pause receives the
                        // touch, in that order.
                        if (completeMenu.shown) {
                            if (!completeMenu.onTouch(touchInfo.toArray())) return;
                            this.touchState = null;
                            return;
                        } else if (stageFailedMenu.shown) {
                            if (!stageFailedMenu.onTouch(touchInfo.toArray())) return;
                            this.touchState = null;
                            return;
                        } else if (pauseMenu.shown) {
                            if (!pauseMenu.onTouch(touchInfo.toArray())) return;
                            this.touchState = null;
                            return;
                        }
                        // The non-short-circuit | makes every button check run, so one touch can
                        // hit several. Each hit restarts the fader and runs its task.
                        touchHandled = checkButtonHit(touchInfo, pauseHitZone, true, new ShowPauseMenuTask(this)) |
                                checkButtonHit(touchInfo, helpHitZone, true, new ShowHelpTask(this)) |
                                checkButtonHit(touchInfo, helpOverlay.closeBounds, true, new TimerResumeTask(this));
                        HowToPlayScreen hintOverlay = helpOverlay;
                        touchHandled |= checkButtonHit(touchInfo, hintOverlay.leftArrowBounds, true, new PrevPageTask(hintOverlay));
                        touchHandled |= checkButtonHit(touchInfo, hintOverlay.rightArrowBounds, true, new NextPageTask(hintOverlay));
                        // In state 5 the instance must be a Zone1Screen for this cast.
                        Zone1Screen gridZone = (Zone1Screen) this;
                        boolean stateActive;
                        if (gridZone.state == 5 && !gridZone.countdownFrozen) {
                            OverlayPanel overlay = gridZone.overlay;
                            overlay.lastTime = System.currentTimeMillis() + 4000L;
                            int adjust = 0;
                            while (true) {
                                if (adjust >= overlay.pathTable.length) {
                                    // Once the loop has passed every bubble, a touch outside both
                                    // the sizes and positions rectangles is treated as inactive.
                                    if (!overlay.rectCollides(touchInfo, overlay.sizes) && !overlay.rectCollides(touchInfo, overlay.positions)) {
                                        stateActive = false;
                                        break;
                                    }
                                    // Inside the rectangles the touch always counts as active,
                                    // even when the tile is not placed.
                                    overlay.listener.setStatus(1);
                                    GameBoard layout = overlay.map;
                                    Tile active = overlay.listener;
                                    int stage = overlay.stage;
                                    // canAdvance chooses the entry side. For example, stage 3 on
                                    // the left side checks grid[3][0], while stage 9 on the other
                                    // side checks tileAt(6, 2).
                                    boolean leftSide = overlay.canAdvance();
                                    // The active tile can only be placed while every layer is empty
                                    boolean allEmpty = true;
                                    Iterator<Board> columnIterator = layout.layers.iterator();
                                    while (columnIterator.hasNext()) {
                                        Board col = columnIterator.next();
                                        Tile[][] grid = col.grid;
                                        boolean columnIdle = true;

                                        for (Tile[] row : grid) {
                                            for (Tile cell : row) {
                                                if (cell != null && cell.getType() != -1) {
                                                    columnIdle = false;
                                                    break;
                                                }
                                            }
                                            if (!columnIdle) break;
                                        }

                                        if (!columnIdle) {
                                            allEmpty = false;
                                            break;
                                        }
                                    }

                                    boolean placed;
                                    if (allEmpty) {
                                        Board line = layout.getFirstLayer();
                                        Objects.requireNonNull(line);
                                        Log.d("Board", "Set active block:" + active.getColor());
                                        Board baseLine = line.game.getFirstLayer();
                                        Tile front;
                                        if (leftSide) {
                                            front = baseLine.grid[stage][0];
                                        } else {
                                            front = baseLine.tileAt(6, stage - 7);
                                        }
                                        boolean free;
                                        if (front == null) {
                                            free = true;
                                        } else if (front.hasAnyFlag(3) || !active.hasAnyFlag(2, 4, 0, 6)) {
                                            free = false;
                                        } else {
                                            if (leftSide) {
                                                // The tile is put one cell outside the board, at
                                                // (stage, -1) or (7, stage - 7), and then moved in
                                                // its own direction. A failed move restores the kind
                                                // saved before it.
                                                active.setCell(stage, -1);
                                                active.setRotation(0);
                                            } else {
                                                active.setCell(7, stage - 7);
                                                active.setRotation(90);
                                            }
                                            int dirX = active.getDirX();
                                            int dirY = active.getDirY();
                                            int kind = active.getKind();
                                            free = line.moveTile(null, active, dirX, dirY);
                                            line.activateAdjacent(active, dirX, dirY);
                                            if (!free) {
                                                active.setState(kind);
                                            }
                                        }
                                        // A free entry puts the tile on the edge cell, at (stage,
                                        // 0) with rotation 0 or (6, stage - 7) with rotation 90.
                                        // Its status is set to 1 unless it is one of kinds 3, 0 or
                                        // 2.
                                        if (free) {
                                            if (leftSide) {
                                                active.setCell(stage, 0);
                                                active.setRotation(0);
                                            } else {
                                                active.setCell(6, stage - 7);
                                                active.setRotation(90);
                                            }
                                            if (!active.isAnyOf(3, 0, 2)) {
                                                active.setStatus(1);
                                            }
                                            line.addTiles(active);
                                            placed = true;
                                        } else {
                                            placed = false;
                                        }
                                    } else {
                                        placed = false;
                                    }
                                    if (placed) {
                                        if (overlay.settings.soundOn) {
                                            OverlayPanel.clickSound.play();
                                        }
                                        // After a placement the click sounds if sound is on, and
                                        // the next tile from the queue becomes the active one.
                                        overlay.setListener(overlay.tiles.next(true));
                                    }
                                    stateActive = true;
                                    break;
                                }

                                int pivotX = overlay.width + overlay.pathTable[adjust][0] + overlay.scaleToPixels((adjust < 7) ? 20.0F : 30.0F);
                                int pivotY = overlay.height + overlay.pathTable[adjust][1] + overlay.scaleToPixels(16.0F);
                                if (overlay.hitTestBubble(touchInfo, pivotX, pivotY, overlay.scaleToPixels(16.0F), adjust < 7)) {
                                    overlay.stage = adjust;
                                    stateActive = true;
                                    break;
                                }
                                ++adjust;
                            }
                            if (stateActive) {
                                gridZone.swipeShown = true;
                            }
                        } else {
                            stateActive = false;
                        }
                        // Touches are counted at most once every 700 ms. An active touch resets
                        // swipeAttempts to 0 and an inactive one adds 1, so rapid taps within 700
                        // ms of the last counted one change nothing.
                        if (System.currentTimeMillis() - gridZone.idleTime > 700L) {
                            gridZone.swipeAttempts = stateActive ? 0 : gridZone.swipeAttempts + 1;
                            Log.d("ttt", "countEmptyTouch=" + gridZone.swipeAttempts+
                                    "; res:"+ stateActive);
                            gridZone.idleTime = System.currentTimeMillis();
                        }

                        // Bubble and tile touches clear the pending touch here, even though
                        // touchHandled stays false and the method returns below.
                        if (stateActive) {
                            this.touchState = null;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Only the button checks set touchHandled. A touch that hit nothing stays in
            // touchState; a handled one clears pauseHitZone and the pending touch.
            if (!touchHandled) {
                return;
            }
            // A handled button touch also zeroes pauseHitZone, so the same bounds do not fire
            // again until they are set anew.
            Arrays.fill(pauseHitZone, 0);
            this.touchState = null;
        }
    }

    /**
     * Called from update when the state 4 hold ends or on a touch in state 3 or 4.
     */
    public abstract void startPlay();

    /**
     * The colour keeps the painter's current alpha and sets RGB to 153, 51, 0. A textSize of 0
     * keeps the current size. Returns the bounds from drawText, whose index 0 drawTime uses as a
     * width.
     */
    public int[] drawNumber(TextPainter painter, int number, int minDigits, int fontId, int textSize, int x, int y, int align) {
        painter.setColor(painter.paint.getAlpha(), 153, 51, 0);
        painter.setTypeface(ResourcesCompat.getFont(context, fontId));
        if (textSize != 0) {
            painter.setTextSizeDp(textSize);
        }
        StringBuilder digits = new StringBuilder(String.valueOf(number));
        // Left-pads with zeros up to minDigits. For example, 7 with minDigits 2 gives "07", and
        // 123 stays "123".
        if (minDigits > 0 && digits.length() < minDigits) {
            int zeros = minDigits - digits.length();
            for (int j = 0; j < zeros; j++) {
                digits.insert(0, "0");
            }
        }
        return painter.drawText(digits.toString(), x, y, align);
    }

    public final void drawTime(TextPainter painter, long timeMs, int x, int y) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Minutes are not wrapped, while seconds are taken modulo 60. For example, 125000 ms draws
        // "02", ":" and "05", and more than 1000 minutes draws nothing at all.
        int minutes = (int)timeUnit.toMinutes(timeMs);
        int seconds = (int)timeUnit.toSeconds(timeMs) % 60;
        if (minutes > 1000) {
            return;
        }
        // Minutes start scale(40) right of x. The colon follows the minutes' width plus scale(1),
        // and the seconds follow the minutes' and colon's widths plus scale(3).
        int minuteX = scale(40) + x;
        int[] minuteBounds = drawNumber(painter, minutes, 2,
                R.font.titan_one_regular, this.hudTextSize, minuteX, y, 16);
        int colonX = scale(1) + minuteBounds[0] + minuteX;
        painter.setTypeface(ResourcesCompat.getFont(context, R.font.titan_one_regular));
        int[] colonBounds = painter.drawText(":", colonX, y, 16);
        int secondsX = minuteX + minuteBounds[0] + colonBounds[0];
        drawNumber(painter, seconds, 2,
                R.font.titan_one_regular, this.hudTextSize, scale(3) + secondsX, y, 16);
    }

    /**
     * Returns true only when the state actually changes. previousState is overwritten even when it
     * does not.
     */
    public boolean setState(int stateCode) {
        previousState = state;
        state = stateCode;
        return previousState != stateCode;
    }

    /**
     * Closes the info menu and enters state 3. introRunning makes onPostRender draw the start label
     * from now on.
     */
    public void startIntro() {
        if (SceneManager.settings.soundOn) {
            launchSound.play();
        }
        infoMenu.startClose();
        setState(3);
        introRunning = true;
    }

    /**
     * With bonus true, or after an ad check that fails, the method goes straight to finishLevel
     * with scene 62. With bonus false, the exit is first logged to analytics.
     */
    public void exitLevel(boolean bonus) {
        boolean shouldRewardBonus = true;
        if (!bonus) {
            Context ctx = this.context;
            int level = getLevel();
            long timeSpent = elapsedMs;
            // Analytics failures are logged under "Tracker" and do not stop the exit.
            try {
                Bundle losses = new Bundle();
                losses.putLong("level", level);
                losses.putLong("time", timeSpent);
                FirebaseAnalytics.getInstance(ctx).logEvent("exit_stage", losses);
            } catch (Exception ex) {
                Log.w("Tracker", ex);
            }
            // While the count of ads shown is at or below exitAdLevel, a box ad is shown with
            // FinishLevelTask and the method returns without calling finishLevel.
            if (SceneManager.timer.getTotalCount() <= exitAdLevel.get()) {
                Host exitHost = host;
                FinishLevelTask task = new FinishLevelTask(this);
                ((AdManager) exitHost).showBoxAd(task);
                return;
            }
            // Reaching this point with bonus false makes finishLevel skip saving and only switch
            // scene.
            shouldRewardBonus = false;
        }
        finishLevel(shouldRewardBonus,62);
    }

    /**
     * Setting countdownFrozen here also makes isReady false and stops bubble input in state 5.
     */
    public void freezeCountdown() {
        countdownFrozen = true;
        // countdownFrozen makes isReady false. remainingMs is negative once the deadline has
        // passed.
        remainingMs = deadline - System.currentTimeMillis();
    }

    /**
     * Saves results unless stageFailed is set, and then enters scene 63.
     */
    public void completeStage() {
        finishLevel(true, 63);
    }

    @Override
    public boolean isReady() {
        // False from state 0 on, until countdownFrozen is cleared outside this class.
        return !countdownFrozen;
    }

    /**
     * The touch is treated as a scale(10) by scale(10) box tested against the four bounds values.
     * A hit may restart the stage fader, which also affects states 1, 3 and 7, before the action
     * runs.
     */
    public final boolean checkButtonHit(TouchEvent pointerState, int[] buttonBounds, boolean useStageTimer, Runnable action) {
        boolean hit = Hitbox.overlaps(pointerState.x, pointerState.y, scale(10), scale(10), buttonBounds[0], buttonBounds[1], buttonBounds[2], buttonBounds[3]);
        if (hit) {
            if (useStageTimer) {
                stageTimer.start(1000, true);
            }
            action.run();
        }
        return hit;
    }
}
