// Stands in for Play Games Services v2: a player's score on a leaderboard.
package c.c.b.d.j.t;

import c.c.b.d.j.l;

public final class e {
    public final l player;
    public final long score;

    public e(l player, long score) {
        this.player = player;
        this.score = score;
    }

    public long p0() {
        return score;
    }

    public l w() {
        return player;
    }
}
