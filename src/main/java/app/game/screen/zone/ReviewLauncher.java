/*
 * Links the two review steps: ReviewScreen requests review info, and this listener uses the same
 * ReviewManager and Activity to launch the flow once the request succeeds. The flow's completion
 * is then handed to ReviewFlagWriter.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewLauncher implements OnCompleteListener<ReviewInfo> {
    /**
     * All three are fixed at construction, so the callback can run later without asking the screen
     * for them.
     */
    public final ReviewScreen screen;
    public final ReviewManager reviewManager;
    public final Activity activity;

    public ReviewLauncher(ReviewScreen screen, ReviewManager reviewManager, Activity activity) {
        this.screen = screen;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    /**
     * Runs when the review-info request completes. On success it launches the review flow and
     * attaches ReviewFlagWriter to the flow's completion. On failure it only logs.
     */
    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        var gameScreen = this.screen;
        var manager = this.reviewManager;
        var activity = this.activity;
        if (task.isSuccessful()) {
            var reviewInfo = task.getResult();
            var listener = new ReviewFlagWriter(gameScreen);
            // The screen is passed on only so the writer can reach its context and files
            // directory.
            manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(listener);
        } else {
            Log.d("Review error", task.getException().getMessage());
        }
    }
}
