/*
 * Change listener for a reward button. When the host has a rewarded ad, the shared flag is not yet
 * set and bonusCounter is below 2, it asks the host to show the ad. It hands over a
 * FlaggedCallbackTask that carries the same screen, flag, button and icon. In every other case the
 * change does nothing.
 */
package app.game.screen;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdManager;
import app.graphics.BitmapSprite;
import app.graphics.MessageWindow;

public final class BusyGuardAction implements MessageWindow.ChangeListener {
    public final BaseGameScreen screen;
    public final AtomicBoolean rewardFlag;
    public final MessageWindow.ImageButton button;
    public final BitmapSprite icon;

    public BusyGuardAction(BaseGameScreen screen, AtomicBoolean rewardFlag, MessageWindow.ImageButton button, BitmapSprite icon) {
        this.screen = screen;
        this.rewardFlag = rewardFlag;
        this.button = button;
        this.icon = icon;
    }

    @Override
    public final void onChange(int value) {
        BaseGameScreen receivedTime = this.screen;
        AtomicBoolean finishedInTime = this.rewardFlag;
        MessageWindow.ImageButton actionButton = this.button;
        BitmapSprite iconTexture = this.icon;
        // host is cast to AdManager, so it must be one. A set flag stops a second ad while an
        // earned reward is still unused. The value argument is ignored.
        if (((AdManager) receivedTime.host).hasRewardedAd() && !finishedInTime.get() && receivedTime.bonusCounter < 2) {
            ((AdManager) receivedTime.host).showRewardedAd(null,
                    new FlaggedCallbackTask(receivedTime, finishedInTime, actionButton, iconTexture));
        }
    }
}
