/*
 * Completion listener that, when the config task succeeds, resolves one long parameter into the
 * shared AtomicReference and then runs onDone if one was given. Lookup takes the activated value
 * first, then the default, then 0 with a missing-value log.
 */
package app.remote.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.atomic.AtomicReference;

public final class LongConfigCallback implements OnCompleteListener {
    public final FirebaseRemoteConfig config;
    public final String key;
    public final AtomicReference result;
    public final Runnable onDone;

    public LongConfigCallback(FirebaseRemoteConfig config, String key, AtomicReference atomicReference, Runnable runnable) {
        this.config = config;
        this.key = key;
        this.result = atomicReference;
        this.onDone = runnable;
    }

    @Override
    public final void onComplete(Task task) {
        long longValue;
        FirebaseRemoteConfig remoteConfig = config;
        String paramKey = key;
        AtomicReference atomicReference = result;
        Runnable onDone = this.onDone;
        // When the task did not succeed, the result is left untouched and onDone is skipped.
        if (task.isSuccessful()) {
            ConfigGetParameterHandler handler = remoteConfig.getHandler;
            // Only an activated value notifies the handler's listeners, passing the activated
            // configs; a default value or the 0 fallback notifies nobody.
            Long value = ConfigGetParameterHandler.getLongFromCache(handler.activatedConfigs, paramKey);
            if (value != null) {
                handler.callListeners(paramKey, ConfigGetParameterHandler.getConfigsFromCache(handler.activatedConfigs));
                longValue = value;
            } else {
                value = ConfigGetParameterHandler.getLongFromCache(handler.defaultConfigs, paramKey);
                if (value != null) {
                    longValue = value.longValue();
                } else {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(paramKey, "Long");
                    // A stored 0 and a missing key both end up as 0.
                    longValue = 0;
                }
            }
            // The value is stored boxed as a Long, so readers must cast; it is set before onDone
            // runs, so onDone sees the new value.
            atomicReference.set(longValue);
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
