/*
 * Draws one page of the how-to-play dialog from the state held on a HowToPlayScreen: panel, title
 * bar, close button, the current page's text and both page arrows. It reads sprites, positions,
 * text sizes and pageIndex from the screen. It writes back the rectangles returned for the close
 * button and the arrows, so those fields hold this frame's placement only after run has executed.
 */
package app.howtoplay;

import android.graphics.Color;

import app.ads.SceneManager;
import app.graphics.BitmapSprite;
import app.graphics.MessageWindow;
import app.graphics.TextPainter;

import com.belritix.discus.R;

public final class HelpPageDrawer
    implements Runnable {

  public HelpPageDrawer(final HowToPlayScreen screen,
                   final TextPainter canvas) {
    this.screen = screen;
    this.canvas = canvas;
  }
  
  public final HowToPlayScreen screen;
  public final TextPainter canvas;

  @Override
  public final void run() {
    final int textColor = Color.rgb(79, 48, 28);
    canvas.canvas.save();
    final BitmapSprite panel = screen.panel;
    int[] panelPos = screen.panelPos;
    canvas.drawBitmapDefault(panel, 
      panelPos[0], panelPos[1], 8);
    canvas.drawBitmapDefault(screen.titleBar, 
      screen.titlePos[0], 
        panelPos[1] + screen.titlePos[1], 8);
    // The size is divided by SceneManager.scale here and multiplied back inside drawText, so the
    // net size is about titleTextSize pixels: 60 at scale 1.5 gives 40, then 60 again; 61
    // truncates to 40 and also ends as 60.
    screen.drawText(canvas, R.font.wendy_one_egular,
      (int) (screen.titleTextSize / SceneManager.scale),
      textColor);
    canvas.drawText("How to play", 
      screen.titlePos[0], 
        panelPos[1] + screen.titlePos[1] + 
          HowToPlayScreen.scale(30), 8);
    screen.closeBounds = canvas.drawBitmapDefault(
      screen.closeButton, 
      screen.closePos[0],
        panelPos[1] + 
          panel.getHeight() + screen.closePos[1], 
          8);
    screen.drawText(canvas, R.font.wendy_one_egular,
      (int) (screen.titleTextSize / SceneManager.scale),
      textColor);
    canvas.drawText("Close", 
      screen.titlePos[0], 
        panelPos[1] + 
          panel.getHeight() + 
            screen.closePos[1] + HowToPlayScreen.scale(30), 
                8);
    screen.drawText(canvas, R.font.wendy_one_egular,
      (int) (screen.bodyTextSize / SceneManager.scale),
      textColor);
    final String[] lines = 
      HowToPlayScreen.pageTexts[screen.pageIndex].split("\n");
    int y = panelPos[1] + HowToPlayScreen.scale(60);
    int minHeight = 0;
    // the widest line of the page centers the whole text block
    int[] textSize = MessageWindow.measureTextBounds(canvas.paint,
      HowToPlayScreen.pageHighlights[screen.pageIndex]);
    for (int n = 0; n < lines.length; ++n) {
      // panelPos[0] is treated as the panel's center. With panelPos[0] 360, panel width 600 and a
      // 400-pixel highlight line, x = 60 + 100 = 160 for every line, so the block is left-aligned
      // and centered as a whole.
      final int x = (panelPos[0] -
        panel.getWidth() / 2) + 
          (panel.getWidth() - textSize[0]) / 2;
      int[] bb = canvas.drawText(lines[n],
        x, y,
        0);
      if (screen.pageIndex == 2 && n > 0) {
        // block icon in front of each block type description
        screen.pageLabel.x = x - HowToPlayScreen.scale(8) - 
          screen.pageLabel.width;
        screen.pageLabel.y = y - bb[1] - HowToPlayScreen.scale(2);
        screen.pageLabel.value = n - 1;
        screen.pageLabel.draw(canvas);
      }
      // Spacing is fixed at twice the height of the first line with a non-zero height. While it is
      // still 0, lines are drawn on the same y.
      if (minHeight == 0) {
        minHeight = bb[1] * 2;
      }
      y += minHeight;
    }
    screen.leftArrowBounds = canvas.drawBitmapDefault(
      screen.leftArrow, 
      screen.leftArrowPos[0],
        screen.leftArrowPos[1],
          0);
    screen.rightArrowBounds = canvas.drawBitmapDefault(
      screen.rightArrow, 
      screen.rightArrowPos[0],
        screen.rightArrowPos[1],
          0);
    canvas.canvas.restore();
  }
}
