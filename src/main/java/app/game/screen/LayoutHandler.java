/*
 * Layout listener that draws the screen's font texture centred across a dialog, at twice its
 * header height. When built for game over, the texture is raised by 16 scaled units.
 */
package app.game.screen;

import app.graphics.MessageWindow;
import app.graphics.TextPainter;

public final class LayoutHandler implements MessageWindow.LayoutListener {
    public final BaseGameScreen screen;
    public final boolean gameOver;

    public LayoutHandler(BaseGameScreen screen, boolean gameOver) {
        this.screen = screen;
        this.gameOver = gameOver;
    }

    @Override
    public final void onLayout(TextPainter g, MessageWindow alignTemplateDialog) {
        BaseGameScreen game = this.screen;
        boolean isGameOver = this.gameOver;
        // The anchor and position are written into the screen's shared fontTexture, so they stay
        // set after this draw.
        game.fontTexture.anchor = 4;
        int centerX = alignTemplateDialog.getWindowWidth() / 2;
        // For example, window 600 and header 50 give the centre (300, 100); with gameOver and
        // scale(16) = 40, y becomes 60.
        int centerY = alignTemplateDialog.getHeaderHeight() * 2;
        if (isGameOver) centerY -= game.scale(16);
        game.fontTexture.x = (float) centerX;
        game.fontTexture.y = (float) centerY;
        game.fontTexture.draw(g, 16 | 8);
    }
}
