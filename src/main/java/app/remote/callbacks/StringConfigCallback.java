/*
 * Completion listener that resolves one string parameter into the shared AtomicReference and then
 * runs onDone. The value comes from the activated config JSON, else the default config JSON, else
 * an empty string with a missing-value log. Only an activated value notifies the handler's
 * listeners.
 */
package app.remote.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public final class StringConfigCallback implements OnCompleteListener {
    public final FirebaseRemoteConfig config;
    public final String key;
    public final AtomicReference result;
    public final Runnable onDone;

    public StringConfigCallback(FirebaseRemoteConfig config, String key, AtomicReference atomicReference, Runnable runnable) {
        this.config = config;
        this.key = key;
        this.result = atomicReference;
        this.onDone = runnable;
    }

    /**
     * Does nothing, and never runs onDone, unless the task succeeded.
     */
    @Override
    public final void onComplete(Task task) {
        String paramKey = key;
        AtomicReference atomicReference = result;
        Runnable onDone = this.onDone;
        if (task.isSuccessful()) {
            ConfigGetParameterHandler source = config.getHandler;
            // A null container, or a JSONException from getString for an absent key, leaves value
            // null and sends the lookup on to the defaults.
            ConfigContainer activeFile = ConfigGetParameterHandler.getConfigsFromCache(source.activatedConfigs);
            String value;
            if (activeFile != null) {
                try {
                    // org.json getString also returns non-string JSON values as text, so a stored
                    // 5 comes back as "5".
                    value = activeFile.getConfigs().getString(paramKey);
                } catch (JSONException e) {
                    value = null;
                }
            } else {
                value = null;
            }
            if (value != null) {
                source.callListeners(paramKey, ConfigGetParameterHandler.getConfigsFromCache(source.activatedConfigs));
            } else {
                ConfigContainer defaultFile = ConfigGetParameterHandler.getConfigsFromCache(source.defaultConfigs);
                String defaultValue = null;
                if (defaultFile != null) {
                    try {
                        defaultValue = defaultFile.getConfigs().getString(paramKey);
                    } catch (JSONException e) {
                        // key missing in defaults: falls back to the empty string below
                    }
                }
                if (defaultValue != null) {
                    value = defaultValue;
                } else {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(paramKey, "String");
                    // A missing key and a key set to an empty string both end up as "".
                    value = "";
                }
            }
            // onDone must not be null: unlike in LongConfigCallback, it is run without a check,
            // right after the value is stored.
            atomicReference.set(value);
            onDone.run();
        }
    }
}
