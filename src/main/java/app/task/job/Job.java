package app.task.job;

import android.os.Handler;

import app.task.cancel.CancelException;
import app.task.cancel.JobWork;
import app.task.cancel.WorkHolder;
import app.task.dispatch.JobManager;
import app.task.dispatch.SafeRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Contract;

/**
 * Implementation of [JobHandle].
 *
 * See [JobHandle] for the states a job moves through.
 */
public final class Job
        implements JobHandle
        {

    public final Handler callbackHandler;
    public final Handler uiHandler;
    public final ExecutorService executor;
    public final ThreadPolicy policy;
    public final Scheduler scheduler;
    public final WorkHolder<?, ?> workHolder;
    public final CompletionListener listener;

    /**
     * Guards state and future. The isX checks take it too; Java monitors are reentrant.
     */
    public final Object lock = new Object();
    public volatile JobState state = JobState.Pending;
    public volatile boolean  succeeded = false;
    /**
     * Held while the work runs, so two runs of this job never overlap.
     */
    public final Object workLock = new Object();
    public Future<?> future = null;

    public final Runnable workRunnable;
    /**
     * The runnable to run when the delay expires (only for delayed jobs).
     */
    public final Runnable enqueueRunnable;

    /**
     * The runnable that finishes a started job.
     */
    public final Runnable completeRunnable;

    public Job(Handler callbackHandler, Handler uiHandler, ExecutorService executor, ThreadPolicy policy,
               Scheduler scheduler, WorkHolder<?, ?> workHolder, CompletionListener listener) {
        this.callbackHandler = callbackHandler;
        this.uiHandler = uiHandler;
        this.executor = executor;
        this.policy = policy;
        this.scheduler = scheduler;
        this.workHolder = workHolder;
        this.listener = listener;
        // The scheduler must be a JobManager. Wrapping sends any throwable to dispatchError
        // instead of letting it escape to the thread.
        JobManager manager = (JobManager) scheduler;
        workRunnable = new SafeRunnable(manager, new WorkTask());
        enqueueRunnable = new SafeRunnable(manager, new QueueTask());
        completeRunnable = new SafeRunnable(manager, new FinishTask());
    }

    /**
     * Schedules the job to run with a delay.
     *
     * Does nothing unless the job is pending or completed.
     *
     * @param delay The delay in milliseconds to use.
     */
    @Override
    public void schedule(long delay){
        synchronized (lock){
            if (isPending() || isCompleted()){
                synchronized (workHolder){
                }

                // A zero or negative delay queues at once. This posts a fresh runnable, so cancel
                // cannot remove it, but execute skips the job unless it is still Queued.
                if (delay <= 0) {
                    state = JobState.Queued;
                    callbackHandler.post(new SafeRunnable((JobManager) scheduler,new EnqueueTask(this)));
                } else {
                    state = JobState.Delayed;
                    // This is the runnable that cancel removes from callbackHandler.
                    callbackHandler.postDelayed(enqueueRunnable, delay);
                }
            }
        }
    }


    @Override
    public void start() {
        schedule(0);
    }

    /**
     * Completes the work and removes it from the scheduler.
     */
    @Override
    public void complete(){
        synchronized (lock){
            // cancel takes the lock again, which is reentrant. Its Pending state is then replaced
            // by Completed.
            if (isPending() || isDelayed() || isQueued() || isStarted()) {
                cancel();
                state = JobState.Completed;
            } else {
                return;
            }
        }
        // Posted outside the lock. The removal runs executeQueued for the jobs behind this one.
        callbackHandler.post(new SafeRunnable((JobManager) scheduler,new RemoveTask(this)));
    }

    /**
     * Resets the job to `Pending`, drops its pending callbacks and
     * running future, and takes it out of its queue.
     */
    @Override
    public void cancel(){
        synchronized (lock){
            state = JobState.Pending;
            succeeded = false;
            synchronized (workHolder){

            }

            callbackHandler.removeCallbacks(enqueueRunnable);
            callbackHandler.removeCallbacks(completeRunnable);
            uiHandler.removeCallbacks(workRunnable);
            if(future != null) {
                // Running work is not interrupted; WorkTask rechecks isStarted after the work
                // returns.
                future.cancel(false);
                future = null;
            }
        }
        // Posted like complete's removal, so the jobs behind this one in an exclusive queue run.
        callbackHandler.post(new SafeRunnable((JobManager) scheduler, new RemoveTask(this)));
    }

    /**
     * The action to run for this job.
     */
    public final class WorkTask implements Runnable {
        @Override
        public void run() {
            // A job cancelled before its work runs ends here without posting completeRunnable.
            if (!isStarted()) return;

            try {
                // CancelException is checked; this lets the catch below compile
                if (false) {
                    throw (CancelException) null;
                }
                synchronized (workLock) {
                    JobWork work = workHolder.work;
                    if (work != null) work.doWork();
                    // If the job was cancelled while working, it gets no completion and the
                    // listener is not called.
                    if (!isStarted()) return;
                    succeeded = true;
                }
            } catch (CancelException e) {
                succeeded = false;
            } catch (Throwable t) {
                succeeded = false;
                ((JobManager) scheduler).dispatchError(Thread.currentThread(), t);
            }

            callbackHandler.post(completeRunnable);
        }
    }

    /**
     * Turns a delayed job into a queued job and hands it to the scheduler.
     */
    public final class QueueTask implements Runnable {

        @Override
        public void run() {
            synchronized (lock) {
                // The job is added even if it is no longer Delayed; execute ignores it unless it
                // is Queued.
                if (isDelayed()) {
                    state = JobState.Queued;
                }
            }
            ((JobManager) scheduler).addJob(Job.this);
        }
    }

    /**
     * The runnable that is used to finish the job.
     */
    public final class FinishTask implements Runnable {

        @Override
        public void run() {
            boolean success;
            synchronized (lock) {
                // Only a Started job finishes, so a cancel or complete after the work ends
                // suppresses the listener.
                if (!isStarted()) return;
                state = JobState.Completed;
                synchronized (lock) {
                    success = isCompleted() ?
                            succeeded : false;
                }
            }
            // The listener runs outside the lock, before the job leaves its queue.
            if( listener != null )
                listener.onComplete(success, Job.this);
            ((JobManager) scheduler).removeJob(Job.this);
        }
    }



    /**
     * Executes the queued job.
     *
     * Does nothing if this is not currently queued.
     */
    @Override
    public void execute() {
        synchronized (lock){
            if (isQueued()){
                // Set before posting, so a second executeQueued pass does not run the work twice.
                state = JobState.Started;
                if(policy == ThreadPolicy.UI){
                    uiHandler.post(workRunnable);
                } else {
                    // Kept so that cancel can cancel it. UI work has no future.
                    future = executor.submit(workRunnable);
                }
            }
        }
    }

    /**
     * Whether or not the job is pending.
     */

    @Contract(pure = true)
    public boolean isPending(){
        synchronized (lock){
            return state == JobState.Pending;
        }
    }

    /**
     * Whether or not the job is delayed.
     */

    @Contract(pure = true)
    public boolean isDelayed(){
        synchronized (lock){
            return state == JobState.Delayed;
        }
    }

    /**
     * Whether or not the job is completed.
     */

    @Contract(pure = true)
    public boolean isCompleted(){
        synchronized (lock){
            return state == JobState.Completed;
        }
    }

    /**
     * Whether or not the job is queued.
     */

    @Contract(pure = true)
    @Override
    public boolean isQueued(){
        synchronized (lock){
            return state == JobState.Queued;
        }
    }

    /**
     * Whether or not this job is started.
     */

    @Contract(pure = true)
    public boolean isStarted(){
        synchronized (lock){
            return state == JobState.Started;
        }
    }
}
