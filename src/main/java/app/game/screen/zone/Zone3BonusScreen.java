/*
 * Differs from Zone3Screen only in its level numbers: level 7, start from resolveFloor(36), last
 * level 40. Its finishStage releases the music and then runs the parent's, and it claims no
 * reward.
 */
package app.game.screen.zone;

import android.app.Activity;

import app.ads.SceneManager;
import app.storage.SoundLoader;

public class Zone3BonusScreen extends Zone3Screen {
    public Zone3BonusScreen(SceneManager sceneManager, Activity activity, SoundLoader soundLoader,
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
        return 7;
    }

    @Override
    public int getStartLevel() {
        return resolveFloor(36);
    }

    @Override
    public int getLastLevel() {
        return 40;
    }
}
