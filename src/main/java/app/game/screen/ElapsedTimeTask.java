/*
 * Runnable that adds coins to the profile's stageIndex and resumes the countdown. It moves the
 * deadline later by the time passed since startTime.
 */
package app.game.screen;

public final class ElapsedTimeTask implements Runnable {
    public final BaseGameScreen screen;
    public final int coins;
    public final long startTime;

    public ElapsedTimeTask(BaseGameScreen screen, int coins, long startTime) {
        this.screen = screen;
        this.coins = coins;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        int n = this.coins;
        long start = this.startTime;
        game.profile.stageIndex += n;
        game.countdownFrozen = false;
        long n2 = System.currentTimeMillis() - start;
        // For example, started 4000 ms ago, the deadline moves 4000 ms later, so the pause is not
        // charged to the player.
        game.deadline += n2;
        game.addedTime += 0;
    }
}
