package c.sdk.core.work.state;

/**
 * A task with a start and stop lifecycle.
 */
public interface Task {
    /**
     * Attempts to start the task.
     */
    void start();

    /**
     * Attempts to stop the task prior to completion.
     */
    void stop();

    /**
     * @return {@code true} if the task has completed.
     */
    boolean isCompleted();

    /**
     * @return {@code true} if the task was started.
     */
    boolean isStarted();

    /**
     * @return {@code true} if the task is ready.
     */
    boolean isReady();
}
