// Stand-in for Google Mobile Ads: the rewarded-ad loader; a load always succeeds.
package c.c.b.d.k.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.d.a.e0.a_2;
import c.c.b.d.a.e0.b_2;
import c.c.b.d.a.y.a.g2;

public class wa0 {
    public wa0(Context context, String adUnitId) {
    }

    public void c(g2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new a_2());
            }
        });
    }
}
