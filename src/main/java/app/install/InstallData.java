package app.install;

import com.kochava.tracker.deeplinks.internal.InstantAppDeeplink;

/**
 * Data of the install that is being tracked.
 */
public final class InstallData {
    public InstantAppDeeplink instantAppDeeplink = null;
}
