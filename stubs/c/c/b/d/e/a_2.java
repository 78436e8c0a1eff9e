// Stand-in for Google Play services helpers: the ad SDK's future check (h1) and the Play Games entry.
package c.c.b.d.e;

import android.util.Log;

import c.c.b.d.k.a.zt2;

public final class a_2 {
    /** Play Games: the achievements client. */
    public static com.google.android.gms.games.AchievementsClient D() {
        return new c.c.b.d.k.g.w0(c.c.b.d.k.g.n.a(c.c.b.d.k.g.m0.a()));
    }

    /** Play Games: the sign-in client. */
    public static com.google.android.gms.games.GamesSignInClient E() {
        return new c.c.b.d.k.g.x0(c.c.b.d.k.g.m0.a());
    }

    /** Watches an SDK update: its failures would be logged under the tag. */
    public static void h1(zt2 future, String tag) {
        Log.d("Ads", tag);
    }
}
