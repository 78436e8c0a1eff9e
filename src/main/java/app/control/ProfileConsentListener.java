package app.control;

import core.storage.ProfileStore;

/**
 * A profile section that keeps no values of its own.
 */
public final class ProfileConsentListener extends ProfileSection {

    public ProfileConsentListener(ProfileStore storage) {
        super(storage);
    }
}
