// Stands in for Play Games Services v2: a player's score on a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public final class LeaderboardScore {
    public final Player player;
    public final long score;

    public LeaderboardScore(Player player, long score) {
        this.player = player;
        this.score = score;
    }

    public long getRawScore() {
        return score;
    }

    public Player getScoreHolder() {
        return player;
    }
}
