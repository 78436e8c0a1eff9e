package app.storage;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import app.storage.files.AssetFile;
import app.storage.files.FileRef;

import java.io.IOException;

/**
 * A music track on MediaPlayer. The player is made again on the next play after release, so a
 * released music can be played once more. SoundEffect (an effect) and SilentMusic override it.
 */
public class Sound {
    public final FileRef file;
    public MediaPlayer player;
    public boolean looping;
    public float volume = 1f;

    protected Sound() {
        this.file = null;
    }

    public Sound(FileRef file) throws IOException {
        this.file = file;
        this.player = open();
    }

    public final MediaPlayer open() throws IOException {
        MediaPlayer mp = new MediaPlayer();
        try {
            if (file instanceof AssetFile) {
                try (AssetFileDescriptor fd = ((AssetFile) file).assets.openFd(file.getNormalizedPath())) {
                    mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else {
                mp.setDataSource(file.getFile().getPath());
            }
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            mp.release();
            throw e;
        }
        mp.setLooping(looping);
        mp.setVolume(volume, volume);
        return mp;
    }

    /**
     * Starts the track; a track that is playing goes on.
     */
    public void play() {
        try {
            if (player == null) {
                player = open();
            }
            if (!player.isPlaying()) {
                player.start();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("Sound", e);
        }
    }

    public void playAtVolume(float volume) {
        setVolume(volume);
        play();
    }

    /**
     * Stops and rewinds, so the next play starts from the beginning.
     */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
