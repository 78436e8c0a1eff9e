/*
 * A Zone3Screen stage with level 8, start from resolveFloor(41) and last level 45. Its finishStage
 * releases the music, runs the parent's finish, then claims the stage3_hero reward through
 * PromoUtils.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.util.Log;

import app.ads.SceneManager;
import app.storage.SoundLoader;
import app.notify.PromoUtils;

import com.belritix.discus.R;

public class Stage3Screen extends Zone3Screen {
    @Override
    public void finishStage() {
        music.release();
        super.finishStage();

        // Runs only after the parent's finish, and any exception is logged rather than thrown, so
        // stage teardown is not interrupted.
        try {
            PromoUtils.claimReward((Activity) context, context.getString(R.string.stage3_hero));
        }
        catch (Exception e)
        {
            Log.w("Achievement", e);
        }
    }

    public Stage3Screen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
                        int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);
    }

    @Override
    public int getLevel() {
        return 8;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(41);
    }

    @Override
    public int getLastLevel() {
        return 45;
    }
}
