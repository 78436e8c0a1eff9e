// Stands in for Play Games Services v2: request to submit a score; the best one is kept.
package c.c.b.d.k.g;

public final class f1 implements LocalGames.Call {
    public final String leaderboardId;
    public final long score;

    public f1(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public Object run(LocalGames games) {
        games.scores.merge(leaderboardId, score, Math::max);
        return null;
    }
}
