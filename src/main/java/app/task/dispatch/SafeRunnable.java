/*
 * Wraps a Runnable so that any Throwable it throws is caught and passed, with the current thread,
 * to the manager's error dispatch.
 */
package app.task.dispatch;

public class SafeRunnable implements Runnable {

    public final JobManager errorHandler;
    public final Runnable task;

    public SafeRunnable(JobManager errorHandler, Runnable task) {
        this.errorHandler = errorHandler;
        this.task = task;
    }


    @Override
    public void run() {
        try{
            task.run();
        } catch (Throwable t){
            // Nothing is rethrown, so the thread running this continues after a failed task.
            errorHandler.dispatchError(Thread.currentThread(), t);
        }

    }
}
