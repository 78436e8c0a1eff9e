/*
 * Sets up the zone with its own music, board, sky, backdrop and a light image anchored at the
 * top-right, and paints them as layers. The constructor loads a music asset and falls back to
 * silence. renderBackground reads the sprites and lightOffsets that loadBackgrounds sets,
 * composing them once into backgroundCache when useCachedBackground is set and every frame
 * otherwise. Both finishStage and endStage release the music first.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import app.ads.ImageLoader;
import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.MultiRectSprite;
import app.graphics.TextPainter;
import app.storage.SilentMusic;
import app.storage.SoundLoader;
import app.storage.files.AssetFile;
import app.storage.files.FileResolver;
import app.storage.files.FileType;

import com.belritix.discus.R;

import java.util.Arrays;

public class Zone3Screen extends Zone1Screen {
    /**
     * Built by loadBackgrounds from six slices of the light image and drawn once for each entry in
     * lightOffsets.
     */
    public BitmapSprite lightSprite;

    /**
     * One x and y pixel position per light; there is a single entry, and its slot 2 is never
     * written.
     */
    public final int[][] lightOffsets = new int[1][3];

    public Zone3Screen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
                       int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);

        try {
            var resolver = FileResolver.instance;
            music = soundLoader.loadMusic(
                    new AssetFile(resolver.assets, "sounds/background_music3.mp3", FileType.Internal));
        } catch (Exception e) {
            Log.w("Zone3Screen.music", e);
            // A failed load leaves SilentMusic, so the release calls in finishStage and endStage
            // still have an object.
            music = new SilentMusic();
        }
    }

    @Override
    public void loadBackgrounds() {
        // board
        var boardRects = Arrays.asList(
                new Rect(0, 208, 160, 672),
                new Rect(160, 224, 320, 768),
                new Rect(320, 160, 416, 832),
                new Rect(416, 0, 736, 946),
                new Rect(736, 16, 864, 864),
                new Rect(864, 224, 992, 896),
                new Rect(992, 288, 1203, 736)
        );
        var boardScale = 0.4f;
        this.boardSprite = new MultiRectSprite(boardRects, boardScale,
                ImageLoader.load(context, boardScale, R.raw.board3));

        // sky gradient
        var skyScale = screenHeight / 1036f / game.scale;
        // Sky scale is screenHeight / 1036 / game.scale, the same height-based sizing Zone2Screen
        // uses.
        this.skySprite = ImageLoader.load(context, skyScale, R.raw.sky_gradient3);

        // background
        var backgroundScale = screenWidth / 1172f / game.scale;
        var backgroundRects = Arrays.asList(
                new Rect(160, 0, 416, 320),
                new Rect(0, 160, 160, 320),
                new Rect(416, 96, 672, 320),
                new Rect(672, 128, 1280, 320),
                new Rect(448, 320, 1557, 463)
        );
        this.backgroundSprite = new MultiRectSprite(backgroundRects, backgroundScale,
                ImageLoader.load(context, backgroundScale, R.raw.backgraund_03));

        // light
        var lightScale = 0.5f;
        var lightRects = Arrays.asList(
                new Rect(288, 0, 357, 80),
                new Rect(220, 80, 357, 208),
                new Rect(176, 208, 357, 304),
                new Rect(112, 304, 357, 432),
                new Rect(64, 432, 357, 560),
                new Rect(0, 560, 357, 777)
        );
        var light = new MultiRectSprite(lightRects, lightScale,
                ImageLoader.load(context, lightScale, R.raw.light));
        this.lightSprite = light;

        // Each load puts a fresh array in entry 0, so loading again overwrites the light's
        // position rather than adding one.
        var sprite1Offsets = lightOffsets[0] = new int[3];
        // The x value puts the light flush with the right edge: a 1080-wide screen and a 180-wide
        // sprite give 900. The y value is scale(2) from the top.
        sprite1Offsets[0] = screenWidth - light.getWidth();
        sprite1Offsets[1] = scale(2);
    }

    @Override
    public int getLevel() {
        return 6;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(31);
    }

    @Override
    public int getLastLevel() {
        return 35;
    }

    @Override
    public int getSwipeDelayMs() {
        return 5000;
    }

    @Override
    public void finishStage() {
        music.release();
        super.finishStage();
    }

    @Override
    public void endStage() {
        // Releases the music before the parent's endStage, as finishStage does.
        music.release();
        super.endStage();
    }

    @Override
    public void clearAll() {
        lightSprite = null;
        super.clearAll();
    }

    @Override
    public void renderBackground(TextPainter textPainter)
    {
        if (useCachedBackground)
        {
            // Built once while null; later frames copy it, so the clouds and light inside it stay
            // fixed until the cache is dropped.
            if (backgroundCache == null) {
                backgroundCache = BitmapSprite.create(screenWidth, screenHeight);
                var cachePainter = backgroundCache.createTextPainter();
                final var skyGradientWidth = skySprite.getWidth();
                // With a 400-wide sky on a 1080 screen, the loop draws at 0, 400, 800 and 1200,
                // stopping once i passes 1480.
                for (int i = 0; i <= screenWidth + skyGradientWidth; i += skyGradientWidth) {
                    cachePainter.drawBitmapDefault(skySprite, i, 0, 0);
                }
                // The background's bottom lands scale(96) below the screen bottom, so that strip
                // is cut off. Foreground and light are drawn after it, so they show over it.
                cachePainter.drawBitmapDefault(backgroundSprite, 0,
                        screenHeight - backgroundSprite.getHeight() + scale(96), 0);

                particles.draw(cachePainter, clouds);

                // Lights go on last, above the clouds, at each stored x and y.
                for (var offsets : lightOffsets) {
                    cachePainter.drawBitmapDefault(lightSprite, offsets[0], offsets[1], 0);
                }
            }
            textPainter.drawBitmapDefault(backgroundCache, 0, 0, 0);
        }
        else
        {
            // The uncached path repaints every layer in the same order on each frame.
            final var skyGradientWidth = skySprite.getWidth();
            for (int i = 0; i <= screenWidth + skyGradientWidth; i += skyGradientWidth) {
                textPainter.drawBitmapDefault(skySprite, i, 0, 0);
            }
            textPainter.drawBitmapDefault(backgroundSprite, 0,
                    screenHeight - backgroundSprite.getHeight() + scale(96), 0);

            particles.draw(textPainter, clouds);

            for (var offsets : lightOffsets) {
                textPainter.drawBitmapDefault(lightSprite, offsets[0], offsets[1], 0);
            }
        }
    }
}
