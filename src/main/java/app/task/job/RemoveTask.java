/*
 * Runnable that takes its job out of its policy queue via removeJob, which then executes queued
 * jobs, so the next head of an exclusive queue can start.
 */
package app.task.job;

import app.task.dispatch.JobManager;

/**
 * Removes the job from its scheduler.
 */
public class RemoveTask implements Runnable {

    public final Job job;

    @Override
    public void run() {
        ((JobManager)job.scheduler).removeJob(job);
    }

    public RemoveTask(Job job){
        this.job = job;
    }
}
