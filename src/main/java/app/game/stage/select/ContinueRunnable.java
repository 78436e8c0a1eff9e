/*
 * Casts the screen's engine to AdManager and loads a box ad only when one is not already held, so
 * repeated runs do not reload.
 */
package app.game.stage.select;

import app.ads.AdManager;

public final class ContinueRunnable implements Runnable {

    public final StageSelectScreen game;
    public ContinueRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        AdManager engine = (AdManager) game.engine;
        if(!engine.hasBoxAd())
            engine.loadBoxAd();
    }
}
