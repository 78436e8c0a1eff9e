/*
 * Bundles what one start's tracker tasks share. The two methods query the Android context afresh
 * on every call rather than caching the answer.
 */
package app.controller;

import android.content.Context;

import core.task.manager.JobCreator;

/**
 * What every tracker task of one start shares.
 */
public final class TaskContext {

    public final Context context;
    public final JobCreator jobRegistry;
    public final long startTimeMillis;
    public final boolean instantAppEnabled;
    public final SignalState readySignal;

    public TaskContext(Context context, JobCreator jobRegistry, long startTimeMillis, boolean instantAppEnabled,
                       SignalState readySignal) {
        this.context = context;
        this.jobRegistry = jobRegistry;
        this.startTimeMillis = startTimeMillis;
        this.instantAppEnabled = instantAppEnabled;
        this.readySignal = readySignal;
    }

    /**
     * The answer comes from the package manager and does not depend on the instantAppEnabled
     * field.
     */
    public boolean isInstantApp() {
        return context.getPackageManager().isInstantApp();
    }

    /**
     * The app's identifier, its package name.
     */
    public String getIdentifier() {
        return context.getPackageName();
    }
}
