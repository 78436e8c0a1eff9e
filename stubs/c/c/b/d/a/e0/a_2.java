// Stand-in for Google Mobile Ads: RewardedAd; a shown ad runs its callbacks.
package c.c.b.d.a.e0;

import android.app.Activity;

import c.c.b.d.a.l;

public class a_2 {
    public l callback;

    public void a(l callback) {
        this.callback = callback;
    }

    public void b(Activity activity, Object rewardListener) {
        l.show(callback);
    }
}
