// Stand-in for Firebase Remote Config: the value reader (the active values, then the defaults).
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

public class ConfigGetParameterHandler {
    public final ConfigContainer activatedConfigs = new ConfigContainer();
    public final ConfigContainer defaultConfigs = new ConfigContainer();

    public static ConfigContainer getConfigsFromCache(ConfigContainer values) {
        return values;
    }

    public static Long getLongFromCache(ConfigContainer values, String key) {
        String value = values.getConfigs().optString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void logParameterValueDoesNotExist(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Called when an active value is read. */
    public void callListeners(String key, ConfigContainer values) {
    }
}
