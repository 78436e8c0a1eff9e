/*
 * Draws the fading part of the main menu and records where the tappable buttons ended up.
 * MainControlScreen.render hands it to its Fader every frame. It reads the positions laid out in
 * update() and writes startBounds, personalBounds and prefsBounds, which handleTouch tests taps
 * against.
 */
package app.ui.mainmenu.transition;

import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.TextPainter;
import app.util.text.StringHelper;

public final class ButtonLayoutRunnable implements Runnable {
    public final MainControlScreen screen;
    public final TextPainter renderer;

    @Override
    public final void run() {
        MainControlScreen mainControlScreen = this.screen;
        TextPainter textPainter = this.renderer;
        textPainter.drawBitmapDefault(mainControlScreen.logo, mainControlScreen.logoPosition[0], mainControlScreen.logoPosition[1], 24);
        if (SceneManager.isDebug) {
            textPainter.drawBitmapDefault(mainControlScreen.demoButton, mainControlScreen.logoPosition[0], StringHelper.scaledHeight(mainControlScreen.logo, 2, mainControlScreen.logoPosition[1]), 24);
        }
        // The full-size start sprite is used when the trophy row is shown, and the 0.7-scale one
        // otherwise.
        BitmapSprite bitmap = mainControlScreen.showTrophies ? mainControlScreen.startButton : mainControlScreen.startButtonSmall;
        // The sprite is centred on startPosition: a 300-wide sprite at x 540 starts at 390. The
        // same left and top go into startBounds, so the hitbox matches the drawn sprite.
        int left = mainControlScreen.startPosition[0] - (bitmap.getWidth() / 2);
        int top = mainControlScreen.startPosition[1] - (bitmap.getHeight() / 2);
        bitmap.drawMatrix(textPainter.canvas, textPainter.paint, mainControlScreen.matrixHelper.computeMatrix(bitmap, mainControlScreen.startPosition[0], mainControlScreen.startPosition[1]));
        mainControlScreen.startBounds = new int[]{left, top, bitmap.getWidth(), bitmap.getHeight()};
        // drawBitmapDefault's return value becomes the hit rectangle for each of these two
        // buttons.
        mainControlScreen.personalBounds = textPainter.drawBitmapDefault(mainControlScreen.personalButton, mainControlScreen.personalPosition[0], mainControlScreen.personalPosition[1], 24);
        mainControlScreen.prefsBounds = textPainter.drawBitmapDefault(mainControlScreen.prefsButton, mainControlScreen.prefsPosition[0], mainControlScreen.prefsPosition[1], 24);
    }

    public ButtonLayoutRunnable(MainControlScreen mainControlScreen, TextPainter textPainter) {
        this.screen = mainControlScreen;
        this.renderer = textPainter;
    }
}
