package app.task.dispatch;

/**
 * Listens for errors thrown while jobs are running.
 */
public interface ErrorHandler {
    /**
     * Called on the thread that hit the error. A throw here skips the later handlers.
     */
    void onError(Thread t, Throwable e);
}
