package app.control;

import android.content.Context;

import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;

/**
 * Starts the session of a profile loaded from storage: stores the session and its start time.
 */
public final class ProfileStarter {

    public static void start(Context context, long initialTimeout, ProfileStateTracker stateTracker,
                             ProfileInstall install, ProfileConsentListener consentListener) {
        JsonObjectApi session = JsonObjectWrapper.create();
        session.putString("session_id", stateTracker.getSessionId());
        session.putLong("start_time", System.currentTimeMillis());
        install.storage.setJsonObject("profile.session", session);
    }
}
