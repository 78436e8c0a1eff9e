// Stand-in for Firebase Remote Config: a set of config values (key to value).
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public class ConfigContainer {
    private final JSONObject configs = new JSONObject();

    public JSONObject getConfigs() {
        return configs;
    }
}
