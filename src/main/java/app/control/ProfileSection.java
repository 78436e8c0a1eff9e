package app.control;

import core.storage.ProfileStore;

/**
 * One section of the persisted profile, read back from its store by refresh.
 */
public abstract class ProfileSection {

    public final ProfileStore storage;
    /**
     * While false, the section writes nothing to its store.
     */
    public volatile boolean enabled = true;

    public ProfileSection(ProfileStore storage) {
        this.storage = storage;
    }

    /**
     * A section that keeps no values of its own reads nothing.
     */
    public void refresh() {
    }

    public void applyState(boolean enabled) {
        this.enabled = enabled;
    }
}
