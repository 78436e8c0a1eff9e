package app.remote.callbacks;

import android.app.Activity;

import c.c.b.d.k.g.l;
import c.c.b.d.k.g.t0;
import c.c.b.d.k.g.w0;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RewardClaimCallback implements OnSuccessListener {
    public final String rewardId;
    public final c.c.b.d.j.a_2 gamesClient;
    public final Activity activity;

    public RewardClaimCallback(String rewardId, c.c.b.d.j.a_2 gamesClient, Activity activity) {
        this.rewardId = rewardId;
        this.gamesClient = gamesClient;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null claim list counts as unclaimed, so the call below still runs.
        boolean unclaimed = true;
        String rewardId = this.rewardId;
        c.c.b.d.j.a_2 gamesClient = this.gamesClient;
        c.c.b.d.j.r.b_2 claims = (c.c.b.d.j.r.b_2) ((c.c.b.d.j.b_2) obj).a;
        if (claims != null) {
            c.c.b.d.f.m.c_2 it = new c.c.b.d.f.m.c_2<>(claims);
            while (it.hasNext()) {
                c.c.b.d.j.r.a_2 claim = (c.c.b.d.j.r.a_2) it.next();
                // Any single matching entry is enough to skip the call; the scan stops at the
                // first match.
                if (claim.p().equals(rewardId) && claim.o() == 0) {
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
