/*
 * Holds the network timeout and whether a task notifies on finish; BaseTask copies both when it is
 * built.
 */
package app.task.base;

/**
 * Settings of a BaseTask.
 */
public final class TaskConfig {

    public final int networkTimeout;
    public final boolean notifyOnFinish;

    public TaskConfig(int networkTimeout, boolean notifyOnFinish) {
        this.networkTimeout = networkTimeout;
        this.notifyOnFinish = notifyOnFinish;
    }
}
