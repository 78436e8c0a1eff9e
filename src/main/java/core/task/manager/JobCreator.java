package core.task.manager;

import app.task.cancel.CancelHolder;
import app.task.dispatch.JobRegistry;
import app.task.job.CompletionListener;
import app.task.job.Job2;
import app.task.job.ThreadPolicy;

/**
 * Creates jobs; JobManager implements it.
 */
public interface JobCreator extends JobRegistry {

    Job2 createJob(ThreadPolicy policy, CancelHolder<?, ?> canceller);

    Job2 createJobWithListener(ThreadPolicy policy, CancelHolder<?, ?> canceller, CompletionListener listener);
}
