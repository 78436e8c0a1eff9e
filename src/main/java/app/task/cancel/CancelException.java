package app.task.cancel;

/**
 * Signals that a job's work was cancelled; the job then completes without
 * success.
 */
public final class CancelException extends Exception {

    /**
     * WorkTask catches this and marks the job unsuccessful without reporting an error.
     */
    public CancelException(String message){
        super(message);
    }
}
