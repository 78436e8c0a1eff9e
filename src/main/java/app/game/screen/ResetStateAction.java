/*
 * Listener that clears the stage-complete and frozen-countdown flags before calling completeStage,
 * so completeStage runs with both already cleared.
 */
package app.game.screen;

import app.graphics.MessageWindow;

public final class ResetStateAction implements MessageWindow.ChangeListener {
    public final BaseGameScreen screen;

    public ResetStateAction(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int value) {
        this.screen.stageComplete = false;
        this.screen.countdownFrozen = false;
        this.screen.completeStage();
    }
}
