package c.sdk.core.work.state;

/**
 * State of the entity
 */
public enum TaskState {
    /**
     * Declared in lifecycle order: Pending, Started, Completed.
     */
    Pending,
    Started,
    Completed,
    }
