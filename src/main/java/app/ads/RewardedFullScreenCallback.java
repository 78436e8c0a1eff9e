/*
 * Handles the end of a rewarded ad's show. On dismissal, the waiting afterRewardAction runs once;
 * on a failed show, it is discarded without running. Both cases clear the slot and load the next
 * rewarded ad.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedFullScreenCallback extends FullScreenContentCallback {

    public final AdManager.RewardedAdCallback outer;

    public RewardedFullScreenCallback(AdManager.RewardedAdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (outer.manager.afterRewardAction != null){
            outer.manager.afterRewardAction.run();
            outer.manager.afterRewardAction = null;
        }
        outer.manager.rewardedAd.set(null);
        outer.manager.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        outer.manager.afterRewardAction = null;

        outer.manager.rewardedAd.set(null);
        outer.manager.loadRewardedAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Counts, in levelStats.count, each rewarded show that reached the screen.
        SceneManager.timer.levelStats.count++;
    }
}
