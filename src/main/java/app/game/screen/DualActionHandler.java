/*
 * Listener for a two-button dialog that checks both toggles on any change. A toggled resume button
 * unfreezes the countdown and rebuilds the deadline from the stored remaining time. A toggled end
 * button exits the level.
 */
package app.game.screen;

import java.util.Objects;

import app.graphics.MessageWindow;

public final class DualActionHandler implements MessageWindow.ChangeListener {
    public final BaseGameScreen screen;
    public final MessageWindow.ToggleButton resumeToggle;
    public final MessageWindow.ToggleButton endToggle;

    public DualActionHandler(BaseGameScreen screen, MessageWindow.ToggleButton resumeToggle, MessageWindow.ToggleButton endToggle) {
        this.screen = screen;
        this.resumeToggle = resumeToggle;
        this.endToggle = endToggle;
    }

    @Override
    public final void onChange(int value) {
        BaseGameScreen game = this.screen;
        MessageWindow.ToggleButton resumeButton = this.resumeToggle;
        MessageWindow.ToggleButton endButton = this.endToggle;
        Objects.requireNonNull(game);
        if (resumeButton.toggled) {
            game.countdownFrozen = false;
            game.stageComplete = false;
            // The deadline becomes now plus remainingMs, so 12000 ms left means a deadline 12 s
            // from now and the paused time is not counted.
            game.deadline = System.currentTimeMillis() + game.remainingMs;
        }
        // This check does not depend on the first one; if both toggles are set, the timer resumes
        // and then the level exits.
        if (endButton.toggled) {
            game.exitLevel(false);
        }
    }
}
