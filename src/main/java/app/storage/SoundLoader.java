/*
 * Creates one SoundPool for game sound effects, capped at the given number of simultaneous
 * streams, and loads files into it. Music goes through Sound instead, which uses a MediaPlayer of
 * its own. Asset files are opened through a file descriptor, other files by path.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import app.storage.files.AssetFile;
import app.storage.files.FileRef;

import java.io.IOException;

/**
 * Loads effects into one SoundPool (load) and music tracks on MediaPlayer (loadMusic).
 */
public class SoundLoader {
    public final Context context;
    public final SoundPool pool;

    public SoundLoader(Context context, int maxStreams) {
        this.context = context;
        // The game usage and sonification content type tell the system how to route and treat
        // these sounds.
        this.pool = new SoundPool.Builder()
                .setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    /**
     * An effect that cannot be read is logged and plays nothing.
     */
    public SoundEffect load(FileRef file) {
        // Stays 0 when loading fails, giving an effect that plays nothing.
        int id = 0;
        try {
            if (file instanceof AssetFile) {
                // The descriptor is closed once load has returned.
                try (AssetFileDescriptor fd = ((AssetFile) file).assets.openFd(file.getNormalizedPath())) {
                    id = pool.load(fd, 1);
                }
            } else {
                id = pool.load(file.getFile().getPath(), 1);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("SoundLoader", file + ": " + e);
        }
        return new SoundEffect(pool, id);
    }

    /**
     * Throws when the track cannot be read or prepared.
     */
    public Sound loadMusic(FileRef file) throws IOException {
        return new Sound(file);
    }

    public boolean isLoaded(Sound sound) {
        return sound != null;
    }
}
