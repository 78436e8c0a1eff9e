/*
 * Holds a stage index fixed at construction. When run, it asks the screen's game to enter scene 61
 * for that index.
 */
package app.game.stage.select;

public final class DelayedRefresh implements Runnable {

    public final StageSelectScreen game;
    public final int index;

    public DelayedRefresh(StageSelectScreen game, int index) {
        this.game   = game;
        this.index  = index;
    }

    @Override
    public final void run() {
        StageSelectScreen child = game;
        child.game.enterSceneFor(61, index);
    }
}
