package app.board;

import android.content.Context;

import app.ads.ImageLoader;
import app.game.screen.BaseGameScreen;
import app.graphics.Body;
import app.notify.PromoUtils;

/**
 * A popup queued with BaseRoom.queueEntity and drawn through its body: type 0 points, 1 text,
 * 2 the star picture, 3 "Extra Bonus". It shows delay ms after it is made, rises for a second
 * and then leaves with layer -1.
 */
public class ScorePopup extends MovableEntity {

    public final int type;
    public final Context context;
    public final BaseGameScreen screen;
    public final String text;
    public final long createdAt = System.currentTimeMillis();
    public final int startY;
    public long delay;

    public ScorePopup(int type, Context context, BaseGameScreen screen, String text, int x, int y) {
        this.type = type;
        this.context = context;
        this.screen = screen;
        this.text = text;
        this.x = this.prevX = x;
        this.y = this.prevY = startY = y;
    }

    public void prepare() {
        if (type == 2) {
            body = ImageLoader.loadBody(context, 103);
            body.value = 4;
        } else {
            body = PromoUtils.createTextBitmap(context, text, 0, 0, 0, 0);
        }
        body.anchor = 8 | 16;
        body.x = x;
        body.y = y;
        body.enabled = false;
    }

    @Override
    public void onTick(long tick, Object data) {
        if (tick != 0 || body == null) {
            return;
        }
        long shown = System.currentTimeMillis() - createdAt - delay;
        body.enabled = shown >= 0;
        if (shown > 1000L) {
            layer = -1;
        } else if (shown >= 0) {
            move(0, startY - screen.scale(48) * shown / 1000f - y);
        }
    }

    @Override
    public Body getBody() {
        return null;
    }
}
