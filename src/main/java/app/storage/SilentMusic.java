package app.storage;

/**
 * A music that plays nothing, for a track that failed to load.
 */
public class SilentMusic extends Sound {
    @Override
    public void play() {
    }
}
