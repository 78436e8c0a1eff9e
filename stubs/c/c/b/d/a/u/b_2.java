// Stand-in for Google Mobile Ads: the background app-open-ad load.
package c.c.b.d.a.u;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.d.a.f;

public final class b_2 implements Runnable {
    public final a_2.a_3 callback;

    public b_2(Context context, String adUnitId, f request, int orientation, a_2.a_3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new a_2());
            }
        });
    }
}
