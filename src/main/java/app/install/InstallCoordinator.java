/*
 * Tracks which payload types are switched off and holds one install-data object. A type counts as
 * enabled until it is added to disabledTypes, a synchronized set that several threads can share.
 */
package app.install;

import app.payload.PayloadType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the install data and which payload types may be sent.
 */
public final class InstallCoordinator implements InstallState {

    public final Set<PayloadType> disabledTypes = Collections.synchronizedSet(new HashSet<PayloadType>());
    public final InstallData installData = new InstallData();

    public boolean isEnabled(PayloadType type) {
        return !disabledTypes.contains(type);
    }

    public InstallData getInstallData() {
        return installData;
    }
}
