package app.task.cancel;

/**
 * Holder for a [Canceller].
 *
 * @property canceller    Canceller.
 */
public final class CancelHolder<Argument, Result> {
    /**
     * Job locks on this holder. The canceller may be null, in which case WorkTask skips it.
     */
    public final Canceller canceller;

    public CancelHolder(Canceller canceller) {
        this.canceller = canceller;
    }
}
