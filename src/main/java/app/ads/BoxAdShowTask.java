package app.ads;

import android.util.Log;

public final class BoxAdShowTask implements Runnable {

    public final AdManager host;


    public BoxAdShowTask(AdManager host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The count and the cleared slot happen only if show() returns normally; exceptions are just
        // logged.
        try {
            host.boxInterstitialAd.get().show(host.activity);
            ++SceneManager.timer.matchStats.count;
            host.boxInterstitialAd.set(null);
        } catch (Exception e) {
            Log.w("MainActivity", e);
        }
    }
}
