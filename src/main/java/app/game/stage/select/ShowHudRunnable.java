/*
 * When run, asks the screen's game to enter scene 5 and touches no other state.
 */
package app.game.stage.select;

public final class ShowHudRunnable implements Runnable {

    public final StageSelectScreen game;
    public ShowHudRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        game.game.enterScene(5);
    }
}
