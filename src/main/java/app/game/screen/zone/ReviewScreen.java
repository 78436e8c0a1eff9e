/*
 * Ends each stage and may ask the player for an in-app review through Play Core. The request is
 * made only while the remote ratingRequest value is still 0 and no review.res file was found at
 * initialize. ReviewLauncher receives the request's result.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import app.ads.SceneManager;
import app.room.BaseRoom;
import app.storage.SoundLoader;
import app.notify.PromoUtils;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class ReviewScreen extends Zone1Screen {
    public boolean reviewSaved = false;
    /**
     * Starts at 0 and is passed to PromoUtils.fetchRemoteLong under the ratingRequest key; any
     * nonzero value stops the review request.
     */
    public final AtomicReference<Long> ratingRequestTime = new AtomicReference<>(0L);

    @Override
    public void completeStage() {
        finishLevel(true, 63);

        // The cast needs the context to be an Activity, which the constructor's parameter type
        // ensures.
        var activity = (Activity) context;

        if (ratingRequestTime.get() == 0 && !reviewSaved) {
            // State 1 is the enabled state and flag 1 is don't-kill-app, so the library's dialog
            // activity is turned on without restarting the app.
            activity.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(activity.getPackageName(),
                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1, 1);
            Context applicationContext = activity.getApplicationContext();
            Context appContext = applicationContext == null ? activity : applicationContext;
            // Without the Play Store the real manager can only fail; the library's fake stands in.
            ReviewManager manager = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null
                    ? ReviewManagerFactory.create(appContext) : new FakeReviewManager(appContext);
            var listener = new ReviewLauncher(this, manager, activity);
            manager.requestReviewFlow().addOnCompleteListener(listener);
        }
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();

        PromoUtils.fetchRemoteLong("ratingRequest", ratingRequestTime);

        boolean saved;
        try {
            var file = new File(context.getFilesDir(), "review.res");
            // Only existence counts; the byte's value is never read, and any error here leaves
            // reviewSaved false.
            saved = file.exists();
        } catch (Exception e) {
            Log.d("Review flag error", e.getMessage());
            saved = false;
        }
        reviewSaved = saved;

        return this;
    }

    public ReviewScreen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader, int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);
    }

    @Override
    public void finishStage() {
        music.release();
        super.finishStage();
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(6);
    }

    @Override
    public int getLastLevel() {
        return 10;
    }
}
