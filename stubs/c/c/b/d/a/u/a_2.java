// Stand-in for Google Mobile Ads: AppOpenAd and its load callback (a_3: a failed, b loaded).
package c.c.b.d.a.u;

import android.app.Activity;

import c.c.b.d.a.l;
import c.c.b.d.a.m;

public class a_2 {
    public l callback;

    public void a(l callback) {
        this.callback = callback;
    }

    public void b(Activity activity) {
        l.show(callback);
    }

    public abstract static class a_3 {
        public void a(m error) {
        }

        public void b(Object ad) {
        }
    }
}
