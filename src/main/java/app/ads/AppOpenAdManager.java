/*
 * Keeps at most one app-open ad, loads it on demand and shows it while a shared show budget lasts.
 * loadAd is guarded by isLoading and the freshness check, and its callback stores the ad with its
 * load time. When nothing fresh is stored, showAdIfAvailable starts a load. Otherwise it attaches
 * AppOpenFullScreenCallback, which clears the ad and reloads after the ad closes.
 * remainingShowCount is static, so its budget of two shows is shared by every instance in the
 * process.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import c.c.b.d.a.u.b_2;
import c.c.b.d.a.y.a.d4;
import c.c.b.d.a.y.a.g2;
import c.c.b.d.a.y.a.m0;
import c.c.b.d.a.y.a.w3;
import c.c.b.d.a.y.a.x3;
import c.c.b.d.k.a.fo;
import c.c.b.d.k.a.he0;
import c.c.b.d.k.a.hv;
import c.c.b.d.k.a.m40;
import c.c.b.d.k.a.ot;
import c.c.b.d.k.a.vd0;
import c.c.b.d.k.a.wt;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class AppOpenAdManager {

    /**
     * Decremented by one per show, from 2 to 1 to 0; at 0 nothing more is shown. A null value is
     * read as 0 and written back.
     */
    public static final AtomicReference<Long> remainingShowCount = new AtomicReference<>(2L);

    public long loadTime = 0;
    public AppOpenAd appOpenAd = null;
    /**
     * True from the start of a load until a callback, or an early failure in the direct path,
     * clears it; while it is true, loadAd does nothing.
     */
    public boolean isLoading = false;
    /**
     * Set just before show and cleared by AppOpenFullScreenCallback, so repeat calls during a show
     * return early.
     */
    public boolean isShowingAd = false;

    /** Check if ad exists and can be shown. */
    public final boolean isAdAvailable() {
        // A loaded ad is treated as valid for four hours.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // The limit is 4 × 3600000 = 14400000 ms: an ad loaded at time t is usable up to t +
        // 14399999 and counts as stale from t + 14400000.
        return (appOpenAd != null && dateDifference < (numMilliSecondsPerHour * 4));
    }

    public interface FullScreenCallback {
    }

    public void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return;
        }

        // A null context returns before isLoading is set, so a later call can still try again.
        if (context == null){
            return;
        }

        isLoading = true;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest request = new AdRequest(requestBuilder);
        SceneManager.timer.sessionStats.requests++;
        SceneManager.timer.sessionStats.lastDuration = System.currentTimeMillis();
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("AppOpenAdManager", error.getMessage());
                        SceneManager.timer.sessionStats.failed++;
                        SceneManager.timer.sessionStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.sessionStats.lastDuration;
                        isLoading = false;
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd loadedAd) {
                        Log.d("AppOpenAdManager", "Ad was loaded.");
                        SceneManager.timer.sessionStats.loaded++;
                        SceneManager.timer.sessionStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.sessionStats.lastDuration;
                        appOpenAd = loadedAd;
                        isLoading = false;
                        // This time is the base for isAdAvailable's four-hour check.
                        loadTime = (new Date()).getTime();
                    }
                };
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull("YOUR_APP_OPEN_AD_UNIT_ID", "adUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        // Throws unless the code runs on the main thread, so loadAd, and showAdIfAvailable, which
        // calls it, must run there.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        wt.c(context);
        // Load in the background when the SDK flags allow it, otherwise directly here
        if ((Boolean) hv.d.e()) {
            ot backgroundFlag = wt.E7;
            if ((Boolean) c.c.b.d.a.y.a.s.d.c.a(backgroundFlag)) {
                vd0.b.execute(new b_2(context, "YOUR_APP_OPEN_AD_UNIT_ID", request, 2, loadCallback));
                return;
            }
        }
        g2 requestParcel = request.a;
        m40 adapterCreator = new m40();
        w3 requestConverter = w3.a;
        try {
            x3 adSize = x3.T0();
            c.c.b.d.a.y.a.p clientApi = c.c.b.d.a.y.a.r.f.b;
            Objects.requireNonNull(clientApi);
            m0 remoteManager = (m0) new c.c.b.d.a.y.a.h(clientApi, context, adSize, "YOUR_APP_OPEN_AD_UNIT_ID", adapterCreator)
                    .d(context, false);
            d4 orientation = new d4(2);
            // When no remote manager is built, or when a RemoteException occurs, isLoading is
            // cleared here so later loadAd calls are not blocked by the flag.
            if (remoteManager != null) {
                remoteManager.C1(orientation);
                remoteManager.q3(new fo(loadCallback, "YOUR_APP_OPEN_AD_UNIT_ID"));
                remoteManager.v3(requestConverter.a(context, requestParcel));
            } else {
                isLoading = false;
            }
        } catch (RemoteException e) {
            he0.i("#007 Could not call remote method.", e);
            isLoading = false;
        }
    }

    /**
     * The first call with nothing fresh stored only starts a load; a later call finds the ad and
     * shows it if the budget allows. The full-screen callback is attached before the budget check
     * on each call.
     */
    public void showAdIfAvailable(Activity activity) {
        NoOpInitListener callback = NoOpInitListener.INSTANCE;
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        } else if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(
                new AppOpenFullScreenCallback(this, callback, activity));

        Long available = remainingShowCount.get();
        if (available == null){
            available = 0L;
            remainingShowCount.set(available);
        }
        // Example: with 1 remaining, the ad shows and 0 is stored. With 0 remaining, the ad stays
        // stored and isShowingAd stays false.
        if (available > 0) {
            isShowingAd = true;
            appOpenAd.show(activity);
            remainingShowCount.set(available - 1);
        }
    }
}
