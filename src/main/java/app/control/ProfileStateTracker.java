package app.control;

/**
 * The identity of this install and session.
 */
public interface ProfileStateTracker {
    String getDeviceId();

    String getDeviceIdType();

    String getSessionId();

    boolean isInstallTrackingEnabled();

    String getAppGuid();
}
