package app.ads;

import app.stats.PlayStats;
import app.stats.StatBlock;
import app.util.text.StringHelper;

public class AdFullscreenListener extends c.c.b.d.a.l {

	public final InterstitialLoadCallback callbacks;


	public AdFullscreenListener(InterstitialLoadCallback callbacks) {
		this.callbacks = callbacks;
	}
	

	@Override
	public void d() {
		PlayStats matchStats = SceneManager.timer;
		++matchStats.roundStats.count;
		// Appends "3" on every call, so the label keeps growing: "a" becomes "a3", then "a33".
		matchStats.label = StringHelper.append2(new StringBuilder(), SceneManager.timer.label, "3");
	}

	@Override
	public void a() {
		++SceneManager.timer.roundStats.dismissed;
		// onAdClosed runs at most once, then is cleared; the same happens on show failure below.
		if (callbacks.outer.onAdClosed != null) {
			callbacks.outer.onAdClosed.run();
			callbacks.outer.onAdClosed = null;
		}

		callbacks.outer.interstitialAd.set(null);
	}

	@Override
	public void b(c.c.b.d.a.a_2 error) {
		StatBlock roundStats = SceneManager.timer.roundStats;
		++roundStats.failedShows;
		roundStats.lastErrorCode = error.a;

		if (callbacks.outer.onAdClosed != null) {
			callbacks.outer.onAdClosed.run();
			callbacks.outer.onAdClosed = null;
		}

		callbacks.outer.interstitialAd.set(null);
	}

	@Override
	public void c() {
		PlayStats matchStats = SceneManager.timer;
		++matchStats.roundStats.impressionCount;
	}
}
