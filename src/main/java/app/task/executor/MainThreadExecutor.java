/*
 * Bundles two executors: one posts to a main-looper Handler, and serialExecutor wraps the runner
 * given to the constructor in a SerialExecutor.
 */
package app.task.executor;

import android.os.Handler;
import android.os.Looper;

import app.task.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements ExecutorSource {

    /**
     * Looper.getMainLooper works from any thread, so the executor can be built off the main thread
     * and still post to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Posts every task to the main thread's handler
    public final Executor mainExecutor = new Executor() {

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
    public final SerialExecutor serialExecutor;


    public MainThreadExecutor(Executor runner) {
        serialExecutor = new SerialExecutor(runner);
    }
}
