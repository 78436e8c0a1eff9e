// Stands in for Play Games Services v2: the entry that hands out the clients (here without the activity).
package com.google.android.gms.games;

public final class PlayGames {
    /** The achievements client. */
    public static AchievementsClient getAchievementsClient() {
        return new c.c.b.d.k.g.w0(c.c.b.d.k.g.n.a(c.c.b.d.k.g.m0.a()));
    }

    /** The sign-in client. */
    public static GamesSignInClient getGamesSignInClient() {
        return new c.c.b.d.k.g.x0(c.c.b.d.k.g.m0.a());
    }
}
