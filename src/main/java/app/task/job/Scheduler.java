package app.task.job;

/**
 * The object that runs a [Job]'s queued work.
 */
public interface Scheduler {
}
