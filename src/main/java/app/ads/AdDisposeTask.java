package app.ads;

import android.util.Log;

public final class AdDisposeTask implements Runnable {

	public final AdManager host;


	public AdDisposeTask(AdManager host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		// Slot is cleared only if show() succeeds; otherwise the ad stays and a warning is logged.
		try {
			host.interstitialAd.get().show(host.activity);
			host.interstitialAd.set(null);
		} catch (Exception e) {
			Log.w("MainActivity", e);
		}
	}
}
