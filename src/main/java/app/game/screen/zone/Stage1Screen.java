/*
 * A Zone1Screen stage with level 2, start from resolveFloor(11) and last level 15. Its finishStage
 * releases the music, runs the parent's finish, then claims the stage1_hero reward through
 * PromoUtils.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.util.Log;

import app.ads.SceneManager;
import app.storage.SoundLoader;
import app.notify.PromoUtils;

import com.belritix.discus.R;

public class Stage1Screen extends Zone1Screen {
    @Override
    public void finishStage() {
        music.release();
        super.finishStage();
        // The claim runs after super.finishStage, and any exception is only logged, so a failed
        // claim cannot stop the stage from ending.
        try {
            PromoUtils.claimReward((Activity) context, context.getString(R.string.stage1_hero));
        }
        catch (Exception e)
        {
            Log.w("Achievement", e);
        }
    }

    public Stage1Screen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
                        int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(11);
    }

    @Override
    public int getLastLevel() {
        return 15;
    }
}
