// Stands in for Play Games Services v2: the leaderboards client (implemented by c.c.b.d.k.g.g1).
package com.google.android.gms.games;

public interface LeaderboardsClient {
    /** Loaded leaderboard scores. */
    final class LeaderboardScores {
        private final c.c.b.d.f.m.a_2 scores;

        public LeaderboardScores(c.c.b.d.f.m.a_2 scores) {
            this.scores = scores;
        }

        public c.c.b.d.f.m.a_2 getScores() {
            return scores;
        }
    }
}
