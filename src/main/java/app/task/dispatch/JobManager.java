package app.task.dispatch;

import c.c.b.d.k.g.v1;
import app.task.cancel.WorkHolder;
import app.task.job.CompletionListener;
import app.task.job.Job;
import app.task.job.JobHandle;
import app.task.job.Scheduler;
import app.task.job.ThreadPolicy;
import core.task.manager.JobCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;

/**
 * Keeps one queue of jobs per [ThreadPolicy] and executes the queued ones.
 *
 * @property errorHandlers         Error handlers.
 * @property hub                   Supplies the handlers and executors that
 *                                 new jobs use.
 */
public final class JobManager implements JobCreator, Scheduler {

    /**
     * Guards queues. executeQueued collects under it but calls execute after releasing it.
     */
    public final Object lock = new Object();

    public final Map<ThreadPolicy, List<JobHandle>> queues = new HashMap<>();
    public final List<ErrorHandler> errorHandlers = Collections.synchronizedList(new ArrayList<>());
    public final ThreadHub hub = new ThreadHub();

    /**
     * Safely adds a job.
     *
     * @param job       The job to add.
     */
    public void addJob(JobHandle job) {
        synchronized (lock){
            // The job must be a Job. A policy with no queue drops the job silently.
            List<JobHandle> q = queues.get(((Job)job).policy);
            if(q != null) q.add(job);
        }
        executeQueued();
    }

    /**
     * Safely removes a job.
     *
     * @param job       The job to remove.
     */
    public void removeJob(JobHandle job) {
        synchronized (lock){
            List<JobHandle> q = queues.get(((Job)job).policy);
            if(q != null) q.remove(job);
        }
        executeQueued();
    }


    @Contract(pure = true)
    public JobHandle createJob(ThreadPolicy policy, WorkHolder<?, ?> workHolder) {
        return new Job(hub.callbackHandler, hub.uiHandler, hub.newExecutor(),
                policy, this, workHolder, null);
    }

    @Contract(pure = true)
    public JobHandle createJobWithListener(ThreadPolicy policy, WorkHolder<?, ?> workHolder, CompletionListener listener) {
        return new Job(hub.callbackHandler, hub.uiHandler, hub.newExecutor(),
                policy, this, workHolder, listener);
    }

    /**
     * Safely cancels all pending work.
     */
    public void cancelAll() {
        // Errors dispatched after this are not reported until handlers are added again.
        errorHandlers.clear();

        // clear all the queues
        ArrayList<JobHandle> jobs = new ArrayList<>();

        synchronized (lock) {
            for (Map.Entry<ThreadPolicy, List<JobHandle>> pair : queues.entrySet()) {
                List<JobHandle> queue = pair.getValue();
                jobs.addAll(queue);
                queue.clear();
            }
        }

        // cancel all the jobs
        for(JobHandle job : jobs){
            // Cancelled outside this lock, since cancel takes each job's own lock.
            job.cancel();
        }

        // Drops every pending post on callbackHandler, including delayed enqueues and finish
        // tasks.
        hub.callbackHandler.removeCallbacksAndMessages(null);
    }


    public JobManager(){
        synchronized (lock){
            ThreadPolicy[] t = ThreadPolicy.values();
            // The loop covers the three ThreadPolicy constants; a fourth would get no queue.
            for(int i = 0; i < 3; i++){
                queues.put(t[i], new ArrayList<>());
            }
        }
    }

    /**
     * Exclusive queues look only at their head. With UI [Started A, Queued B], nothing runs until
     * A is removed; with IO [Queued X, Queued Y], both run.
     */
    public final void executeQueued() {

        ArrayList<JobHandle> active = new ArrayList<>();
        synchronized (lock) {

            for (Map.Entry<ThreadPolicy, List<JobHandle>> entry : queues.entrySet())
            {
                ThreadPolicy policy = entry.getKey();
                for (JobHandle job : entry.getValue()) {
                    // if this is queued, execute it
                    if (job.isQueued()) {
                        active.add(job);
                    }

                    // exclusive policies only look at the head of their queue
                    if (policy.exclusive) {
                        break;
                    }
                }
            }
        }

        for(JobHandle j : active) {
            j.execute();           // run after collecting, outside the lock
        }

    }

    public void dispatchError(Thread thread, Throwable t) {
        ArrayList<ErrorHandler> temp = (ArrayList<ErrorHandler>) v1.e0(errorHandlers);
        if(temp.isEmpty()) return;
        // A handler that throws stops the handlers after it, and its throwable is swallowed.
        try {
            for (ErrorHandler handler : temp) {
                handler.onError(thread, t);
            }
        } catch (Throwable ignored){}
    }

}
