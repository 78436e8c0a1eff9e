/*
 * Plays one SoundPool sound by id and remembers the stream id of the latest play, which stop and
 * setVolume act on. Looping maps to SoundPool's loop count of -1 (forever), otherwise 0 (play
 * once).
 */
package app.storage;

import android.media.SoundPool;

/**
 * A short effect loaded into a SoundPool. Sound id 0 (a failed load) plays nothing.
 */
public class SoundEffect extends Sound {
    public final SoundPool pool;
    public final int soundId;
    public int streamId;

    public SoundEffect(SoundPool pool, int soundId) {
        this.pool = pool;
        this.soundId = soundId;
    }

    @Override
    public void play() {
        playAtVolume(volume);
    }

    @Override
    public void playAtVolume(float volume) {
        streamId = pool.play(soundId, volume, volume, 1, looping ? -1 : 0, 1f);
    }

    @Override
    public void stop() {
        pool.stop(streamId);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        pool.setVolume(streamId, volume, volume);
    }
}
