/*
 * Callback that, when announcementText holds non-blank text, hides the announcement and stamps the
 * current time. This restarts the 5 s display window that AnnouncementScreen's polling task waits
 * out before moving on.
 */
package app.ui.mainmenu.transition;

public final class AnnouncementRunnable implements Runnable {
    public final AnnouncementScreen screen;

    @Override
    public final void run() {
        AnnouncementScreen announcementScreen = this.screen;
        boolean hasText = announcementScreen.announcementText.get() != null && announcementScreen.announcementText.get().trim().length() > 0;
        if (hasText) {
            announcementScreen.announcementVisible = false;
            announcementScreen.lastShownTime = System.currentTimeMillis();
        }
    }

    public AnnouncementRunnable(AnnouncementScreen announcementScreen) {
        this.screen = announcementScreen;
    }
}
