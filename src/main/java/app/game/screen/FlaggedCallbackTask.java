/*
 * Reward callback that BusyGuardAction passes to showRewardedAd. It sets the shared flag, swaps
 * the button image and clears focus in the stage-failed menu. Because the flag object is shared,
 * TimedRetryAction sees the reward the next time it handles a change.
 */
package app.game.screen;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.graphics.BitmapSprite;
import app.graphics.MessageWindow;

public final class FlaggedCallbackTask implements Runnable {
    public final BaseGameScreen screen;
    public final AtomicBoolean rewardFlag;
    public final MessageWindow.ImageButton button;
    public final BitmapSprite icon;

    public FlaggedCallbackTask(BaseGameScreen screen, AtomicBoolean rewardFlag, MessageWindow.ImageButton button, BitmapSprite icon) {
        this.screen = screen;
        this.rewardFlag = rewardFlag;
        this.button = button;
        this.icon = icon;
    }

    @Override
    public final void run() {
        BaseGameScreen game = this.screen;
        AtomicBoolean flag = this.rewardFlag;
        MessageWindow.ImageButton target = this.button;
        BitmapSprite image = this.icon;
        Objects.requireNonNull(game);
        // While this flag is true, BusyGuardAction will not offer another ad.
        flag.set(true);
        target.setImage(image);
        game.stageFailedMenu.setFocus(null);
    }
}
