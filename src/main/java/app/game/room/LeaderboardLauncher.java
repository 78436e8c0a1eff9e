package app.game.room;

import android.app.Activity;
import android.content.Intent;

public final class LeaderboardLauncher implements c.c.b.d.o.f {
    public final Activity activity;

    public LeaderboardLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object data){
        // Request code 9004 keeps this result apart from the achievements screen's 9005.
        activity.startActivityForResult((Intent) data, 9004);
    }
}
