package app.game.screen;

public final class IdleCheckTask implements Runnable {
    public final BaseGameScreen screen;

    public IdleCheckTask(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        // Unlike ReadyCheckTask, this also skips while help is shown, so the pause menu never
        // opens over the help.
        if (!(game.introRunning || game.stageComplete
                || game.stageFailed || game.countdownFrozen || game.helpShown)) {
            game.pauseMenu.show();
            game.freezeCountdown();
        }
    }
}
