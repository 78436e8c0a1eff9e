package core.task.manager;

import app.task.cancel.CancelHolder;
import app.task.dispatch.JobRegistry;
import app.task.job.CompletionListener;
import app.task.job.JobHandle;
import app.task.job.ThreadPolicy;

/**
 * Creates jobs; JobManager implements it.
 */
public interface JobCreator extends JobRegistry {

    JobHandle createJob(ThreadPolicy policy, CancelHolder<?, ?> canceller);

    JobHandle createJobWithListener(ThreadPolicy policy, CancelHolder<?, ?> canceller, CompletionListener listener);
}
