/*
 * refresh rebuilds the attribution state from the store each time. installAttributionState stays
 * null until the first refresh.
 */
package app.control;

import app.attribution.state.InstallAttributionState;

import com.kochava.tracker.deeplinks.internal.InstantAppDeeplink;

import core.storage.ProfileStore;

/**
 * The install's attribution state ("install.attribution") and its instant app deeplink.
 */
public final class ProfileInstall extends ProfileSection {

    public InstallAttributionState installAttributionState;
    /**
     * Nothing in this class assigns it, so it stays null unless outside code sets it.
     */
    public InstantAppDeeplink instantAppDeeplink = null;

    public ProfileInstall(ProfileStore storage) {
        super(storage);
    }

    @Override
    public synchronized void refresh() {
        installAttributionState = new InstallAttributionState(storage.getJsonObject("install.attribution"));
    }
}
