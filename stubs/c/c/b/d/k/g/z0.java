// Stands in for Play Games Services v2: request for the player's score on a leaderboard.
package c.c.b.d.k.g;

import c.c.b.d.j.b_2;
import c.c.b.d.j.t.e;

public final class z0 implements LocalGames.Call {
    public final String leaderboardId;

    public z0(String leaderboardId, int timeSpan, int collection) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    public Object run(LocalGames games) {
        Long score = games.scores.get(leaderboardId);
        return new b_2(score == null ? null : new e(games.player, score));
    }
}
