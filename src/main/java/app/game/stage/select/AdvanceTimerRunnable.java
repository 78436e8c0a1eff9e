/*
 * Restarts the screen's particle effect with start(1000, true) and moves pageIndex forward by one
 * page. When pageIndex reaches pageCount it wraps to 0, so with 3 pages it cycles 0, 1, 2, 0.
 */
package app.game.stage.select;

public final class AdvanceTimerRunnable implements Runnable {
    public final StageSelectScreen game;
    public AdvanceTimerRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        StageSelectScreen d = game;
            d.particleEffect.start(1000, true);
            if(++d.pageIndex == d.pageCount) {
                d.pageIndex = 0;
            }
    }
}
