// Stand-in for Firebase Remote Config: no server; starts with no values, a test may set them (setValues).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public final Executor executor = Runnable::run;
    public final ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler();
    public FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Fetch and activate: with no server, the values already set are the active ones. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    /** Sets the active values, as a fetch from the server would. */
    public static void setValues(Map<String, ?> values) throws JSONException {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            instance.getHandler.activatedConfigs.getConfigs().put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
