/*
 * Holds a single Runnable for RewardedAdShowTask to pass to show().
 */
package app.ads;

public final class RunnableWrapper {

    public final Runnable action;


    public RunnableWrapper(Runnable action) {
        this.action = action;
    }
}
