/*
 * Copies a toggle change into the shared soundOn setting, which becomes true only when the state
 * equals 1.
 */
package ui.settings;

import app.graphics.MessageWindow;

public final class MusicToggleListener implements MessageWindow.ChangeListener {

    public final SettingsScreen screen;
    public MusicToggleListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int state) {
        screen.settings.soundOn = state == 1;
    }
}
