/*
 * Mutable record of play counts, times and nested stat blocks, with a time helper and a combined
 * count.
 */
package app.stats;

import app.ads.SceneManager;

import java.util.concurrent.TimeUnit;

public class PlayStats {
    public int version = -1;

    public String label = "";
    public long startTime = 0;
    public long lastTime = 0;
    public long totalTime = 0;
    public int sessions = 0;

    public int wins = 0;
    public int losses = 0;
    public int draws = 0;
    public int streak = 0;
    public int plays = 0;
    public int score = 0;
    public int moves = 0;
    public long endTime = 0;

    public final StatBlock roundStats = new StatBlock();
    public final StatBlock matchStats = new StatBlock();
    public final StatBlock levelStats = new StatBlock();
    public final CounterSet sessionStats = new CounterSet();

    /**
     * A value over one day in ms is read as an epoch timestamp and returns the ms elapsed since
     * then; smaller values pass through, so 5000 returns 5000.
     */
    public static long elapsedSince(long time) {
        return (time > TimeUnit.DAYS.toMillis(1)) ? System.currentTimeMillis() - time : time;
    }

    public int getTotalCount() {
        // Uses the match count from the global SceneManager.timer's stats, not this object's own
        // matchStats.
        return roundStats.count + SceneManager.timer.matchStats.count + sessionStats.total;
    }
}
