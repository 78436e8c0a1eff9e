/*
 * Serves as the popup's confirm listener: any change, whatever its state, calls updateValue(2) on
 * the settings screen.
 */
package ui.settings;

import app.graphics.MessageWindow;

public final class StateChangeListener implements MessageWindow.ChangeListener {

    public final SettingsScreen screen;
    public StateChangeListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int state) {
        screen.updateValue(2);
    }
}
