/*
 * Resumes the AdManager behind the main menu with true; MainControlScreen.update posts it to the
 * UI thread each time layout runs.
 */
package app.ui.mainmenu.transition;

import app.ads.AdManager;

public final class MainScreenRunnable implements Runnable {
    public final MainControlScreen screen;

    @Override
    public final void run() {
        ((AdManager) this.screen.engine).resume(true);
    }

    public MainScreenRunnable(MainControlScreen mainControlScreen) {
        this.screen = mainControlScreen;
    }
}
