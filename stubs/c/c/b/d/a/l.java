// Stand-in for Google Mobile Ads: FullScreenContentCallback (a dismissed, b failed to show, c impression, d showed).
package c.c.b.d.a;

public abstract class l {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }

    public void d() {
    }

    /** Calls showed, impression and dismissed in turn on the main thread, as a shown ad does. */
    public static void show(final l callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.d();
                    callback.c();
                    callback.a();
                }
            }
        });
    }
}
