/*
 * Stage selection screen. It loads its sprites and a shared click sound, lays out a score box,
 * title, restart button, two arrows and a paged vertical list of nine level tiles, and routes taps
 * to small runnables. It also builds a play dialog (levelButtons) with continue and restart
 * toggles. The order matters: initialize loads the assets and builds the dialog, then update runs
 * the layout once while state is 0 and ends by calling updateValue(1). render and handleTouch do
 * nothing unless state is 1. onResult either enters a scene after an ad or offers a rewarded ad.
 */
package app.game.stage.select;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import app.ads.AdManager;
import app.ads.GameState;
import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.engine.Config;
import app.storage.SoundEffect;
import app.storage.SoundLoader;
import app.game.screen.TouchableLayer;
import app.graphics.BitmapSprite;
import app.graphics.Body;
import app.graphics.Fader;
import app.graphics.Hitbox;
import app.graphics.MessageWindow;
import app.graphics.TextPainter;
import app.graphics.TiledBitmapSprite;
import app.room.BaseRoom;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;
import app.ui.mainmenu.transition.MainControlScreen;
import c.c.b.d.k.g.c1;
import c.c.b.d.k.g.g1;

import com.belritix.discus.R;

public class StageSelectScreen extends TouchableLayer {

    public BitmapSprite stageTitleImage;
    public BitmapSprite restartImage;
    /**
     * Two rows of nine tiles. The layout only measures row 0, so both rows are assumed to share
     * the same tile size.
     */
    public TiledBitmapSprite[][] levelTiles = new TiledBitmapSprite[2][9];
    public TiledBitmapSprite levelSmallImage;
    public TiledBitmapSprite levelBigImage;
    public Body lockedLevelImage;
    public Body lockedArrowImage;

    public BitmapSprite leftArrowImage;
    public BitmapSprite rightArrowImage;
    public BitmapSprite lockImage;
    public BitmapSprite topScoreImage;
    public MessageWindow levelButtons;
    public BitmapSprite backgroundImage;

    public SoundLoader soundLoader;
    /**
     * Static, so every instance shares one sound; the constructor loads it only when the loader
     * reports it is not loaded yet.
     */
    public static SoundEffect clickSound;

    public final int[] titlePosition = new int[3];
    public final int[] restartPosition = new int[3];
    public final GameState resources;

    public int screenWidth;
    public int screenHeight;
    /**
     * Set by handleTouch to the index of the last tile it checked, not to a page number.
     */
    public int currentPage = 0;
    /**
     * Page currently shown; handleTouch checks only the tiles from pageIndex * columnCount up to
     * the next page.
     */
    public int pageIndex = 0;
    /**
     * Number of tiles stacked vertically on one page, computed in update from the free height
     * below the title.
     */
    public int columnCount = 0;
    public int pageCount = 0;

    /**
     * Starts at scale(16). update may widen it to scale(24), and nothing shown resets it.
     */
    public int tileGapX = scale(16);
    public int tileGapY = scale(16);

    /**
     * One row per tile, indexed by tile across all pages; update writes only entries 0 and 1 of
     * each row.
     */
    public final int[][] tilePositions = new int[levelTiles[0].length][3];
    public final int[][] tileImagePositions = new int[levelTiles[0].length][3];
    public final int[][] tileShadowPositions = new int[levelTiles[0].length][3];
    public final int[][] tileFramePositions = new int[levelTiles[0].length][3];

    public final int[] leftArrowPosition = new int[3];
    public final int[] rightArrowPosition = new int[3];
    public final int[] topScorePosition = new int[3];

    /**
     * Replaced on each render by the rectangle that drawBitmapDefault returns, so taps only
     * register after a frame has been drawn.
     */
    public int[] restartHitBox = new int[4];
    public int[] leftArrowHitBox = new int[4];
    public int[] rightArrowHitBox = new int[4];
    public final int[][] levelHitBoxes = new int[levelTiles[0].length][4];

    public Fader particleEffect;
    /**
     * Zero means the six-digit score width has not been measured yet; render fills it once.
     */
    public int topScoreTextWidth = 0;

