// Stands in for Play Games Services v2: request for a leaderboard's top scores.
package c.c.b.d.k.g;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.List;

public final class c1 implements LocalGames.Call {
    public final String leaderboardId;
    public final int maxResults;

    public c1(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        this.leaderboardId = leaderboardId;
        this.maxResults = maxResults;
    }

    @Override
    public Object run(LocalGames games) {
        // The local player is the only one on the board.
        List<LeaderboardScore> top = new ArrayList<>();
        Long score = games.scores.get(leaderboardId);
        if (score != null && maxResults > 0) {
            top.add(new LeaderboardScore(games.player, score));
        }
        return new AnnotatedData(new LeaderboardsClient.LeaderboardScores(new c.c.b.d.f.m.a_2<>(top)));
    }
}
