/*
 * Defines what Board needs from a tile: grid cell and layer, the colour and flags used by the
 * match and push rules, the movement and animation steps, drawing, and the value collected when
 * scored.
 */
package app.board;

import app.graphics.TextPainter;

public interface Tile {

    void setState(int syncTile);

    void setMatched(boolean b);

    void setColor(int idleTag);

    int getColor();

    void setRotation(int n);

    int getRotation();

    void setCell(int row, int col);

    int getDirY();

    int getDirX();

    boolean isPlaced();

    void setOwner(Board container);

    void setLayer(int layer);

    int getHeight();

    void moveBy(int dx, int dy);

    float getProgress();

    boolean isIdle();

    boolean hasAnyFlag(int... flags);

    void setStatus(int n);

    int getCol();

    int getRow();

    boolean isAnyOf(int... types);

    void moveTowards(Board container, int dx, int dy);

    void render(TextPainter painter, int x, int y);

    boolean animate();

    void onTick(long amount, Object extras);

    int getType();

    void fall();

    boolean isScored();

    /**
     * Board passes false when totalling match points and true when removeTile adds the value to
     * the score.
     */
    int collectValue(boolean b);

    void endTurn();

    int getKind();

    int getWidth();

    int getScreenX();

    int getScreenY();

}
