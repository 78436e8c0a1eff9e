// Stand-in for Google Mobile Ads: hands a loaded app-open ad to its load callback.
package c.c.b.d.k.a;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class fo {
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public fo(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    public void a() {
        callback.onAdLoaded(new AppOpenAd());
    }
}
