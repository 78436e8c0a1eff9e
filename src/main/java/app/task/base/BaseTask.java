package app.task.base;

import app.task.cancel.WorkHolder;
import app.task.cancel.JobWork;
import app.task.dispatch.JobRegistry;
import app.task.job.JobHandle;
import app.task.job.ThreadPolicy;

import core.task.manager.JobCreator;

/**
 * A tracker task whose work, processDeeplink, runs on a job of the registry under its policy. A
 * paused task runs again when it is resumed.
 */
public abstract class BaseTask {

    public final String name;
    public final JobRegistry jobRegistry;
    public final int networkTimeout;
    public final boolean notifyOnFinish;
    public final JobHandle job;
    public volatile boolean completed = false;
    public volatile int requestCount = 0;

    public BaseTask(String name, JobRegistry jobRegistry, ThreadPolicy policy, TaskConfig config) {
        this.name = name;
        this.jobRegistry = jobRegistry;
        this.networkTimeout = config.networkTimeout;
        this.notifyOnFinish = config.notifyOnFinish;
        this.job = ((JobCreator) jobRegistry).createJob(policy, new WorkHolder<>(new JobWork() {
            @Override
            public void doWork() {
                processDeeplink();
            }
        }));
    }

    public abstract void processDeeplink();

    public abstract boolean isRequired();

    public abstract long getDelayMillis();

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Ends the current run without finishing the task.
     */
    public void pause() {
        job.complete();
    }

    public void resume() {
        job.start();
    }

    /**
     * Counts the network requests the task has made.
     */
    public void beginRequest() {
        requestCount++;
    }
}
