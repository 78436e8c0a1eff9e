/*
 * Holds the main menu's layout and hit-testing state, shared across three phases. update() turns
 * sprite sizes into the position arrays. render() and ButtonLayoutRunnable draw at those positions
 * and write the bounds arrays, and handleTouch reads those bounds. The music and click sound are
 * static, so one loaded copy serves every instance and outlives clearAll. showTrophies, settled
 * during layout, chooses between two layouts: the full start button with cup, best-score icon and
 * how-to-play button, or the small start button with the top-score button.
 */
package app.ui.mainmenu.transition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ads.AdManager;
import app.ads.GameState;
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
import app.stats.PlayStats;
import app.util.text.StringHelper;
import app.graphics.BitmapSprite;
import app.graphics.Fader;
import app.graphics.Hitbox;
import app.graphics.TextPainter;
import app.graphics.Zoomer;
import app.room.BaseRoom;
import app.game.screen.TouchableLayer;

import com.belritix.discus.R;

/**
 * Main menu. initialize() fetches sprites and sounds, update() lays out once in state 0, render()
 * draws in state 1, and handleTouch maps taps to scenes or external pages.
 */
public class MainControlScreen extends TouchableLayer {
    /**
     * Loaded once and replaced by SilentMusic if loading throws; update and stopMusic act on it.
     */
    public static Sound mainMusic;
    public BitmapSprite moreGameButton;
    public BitmapSprite howToPlayButton;
    public BitmapSprite topScoreButton;
    /**
     * Taps count only more than 300 ms after this time.
     */
    public long lastTapTime;
    public Fader animator;
    public BitmapSprite logo;
    public BitmapSprite demoButton;
    public BitmapSprite startButton;
    public BitmapSprite startButtonSmall;
    public BitmapSprite trophyIcon;
    public BitmapSprite bestScoreIcon;
    /**
     * Builds the matrix that ButtonLayoutRunnable draws the start button with.
     */
    public final Zoomer matrixHelper = new Zoomer();
    /**
     * Position arrays hold x at index 0 and y at index 1, filled in by update().
     */
    public final int[] logoPosition = new int[3];
    public final int[] startPosition = new int[3];
    public final int[] prefsPosition = new int[3];
    public final int[] personalPosition = new int[3];
    public final int[] trophyPosition = new int[3];
    public final int[] bestScorePosition = new int[3];
    public final int[] moreGamePosition = new int[3];
    public final int[] howToPlayPosition = new int[3];
    public final int[] topScorePosition = new int[3];
    /**
     * Bounds arrays are {x, y, width, height} hit rectangles, written while drawing and read by
     * handleTouch; they are all zero until the first draw.
     */
    public int[] moreGameBounds = new int[4];
    public int[] startBounds = new int[4];
    public int[] howToPlayBounds = new int[4];
    public int[] prefsBounds = new int[4];
    public int[] personalBounds = new int[4];
    /**
     * Zero means not yet measured; render measures it once and reuses it as the score's text size.
     */
    public int titleWidth = 0;
    public BitmapSprite personalButton;
    public BitmapSprite prefsButton;
    /**
     * Set true by initialize; update sets it false when the start button had to be pulled up to
     * fit.
     */
    public boolean showTrophies = false;
    public final GameState gameState = SceneManager.gameState;
    public final SoundLoader soundLoader;
    public static SoundEffect clickSound;

    public MainControlScreen(SceneManager sceneManager, Context context, SoundLoader soundLoader, int width, int height) {
        super(context, sceneManager, width, height);
        this.soundLoader = soundLoader;
    }

