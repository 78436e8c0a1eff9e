// Stands in for Play Games Services v2: request for the player's score on a leaderboard.
package c.c.b.d.k.g;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

public final class z0 implements LocalGames.Call {
    public final String leaderboardId;

    public z0(String leaderboardId, int timeSpan, int collection) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    public Object run(LocalGames games) {
        Long score = games.scores.get(leaderboardId);
        return new AnnotatedData(score == null ? null : new LeaderboardScore(games.player, score));
    }
}