    public StageSelectScreen(SceneManager sceneManager, Context context, SoundLoader engine,
                             int width, int height) {
        super(context, sceneManager, width, height);

        // Taken from the static SceneManager.gameState, not from the sceneManager argument.
        this.resources = SceneManager.gameState;
        this.soundLoader = engine;
        this.screenWidth = width;
        this.screenHeight = height;
        if (!engine.isLoaded(clickSound)) {
            clickSound = engine.load(new AssetFile(FileResolver.instance.assets,
                    "sounds/click_to_button.mp3", FileType.Internal));
        }

        this.pageIndex = 0;
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();

        // Most sprites are loaded at 1.5x on large screens; the lock and the select toggles use
        // fixed scales instead.
        float zoom = SceneManager.isLargeScreen ? 1.5f : 1.0f;

        stageTitleImage = ImageLoader.load(context, zoom, R.raw.sp_select_stage3);

        restartImage = ImageLoader.load(context, zoom, R.raw.restart_btn);

        // Each row is filled in three groups of three, and each group is loaded from a single tile
        // id.
        levelTiles[0][0] = ImageLoader.loadTile(context, 2004);
        levelTiles[0][1] = ImageLoader.loadTile(context, 2004);
        levelTiles[0][2] = ImageLoader.loadTile(context, 2004);

        levelTiles[0][3] = ImageLoader.loadTile(context, 2006);
        levelTiles[0][4] = ImageLoader.loadTile(context, 2006);
        levelTiles[0][5] = ImageLoader.loadTile(context, 2006);

        levelTiles[0][6] = ImageLoader.loadTile(context, 2008);
        levelTiles[0][7] = ImageLoader.loadTile(context, 2008);
        levelTiles[0][8] = ImageLoader.loadTile(context, 2008);

        levelTiles[1][0] = ImageLoader.loadTile(context, 2003);
        levelTiles[1][1] = ImageLoader.loadTile(context, 2003);
        levelTiles[1][2] = ImageLoader.loadTile(context, 2003);

        levelTiles[1][3] = ImageLoader.loadTile(context, 2005);
        levelTiles[1][4] = ImageLoader.loadTile(context, 2005);
        levelTiles[1][5] = ImageLoader.loadTile(context, 2005);

        levelTiles[1][6] = ImageLoader.loadTile(context, 2007);
        levelTiles[1][7] = ImageLoader.loadTile(context, 2007);
        levelTiles[1][8] = ImageLoader.loadTile(context, 2007);

        levelSmallImage = ImageLoader.loadTile(context, 2013);

        levelBigImage = ImageLoader.loadTile(context, 2009);

        lockedLevelImage = ImageLoader.loadBody(context, 1003);

        lockImage = ImageLoader.load(context, 1, R.raw.lock);

        lockedArrowImage = ImageLoader.loadBody(context, 1005);

        leftArrowImage = ImageLoader.load(context, zoom, R.raw.left_arrow);
        rightArrowImage = ImageLoader.load(context, zoom, R.raw.right_arrow);
        topScoreImage = ImageLoader.load(context, zoom, R.raw.top_score);

        backgroundImage = ImageLoader.loadSizedSprite(context, screenWidth,
                screenHeight + scale(32), R.drawable.hide_bgr);

        // The fade lasts at least 30, even if Config.frameTime is shorter.
        particleEffect = new Fader((int) Math.max(30, Config.frameTime));

        updateValue(0);

        ((Activity) context).runOnUiThread(new ContinueRunnable(this));

        levelButtons = new MessageWindow(context, SceneManager.settings, soundLoader,
                (int) (300 * zoom), (int) (zoom * 200));

        BitmapSprite on = ImageLoader.load(context, .7f, R.raw.select_on);
        BitmapSprite off = ImageLoader.load(context, .7f, R.raw.select_off);

        // Continue starts selected and restart unselected, and both are locked. Each toggle's
        // listener is given the other toggle, and the confirm listener is given both, so the
        // handlers can reach the whole pair.
        final MessageWindow.ToggleButton continueToggle = new MessageWindow.ToggleButton(soundLoader,
                on, off, 50 * zoom, 74);
        continueToggle.toggled = true;
        continueToggle.locked = true;
        final MessageWindow.ToggleButton restartToggle = new MessageWindow.ToggleButton(soundLoader,
                on, off, 50 * zoom, 136);
        restartToggle.toggled = false;
        restartToggle.locked = true;


        continueToggle.clickListener = new RemoveEntryToggleListener(this, restartToggle);

        restartToggle.clickListener = new ToggleEntryListener(this, continueToggle);

        levelButtons.confirmListener = new ScoreToggleListener(this, continueToggle, restartToggle);

        Typeface font = ResourcesCompat.getFont(context, R.font.titan_one_regular);
        int shadowColor = Color.rgb(79, 48, 28);

        // Label sizes follow the dialog: 40% of the header height for the title and 40% of the
        // confirm button height for the rest.
        float headerTextSize = levelButtons.getHeaderHeight() * 0.4f;
        float buttonTextSize = levelButtons.confirm.getHeight() * 0.4f;

        MessageWindow.LabelText playLabel = new MessageWindow.LabelText(font, "PLAY", 150 * zoom, 32);
        playLabel.fitWidth = headerTextSize;
        // -1 is opaque white as an Android color int; -16777216 below is opaque black.
        playLabel.fillColor = -1;
        playLabel.outlineColor = shadowColor;
        playLabel.alignFlags = 8;

        MessageWindow.LabelText confirmLabel = new MessageWindow.LabelText(font, "CONFIRM", 155 * zoom, 232);
        confirmLabel.fitWidth = buttonTextSize;
        confirmLabel.fillColor = -1;
        confirmLabel.outlineColor = shadowColor;
        confirmLabel.alignFlags = 8;

        MessageWindow.LabelText continueButton = new MessageWindow.TextButton(levelButtons, soundLoader,
                font, "CONTINUE", 125 * zoom, 108);
        continueButton.fitWidth = buttonTextSize;
        continueButton.fillColor = -16777216;
        continueButton.outlineColor = -1;
        continueButton.alignFlags = 0;

        MessageWindow.LabelText restartButton = new MessageWindow.TextButton(levelButtons, soundLoader,
                font, "RESTART", 125 * zoom, 172);
        restartButton.fitWidth = buttonTextSize;
        restartButton.fillColor = -16777216;
        restartButton.outlineColor = -1;
        restartButton.alignFlags = 0;

        levelButtons.addElements(new MessageWindow.Element[]{
                playLabel,

                confirmLabel,

                continueToggle,

                continueButton,

                restartToggle,

                restartButton
        });
        return this;
    }

