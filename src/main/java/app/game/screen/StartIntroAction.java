package app.game.screen;

import app.graphics.MessageWindow;

public final class StartIntroAction implements MessageWindow.ChangeListener {
    public final BaseGameScreen screen;

    public StartIntroAction(BaseGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChange(int value) {
        // The change value is ignored; any change starts the intro.
        BaseGameScreen game = this.screen;
        game.startIntro();
    }
}
