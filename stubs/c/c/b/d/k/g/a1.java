// Stands in for Play Games Services v2: request for a leaderboard screen's intent.
package c.c.b.d.k.g;

import android.content.Intent;

public final class a1 implements LocalGames.Call {
    public final String leaderboardId;

    public a1(String leaderboardId, int timeSpan, int collection) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    public Object run(LocalGames games) {
        return new Intent("play.games.standin.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }
}
