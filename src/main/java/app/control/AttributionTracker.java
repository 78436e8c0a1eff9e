package app.control;

import core.storage.ProfileStore;

/**
 * A profile section that keeps no values of its own.
 */
public final class AttributionTracker extends ProfileSection {

    public final long timeoutMillis;

    public AttributionTracker(ProfileStore storage, long timeoutMillis) {
        super(storage);
        this.timeoutMillis = timeoutMillis;
    }
}
