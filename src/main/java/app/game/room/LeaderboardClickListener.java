/*
 * Opens the top-players leaderboard when its button is pressed. It reads the board id from a
 * string resource, requests that board from the stored leaderboards client and passes the task's
 * success value to a LeaderboardLauncher. Any exception is logged under tag "RoomControl" instead
 * of propagating.
 */
package app.game.room;

import android.app.Activity;
import android.util.Log;

import app.graphics.MessageWindow;

import c.c.b.d.k.g.a1;
import c.c.b.d.k.g.g1;
import c.c.b.d.k.g.l;
import c.c.b.d.k.g.n;

import com.belritix.discus.R;

import com.google.android.gms.games.LeaderboardsClient;

public final class LeaderboardClickListener implements MessageWindow.ChangeListener {
    public final MainMenuScreen screen;
    public final Activity activity;

    public LeaderboardClickListener(MainMenuScreen screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }
    @Override
    public final void onChange(int id) {
        try{
            if (screen.game.cloud.leaderboards != null) {
                LeaderboardsClient leadersClient = screen.game.cloud.leaderboards;
                String playerSocialId = screen.context.getString(R.string.leader_board_top_players);
                // The cast assumes the stored client is a g1; any other type throws and ends in
                // the catch below.
                n gamesClient = ((g1) leadersClient).a;
                gamesClient.a.c(new l(new a1(playerSocialId, -1, -1))).addOnSuccessListener(new LeaderboardLauncher(activity));
            }
        }catch (Exception ex){
            Log.w("RoomControl", ex);
        }

    }
}
