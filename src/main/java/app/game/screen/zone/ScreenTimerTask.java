/*
 * Resumes a frozen Zone1Screen countdown by setting the deadline to the current time plus the
 * stored remainingMs.
 */
package app.game.screen.zone;

public final class ScreenTimerTask implements Runnable {
    public final Zone1Screen screen;

    public ScreenTimerTask(Zone1Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        var gameScreen = this.screen;
        gameScreen.countdownFrozen = false;
        gameScreen.deadline = System.currentTimeMillis() + gameScreen.remainingMs;
    }
}
