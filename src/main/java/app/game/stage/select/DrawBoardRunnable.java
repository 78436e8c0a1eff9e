/*
 * Draws every tile on the current page of the stage-select board and stores each tile's drawn
 * bounds in levelHitBoxes. For each page index that has stage data, it picks the tile bitmap from
 * the two key-press checks, or from levelTiles by the data[0] flag. It then draws the two shared
 * value sprites holding data[1] and data[2]. Last, it draws either the lock image or data[3]
 * through drawPaddedNumber.
 */
package app.game.stage.select;

import app.ads.SceneManager;
import app.graphics.Body;
import app.graphics.TextPainter;

import com.belritix.discus.R;

public final class DrawBoardRunnable implements Runnable {

    public final TextPainter canvas;
    public final StageSelectScreen game;

    public DrawBoardRunnable(StageSelectScreen game, TextPainter canvas) {
        this.game           = game;
        this.canvas         = canvas;
    }

    @Override
    public final void run() {
        StageSelectScreen   s = game;
        TextPainter         c = canvas;
        int[][]                 m = s.levelHitBoxes;
        Body im, is;
        // The page covers indices from pageIndex*columnCount up to, but not including,
        // (pageIndex+1)*columnCount, cut short at the hit-box array's length. With columnCount 6
        // and pageIndex 2, that is indices 12 to 17.
        for(int i = s.pageIndex * s.columnCount; i < (s.pageIndex+1) * s.columnCount && i < m.length; ++i) {
            Integer[] data = s.resources.stages.get(i);
            // Indices with no stage data are skipped entirely, so their entry in m keeps whatever
            // bounds it held before.
            if(data != null) {
                boolean up    = data[0] == 1;
                Integer extra = data[2];
                // The next-key check takes priority over the prev-key check. Only when neither
                // holds does the tile come from levelTiles: row 1 when data[0] is 1, row 0
                // otherwise.
                if(s.isNextKeyPressed(i, up)) {
                    m[i] = c.drawBitmapDefault(s.levelSmallImage,s.tilePositions[i][0], s.tilePositions[i][1], 0);
                } else if(s.isPrevKeyPressed(i, up)) {
                    m[i] = c.drawBitmapDefault(s.levelBigImage,s.tilePositions[i][0], s.tilePositions[i][1], 0);
                } else {
                    m[i] = c.drawBitmapDefault(s.levelTiles[up ? 1 : 0][i],s.tilePositions[i][0], s.tilePositions[i][1], 0);
                }
                (is = s.lockedLevelImage).value = data[1];
                is.x = s.tileImagePositions[i][0];
                is.y = s.tileImagePositions[i][1];
                is.draw(c, 0x18);
                (im = s.lockedArrowImage).value = extra;
                im.x = s.tileFramePositions[i][0];
                im.y = s.tileFramePositions[i][1];
                im.draw(c, 0x18);
                if(up) {
                    c.drawBitmapDefault(s.lockImage,s.tileShadowPositions[i][0], s.tileShadowPositions[i][1], 0x18);
                } else {
                    // The text colour's alpha is the particle effect's current alpha, truncated to
                    // int. On large screens the width passed is 80 percent of topScoreTextWidth,
                    // so 100 becomes 80.
                    int alpha = (int)s.particleEffect.alpha;
                    c.setColor(alpha, 153, 51, 0);
                    int offsetW     = s.topScoreTextWidth;
                    s.drawPaddedNumber(
                            c,
                            data[3],
                            5,
                            R.font.titan_one_regular,
                            SceneManager.isLargeScreen ? (int)(offsetW * 0.8) : offsetW,
                            s.tileShadowPositions[i][0],s.scale(4) + s.tileShadowPositions[i][1],24);
                }
            }
        }
    }
}
