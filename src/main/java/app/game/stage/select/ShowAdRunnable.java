/*
 * Casts the game's adManager to AdManager and calls pause(true) on it. It keeps no state and does
 * nothing else.
 */
package app.game.stage.select;

import app.ads.AdManager;

public final class ShowAdRunnable implements Runnable {

    public final StageSelectScreen game;
    public ShowAdRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        ((AdManager) game.game.adManager).pause(true);
    }
}
