package app.game.screen;

public final class ReadyCheckTask implements Runnable {
    public final BaseGameScreen screen;

    public ReadyCheckTask(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        // Runs only when no pause, ready, bonus or countdown state is set.
        if (!(game.introRunning || game.stageComplete || game.stageFailed || game.countdownFrozen)) {
            game.freezeCountdown();
            game.helpShown = true;
        }
    }
}
