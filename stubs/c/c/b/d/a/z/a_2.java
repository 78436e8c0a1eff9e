// Stand-in for Google Mobile Ads: InterstitialAd; a load always succeeds, a shown ad runs its callbacks.
package c.c.b.d.a.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.d.a.f;
import c.c.b.d.a.l;

public class a_2 {
    public l callback;

    public static void a(Context context, String adUnitId, f request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        l.show(callback);
    }
}
