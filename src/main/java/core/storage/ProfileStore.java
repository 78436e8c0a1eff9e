package core.storage;

import app.json.wrap.JsonObjectApi;

/**
 * Persisted json objects under keys.
 */
public interface ProfileStore {

    /**
     * A missing key gives an empty object.
     */
    JsonObjectApi getJsonObject(String key);

    void setJsonObject(String key, JsonObjectApi value);
}
