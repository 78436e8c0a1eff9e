/*
 * Declares the two ways to make a job from a thread policy and a work holder, one with a
 * completion listener, both returning a handle.
 */
package core.task.manager;

import app.task.cancel.WorkHolder;
import app.task.dispatch.JobRegistry;
import app.task.job.CompletionListener;
import app.task.job.JobHandle;
import app.task.job.ThreadPolicy;

/**
 * Creates jobs; JobManager implements it.
 */
public interface JobCreator extends JobRegistry {

    JobHandle createJob(ThreadPolicy policy, WorkHolder<?, ?> workHolder);

    JobHandle createJobWithListener(ThreadPolicy policy, WorkHolder<?, ?> workHolder, CompletionListener listener);
}
