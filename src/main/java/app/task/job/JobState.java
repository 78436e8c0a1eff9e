package app.task.job;

/**
 * States a [Job] can be in.
 */
public enum JobState {
    Pending,
    Delayed,
    Queued,
    /**
     * Set by execute before the work is posted. Only Started jobs finish.
     */
    Started,
    Completed
}
