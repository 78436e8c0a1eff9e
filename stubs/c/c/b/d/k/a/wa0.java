// Stand-in for Google Mobile Ads: the rewarded-ad loader; a load always succeeds.
package c.c.b.d.k.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.d.a.y.a.g2;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class wa0 {
    public wa0(Context context, String adUnitId) {
    }

    /**
     * Always reports success; a real RewardedAd load can call onAdFailedToLoad instead.
     */
    public void c(g2 request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }
}
