package app.task.job;

/**
 * Called from the job's finish step on callbackHandler, outside the job lock, before the job is
 * removed from its queue.
 */
public interface CompletionListener {

    /**
     * Invoked when the [Job] completes.
     *
     * @param succeeded     `true` if work succeeded, `false` if it failed.
     * @param job       The [JobHandle] that completed.
     */
    void onComplete(boolean succeeded, JobHandle job);
}
