package app.game.screen.zone;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import c.c.b.e.a.g.r;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.concurrent.Executor;

public final class ReviewLauncher implements c.c.b.e.a.g.a_2 {
    public final ReviewScreen screen;
    public final c.c.b.e.a.e.d_2 reviewManager;
    public final Activity activity;

    public ReviewLauncher(ReviewScreen screen, c.c.b.e.a.e.d_2 reviewManager, Activity activity) {
        this.screen = screen;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    /**
     * Runs when the review-info request completes. On success it starts the dialog wrapper
     * activity and attaches ReviewFlagWriter to the flow's completion. On failure it only logs.
     */
    @Override
    public final void a(r task) {
        var gameScreen = this.screen;
        var manager = this.reviewManager;
        var activity = this.activity;
        if (task.f()) {
            var reviewInfo = (c.c.b.e.a.e.a_2) task.e();
            var intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.k());
            c.c.b.e.a.g.n completion = new c.c.b.e.a.g.n<>();
            // This receiver completes `completion`, whose task is the one ReviewFlagWriter listens
            // on below.
            intent.putExtra("result_receiver", new c.c.b.e.a.e.c_2(manager.b, completion));
            activity.startActivity(intent);
            r flowTask = completion.a;
            var listener = new ReviewFlagWriter(gameScreen);
            Executor executor = c.c.b.e.a.g.e.a;
            flowTask.b.a(new c.c.b.e.a.g.g<>(executor, listener));
            flowTask.c();
        } else {
            Log.d("Review error", task.d().getMessage());
        }
    }
}
