/*
 * Calls onActivityResumed with the stored activity on every listener in the list it was given.
 * ForegroundDetector posts one to its UI handler on each activity resume.
 */
package app.lifecycle;

import android.app.Activity;

import java.util.List;

public class ActivityResumeTask implements Runnable {

    public final Activity activity;
    public final List listeners;

    public ActivityResumeTask(ForegroundDetector detector, List snapshot, Activity activity) {
        this.listeners = snapshot;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (ForegroundListener listener : (List<ForegroundListener>) this.listeners) {
            listener.onActivityResumed(this.activity);
        }
    }
}