    @Override
    public void render(TextPainter painter) {
        // Drawing happens only in state 1, which update reaches after computing the layout.
        if (state == -1 || state != 1) {
            return;
        }

        if (topScoreTextWidth == 0) {
            topScoreTextWidth = drawFittedText(painter, R.font.titan_one_regular, 9,
                    "000000", topScoreImage.getWidth() - scale(18));
        }

        painter.drawBitmapDefault(topScoreImage, topScorePosition[0], topScorePosition[1], 0);

        painter.paint.setColor(Color.argb(255, 153, 51, 0));

        // Prints resources.stageIndex padded to six digits, centred in the score box and nudged
        // scale(4) down.
        drawPaddedNumber(painter, resources.stageIndex, 6,
                R.font.titan_one_regular, topScoreTextWidth,
                topScorePosition[0] + (topScoreImage.getWidth() / 2),
                topScorePosition[1] + topScoreImage.getHeight() / 2 + scale(4),
                24);

        painter.drawBitmapDefault(stageTitleImage, titlePosition[0], titlePosition[1], 24);

        // The returned rectangles become the hit boxes that handleTouch tests.
        restartHitBox = painter.drawBitmapDefault(restartImage, restartPosition[0], restartPosition[1], 0);

        leftArrowHitBox = painter.drawBitmapDefault(leftArrowImage, leftArrowPosition[0], leftArrowPosition[1], 0);
        rightArrowHitBox = painter.drawBitmapDefault(rightArrowImage, rightArrowPosition[0], rightArrowPosition[1], 0);

        // The tile list is drawn through the fader by DrawBoardRunnable.
        particleEffect.draw(painter, new DrawBoardRunnable(this, painter));
    }

    @Override
    public void onPostRender(TextPainter painter) {
        // While the dialog is open, the background covers the screen (it was loaded scale(32)
        // taller than the screen) and the dialog is centred on the collision area.
        if (levelButtons.shown) {
            painter.drawBitmapDefault(backgroundImage, 0, 0, 0);

            int centerX = collisions.width / 2;
            int centerY = collisions.height / 2;

            levelButtons.draw(painter, centerX, centerY);
        }
    }

