/*
 * Layout listener that draws a dialog's status bar. It places a cup sprite chosen by starsUsed at
 * a quarter of the window width. It then stacks a time row and a score row at the right, placed
 * below the cup's returned bounds.
 */
package app.game.screen;

import com.belritix.discus.R;

import app.graphics.MessageWindow;
import app.graphics.TextPainter;

public final class StatusBarRenderer implements MessageWindow.LayoutListener {
    public final BaseGameScreen screen;

    public StatusBarRenderer(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onLayout(TextPainter g, MessageWindow alignTemplateDialog) {
        BaseGameScreen game = this.screen;

        // starsUsed indexes cupSprites, so it must stay within that array. The returned bounds set
        // the top of the rows below.
        int[] cupBounds = g.drawBitmapDefault(
                game.cupSprites[game.starsUsed],
                alignTemplateDialog.getWindowWidth() / 4,
                alignTemplateDialog.current.getHeight() / 2, 16 | 8);

        // The icons sit 38 scaled units from the right edge; the time text is drawn 8 units left
        // of the icon.
        int iconX = alignTemplateDialog.getWindowWidth() - game.timeIcon.getWidth() - game.scale(38);
        int timeY = cupBounds[1] + game.scale(8);
        g.drawBitmapDefault(game.timeIcon, iconX, timeY, 16);
        game.drawTime(g, game.elapsedMs, iconX - game.scale(8), timeY + game.scale(4));
        // For example, timeY 100, an icon height of 40 and scale(12) = 12 give a score row at 152.
        int scoreY = game.timeIcon.getHeight() + timeY + game.scale(12);
        g.drawBitmapDefault(game.msScoreIcon, iconX, scoreY, 16);
        game.drawNumber(g, game.profile.stageIndex, 6, R.font.titan_one_regular, game.hudTextSize, iconX + game.scale(16), scoreY + game.scale(4), 16);
    }
}
