/*
 * Sets the shared effectsOn setting from a toggle change: true only for state 1, false for any
 * other value.
 */
package ui.settings;

import app.graphics.MessageWindow;

public final class ExtraToggleListener implements MessageWindow.ChangeListener {

    public final SettingsScreen screen;
    public ExtraToggleListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int state) {
        screen.settings.effectsOn = state == 1;
    }
}
