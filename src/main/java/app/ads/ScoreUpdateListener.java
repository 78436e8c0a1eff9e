package app.ads;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ScoreUpdateListener implements OnSuccessListener<Object> {

    public final SceneManager owner;


    public ScoreUpdateListener(SceneManager owner) {
        this.owner = owner;
    }


    @Override
    public final void onSuccess(Object result) {
        LeaderboardScore data = (LeaderboardScore) ((AnnotatedData) result).get();

        // A null result leaves stageIndex untouched.
        if (data != null) {
            long score = data.getRawScore();
            GameState gameState = SceneManager.gameState;
            // stageIndex only ever rises here; the int cast keeps just the low 32 bits of the raw score.
            if (score > gameState.stageIndex) {
                gameState.stageIndex = (int) data.getRawScore();
            }
        }
    }
}
