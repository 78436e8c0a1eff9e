/*
 * Starts the activity carried by a successful task result, tagged with a fixed request code that
 * the host activity can match in its result callback.
 */
package app.game.room;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

public final class AchievementsLauncher implements OnSuccessListener<Object> {
    public final Activity activity;

    public AchievementsLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        // A result that is not an Intent throws ClassCastException here.
        activity.startActivityForResult((Intent) data, 9005);
    }
}
