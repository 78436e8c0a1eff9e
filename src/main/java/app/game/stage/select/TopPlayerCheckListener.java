package app.game.stage.select;

import android.app.Activity;
import android.util.Log;

import app.notify.PromoUtils;

import com.belritix.discus.R;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * Passes the top_player string to PromoUtils.claimReward when the player id is a key of scores.
 */
public final class TopPlayerCheckListener implements OnCompleteListener<Object> {

    public final Activity activity;
    public final Map scores;

    public TopPlayerCheckListener(Map scores, Activity activity) {
        this.scores             = scores;
        this.activity           = activity;
    }

    @Override
    public final void onComplete(Task<Object> task) {
        Log.d("CheckAndSetTopPlayer", "CheckPlayer");
        // When isComplete() is false, nothing happens beyond the first log line.
        if(task.isComplete()) {
            Map     m       = scores;
            String  pid     = ((Player) task.getResult()).getPlayerId();
            Log.d("CheckAndSetTopPlayer", "containsProcessing");
            // Only the map's keys are checked. Its values are never read here.
            if(m.containsKey(pid)) {
                Activity a = activity;
                PromoUtils.claimReward(a, a.getString(R.string.top_player));
                Log.d("CheckAndSetTopPlayer", "AccAchiv");
            }
        }
    }
}
