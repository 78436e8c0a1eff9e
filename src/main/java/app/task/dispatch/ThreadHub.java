package app.task.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The handlers and the executor that a JobManager's jobs run on: callbackHandler on a worker
 * thread of its own, uiHandler on the main thread.
 */
public final class ThreadHub {

    public final Handler callbackHandler;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public ThreadHub() {
        HandlerThread thread = new HandlerThread("TrackerJobs");
        thread.start();
        callbackHandler = new Handler(thread.getLooper());
    }

    /**
     * Every job of the hub shares the one cached pool.
     */
    public ExecutorService newExecutor() {
        return executor;
    }
}
