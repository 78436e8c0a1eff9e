/*
 * Counts full-screen interstitial events in SceneManager.timer's round stats. When the ad is
 * dismissed or fails to show, it runs the pending onAdClosed action of callbacks.outer once and
 * then empties that object's interstitialAd slot. Showings, impressions, dismissals and show
 * failures are each counted in a separate field.
 */
package app.ads;

import app.stats.PlayStats;
import app.stats.StatBlock;
import app.util.text.StringHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

	/**
	 * Its outer field holds the onAdClosed action and the interstitialAd slot that both closing
	 * paths use.
	 */
	public final InterstitialLoadCallback callbacks;


	public InterstitialFullScreenCallback(InterstitialLoadCallback callbacks) {
		this.callbacks = callbacks;
	}
	

	@Override
	public void onAdShowedFullScreenContent() {
		PlayStats matchStats = SceneManager.timer;
		++matchStats.roundStats.count;
		// Appends "3" on every call, so the label keeps growing: "a" becomes "a3", then "a33".
		matchStats.label = StringHelper.append2(new StringBuilder(), SceneManager.timer.label, "3");
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		++SceneManager.timer.roundStats.dismissed;
		// onAdClosed runs at most once, then is cleared; the same happens on show failure below.
		if (callbacks.outer.onAdClosed != null) {
			callbacks.outer.onAdClosed.run();
			callbacks.outer.onAdClosed = null;
		}

		// The slot is emptied after the closed action has run, so that action still sees the ad in
		// place.
		callbacks.outer.interstitialAd.set(null);
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError error) {
		// Only the most recent failure's code is kept; a later failure overwrites lastErrorCode.
		StatBlock roundStats = SceneManager.timer.roundStats;
		++roundStats.failedShows;
		roundStats.lastErrorCode = error.getCode();

		if (callbacks.outer.onAdClosed != null) {
			callbacks.outer.onAdClosed.run();
			callbacks.outer.onAdClosed = null;
		}

		callbacks.outer.interstitialAd.set(null);
	}

	/**
	 * Impressions are counted apart from showings (roundStats.count), so the two totals can
	 * differ.
	 */
	@Override
	public void onAdImpression() {
		PlayStats matchStats = SceneManager.timer;
		++matchStats.roundStats.impressionCount;
	}
}
