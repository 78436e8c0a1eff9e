/*
 * Receives the result of a round interstitial load, fills the AdManager's interstitialAd slot on
 * success, and records counts and elapsed time in roundStats.
 */
package app.ads;

import android.util.Log;

import app.util.text.StringHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager outer;

    public InterstitialLoadCallback(AdManager outer) {
        this.outer = outer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        SceneManager.timer.roundStats.failed++;
        // lastDuration must hold the request's start time; subtracting it from now leaves the wait
        // in milliseconds.
        SceneManager.timer.roundStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.roundStats.lastDuration;
        SceneManager.timer.roundStats.lastErrorCode = error.getCode();
        // Set on failure and on success alike, so it marks that loading has finished, not that an
        // ad exists; announcement must be non-null here.
        outer.announcement.announcementReady = true;
        outer.interstitialAd.set(null);
        outer.onAdClosed = null;
        Log.w("MainActivity", StringHelper.startBuilder("onAdFailedToLoad:").append(error.toString()).toString());
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitial) {
        SceneManager.timer.roundStats.loaded++;
        SceneManager.timer.roundStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.roundStats.lastDuration;
        outer.announcement.announcementReady = true;
        // A slot that already holds an ad keeps it; the new ad is counted as skipped and gets no
        // full-screen callback.
        if (outer.interstitialAd.get() == null) {
            outer.interstitialAd.set(interstitial);
            SceneManager.timer.roundStats.stored++;
            interstitial.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));

        } else {
            SceneManager.timer.roundStats.skipped++;
        }

    }
}
