/*
 * Runnable that hands its job to the manager's addJob, which queues it under its policy and then
 * executes queued jobs.
 */
package app.task.job;

import app.task.dispatch.JobManager;

/**
 * Adds the job to its scheduler.
 */
public class EnqueueTask implements Runnable {
    public final Job job;

    @Override
    public void run() {
        ((JobManager)job.scheduler).addJob(job);
    }

    public EnqueueTask(Job job){
        this.job = job;
    }
}
