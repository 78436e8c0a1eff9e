package app.task.cancel;

/**
 * Holder for a [JobWork].
 *
 * @property work    JobWork.
 */
public final class WorkHolder<Argument, Result> {
    /**
     * Job locks on this holder. The work may be null, in which case WorkTask skips it.
     */
    public final JobWork work;

    public WorkHolder(JobWork work) {
        this.work = work;
    }
}
