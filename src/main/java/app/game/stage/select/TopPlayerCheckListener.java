package app.game.stage.select;

import android.app.Activity;
import android.util.Log;

import com.belritix.discus.R;

import java.util.Map;

/**
 * Passes the top_player string to b.s.a_2.s when the player id is a key of scores.
 */
public final class TopPlayerCheckListener implements c.c.b.d.o.d_2 {

    public final Activity activity;
    public final Map scores;

    public TopPlayerCheckListener(Map scores, Activity activity) {
        this.scores             = scores;
        this.activity           = activity;
    }

    @Override
    public final void a(c.c.b.d.o.i task) {
        Log.d("CheckAndSetTopPlayer", "CheckPlayer");
        // When n() is false, nothing happens beyond the first log line.
        if(task.n()) {
            Map     m       = scores;
            String  pid     = ((c.c.b.d.j.l) task.l()).L0();
            Log.d("CheckAndSetTopPlayer", "containsProcessing");
            // Only the map's keys are checked. Its values are never read here.
            if(m.containsKey(pid)) {
                Activity a = activity;
                b.s.a_2.s(a, a.getString(R.string.top_player));
                Log.d("CheckAndSetTopPlayer", "AccAchiv");
            }
        }
    }
}
