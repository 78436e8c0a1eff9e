/*
 * Ends a box ad's show. Whether the ad closed or failed to show, the waiting afterAdAction runs
 * once and is cleared, the slot is emptied and the next box ad is requested; each outcome is
 * counted in matchStats.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class BoxFullScreenCallback extends FullScreenContentCallback {

    public final AdManager.BoxAdCallback outer;

    public BoxFullScreenCallback(AdManager.BoxAdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SceneManager.timer.matchStats.dismissed++;
        if (outer.manager.afterAdAction != null){
            outer.manager.afterAdAction.run();
            outer.manager.afterAdAction = null;
        }
        // Emptied before loadBoxAd, because BoxAdCallback stores a new ad only into an empty slot.
        outer.manager.boxInterstitialAd.set(null);
        outer.manager.loadBoxAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SceneManager.timer.matchStats.failedShows++;
        SceneManager.timer.matchStats.lastShowErrorCode = adError.getCode();
        if (outer.manager.afterAdAction != null){
            outer.manager.afterAdAction.run();
            outer.manager.afterAdAction = null;
        }
        outer.manager.boxInterstitialAd.set(null);
        outer.manager.loadBoxAd();
    }
}
