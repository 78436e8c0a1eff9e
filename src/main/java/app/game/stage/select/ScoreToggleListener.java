/*
 * Reacts to a change in either of two toggle bars by reporting the current page's data[0] through
 * onResult. The state argument is ignored; only the two buttons' toggled flags decide what runs.
 */
package app.game.stage.select;

import app.graphics.MessageWindow;

public final class ScoreToggleListener implements MessageWindow.ChangeListener {

    public final StageSelectScreen game;
    public final MessageWindow.ToggleButton topBar, bottomBar;
    public ScoreToggleListener(StageSelectScreen game, MessageWindow.ToggleButton topBar, MessageWindow.ToggleButton bottomBar) {
        this.game           = game;
        this.topBar         = topBar;
        this.bottomBar      = bottomBar;
    }

    @Override
    public final void onChange(int state) {
        StageSelectScreen s = game;
        MessageWindow.ToggleButton
        first  = topBar, second = bottomBar;
        // Read before resetStageCounters, so the bottom path reports data[0] from before the reset.
        Integer[]       data    = s.resources.stages.get(s.currentPage);
        if(first.toggled) {
            s.onResult(s.currentPage, data[0]);
        }
        // When both bars are toggled, onResult runs twice: once before and once after the counters
        // for currentPage are reset.
        if(second.toggled) {
            s.resources.resetStageCounters(s.currentPage);
            s.onResult(s.currentPage, data[0]);
        }
    }
}
