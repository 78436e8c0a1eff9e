// Stand-in for Google Mobile Ads: the background rewarded-ad load.
package c.c.b.d.a.e0;

import android.content.Context;

import c.c.b.d.k.a.wa0;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class c_2 implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final RewardedAdLoadCallback callback;

    public c_2(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new wa0(context, adUnitId).c(request.a, callback);
    }
}
