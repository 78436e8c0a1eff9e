/*
 * Restarts the screen's particle effect with start(1000, true) and moves pageIndex back one page.
 * Below 0 it wraps to pageCount - 1, so with 3 pages it cycles 0, 2, 1, 0.
 */
package app.game.stage.select;

public final class RewindTimerRunnable implements Runnable {

    public final StageSelectScreen game;
    public RewindTimerRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        StageSelectScreen d = game;
            d.particleEffect.start(1000, true);
            if(--d.pageIndex < 0) {
                d.pageIndex = d.pageCount - 1;
            }
    }
}
