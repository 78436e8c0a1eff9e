/*
 * Handles banner ad events for the AdManager. On a load while no size is recorded, it adds the
 * AdView to the window with the layout AdSetupListener prepared, then records the banner's size
 * after the next layout pass. All other events only log.
 */
package app.ads;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {

	public final AdManager host;


	public BannerAdListener(AdManager host) {
		this.host = host;
	}


	@Override
	public void onAdLoaded() {
		// Runs only while bannerSize is still 0,0; layout then replaces it, leaving 0,0 if the
		// ad size is null.
		if (host.bannerSize[0] == 0 && host.bannerSize[1] == 0) {
			host.adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Global layout fires on every layout pass, so the listener removes itself
					// first and the size is read only once per registration.
					host.adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					AdSize size = host.adView.getAdSize();
					host.bannerSize = new int[2];

					if (size != null) {
						// Width keeps the ad size's own units while height is multiplied by the
						// scene scale.
						host.bannerSize[0] = size.getWidth();
						// The product is truncated, so 2.75 and a height of 50 give 137.
						host.bannerSize[1] = (int) (SceneManager.scale * size.getHeight());
					}
				}
			});
			host.windowManager.addView(host.adView, host.adLayoutParams);
			Log.d("AdManager.adView", "AdLoaded");
		}
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		Log.d("AdManager.adView", "AdFailedToLoad");
	}

	@Override
	public void onAdOpened() {
		Log.d("AdManager.adView", "AdOpened");
	}

	@Override
	public void onAdClosed() {
		Log.d("AdManager.adView", "AdClosed");
	}
}
