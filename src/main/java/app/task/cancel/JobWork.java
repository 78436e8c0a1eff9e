package app.task.cancel;

/**
 * Work that a started job runs.
 */
public interface JobWork {
    /**
     * Called by a started job. If this throws, the job does not succeed.
     */
    void doWork();
}
