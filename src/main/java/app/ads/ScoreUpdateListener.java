package app.ads;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ScoreUpdateListener implements OnSuccessListener<Object> {

    public final SceneManager owner;


    public ScoreUpdateListener(SceneManager owner) {
        this.owner = owner;
    }


    @Override
    public final void onSuccess(Object result) {
        c.c.b.d.j.t.e data = (c.c.b.d.j.t.e) ((c.c.b.d.j.b_2) result).a;

        // A null result leaves stageIndex untouched.
        if (data != null) {
            long score = data.p0();
            GameState gameState = SceneManager.gameState;
            // stageIndex only ever rises here; the int cast keeps just the low 32 bits of p0.
            if (score > gameState.stageIndex) {
                gameState.stageIndex = (int) data.p0();
            }
        }
    }
}
