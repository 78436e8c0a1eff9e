package app.ads;

import android.util.Log;

import app.util.text.StringHelper;
import c.c.b.d.a.z.b_2;

public class InterstitialLoadCallback extends b_2 {
    public final AdManager outer;

    public InterstitialLoadCallback(AdManager outer) {
        this.outer = outer;
    }

    @Override
    public void a(c.c.b.d.a.m error) {
        SceneManager.timer.roundStats.failed++;
        // lastDuration must hold the request start time here, so the subtraction leaves the
        // elapsed milliseconds. For example, a start of 1000 and a current time of 1450 store 450.
        SceneManager.timer.roundStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.roundStats.lastDuration;
        SceneManager.timer.roundStats.lastErrorCode = error.a;
        // Set on failure as well as on success, so readiness never depends on a load succeeding.
        outer.adStats.announcementReady = true;
        outer.interstitialAd.set(null);
        outer.onAdClosed = null;
        Log.w("MainActivity", StringHelper.startBuilder("onAdFailedToLoad:").append(error.toString()).toString());
    }

    @Override
    public void b(Object ad) {
        c.c.b.d.a.z.a_2 interstitial = (c.c.b.d.a.z.a_2) ad;
        SceneManager.timer.roundStats.loaded++;
        SceneManager.timer.roundStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.roundStats.lastDuration;
        outer.adStats.announcementReady = true;
        // Only the first loaded ad is kept. A later one is counted as skipped and gets no
        // full-screen listener.
        if (outer.interstitialAd.get() == null) {
            outer.interstitialAd.set(interstitial);
            SceneManager.timer.roundStats.stored++;
            interstitial.b(new AdFullscreenListener(this));

        } else {
            SceneManager.timer.roundStats.skipped++;
        }

    }
}
