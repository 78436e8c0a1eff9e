/*
 * Differs from Zone2Screen only in its level numbers: level 4, start from resolveFloor(21), last
 * level 25. Its finishStage releases the music and then runs the parent's, and it claims no
 * reward.
 */
package app.game.screen.zone;

import android.app.Activity;

import app.ads.SceneManager;
import app.storage.SoundLoader;

public class Zone2BonusScreen extends Zone2Screen {
    public Zone2BonusScreen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
                            int width, int height) {
        super(sceneManager, activity, soundLoader, width, height);
    }

    @Override
    public void finishStage() {
        music.release();
        super.finishStage();
    }

    @Override
    public int getLevel() {
        return 4;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(21);
    }

    @Override
    public int getLastLevel() {
        return 25;
    }
}
