/*
 * Success listener for an achievement-list load: it looks in the returned AchievementBuffer for
 * the achievement whose id is rewardId. Unless that achievement is unlocked, it passes rewardId on
 * through the games client.
 */
package app.remote.callbacks;

import android.app.Activity;

import c.c.b.d.k.g.l;
import c.c.b.d.k.g.t0;
import c.c.b.d.k.g.w0;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RewardClaimCallback implements OnSuccessListener {
    public final String rewardId;
    public final AchievementsClient gamesClient;
    public final Activity activity;

    public RewardClaimCallback(String rewardId, AchievementsClient gamesClient, Activity activity) {
        this.rewardId = rewardId;
        this.gamesClient = gamesClient;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Starts true, so a null or empty buffer, or a missing id, still leads to the call at the
        // end.
        boolean unclaimed = true;
        String rewardId = this.rewardId;
        AchievementsClient gamesClient = this.gamesClient;
        AchievementBuffer claims = (AchievementBuffer) ((AnnotatedData) result).get();
        if (claims != null) {
            c.c.b.d.f.m.c_2 it = new c.c.b.d.f.m.c_2<>(claims);
            while (it.hasNext()) {
                Achievement claim = (Achievement) it.next();
                // A match in any state other than STATE_UNLOCKED does not stop the scan; the first
                // unlocked match ends it.
                if (claim.getAchievementId().equals(rewardId) && claim.getState() == Achievement.STATE_UNLOCKED) {
                    unclaimed = false;
                    break;
                }
            }
        }
        if (unclaimed) {
            ((w0) gamesClient).a.a.c(new l(new t0(rewardId)));
        }
    }
}
