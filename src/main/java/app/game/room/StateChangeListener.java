/*
 * Moves the main menu to state 2 when the pop-up window confirms, so the menu goes on drawing
 * until the window hides and then changes scene.
 */
package app.game.room;

import app.graphics.MessageWindow;

public final class StateChangeListener implements MessageWindow.ChangeListener {
    public final MainMenuScreen screen;

    public StateChangeListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int id) {
        screen.updateValue(2);
    }
}