    @Override
    public void update() {
        super.update();

        // The local width comes from collisions and hides the screenWidth field for the rest of
        // this method.
        int screenWidth = collisions.width;
        getMaxY();

        if (state == 0) {
            ((Activity) context).runOnUiThread(new ShowInterstitialRunnable(this));
            topScorePosition[0] = scale(2);
            topScorePosition[1] = scale(8);

            restartPosition[0] = screenWidth - restartImage.getWidth() - scale(4);
            restartPosition[1] = scale(4);

            titlePosition[0] = screenWidth / 2;
            titlePosition[1] = topScorePosition[1] + stageTitleImage.getHeight() / 2 + scale(16);

            leftArrowPosition[0] = scale(16);
            leftArrowPosition[1] = height / 2 + scale(16);

            rightArrowPosition[0] = width - leftArrowImage.getWidth() - scale(16);
            rightArrowPosition[1] = height / 2 + scale(16);

            // Free height below the title minus a gap above and below. Example: with 500 px left,
            // tiles 100 px tall and a 16 px gap, 500 / 116 ≈ 4.31, so columnCount is 4 and
            // pageCount is ceil(9 / 4) = 3.
            float scoreSpace = getMaxY() - titlePosition[1] -
                    stageTitleImage.getHeight() / 2 - tileGapX * 2;

            float density_count = scoreSpace * 1f / (levelTiles[0][0].getHeight() + tileGapY);

            columnCount = (int) density_count;

            // At least one tile per page, even when the space is smaller than one tile.
            if (columnCount == 0) {
                columnCount = 1;
            }

            // more than half a tile of spare room: spread the tiles with wider gaps
            if (density_count - columnCount > 0.6) {
                // Both gaps grow to scale(24), and the count is worked out again with the wider
                // spacing.
                tileGapX = scale(24);
                tileGapY = scale(24);

                scoreSpace = getMaxY() - titlePosition[1] -
                        stageTitleImage.getHeight() / 2 - tileGapX * 2;

                density_count = scoreSpace * 1f / (levelTiles[0][0].getHeight() + tileGapY);

                columnCount = (int) density_count;
            }

            pageCount = (int) Math.ceil(levelTiles[0].length * 1f / columnCount);

            boolean singleColumn = columnCount == 1;

            // Tiles are centred horizontally when one tile plus scale(4) fits the width; otherwise
            // they sit at scale(2) from the left.
            boolean vCentered = levelTiles[0][0].getWidth() + scale(4) < screenWidth;

            int scoreY = 0;

            // tileY restarts on every page, so every page reuses the same vertical slots, while
            // scoreY keeps counting across pages.
            for (int i = 0; i < pageCount; i++) {

                int tileY = titlePosition[1] + stageTitleImage.getHeight() / 2 + tileGapX;

                // With one tile per page, the tile is placed so its centre lines up with the
                // arrows' centre.
                if (singleColumn) {
                    tileY = rightArrowPosition[1] + rightArrowImage.getHeight() / 2
                            - levelTiles[0][0].getHeight() / 2 - tileGapX;
                }

                for (int k = 0; k < columnCount; k++) {
                    // Stops at nine tiles, so the last page may be partly filled (with 4 per page,
                    // page 3 holds only tile 8).
                    if (scoreY == tilePositions.length) {
                        break;
                    }

                    tilePositions[scoreY][0] = vCentered ? (screenWidth / 2) - levelTiles[0][0].getWidth() / 2 : scale(2);

                    tilePositions[scoreY][1] = tileY;

                    // The image sits scale(298) to the right of the tile and a third of the way
                    // down it. The shadow goes one lockedLevelImage height below the image, and
                    // the frame a further scale(36) below that.
                    tileImagePositions[scoreY][0] = tilePositions[scoreY][0] + scale(298);
                    tileImagePositions[scoreY][1] = tilePositions[scoreY][1] + levelTiles[0][k].getHeight() / 3;

                    tileShadowPositions[scoreY][0] = tileImagePositions[scoreY][0];
                    tileShadowPositions[scoreY][1] = tileImagePositions[scoreY][1] + lockedLevelImage.height;

                    tileFramePositions[scoreY][0] = tileImagePositions[scoreY][0];
                    tileFramePositions[scoreY][1] = tileImagePositions[scoreY][1] + lockedLevelImage.height + scale(36);

                    tileY += levelTiles[0][k].getHeight() + tileGapY;
                    scoreY++;
                }
            }

            SceneManager.CloudSync sync = SceneManager.cloud;

            // Leaderboard scores are requested only when signed in with a leaderboard client.
            // ScoresLoadListener receives them, and any exception is only logged so the layout
            // still finishes.
            if (sync.signedIn && sync.leaderboards != null) {
                try {
                    Log.d("CheckAndSetTopPlayer", "StartProcessing");
                    String id = context.getString(R.string.leader_board_top_players);
                    ((g1) sync.leaderboards).a.a
                            .c(new c.c.b.d.k.g.l(new c1(id, 2, 0, 10, true)))
                            .addOnSuccessListener(new ScoresLoadListener(this));
                } catch (Exception e) {
                    Log.w("CheckAndSetTopPlayer", e);
                }
            }
            // Starts the fader and moves on from state 0, so this block runs only once per entry.
            particleEffect.start(1000, true);
            updateValue(1);

            SceneManager.timer.label += "6";
        }
    }

