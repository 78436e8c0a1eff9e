// Stand-in for Google Mobile Ads: the background app-open-ad load.
package c.c.b.d.a.u;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class b_2 implements Runnable {
    public final AppOpenAd.AppOpenAdLoadCallback callback;

    /**
     * The context, unit id, request and orientation are ignored here.
     */
    public b_2(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAd.AppOpenAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Always reports a loaded ad; a real AppOpenAd load can fail through onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new AppOpenAd());
            }
        });
    }
}
