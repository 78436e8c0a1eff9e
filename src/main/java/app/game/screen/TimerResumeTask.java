/*
 * Runnable that closes the help overlay. It acts only outside the intro, stage end and failure,
 * and only when both countdownFrozen and helpShown are set. It then restarts the deadline from
 * remainingMs, clears both flags, deactivates the overlay, and plays HowToPlayScreen.accSound if
 * music is on.
 */
package app.game.screen;

import app.howtoplay.HowToPlayScreen;

public final class TimerResumeTask implements Runnable {
    public final BaseGameScreen screen;

    public TimerResumeTask(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        if (!(game.introRunning || game.stageComplete || game.stageFailed)) {
            if (game.countdownFrozen
                    && game.helpShown) {
                long remaining = game.remainingMs;
                // The deadline is rebuilt from now, so the time spent in help is not counted.
                game.deadline = System.currentTimeMillis() + remaining;
                game.helpShown = false;
                game.countdownFrozen = false;
                game.helpOverlay.isActive = false;
                if (game.helpOverlay.settings.musicOn) {
                    HowToPlayScreen.accSound.play();
                }
            }
        }
    }
}
