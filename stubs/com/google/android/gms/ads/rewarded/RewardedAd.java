// Stand-in for Google Mobile Ads: RewardedAd; a shown ad runs its callbacks.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAd {
    public FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, Object rewardListener) {
        FullScreenContentCallback.show(callback);
    }
}