    @Override
    public BaseRoom initialize() {
        float imageScale;
        super.initialize();
        // Large screens get the logo and top-row buttons at 1.5x; the start, prefs and personal
        // buttons keep fixed scales.
        if (SceneManager.isLargeScreen) {
            imageScale = 1.5f;
        } else {
            imageScale = 1.0f;
        }
        this.logo = ImageLoader.load(this.context, imageScale, R.raw.game_name1);
        this.demoButton = ImageLoader.load(this.context, 1.0f, R.raw.demo);
        this.startButton = ImageLoader.load(this.context, 1.0f, R.raw.start_btn);
        this.startButtonSmall = ImageLoader.load(this.context, 0.7f, R.raw.start_btn);
        this.prefsButton = ImageLoader.load(this.context, 0.7f, R.raw.prefs_btn);
        this.personalButton = ImageLoader.load(this.context, 0.7f, R.raw.personal_btn);
        this.trophyIcon = ImageLoader.load(this.context, 1.0f, R.raw.ms_cup);
        this.bestScoreIcon = ImageLoader.load(this.context, 1.0f, R.raw.ms_best_score);
        this.moreGameButton = ImageLoader.load(this.context, imageScale, R.raw.ms_more_game);
        this.howToPlayButton = ImageLoader.load(this.context, imageScale, R.raw.howtoplay);
        this.topScoreButton = ImageLoader.load(this.context, imageScale, R.raw.top_score);
        this.showTrophies = true;
        // The fader is timed from Config.frameTime; update() starts it with 1000 once layout is
        // done.
        this.animator = new Fader((int) Config.frameTime);
        try {
            // The static null check loads the music only once across menu instances; if loading
            // fails, SilentMusic is used so later calls still have an object to act on.
            if (mainMusic == null) {
                FileType fileType = FileType.Internal;
                mainMusic = this.soundLoader.loadMusic(new AssetFile(FileResolver.instance.assets, "sounds/main.mp3", fileType));
            }
        } catch (Exception e) {
            Log.w("MainControlScreen", e);
            mainMusic = new SilentMusic();
        }
        // The click sound is reloaded only when the loader no longer reports it as loaded.
        if (!this.soundLoader.isLoaded(clickSound)) {
            clickSound = this.soundLoader.load(new AssetFile(FileResolver.instance.assets, "sounds/click_to_button.mp3", FileType.Internal));
        }
        // updateValue(0) here and updateValue(1) at the end of layout line up with the state 0
        // check in update() and the state 1 check in render().
        this.updateValue(0);
        // A rewarded ad load is posted to the UI thread only when the ad manager holds none.
        if (!((AdManager) this.engine).hasRewardedAd()) {
            ((Activity) this.context).runOnUiThread(new StartRunnable(this.engine));
        }
        return this;
    }

    @Override
    public void render(TextPainter textPainter) {
        int currentState = this.state;
        if (currentState != -1 && currentState == 1) {
            // Done on the first drawn frame: six zeros are fitted into the top-score button width
            // less scale(18), matching the six-digit padded score below.
            if (this.titleWidth == 0) {
                this.titleWidth = drawFittedText(textPainter, R.font.titan_one_regular, 9, "000000", this.topScoreButton.getWidth() - scale(18));
            }
            // The logo, start, personal and prefs buttons go through the fader; the corner buttons
            // and the score below are drawn directly.
            this.animator.draw(textPainter, new ButtonLayoutRunnable(this, textPainter));
            this.moreGameBounds = textPainter.drawBitmapDefault(this.moreGameButton, this.moreGamePosition[0], this.moreGamePosition[1], 0);
            if (this.showTrophies) {
                textPainter.drawBitmapDefault(this.bestScoreIcon, this.bestScorePosition[0], this.bestScorePosition[1], 8);
                textPainter.drawBitmapDefault(this.trophyIcon, this.trophyPosition[0], this.trophyPosition[1], 0);
            } else {
                textPainter.drawBitmapDefault(this.topScoreButton, this.topScorePosition[0], this.topScorePosition[1], 0);
            }
            // Keeps the paint's current alpha and changes only the colour for the score.
            textPainter.setColor(textPainter.paint.getAlpha(), 153, 51, 0);
            int score;
            int textSize;
            int textX;
            int textY;
            int anchor;
            if (this.showTrophies) {
                // howToPlayBounds is refreshed only in this branch, so when trophies are hidden it
                // keeps its previous values.
                this.howToPlayBounds = textPainter.drawBitmapDefault(this.howToPlayButton, this.howToPlayPosition[0], this.howToPlayPosition[1], 0);
                score = this.gameState.stageIndex;
                // On large screens the score text shrinks to 80%: a titleWidth of 50 gives 40.
                textSize = SceneManager.isLargeScreen ? (int) (this.titleWidth * 0.8) : this.titleWidth;
                textX = this.bestScorePosition[0];
                textY = scale(56) + this.bestScorePosition[1];
                anchor = 8;
            } else {
                score = this.gameState.stageIndex;
                textSize = this.titleWidth;
                textX = this.topScoreButton.getWidth() / 2 + this.topScorePosition[0];
                textY = StringHelper.scaledHeight(this.topScoreButton, 2, this.topScorePosition[1]) + scale(4);
                anchor = 24;
            }
            drawPaddedNumber(textPainter, score, 6, R.font.titan_one_regular, textSize, textX, textY, anchor);
        }
    }

