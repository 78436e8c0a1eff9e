package app.task.cancel;

/**
 * Holder for a [JobWork].
 *
 * @property canceller    JobWork.
 */
public final class WorkHolder<Argument, Result> {
    /**
     * Job locks on this holder. The canceller may be null, in which case WorkTask skips it.
     */
    public final JobWork canceller;

    public WorkHolder(JobWork canceller) {
        this.canceller = canceller;
    }
}
