/*
 * Runnable that draws the game screen between a save and a restore of the canvas. It first points
 * the node pool at the screen's collisions viewport, then draws the pool, then the board on top of
 * it.
 */
package app.game.screen;

import app.graphics.TextPainter;

import java.util.Objects;

public final class CanvasDrawTask implements Runnable {

    public final BaseGameScreen screen;
    public final TextPainter painter;

    public CanvasDrawTask(BaseGameScreen screen, TextPainter painter) {
        this.screen = screen;
        this.painter = painter;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        TextPainter canvas = this.painter;
        Objects.requireNonNull(game);
        canvas.canvas.save();
        // The root is reassigned on every run before drawing, so the pool always draws against the
        // screen's current collisions.
        game.nodePool.root = game.collisions;
        game.nodePool.draw(canvas);
        game.drawBoard(canvas);
        canvas.canvas.restore();
    }
}