    @Override
    public void handleTouch(int[] touches) {
        // Touches are ignored unless touches[3] is -1 and the screen is in state 1.
        if (touches[3] != -1 || state != 1) {
            return;
        }

        // An open dialog takes every touch, and the screen behind it gets none; touchState is
        // cleared only when the dialog handles the touch.
        if (levelButtons.shown) {

            if (levelButtons.onTouch(touches)) {
                touchState = null;
            }
            return;
        }

        // Restart and the arrows play the click sound; tile taps below pass false and stay silent.
        handleTap(touches, restartHitBox, true,
                new ShowHudRunnable(this));

        handleTap(touches, leftArrowHitBox, true,
                new AdvanceTimerRunnable(this));

        handleTap(touches, rightArrowHitBox, true,
                new RewindTimerRunnable(this));


        // Visits only the visible page. Example: pageIndex 1 with 4 per page checks tiles 4–7, and
        // the last page stops at 9. A taken tap ends the loop, so currentPage stays the tapped tile.
        for (int i = pageIndex * columnCount;
             i < (pageIndex + 1/* showing page */) * columnCount && i < levelHitBoxes.length
                     && touchState != null; i++) {

            currentPage = i;
            int[] hitBox = levelHitBoxes[i];

            handleTap(touches, hitBox, false,
                    new ShowPanelRunnable(this));
        }
    }

    public final void handleTap(int[] touches, int[] hitBox, boolean sound, Runnable action) {
        // The touch is treated as a scale(10) square at the touch point and tested against the hit
        // box's four values.
        if (Hitbox.overlaps(touches[0], touches[1], scale(10), scale(10),
                hitBox[0], hitBox[1], hitBox[2], hitBox[3])) {

            if (SceneManager.settings.musicOn && sound) {
                clickSound.play();
            }

            action.run();

            // Clearing touchState marks the touch as used, which ends the tile loop in
            // handleTouch.
            touchState = null;
        }
    }

    @Override
    public void clearAll() {
        // Sprites and the dialog are dropped here; initialize must run again before render or
        // update, since both use them.
        super.clearAll();

        stageTitleImage = null;
        restartImage = null;
        // Replaced with an empty array of the same shape, so initialize can refill it by index.
        levelTiles = new TiledBitmapSprite[2][9];
        levelSmallImage = null;
        levelBigImage = null;
        lockedLevelImage = null;
        leftArrowImage = null;
        rightArrowImage = null;
        lockImage = null;
        lockedArrowImage = null;
        topScoreImage = null;
        levelButtons = null;
        backgroundImage = null;
    }

    /**
     * True only for result 5 when the ad was not watched and the ad manager has a rewarded ad
     * ready; isPrevKeyPressed does the same for result 8.
     */
    public final boolean isNextKeyPressed(int result, boolean completed) {
        return result == 5 && completed &&
                ((AdManager) engine).hasRewardedAd();
    }

    public final boolean isPrevKeyPressed(int result, boolean completed) {
        return result == 8 && completed &&
                ((AdManager) engine).hasRewardedAd();
    }

    public void onResult(int result, Integer errorCode) {
        // errorCode must not be null, because comparing the Integer with 0 unboxes it.
        boolean adWatched = errorCode == 0;

        // After a watched ad, music stops and the game enters scene 61 with the result.
        if (adWatched) {
            ((Activity) context).runOnUiThread(new ShowAdRunnable(this));

            MainControlScreen.stopMusic();

            game.enterSceneFor(61, result);
        }
        // Gets !adWatched, so this branch can run only when the branch above did not. Example:
        // errorCode 1, result 8 and an ad ready show a rewarded ad, and DelayedRefresh carries the
        // result.
        if (isNextKeyPressed(result, !adWatched) ||
                isPrevKeyPressed(result, !adWatched)) {
            MainControlScreen.stopMusic();

            ((AdManager) engine).showRewardedAd(EmptyRunnable.INSTANCE,
                    new DelayedRefresh(this, result));

        }
    }
}