    @Override
    public void onPostRender(TextPainter textPainter) {
    }

    @Override
    public void update() {
        boolean lowOnSpace;
        super.update();
        int screenWidth = this.collisions.width;
        int maxY = this.getMaxY();
        int currentState = this.state;
        // Layout runs only in state 0 and ends with updateValue(1), after which render() draws.
        if (currentState == 0) {
            ((Activity) this.context).runOnUiThread(new MainScreenRunnable(this));
            this.logoPosition[0] = screenWidth / 2;
            if (SceneManager.isLargeScreen) {
                // With maxY 800 the logo goes at 266 on large screens, and at 400 minus scale(32)
                // on others.
                this.logoPosition[1] = maxY / 3;
            } else {
                this.logoPosition[1] = (maxY / 2) - scale(32);
            }
            this.startPosition[0] = screenWidth / 2;
            if (SceneManager.isLargeScreen) {
                this.startPosition[1] = StringHelper.scaledHeight(this.startButton, 2, StringHelper.scaledHeight(this.logo, 2, this.logoPosition[1]));
            } else {
                this.startPosition[1] = this.logoPosition[1] + this.startButton.getHeight();
            }
            // If the start button would sit less than its own height from the bottom, it is pulled
            // up. With maxY 800 and height 150, a y of 700 exceeds 650 and becomes 800 - 50 -
            // scale(4), and the trophy row is dropped.
            if (this.startPosition[1] > maxY - this.startButton.getHeight()) {
                this.startPosition[1] = (maxY - (this.startButton.getHeight() / 3)) - scale(4);
                lowOnSpace = true;
            } else {
                lowOnSpace = false;
            }
            this.topScorePosition[0] = scale(2);
            this.topScorePosition[1] = scale(8);
            this.moreGamePosition[0] = screenWidth - this.moreGameButton.getWidth();
            this.moreGamePosition[1] = 0;
            this.howToPlayPosition[0] = 0;
            this.howToPlayPosition[1] = 0;
            if (lowOnSpace) {
                this.showTrophies = false;
            } else {
                this.showTrophies = true;
                // The best-score icon sits half a trophy width right of centre, below the start
                // button. The cup is placed left of it by half the icon width, its own width and
                // scale(12), and scale(8) higher.
                this.bestScorePosition[0] = (screenWidth / 2) + (this.trophyIcon.getWidth() / 2);
                this.bestScorePosition[1] = StringHelper.scaledHeight(this.startButton, 2, this.startPosition[1]) + this.bestScoreIcon.getHeight();
                this.trophyPosition[0] = (this.bestScorePosition[0] - (this.bestScoreIcon.getWidth() / 2)) - this.trophyIcon.getWidth();
                this.trophyPosition[0] = this.trophyPosition[0] - scale(12);
                this.trophyPosition[1] = this.bestScorePosition[1] - scale(8);
            }
            // Personal and prefs flank the start button on its row, each one button width beyond
            // its edge: a start at x 540 and 300 wide with a 100-wide personal button puts
            // personal at 290 and prefs at 790.
            this.personalPosition[0] = (this.startPosition[0] - (this.startButton.getWidth() / 2)) - this.personalButton.getWidth();
            this.personalPosition[1] = this.startPosition[1];
            this.prefsPosition[0] = ((this.startButton.getWidth() / 2) + this.startPosition[0]) + this.prefsButton.getWidth();
            this.prefsPosition[1] = this.startPosition[1];
            this.animator.start(1000, true);
            this.updateValue(1);
            // Menu music follows settings.soundOn: it loops at 0.7 volume if it is not already
            // playing, and stops when sound is off.
            if (SceneManager.settings.soundOn) {
                Sound sound = mainMusic;
                if (sound != null && !sound.isPlaying()) {
                    mainMusic.setVolume(0.7f);
                    mainMusic.setLooping(true);
                    mainMusic.play();
                }
            } else {
                mainMusic.stop();
            }
            // Setting this 1 s ahead, together with the 300 ms check in handleTouch, blocks taps
            // for 1.3 s after layout.
            this.lastTapTime = System.currentTimeMillis() + 1000;
            StringBuilder builder = new StringBuilder();
            PlayStats playStats = SceneManager.timer;
            playStats.label = StringHelper.append2(builder, playStats.label, "5");
        }
    }

