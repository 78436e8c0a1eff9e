package app.game.screen.zone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import app.ads.SceneManager;
import app.room.BaseRoom;
import app.platform.storage.SoundLoader;
import app.notify.PromoUtils;

import c.c.b.d.k.g.v1;
import c.c.b.e.a.g.r;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Zone1 screen for levels 6 to 10 that asks for an in-app review after completing the stage, until
 * review.res exists.
 */
public class ReviewScreen extends Zone1Screen {
    public boolean reviewSaved = false;
    /**
     * Stays 0 unless the remote "ratingRequest" value is fetched into it. Any nonzero value
     * suppresses the review request.
     */
    public final AtomicReference<Long> ratingRequestTime = new AtomicReference<>(0L);

    @Override
    public void completeStage() {
        finishLevel(true, 63);

        var activity = (Activity) context;

        // Ask only when no remote value is set and the flag file was absent at initialize.
        if (ratingRequestTime.get() == 0 && !reviewSaved) {
            int dialogState = PlayCoreDialogWrapperActivity.b;
            v1.i(activity.getPackageManager(),
                    new ComponentName(activity.getPackageName(),
                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
            Context applicationContext = activity.getApplicationContext();
            // Fall back to the activity itself when there is no application context.
            Context appContext = applicationContext == null ? activity : applicationContext;
            var manager = new c.c.b.e.a.e.d_2(new c.c.b.e.a.e.h(appContext));
            c.c.b.e.a.e.h service = manager.a;
            c.c.b.e.a.e.h.c_4.a(4, "requestInAppReview (%s)", new Object[]{service.b});
            c.c.b.e.a.g.n completion = new c.c.b.e.a.g.n<>();
            service.a.b(new c.c.b.e.a.e.f(service, completion, completion));
            r task = completion.a;
            // ReviewLauncher runs when this request completes and starts the actual review flow.
            var listener = new ReviewLauncher(this, manager, activity);
            Executor executor = c.c.b.e.a.g.e.a;
            task.b.a(new c.c.b.e.a.g.g<>(executor, listener));
            task.c();
        }
    }

    @Override
    public BaseRoom initialize() {
        super.initialize();

        PromoUtils.fetchRemoteLong("ratingRequest", ratingRequestTime);

        boolean saved;
        try {
            // ReviewFlagWriter writes this file; its existence alone marks the review as done. Any
            // error reading it counts as not done.
            var file = new File(context.getFilesDir(), "review.res");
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
        // This screen spans 6 to 10; Stage1Screen continues at 11.
        return resolveFloor(6);
    }

    @Override
    public int getLastLevel() {
        return 10;
    }
}
