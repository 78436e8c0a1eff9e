// Stand-in for Google Play services helpers: Preconditions (i, d, l), the ad SDK's future check (h1), and the Play Games entry.
package c.c.b.d.e;

import android.os.Looper;
import android.util.Log;

import c.c.b.d.k.a.zt2;

public final class a_2 {
    /** checkNotNull */
    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** checkMainThread */
    public static void d(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** checkState */
    public static void l(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Play Games: the achievements client. */
    public static c.c.b.d.j.a_2 D() {
        return new c.c.b.d.k.g.w0(c.c.b.d.k.g.n.a(c.c.b.d.k.g.m0.a()));
    }

    /** Play Games: the sign-in client. */
    public static c.c.b.d.j.i E() {
        return new c.c.b.d.k.g.x0(c.c.b.d.k.g.m0.a());
    }

    /** Watches an SDK update: its failures would be logged under the tag. */
    public static void h1(zt2 future, String tag) {
        Log.d("Ads", tag);
    }
}
