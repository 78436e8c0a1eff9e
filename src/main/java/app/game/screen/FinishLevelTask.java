/*
 * Runnable that ends the level by calling finishLevel with false and 62 on the screen it was built
 * with.
 */
package app.game.screen;

public final class FinishLevelTask implements Runnable {
    public final BaseGameScreen screen;

    public FinishLevelTask(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        game.finishLevel(false, 62);
    }
}
