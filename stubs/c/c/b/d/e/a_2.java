// Stand-in for a Google Mobile Ads helper: the ad SDK's future check (h1).
package c.c.b.d.e;

import android.util.Log;

import c.c.b.d.k.a.zt2;

public final class a_2 {
    /** Watches an SDK update: its failures would be logged under the tag. */
    public static void h1(zt2 future, String tag) {
        Log.d("Ads", tag);
    }
}
