/*
 * Runs once the ad SDK reports initialization complete, and wires up every ad the AdManager holds.
 * It updates the shared play statistics and prepares an overlay window layout anchored to the
 * bottom of the screen. It then starts a banner load, whose BannerAdListener adds the view to the
 * window, and an interstitial load that reports to InterstitialLoadCallback. Last, it calls the
 * application's foreground helper for its current activity.
 */
package app.ads;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import app.stats.PlayStats;
import app.stats.StatBlock;

import com.belritix.discus.andr.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdSetupListener implements OnInitializationCompleteListener {

	public final AdManager host;
	public final Activity activity;


	public AdSetupListener(AdManager host, Activity activity) {
		this.host = host;
		this.activity = activity;
	}


	@Override
	public final void onInitializationComplete(InitializationStatus initStatus) {
		PlayStats matchStats = SceneManager.timer;
		// totalTime is overwritten with whatever elapsedSince returns for its previous value, so
		// its meaning after this line depends on that method.
		matchStats.totalTime = PlayStats.elapsedSince(matchStats.totalTime);
		++matchStats.sessions;

		// Window manager and layout params must be set before the banner load below, because
		// BannerAdListener adds the banner view with them.
		host.windowManager = activity.getWindowManager();
		host.adLayoutParams = new LayoutParams();
		host.adLayoutParams.gravity = Gravity.BOTTOM;
		host.adLayoutParams.x = 0;
		host.adLayoutParams.y = 0;
		host.adLayoutParams.height = LayoutParams.WRAP_CONTENT;
		// These flags keep the navigation bar hidden while the overlay window is shown, so adding
		// the banner does not break immersive mode.
		host.adLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		host.adLayoutParams.width = LayoutParams.WRAP_CONTENT;
		// Not focusable leaves key input with the activity, not touch modal lets touches outside
		// the banner reach the game, and the two layout flags allow placement over the full
		// display.
		host.adLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		host.adLayoutParams.format = PixelFormat.TRANSLUCENT;
		host.adLayoutParams.windowAnimations = 0;

		AdRequest.Builder bannerBuilder = new AdRequest.Builder();
		// The banner request waits up to 10 seconds, while the interstitial request below gets 17.
		bannerBuilder.setHttpTimeoutMillis(10000);
		AdRequest bannerRequest = new AdRequest(bannerBuilder);
		// The test-device answer is stored in a static field that every SceneManager user reads.
		SceneManager.isTestDevice = bannerRequest.isTestDevice(host.activity);
		host.adView = new AdView(host.activity);
		host.adView.setAdSize(AdSize.BANNER);
		host.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		host.adView.setAdListener(new BannerAdListener(host));
		host.adView.loadAd(bannerRequest);

		AdRequest.Builder fullscreenBuilder = new AdRequest.Builder();
		fullscreenBuilder.setHttpTimeoutMillis(17000);
		final AdRequest fullscreenRequest = new AdRequest(fullscreenBuilder);
		StatBlock roundStats = matchStats.roundStats;
		++roundStats.requests;
		// At this point lastDuration holds the request's start time in epoch milliseconds, not a
		// length of time.
		roundStats.lastDuration = System.currentTimeMillis();
		InterstitialAd.load(host.activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", fullscreenRequest, new InterstitialLoadCallback(host));

		// The cast assumes the application object is a MyApplication; any other class throws
		// ClassCastException here.
		final MyApplication application = (MyApplication)activity.getApplication();
		application.foregroundHelper.showAdIfAvailable(application.currentActivity);
	}
}
