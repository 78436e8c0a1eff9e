/*
 * Handles a toggle change: state 1 resets the bound button's toggled flag to false. Every call,
 * whatever the state, then gives that button focus in levelButtons.
 */
package app.game.stage.select;

import app.graphics.MessageWindow;

public final class ToggleEntryListener implements MessageWindow.ChangeListener {

    public final StageSelectScreen game;
    public final MessageWindow.ToggleButton entry;

    public ToggleEntryListener(StageSelectScreen game, MessageWindow.ToggleButton entry) {
        this.game = game;
        this.entry = entry;
    }

    @Override
    public final void onChange(int state) {
        if(state == 1) {
            entry.toggled = false;
        }
        game.levelButtons.setFocus(entry);
    }
}
