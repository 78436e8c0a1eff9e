/*
 * Keeps each json object as text in SharedPreferences under its key. Reads parse that text, and
 * writes are applied asynchronously but only while the enabled flag is set.
 */
package core.storage;

import android.content.SharedPreferences;

import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;
import app.task.dispatch.JobRegistry;

/**
 * A ProfileStore in SharedPreferences. While disabled, nothing is written.
 */
public final class PreferencesProfileStore implements ProfileStore {

    public final SharedPreferences preferences;
    /**
     * Volatile, so a setEnabled call on one thread is seen by writes on another.
     */
    public volatile boolean enabled = true;

    public PreferencesProfileStore(SharedPreferences preferences, JobRegistry registry) {
        this.preferences = preferences;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public JsonObjectApi getJsonObject(String key) {
        // A missing key defaults to the text {}, which parses to an empty object, as the interface
        // requires.
        return JsonObjectWrapper.parseOrEmpty(preferences.getString(key, "{}"));
    }

    @Override
    public void setJsonObject(String key, JsonObjectApi value) {
        if (enabled) {
            preferences.edit().putString(key, value.toString()).apply();
        }
    }
}
