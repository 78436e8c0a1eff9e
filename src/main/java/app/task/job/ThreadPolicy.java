package app.task.job;

/**
 * Thread policies for processing work.
 *
 * @property exclusive         Whether or not the thread is exclusive.
 *
 * @constructor Creates a thread policy with some exclusivity.
 *
 * @param exclusive            Whether or not this is exclusive.
 */
public enum ThreadPolicy {
    /**
     * UI work is posted to uiHandler, and every other policy is submitted to the executor.
     */
    UI(true),
    Worker(true),
    IO(false);

    /**
     * When true, executeQueued considers only the head of this policy's queue.
     */
    public final boolean  exclusive;

    ThreadPolicy(boolean exclusive){
        this.exclusive = exclusive;
    }

}
