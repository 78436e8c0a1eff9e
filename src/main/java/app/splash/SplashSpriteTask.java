/*
 * Draws the full splash image for states 3 and 4 when delayTimer.draw runs it. The flash is drawn
 * first, then the atomic and game sprites on top, at the positions SplashScreen.update set in
 * state 0.
 */
package app.splash;

import app.graphics.TextPainter;

public final class SplashSpriteTask
    implements Runnable {
	  
  public SplashSpriteTask(final SplashScreen screen,
                   final TextPainter canvas) {
    this.screen = screen;
    this.canvas = canvas;
  }
  
  public final SplashScreen screen;
  public final TextPainter canvas;

  @Override
  public final void run() {
    canvas.drawBitmapDefault(screen.flashSprite, 
      screen.centerPos[0], screen.centerPos[1], 
        24);
    canvas.drawBitmapDefault(screen.atomicSprite, 
      screen.atomicPos[0], screen.atomicPos[1], 
        24);
    canvas.drawBitmapDefault(screen.gameSprite, 
      screen.gamePos[0], screen.gamePos[1], 
        24);
  }
}
