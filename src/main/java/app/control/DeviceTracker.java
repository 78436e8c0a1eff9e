package app.control;

import core.storage.ProfileStore;

/**
 * A profile section that keeps no values of its own.
 */
public final class DeviceTracker extends ProfileSection {

    public DeviceTracker(ProfileStore storage) {
        super(storage);
    }
}
