/*
 * Runnable that, when run on a worker thread, puts its deeplink job onto that job's own task
 * queue.
 */
package app.deeplink.job;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Defines the enqueue task action.
 */
public class EnqueueTask implements Runnable {
    @NonNull public final ProcessDeeplinkJob job;

    public EnqueueTask(@NonNull final ProcessDeeplinkJob job) {
        this.job = job;
    }

    @Override
    @WorkerThread
    public final void run() {
        job.taskQueue.enqueue(job);
    }
}
