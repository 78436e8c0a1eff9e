/*
 * Reacts to the full-screen lifecycle of one shown app-open ad. A dismissal and a failed show both
 * empty the manager's ad slot, clear isShowingAd and start the next load with the stored activity.
 * A successful show only adds to sessionStats.total.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager appOpenAdManager;
    public final AppOpenAdManager.FullScreenCallback callback;
    public final Activity activity;

    public AppOpenFullScreenCallback(AppOpenAdManager appOpenAdManager, AppOpenAdManager.FullScreenCallback callback, Activity activity) {
        this.appOpenAdManager = appOpenAdManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AppOpenAdManager", "Ad dismissed fullscreen content.");
        // The ad is dropped before loadAd is called, because loadAd returns at once while a fresh
        // ad is still stored.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        // The cast throws ClassCastException if callback is any type other than NoOpInitListener,
        // and requireNonNull throws if callback is null.
        Objects.requireNonNull((NoOpInitListener) callback);
        AtomicReference<Long> showCount = AppOpenAdManager.remainingShowCount;
        appOpenAdManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AppOpenAdManager", adError.getMessage());
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Objects.requireNonNull((NoOpInitListener) callback);
        AtomicReference<Long> showCount = AppOpenAdManager.remainingShowCount;
        appOpenAdManager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SceneManager.timer.sessionStats.total++;
        Log.d("AppOpenAdManager", "Ad showed fullscreen content.");
    }
}
