package app.game.screen;

public final class ShowPauseMenuTask implements Runnable {
    public final BaseGameScreen screen;

    public ShowPauseMenuTask(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        // Unlike ShowHelpTask, this also skips while help is shown, so the pause menu never
        // opens over the help.
        if (!(game.introRunning || game.stageComplete
                || game.stageFailed || game.countdownFrozen || game.helpShown)) {
            game.pauseMenu.show();
            game.freezeCountdown();
        }
    }
}
