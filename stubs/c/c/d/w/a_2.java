// Stand-in for Firebase Remote Config: the task that applies new settings.
package c.c.d.w;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<Void> {
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public a_2(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // Only the field is set, with no validation or storage, unlike the Firebase settings
        // update.
        config.settings = settings;
        return null;
    }
}
