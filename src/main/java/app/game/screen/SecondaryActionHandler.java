/*
 * Behaves like PrimaryActionHandler for its own toggle: a value of 1 clears the toggle, and the
 * pause menu then focuses that button whatever the value.
 */
package app.game.screen;

import java.util.Objects;

import app.graphics.MessageWindow;

public final class SecondaryActionHandler implements MessageWindow.ChangeListener {
    public final BaseGameScreen screen;
    public final MessageWindow.ToggleButton toggle;

    public SecondaryActionHandler(BaseGameScreen screen, MessageWindow.ToggleButton toggle) {
        this.screen = screen;
        this.toggle = toggle;
    }

    @Override
    public final void onChange(int value) {
        BaseGameScreen game = this.screen;
        MessageWindow.ToggleButton button = this.toggle;
        Objects.requireNonNull(game);
        // Values other than 1 keep the toggle as it was before the focus change.
        if (value == 1) {
            button.toggled = false;
        }
        game.pauseMenu.setFocus(button);
    }
}
