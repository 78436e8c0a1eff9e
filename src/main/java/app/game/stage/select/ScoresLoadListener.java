/*
 * Runs when a leaderboard scores request succeeds. Each log line under the CheckAndSetTopPlayer
 * tag marks how far the handling got. The player map is fully built before the follow-up task is
 * started. That task's completion listener receives the finished map together with the screen's
 * context as an Activity.
 */
package app.game.stage.select;

import android.app.Activity;
import android.util.Log;

import app.util.text.StringHelper;
import app.game.screen.TouchableLayer;

import c.c.b.d.k.g.h1;
import c.c.b.d.k.g.m0;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a map from each entry's player id to its display name, then starts a check of the player
 * against it.
 */
public final class ScoresLoadListener implements OnSuccessListener<Object> {

    public final StageSelectScreen game;
    public ScoresLoadListener(StageSelectScreen game) {
        this.game = game;
    }

    @Override
    public final void onSuccess(Object object) {
        // The local shadows the field with the TouchableLayer type, which is enough to reach
        // context later.
        TouchableLayer game = this.game;
        AnnotatedData response = (AnnotatedData) object;
        {
            Log.d("CheckAndSetTopPlayer", "ListenerOn");
            // A null response.get() skips everything, including the _data.release() call.
            LeaderboardsClient.LeaderboardScores annotatedData = (LeaderboardsClient.LeaderboardScores) response.get();
            if(annotatedData != null) {
                Log.d("CheckAndSetTopPlayer", "ScoresOn");
                // Raw HashMap: if a player id appears in more than one entry, the display name
                // from the last entry read wins.
                Map scores  = new HashMap();
                c.c.b.d.f.m.a_2 _data   = annotatedData.getScores();
                c.c.b.d.f.m.c_2 it      = new c.c.b.d.f.m.c_2<>(_data);
                while(it.hasNext()) {
                    Player user    = ((LeaderboardScore) it.next()).getScoreHolder();
                    String id   = user.getPlayerId();
                    String  name = user.getDisplayName();
                    scores.put(id, name);
                }
                Log.d("CheckAndSetTopPlayer", StringHelper.startBuilder("ReadLids:").append(scores.size()).toString());
                // The cast requires the screen's context to be an Activity; otherwise a
                // ClassCastException is thrown before any follow-up task starts.
                Activity activity   = (Activity)game.context;
                m0.b();
                c.c.b.d.k.g.n m     = c.c.b.d.k.g.n.a(m0.a());
                // The listener is attached only after the loop, so the map it holds already
                // contains every id read.
                m.a.c(new c.c.b.d.k.g.l(h1.a)).addOnCompleteListener(
                    new TopPlayerCheckListener(scores, activity)
                );
                // The score buffer is released last, after the loop and the task setup. The map
                // keeps only the id and name strings read from each score holder, not the score
                // objects.
                _data.release();
            }
        }
    }
}
