package app.ui.mainmenu.transition;

import app.ads.AdManager;
import app.ads.Host;

/**
 * Starts loading a rewarded ad. MainControlScreen.initialize posts it to the UI thread when none is
 * held.
 */
public final class StartRunnable implements Runnable {
    public final Host host;

    public StartRunnable(Host host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ((AdManager) this.host).loadRewardedAd();
    }
}
