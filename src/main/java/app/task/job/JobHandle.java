package app.task.job;

/**
 * Handle to a job.
 *
 * A job starts out `Pending`. [schedule] moves a pending or completed job
 * to `Queued` (no delay) or to `Delayed`, which becomes `Queued` once the
 * delay has expired. The scheduler calls [execute] on queued jobs, which
 * moves them to `Started`; once the work has run the job is `Completed`.
 * [cancel] returns the job to `Pending` and [complete] moves it to
 * `Completed`.
 */
public interface JobHandle {

    /**
     * Starts the job without delay.
     */
    void start();

    /**
     * Schedules the job to run with a delay.
     *
     * Does nothing unless the job is pending or completed.
     *
     * @param delay The delay in milliseconds to use.
     */
    void schedule(long delay);

    /**
     * Completes the work and removes it from the scheduler.
     */
    void complete();

    /**
     * Resets the job to `Pending` and drops its pending callbacks and
     * running future.
     */
    void cancel();

    /**
     * Executes the queued job.
     *
     * Does nothing if this is not currently queued.
     */
    void execute();

    /**
     * Whether or not this job is queued.
     */
    boolean isQueued();

}
