// Stand-in for Google Mobile Ads: InterstitialAdLoadCallback (a failed, b loaded).
package c.c.b.d.a.z;

import c.c.b.d.a.m;

public abstract class b_2 {
    public void a(m error) {
    }

    public void b(Object ad) {
    }
}
