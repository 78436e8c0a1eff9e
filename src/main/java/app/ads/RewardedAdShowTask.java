/*
 * Shows the rewarded ad held in the host's slot on the host activity, passing the given action
 * inside a RunnableWrapper.
 */
package app.ads;

public final class RewardedAdShowTask implements Runnable {

    public final AdManager host;
    public final Runnable action;


    public RewardedAdShowTask(AdManager host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void run() {
        // The slot is left unchanged after showing.
        host.rewardedAd.get().show(host.activity, new RunnableWrapper(action));
    }
}
