/*
 * A Zone2Screen stage with level 5, start from resolveFloor(26) and last level 30. Its finishStage
 * releases the music, runs the parent's finish, then claims the stage2_hero reward through
 * PromoUtils.
 */
package app.game.screen.zone;

import android.app.Activity;
import android.util.Log;

import app.ads.SceneManager;
import app.storage.SoundLoader;
import app.notify.PromoUtils;

import com.belritix.discus.R;

public class Stage2Screen extends Zone2Screen {
    @Override
    public void finishStage() {
        music.release();
        super.finishStage();
        // The parent's finish has already run here; exceptions from the claim are logged and go no
        // further.
        try {
            PromoUtils.claimReward((Activity) context, context.getString(R.string.stage2_hero));
        }
        catch (Exception e)
        {
            Log.w("Achievement", e);
        }
    }

    public Stage2Screen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
                        int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);
    }

    @Override
    public int getLevel() {
        return 5;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(26);
    }

    @Override
    public int getLastLevel() {
        return 30;
    }
}
