/*
 * Looks up the current page's stage data. When data[4] is non-zero it shows levelButtons;
 * otherwise it passes data[0] straight to onResult. A page with no data does nothing.
 */
package app.game.stage.select;

public final class ShowPanelRunnable implements Runnable {

    public final StageSelectScreen game;
    public ShowPanelRunnable(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        StageSelectScreen s    = game;
        Integer[]         data = s.resources.stages.get(s.currentPage);
        if(data != null) {
            if(data[4] != 0) {
                s.levelButtons.show();
            } else {
                s.onResult(s.currentPage, data[0]);
            }
        }
    }
}
