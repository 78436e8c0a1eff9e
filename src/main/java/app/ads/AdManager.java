/*
 * Loads, stores and shows a box interstitial and a rewarded ad for one Activity, each kept in its
 * own AtomicReference slot. A load method hands a load callback to the SDK. That callback fills
 * the slot and attaches a full-screen callback. When the ad closes, the full-screen callback runs
 * the stored follow-up action. After a close or a failed show, it clears the slot and loads again.
 * Show methods check the slot and post their work to the UI thread. Counters in SceneManager.timer
 * track each stage, and pause and resume handle the banner.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import app.ui.mainmenu.transition.AnnouncementScreen;
import c.c.b.d.a.y.a.j2;
import c.c.b.d.a.y.a.m0;
import c.c.b.d.k.a.he0;
import c.c.b.d.k.a.hv;
import c.c.b.d.k.a.ot;
import c.c.b.d.k.a.vd0;
import c.c.b.d.k.a.wa0;
import c.c.b.d.k.a.wt;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class AdManager implements Host {

    public final Activity activity;
    /**
     * Filled by InterstitialLoadCallback, which keeps the ad already stored and discards later
     * ones while this is non-null.
     */
    public final AtomicReference<InterstitialAd> interstitialAd = new AtomicReference<>();
    /**
     * Null means no box ad is ready; the box callbacks clear it before each reload so the next
     * loaded ad can be stored.
     */
    public final AtomicReference<InterstitialAd> boxInterstitialAd = new AtomicReference<>();
    public final AtomicReference<RewardedAd> rewardedAd = new AtomicReference<>();

    public AnnouncementScreen announcement;
    public Runnable onAdClosed;
    /**
     * Follow-up for the current box request; BoxFullScreenCallback runs it once when the ad closes
     * or fails to show, then sets it to null.
     */
    public Runnable afterAdAction;

    /**
     * Counts consecutive box load failures; a successful load resets it to 0, and the sixteenth
     * failure in a row (16 > 15) sets SceneManager.isDebug.
     */
    public int failedLoadCount = 0;
    public Runnable afterRewardAction;

    public AdView adView;

    public WindowManager windowManager;
    public WindowManager.LayoutParams adLayoutParams;
    /**
     * True only between a per-manifest pause, which removes the banner from the WindowManager, and
     * the matching resume, which adds it back with adLayoutParams.
     */
    public boolean isBannerAttached;

    public int[] bannerSize = new int[2];

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public boolean hasBoxAd() {
        return boxInterstitialAd.get() != null;
    }

    public boolean hasRewardedAd(){
        return rewardedAd.get() != null;
    }

    /**
     * afterAdAction is set first in both branches. With no box ad ready, the action runs at once
     * on the calling thread and a load is posted to the UI thread, because InterstitialAd.load
     * must run on the main thread. With an ad ready, BoxAdShowTask is posted and the action is
     * left for BoxFullScreenCallback.
     */
    public void showBoxAd(Runnable action) {
        afterAdAction = action;
        SceneManager.timer.matchStats.showRequests++;
        if (hasBoxAd()) {
            activity.runOnUiThread(new BoxAdShowTask(this));
        } else {
            SceneManager.timer.roundStats.notReady++;
            afterAdAction.run();
            activity.runOnUiThread(this::loadBoxAd);
        }
    }

    /**
     * onAdClosed is stored in afterRewardAction even when no rewarded ad is ready; in that case
     * nothing runs now and no load is started.
     */
    public void showRewardedAd(Runnable action, Runnable onAdClosed){
        afterRewardAction = onAdClosed;
        if (hasRewardedAd()){
            activity.runOnUiThread(new RewardedAdShowTask(this, action));
        }
    }

    /**
     * Must be called on the main thread, since Preconditions.checkMainThread throws otherwise;
     * either load path below reports to the same RewardedAdCallback.
     */
    public void loadRewardedAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(requestBuilder);
        SceneManager.timer.levelStats.requests++;
        Activity context = activity;
        RewardedAdCallback loadCallback = new RewardedAdCallback(this);
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull("YOUR_REWARDED_AD_UNIT_ID", "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        wt.c(context);
        // Load in the background when the SDK flags allow it, otherwise on the UI thread
        if ((Boolean) hv.i.e()) {
            ot backgroundFlag = wt.E7;
            if ((Boolean) c.c.b.d.a.y.a.s.d.c.a(backgroundFlag)) {
                vd0.b.execute(new c.c.b.d.a.e0.c_2(context, "YOUR_REWARDED_AD_UNIT_ID", adRequest, loadCallback));
                return;
            }
        }
        he0.b("Loading on UI thread");
        new wa0(context, "YOUR_REWARDED_AD_UNIT_ID").c(adRequest.a, loadCallback);
    }

    /**
     * Uses a 20000 ms (20 s) HTTP timeout and stores the start time in lastDuration; BoxAdCallback
     * subtracts it, so a request started at 1000 and answered at 4500 leaves 3500 ms.
     */
    public void loadBoxAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.setHttpTimeoutMillis(20000);
        AdRequest adRequest = new AdRequest(requestBuilder);
        SceneManager.timer.matchStats.requests++;
        SceneManager.timer.matchStats.lastDuration = System.currentTimeMillis();
        InterstitialAd.load(this.activity, "YOUR_BOX_AD_UNIT_ID", adRequest, new BoxAdCallback(this));
    }

    public final class BoxAdCallback extends InterstitialAdLoadCallback {
        final AdManager manager;

        BoxAdCallback(AdManager outer) {
            manager = outer;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            SceneManager.timer.matchStats.failed++;
            SceneManager.timer.matchStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.matchStats.lastDuration;
            SceneManager.timer.matchStats.lastErrorCode = error.getCode();
            boxInterstitialAd.set(null);
            Log.w("MainActivity", "onBoxAdFailedToLoad:" + error.toString());
            failedLoadCount++;
            if (failedLoadCount > 15) {
                SceneManager.isDebug = true;
            }

        }

        @Override
        public void onAdLoaded(InterstitialAd interstitial) {
            SceneManager.timer.matchStats.loaded++;
            SceneManager.timer.matchStats.lastDuration = System.currentTimeMillis() - SceneManager.timer.matchStats.lastDuration;
            // An ad already in the slot is kept and the new one is not stored, but the new one
            // still gets a full-screen callback below.
            if (boxInterstitialAd.get() == null) {
                boxInterstitialAd.set(interstitial);
            }

            interstitial.setFullScreenContentCallback(new BoxFullScreenCallback(this));
            SceneManager.isDebug = false;
            failedLoadCount = 0;

        }
    }

    /**
     * Unlike BoxAdCallback, a successful load here overwrites any ad already in the rewarded slot.
     */
    public final class RewardedAdCallback extends RewardedAdLoadCallback {
        final AdManager manager;

        RewardedAdCallback(AdManager outer) {
            manager = outer;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            SceneManager.timer.levelStats.failed++;
            rewardedAd.set(null);
        }

        @Override
        public void onAdLoaded(RewardedAd rewarded) {
            rewardedAd.set(rewarded);
            SceneManager.timer.levelStats.loaded++;
            rewarded.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
        }
    }

    /**
     * With perManifest, the banner is removed from the WindowManager and isBannerAttached records
     * that it must be re-added. Otherwise the view stays attached and the call goes to the ad
     * view's remote manager, if one exists. Errors from either path are logged, not rethrown.
     */
    public void pause(boolean perManifest) {
        if (adView != null) {
            AdView adView = this.adView;
            Log.d("AdManager.adView", "pause");
            if (perManifest) {
                isBannerAttached = true;
                try {
                    windowManager.removeViewImmediate(adView);
                } catch (Exception e) {
                    android.util.Log.d("AdView.Remove", e.getMessage());
                }
            } else {
                j2 adClient = adView.a;
                Objects.requireNonNull(adClient);
                try {
                    m0 remoteManager = adClient.i;
                    if (remoteManager != null) {
                        remoteManager.y();
                    }
                } catch (RemoteException e) {
                    he0.i("#007 Could not call remote method.", e);
                }
            }
        }
    }

    /**
     * Re-adds the banner only if the last per-manifest pause removed it, then makes the remote
     * manager call whichever branch pause took.
     */
    public void resume(boolean perManifest) {
        if (adView != null) {
            AdView adView = this.adView;
            Log.d("AdManager.adView", "resume");
            if (perManifest && isBannerAttached) {
                try {
                    windowManager.addView(adView, adLayoutParams);
                } catch (Exception e) {
                    android.util.Log.d("AdView.Add", e.getMessage());
                }
                isBannerAttached = false;
            }
            j2 adClient = adView.a;
            Objects.requireNonNull(adClient);
            try {
                m0 remoteManager = adClient.i;
                if (remoteManager != null) {
                    remoteManager.x();
                }
            } catch (RemoteException e) {
                he0.i("#007 Could not call remote method.", e);
            }
        }
    }
}
