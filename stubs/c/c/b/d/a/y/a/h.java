// Stand-in for Google Mobile Ads: builds the ad manager for an app-open load.
package c.c.b.d.a.y.a;

import android.content.Context;

import c.c.b.d.k.a.m40;

public class h {
    public h(p clientApi, Context context, x3 adSize, String adUnitId, m40 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new m0();
    }
}
