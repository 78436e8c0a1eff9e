/*
 * Gives the zone its own music, board, sky, backdrop and moon, and paints them as layers. The
 * constructor loads a music asset and falls back to silence. loadBackgrounds cuts the images into
 * sprites and places the moon, and renderBackground reads those sprites and offsets. With
 * useCachedBackground set, the layers are painted once into backgroundCache and that bitmap is
 * redrawn each frame; otherwise every layer is painted each frame.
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

public class Zone2Screen extends Zone1Screen {
    public BitmapSprite moonSprite;

    /**
     * Moon position as x and y in pixels; slot 2 is never written here.
     */
    public final int[] moonOffsets = new int[3];

    public Zone2Screen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
                       int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);

        try {
            var resolver = FileResolver.instance;
            music = soundLoader.loadMusic(
                    new AssetFile(resolver.assets, "sounds/background_music2.mp3", FileType.Internal));
        } catch (Exception e) {
            Log.w("Zone2Screen.music", e);
            // Any load failure leaves a SilentMusic, so the later music.release calls still have
            // an object.
            music = new SilentMusic();
        }
    }

    @Override
    public void loadBackgrounds() {
        // board
        var boardRects = Arrays.asList(
                new Rect(0, 224, 160, 672),
                new Rect(160, 224, 320, 768),
                new Rect(320, 160, 416, 832),
                new Rect(416, 0, 736, 946),
                new Rect(736, 128, 864, 864),
                new Rect(864, 224, 992, 896),
                new Rect(992, 224, 1203, 736)
        );
        var boardScale = 0.4f;
        this.boardSprite = new MultiRectSprite(boardRects, boardScale,
                ImageLoader.load(context, boardScale, R.raw.board2));

        // sky gradient
        var skyScale = screenHeight / 1036f / game.scale;
        // Sky scale is screenHeight / 1036 / game.scale: a 2072-pixel-high screen at game.scale 1
        // gives 2.0.
        this.skySprite = ImageLoader.load(context, skyScale, R.raw.sky_gradient2);

        // background
        var backgroundScale = screenWidth / 1172f / game.scale;
        // Backdrop scale follows width instead: screenWidth / 1172 / game.scale, so 1172 pixels at
        // game.scale 1 gives 1.0.
        var backgroundRects = Arrays.asList(
                new Rect(0, 240, 192, 576),
                new Rect(192, 128, 896, 640),
                new Rect(320, 64, 512, 128),
                new Rect(640, 0, 896, 128),
                new Rect(576, 640, 896, 724),
                new Rect(896, 128, 1280, 724),
                new Rect(1280, 272, 1488, 352),
                new Rect(1280, 448, 1488, 724)
        );
        this.backgroundSprite = new MultiRectSprite(backgroundRects, backgroundScale,
                ImageLoader.load(context, backgroundScale, R.raw.backgraund_02));

        // moon
        var moonRects = Arrays.asList(
                new Rect(0, 140, 191, 200),
                new Rect(96, 0, 191, 140)
        );
        var moonScale = 0.5f;
        this.moonSprite = new MultiRectSprite(moonRects, moonScale,
                ImageLoader.load(context, moonScale, R.raw.moon));

        // The moon sits 5% of the width from the left and 20% of the height down: a 1080x1920
        // screen gives x 54 and y 384, truncated to int.
        moonOffsets[0] = (int) (screenWidth * 0.05);
        moonOffsets[1] = (int) (screenHeight * 0.2);
    }

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(16);
    }

    @Override
    public int getLastLevel() {
        return 20;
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
    public void clearAll() {
        moonSprite = null;
        super.clearAll();
    }

    @Override
    public void renderBackground(TextPainter textPainter)
    {
        if (useCachedBackground)
        {
            // Built the first time it is null. Later frames copy this one bitmap, so the clouds
            // drawn into it stay fixed until the cache is dropped.
            if (backgroundCache == null) {
                backgroundCache = BitmapSprite.create(screenWidth, screenHeight);
                var cachePainter = backgroundCache.createTextPainter();
                final var skyGradientWidth = skySprite.getWidth();
                // Tiles the sky from x 0 in steps of its width while i <= screenWidth + width. A
                // width of 300 on a 1080 screen draws at 0, 300, 600, 900 and 1200. The loop
                // relies on a positive width to advance.
                for (int i = 0; i <= screenWidth + skyGradientWidth; i += skyGradientWidth) {
                    cachePainter.drawBitmapDefault(skySprite, i, 0, 0);
                }
                cachePainter.drawBitmapDefault(moonSprite,
                        moonOffsets[0], moonOffsets[1], 0);
                // Draw order sets the stacking: sky, then moon, then the backdrop and clouds over
                // them. The backdrop's bottom ends scale(96) below the screen.
                cachePainter.drawBitmapDefault(backgroundSprite, 0,
                        screenHeight - backgroundSprite.getHeight() + scale(96), 0);
                particles.draw(cachePainter, clouds);
            }
            textPainter.drawBitmapDefault(backgroundCache, 0, 0, 0);
        }
        else
        {
            // Same layers in the same order, repainted every frame, so the clouds are redrawn each
            // time.
            final var skyGradientWidth = skySprite.getWidth();
            for (int i = 0; i <= screenWidth + skyGradientWidth; i += skyGradientWidth) {
                textPainter.drawBitmapDefault(skySprite, i, 0, 0);
            }
            textPainter.drawBitmapDefault(moonSprite,
                    moonOffsets[0], moonOffsets[1], 0);
            textPainter.drawBitmapDefault(backgroundSprite, 0,
                    screenHeight - backgroundSprite.getHeight() + scale(96), 0);
            particles.draw(textPainter, clouds);
        }
    }
}
