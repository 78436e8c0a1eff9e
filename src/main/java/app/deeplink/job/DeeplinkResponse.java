package app.deeplink.job;

import androidx.annotation.NonNull;

import app.json.wrap.JsonObjectApi;

/**
 * Defines the deeplink response API.
 */
public interface DeeplinkResponse {
    /**
     * Gets the deeplink data.
     *
     * @return The deeplink data.
     */
    @NonNull
    JsonObjectApi getData();
}
