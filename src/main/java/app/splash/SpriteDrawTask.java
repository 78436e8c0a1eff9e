/*
 * Draws only the atomic and game sprites at their state 0 positions. drawIntro passes it to
 * delayTimer.draw after drawing the flash itself.
 */
package app.splash;

import app.graphics.TextPainter;

public final class SpriteDrawTask
    implements Runnable {

  public SpriteDrawTask(final SplashScreen screen,
                 final TextPainter canvas) {
    this.screen = screen;
    this.canvas = canvas;
  }
  
  public final SplashScreen screen;
  public final TextPainter canvas;

  @Override
  public final void run() {
    canvas.drawBitmapDefault(
      screen.atomicSprite, 
        screen.atomicPos[0], screen.atomicPos[1], 
          24);
    canvas.drawBitmapDefault(
      screen.gameSprite, 
        screen.gamePos[0], screen.gamePos[1], 
          24);
  }
}
