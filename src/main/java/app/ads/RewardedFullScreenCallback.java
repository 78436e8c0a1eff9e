package app.ads;

public class RewardedFullScreenCallback extends c.c.b.d.a.l {

    public final AdManager.RewardedAdCallback outer;

    public RewardedFullScreenCallback(AdManager.RewardedAdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void a() {
        // On dismissal, the close action runs once and is then cleared.
        if (outer.manager.afterRewardAction != null){
            outer.manager.afterRewardAction.run();
            outer.manager.afterRewardAction = null;
        }
        outer.manager.rewardedAd.set(null);
        outer.manager.loadRewardedAd();
    }

    @Override
    public void b(c.c.b.d.a.a_2 adError) {
        // On a show failure, the close action is discarded without running. Both paths then clear
        // the slot and load the next ad.
        outer.manager.afterRewardAction = null;

        outer.manager.rewardedAd.set(null);
        outer.manager.loadRewardedAd();
    }

    @Override
    public void d() {
        SceneManager.timer.levelStats.count++;
    }
}
