// Stand-in for Google Mobile Ads: hands a loaded app-open ad to its load callback.
package c.c.b.d.k.a;

import c.c.b.d.a.u.a_2;

public class fo {
    public final a_2.a_3 callback;
    public final String adUnitId;

    public fo(a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    public void a() {
        callback.b(new a_2());
    }
}
