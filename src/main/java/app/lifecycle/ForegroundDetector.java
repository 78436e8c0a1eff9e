/*
 * Tracks whether the app is in the foreground and tells ForegroundListener instances when that
 * changes or when an activity resumes. Starting or resuming an activity marks the app foreground
 * at once and calls complete() on backgroundJob. Stopping the activity recorded in currentActivity
 * schedules backgroundJob for 3000 ms, and doWork, the JobWork given to that job, can then switch
 * the app to background. A UI_HIDDEN memory trim switches it to background immediately. Every
 * callback that changes state is synchronized, and listener calls are posted to the JobManager's
 * uiHandler instead of being made inline.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import c.c.b.d.k.g.v1;
import app.task.cancel.WorkHolder;
import app.task.cancel.JobWork;
import app.task.dispatch.JobManager;
import app.task.dispatch.JobRegistry;
import app.task.dispatch.SafeRunnable;
import app.task.job.JobHandle;
import app.task.job.ThreadPolicy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ForegroundDetector implements LifecycleHook, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, JobWork {

    public final Context context;
    public final JobRegistry dispatcher;
    public final JobHandle backgroundJob;

    // Listeners
    public final List<ForegroundListener> listeners = Collections.synchronizedList(new ArrayList<ForegroundListener>());

    /**
     * Set only when the constructor registered the lifecycle and component callbacks; unregister()
     * clears it, so a second call returns early.
     */
    public volatile boolean registered = false;
    /**
     * Starts false and may be set true by the constructor. Every change a callback makes to it is
     * followed by notifyListeners with the new value.
     */
    public volatile boolean foreground = false;
    /**
     * Held weakly so the detector does not keep a finished Activity alive. Null means no activity
     * is recorded: resume or pause may then record one, and a stop schedules nothing.
     */
    public WeakReference<Activity> currentActivity = null;

    /**
     * Instantiates a new detector.
     *
     * @param dispatcher the jobs that should be used for notifications.
     */
    public ForegroundDetector(Context context, JobRegistry dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        // The job runs under the worker thread policy and is built with this detector as its
        // JobWork.
        backgroundJob = ((JobManager) dispatcher).createJob(ThreadPolicy.Worker, new WorkHolder<>(this));

        // Callbacks are only hooked up for an Application context. Otherwise registered stays
        // false, unregister() does nothing, and the state only changes through onTrimMemory or
        // doWork().
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            context.registerComponentCallbacks(this);
            registered = true;
        }

        // We are assumed to be in the foreground unless the running processes show that no
        // foreground process is owned by this application
        boolean inForeground = true;
        try {
            final String processName = context.getPackageName();
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null && processName != null) {
                final List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
                // A null or empty list keeps the default of true, as does a missing
                // ActivityManager or package name.
                if (processInfoList != null && processInfoList.size() != 0) {
                    // From here the app counts as background unless a foreground-importance
                    // process has no package list or lists this package. Example: a single
                    // IMPORTANCE_FOREGROUND process whose pkgList holds only another package's
                    // name leaves inForeground false.
                    inForeground = false;
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                        if (processInfo == null) {
                            continue;
                        }

                        // A foreground process with no package list is counted as this app.
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                                processInfo.pkgList == null) {
                            inForeground = true;
                            break;
                        }

                        if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                processInfo.pkgList == null) {
                            continue;
                        }

                        for (String activeProcess : processInfo.pkgList) {
                            if (processName.equals(activeProcess)) {
                                inForeground = true;
                                break;
                            }
                        }

                        // The inner break only leaves the package loop; this one stops the process
                        // loop once a match is found.
                        if (inForeground) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            // Any Throwable from the system calls falls back to foreground, the same default used
            // when no process information is available.
            inForeground = true;
        }

        // This can only raise the field, so a background reading leaves it false without notifying
        // anyone.
        if (inForeground) {
            foreground = true;
        }
    }

    /**
     * Stops the detector and prevents future listener changes from being dispatched
     */
    public synchronized void unregister() {
        if (!registered) {
            return;
        }

        registered = false;
        listeners.clear();
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
            context.unregisterComponentCallbacks(this);
        }
        backgroundJob.complete();
    }

    /**
     * Notifies the listeners.
     *
     * @param foreground True if the app is in the foreground.
     */
    public final void notifyListeners(final boolean foreground) {
        // The listener list is read now, and the posted task iterates that result later on the UI
        // handler. The foreground argument is captured the same way, so the task reports the value
        // passed in even if the field has changed since.
        final List<ForegroundListener> snapshot = v1.e0(listeners);
        // With no listeners, nothing is posted.
        if (snapshot.isEmpty()) {
            return;
        }

        final JobManager manager = (JobManager) dispatcher;
        manager.hub.uiHandler.post(new SafeRunnable(manager, new Runnable() {
            @Override
            public void run() {
                for (ForegroundListener activityListener : snapshot) {
                    activityListener.onForegroundChanged(foreground);
                }
            }
        }));
    }

    // Application.ActivityLifecycleCallbacks

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // A started activity always replaces the recorded one, whereas resume and pause only fill
        // an empty slot.
        currentActivity = new WeakReference<>(activity);
        backgroundJob.complete();
        // Listeners hear true only on a real transition, so repeated starts while in the
        // foreground send nothing.
        if (!foreground) {
            foreground = true;
            notifyListeners(true);
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Only fills an empty slot, for example after onActivityStopped cleared it, so the
        // activity recorded by onActivityStarted is kept.
        if (currentActivity == null) {
            currentActivity = new WeakReference<>(activity);
        }

        backgroundJob.complete();
        if (!foreground) {
            foreground = true;
            notifyListeners(true);
        }

        // Unlike the foreground notification, the resume task is posted on every resume, even when
        // the foreground state did not change.
        final List<ForegroundListener> snapshot = v1.e0(listeners);
        if (snapshot.isEmpty()) {
            return;
        }

        final JobManager manager = (JobManager) dispatcher;
        // ActivityResumeTask gets the list read just above and the resumed activity, and calls
        // onActivityResumed on each listener when the handler runs it.
        manager.hub.uiHandler.post(new SafeRunnable(manager, new ActivityResumeTask(this, snapshot, activity)));
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Stopping allows approximately 3 seconds to enter another activity
        if (foreground && currentActivity != null) {
            // This local shadows the field, which is why the field is written through this. below.
            final Activity currentActivity = this.currentActivity.get();
            // Stopping an activity other than the recorded one, or a recorded activity that has
            // already been collected, only clears the record and schedules nothing.
            if (currentActivity == null || !currentActivity.equals(activity)) {
                this.currentActivity = null;
                return;
            }

            backgroundJob.complete();
            // Example: activity A stops and the job is scheduled for 3000 ms. If B starts 500 ms
            // later, onActivityStarted records B and calls complete() on the job, and since
            // foreground is still true no listener is notified. If nothing starts, doWork can set
            // foreground to false.
            backgroundJob.schedule(3000L);
        }
        // The record is cleared on every stop, so the next resume or pause can record a new
        // activity.
        this.currentActivity = null;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (currentActivity == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    // Unused Application.ActivityLifecycleCallbacks
    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
    }

    // ComponentCallbacks2

    @Override
    public synchronized void onTrimMemory(int level) {
        if (!foreground) {
            return;
        }

        // TRIM_MEMORY_UI_HIDDEN is sent once the app's UI is no longer visible, so the switch to
        // background happens at once instead of waiting on the 3000 ms job. Other levels are
        // ignored.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            backgroundJob.complete();
            if (foreground) {
                foreground = false;
                notifyListeners(false);
            }
        }
    }

    @Override
    public synchronized void onConfigurationChanged(Configuration newConfig) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized void onLowMemory() {
    }

    // JobWork

    @Override
    public synchronized void doWork() {
        // Reports false only while foreground is still true, so nothing is sent if onTrimMemory
        // already switched to background or a start set the app foreground again.
        if (foreground) {
            foreground = false;
            notifyListeners(false);
        }
    }

}
