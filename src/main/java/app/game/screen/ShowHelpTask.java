package app.game.screen;

public final class ShowHelpTask implements Runnable {
    public final BaseGameScreen screen;

    public ShowHelpTask(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        // Runs only when no intro, stage end or frozen countdown is set.
        if (!(game.introRunning || game.stageComplete || game.stageFailed || game.countdownFrozen)) {
            game.freezeCountdown();
            game.helpShown = true;
        }
    }
}