    /**
     * Static so that any caller can stop the shared music; does nothing before the music is first
     * loaded.
     */
    public static void stopMusic() {
        Sound sound = mainMusic;
        if (sound != null) {
            sound.stop();
        }
    }

    @Override
    public void clearAll() {
        // Sprite references are dropped, so initialize() has to run again before update() or
        // render() use them.
        super.clearAll();
        this.logo = null;
        this.demoButton = null;
        this.startButton = null;
        this.startButtonSmall = null;
        this.personalButton = null;
        this.prefsButton = null;
        this.trophyIcon = null;
        this.bestScoreIcon = null;
        this.moreGameButton = null;
        this.topScoreButton = null;
    }

    @Override
    public void handleTouch(int[] touch) {
        boolean handled = false;
        int touchX = touch[0];
        int touchY = touch[1];
        // Only events with touch[3] == -1 are handled; for those, touchState is cleared whether or
        // not a button was hit.
        if (touch[3] == -1) {
            if (this.state == 1 && System.currentTimeMillis() - this.lastTapTime > 300) {
                boolean tapped = false;
                // Each button is tested on its own against a scale(10) square at the touch point.
                // Start, personal and prefs switch scenes; the other two open external pages.
                if (Hitbox.overlaps((float) touchX, (float) touchY, scale(10), scale(10), this.startBounds[0], this.startBounds[1], this.startBounds[2], this.startBounds[3])) {
                    // The click plays only when settings.musicOn is set, separately from the
                    // soundOn flag that controls the menu music.
                    if (SceneManager.settings.musicOn) {
                        clickSound.play();
                    }
                    this.game.enterScene(4);
                    tapped = true;
                }
                if (Hitbox.overlaps((float) touchX, (float) touchY, scale(10), scale(10), this.moreGameBounds[0], this.moreGameBounds[1], this.moreGameBounds[2], this.moreGameBounds[3])) {
                    if (SceneManager.settings.musicOn) {
                        clickSound.play();
                    }
                    // An ACTION_VIEW intent opens an external page from the screen's context.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                    this.context.startActivity(intent);
                    tapped = true;
                }
                if (Hitbox.overlaps((float) touchX, (float) touchY, scale(10), scale(10), this.howToPlayBounds[0], this.howToPlayBounds[1], this.howToPlayBounds[2], this.howToPlayBounds[3])) {
                    if (SceneManager.settings.musicOn) {
                        clickSound.play();
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://youtu.be/example"));
                    this.context.startActivity(intent);
                    tapped = true;
                }
                if (Hitbox.overlaps((float) touchX, (float) touchY, scale(10), scale(10), this.personalBounds[0], this.personalBounds[1], this.personalBounds[2], this.personalBounds[3])) {
                    if (SceneManager.settings.musicOn) {
                        clickSound.play();
                    }
                    this.game.enterScene(11);
                    tapped = true;
                }
                if (Hitbox.overlaps((float) touchX, (float) touchY, scale(10), scale(10), this.prefsBounds[0], this.prefsBounds[1], this.prefsBounds[2], this.prefsBounds[3])) {
                    if (SceneManager.settings.musicOn) {
                        clickSound.play();
                    }
                    this.game.enterScene(16);
                    handled = true;
                } else {
                    handled = tapped;
                }
            }
            this.touchState = null;
            // Any of the five hits restarts the 300 ms window.
            if (handled) {
                this.lastTapTime = System.currentTimeMillis();
            }
        }
    }
}
