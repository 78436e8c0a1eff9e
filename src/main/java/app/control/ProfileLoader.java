/*
 * refresh fills every identity field while holding the object's lock, and each tracker getter
 * reads under the same lock. A caller therefore never sees a mix of two refreshes' values.
 */
package app.control;

import app.json.wrap.JsonObjectApi;

import core.storage.ProfileStore;

import java.util.UUID;

/**
 * Reads the install's identity from the store ("profile.main"), making and storing the ids that an
 * install's first start does not have yet. Each refresh begins a new session.
 */
public final class ProfileLoader extends ProfileSection implements ProfileStateTracker {

    public final long initialTimeout;
    public volatile boolean loaded = false;
    public String deviceId;
    public String deviceIdType;
    public String appGuid;
    public String sessionId;
    public boolean installTrackingEnabled;

    public ProfileLoader(ProfileStore storage, long initialTimeout) {
        super(storage);
        this.initialTimeout = initialTimeout;
    }

    @Override
    public synchronized void refresh() {
        JsonObjectApi profile = storage.getJsonObject("profile.main");
        // Loaded: the profile was persisted by an earlier start.
        loaded = profile.has("device_id");
        // The fallback is built before optString runs, so a random UUID is made even when a
        // device_id is stored. The generated form is "KA" followed by the UUID's 32 hex digits
        // without dashes.
        deviceId = profile.optString("device_id", "KA" + UUID.randomUUID().toString().replace("-", ""));
        deviceIdType = profile.optString("device_id_type", "generated");
        appGuid = profile.optString("app_guid", UUID.randomUUID().toString());
        // install_tracking is read with a default of true, but it is not among the keys written
        // back below.
        installTrackingEnabled = profile.optBoolean("install_tracking", true);
        // The session id is new on every refresh and is not stored here.
        sessionId = UUID.randomUUID().toString();
        // When disabled on a first start, nothing is written, so the next refresh finds no
        // device_id and generates different ids.
        if (!loaded && enabled) {
            profile.putString("device_id", deviceId);
            profile.putString("device_id_type", deviceIdType);
            profile.putString("app_guid", appGuid);
            storage.setJsonObject("profile.main", profile);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public synchronized String getDeviceId() {
        return deviceId;
    }

    @Override
    public synchronized String getDeviceIdType() {
        return deviceIdType;
    }

    @Override
    public synchronized String getSessionId() {
        return sessionId;
    }

    @Override
    public synchronized boolean isInstallTrackingEnabled() {
        return installTrackingEnabled;
    }

    @Override
    public synchronized String getAppGuid() {
        return appGuid;
    }
}
