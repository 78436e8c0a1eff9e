/*
 * Queues tasks and hands them to the wrapped executor one by one, so they never overlap even on a
 * pool with many threads. active holds the wrapped task handed over last and is null when the
 * queue is idle.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, in order, on the given executor.
 */
public final class SerialExecutor implements Executor {

    public final Executor runner;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public SerialExecutor(Executor runner) {
        this.runner = runner;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        tasks.add(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // In finally, so a task that throws still lets the next one start.
                    scheduleNext();
                }
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            runner.execute(active);
        }
    }
}
