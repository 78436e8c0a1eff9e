/*
 * Casts the screen's engine to AdManager and calls resume(true); an engine of any other type makes
 * the cast throw.
 */
package app.game.stage.select;

import app.ads.AdManager;

public final class ShowInterstitialRunnable implements Runnable {

    public final StageSelectScreen game;
    public ShowInterstitialRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        StageSelectScreen target = game;
        ((AdManager) target.engine).resume(true);
    }
}
