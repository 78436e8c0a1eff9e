/*
 * Retry button listener for the stage-failed flow. If a reward was earned and fewer than two
 * bonuses are used, it grants 30 seconds counted from now, uses up the reward flag and swaps the
 * button image. Otherwise it exits the level. Both branches then clear the help, frozen, failed
 * and complete flags.
 */
package app.game.screen;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.graphics.BitmapSprite;
import app.graphics.MessageWindow;

public final class TimedRetryAction implements MessageWindow.ChangeListener {
    public final BaseGameScreen screen;
    public final AtomicBoolean rewardFlag;
    public final MessageWindow.ImageButton button;
    public final BitmapSprite lastIcon;
    public final BitmapSprite nextIcon;

    public TimedRetryAction(BaseGameScreen screen, AtomicBoolean rewardFlag, MessageWindow.ImageButton button, BitmapSprite lastIcon, BitmapSprite nextIcon) {
        this.screen = screen;
        this.rewardFlag = rewardFlag;
        this.button = button;
        this.lastIcon = lastIcon;
        this.nextIcon = nextIcon;
    }

    @Override
    public final void onChange(int value) {
        BaseGameScreen game = this.screen;
        AtomicBoolean rewarded = this.rewardFlag;
        MessageWindow.ImageButton target = this.button;
        BitmapSprite finalImage = this.lastIcon;
        BitmapSprite nextImage = this.nextIcon;
        Objects.requireNonNull(game);
        if (rewarded.get() && game.bonusCounter < 2) {
            ++game.bonusCounter;
            // now - deadline + 30000 makes the new deadline now + 30 s, however far past the old
            // deadline it is: a deadline 5000 ms ago gives an extension of 35000.
            long extension = System.currentTimeMillis() - game.deadline + TimeUnit.SECONDS.toMillis(30L);
            long bonusMs = TimeUnit.SECONDS.toMillis(30L);
            game.deadline += extension;
            // addedTime grows by a flat 30000 ms, apart from the deadline shift.
            game.addedTime += bonusMs;
            game.frozenTimeLeft = 0L;
            // After the second bonus the final icon is shown; before that, the next icon.
            if (game.bonusCounter == 2) {
                target.setImage(finalImage);
            } else {
                target.setImage(nextImage);
            }
            // Clearing the flag lets BusyGuardAction offer another ad while bonusCounter is below
            // 2.
            rewarded.set(false);
        } else {
            game.exitLevel(true);
        }
        game.helpShown = false;
        game.countdownFrozen = false;
        game.stageFailed = false;
        game.stageComplete = false;
    }
}
