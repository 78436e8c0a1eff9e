/*
 * Writes a toggle change into the shared musicOn setting: state 1 means on, and every other state
 * means off.
 */
package ui.settings;

import app.graphics.MessageWindow;

public final class SoundToggleListener implements MessageWindow.ChangeListener {

    public final SettingsScreen screen;
    public SoundToggleListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int state) {
        screen.settings.musicOn = state == 1;
    }
}
