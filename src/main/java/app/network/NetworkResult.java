package app.network;

import androidx.annotation.NonNull;

import app.json.wrap.JsonObjectApi;

/**
 * Defines the network response API.
 */
public interface NetworkResult {
    /**
     * Gets the status flag.
     *
     * @return {@code true} if successful, {@code false} otherwise.
     */
    boolean isSuccess();

    /**
     * Gets the json data payload.
     *
     * @return The json data payload.
     */
    @NonNull
    JsonObjectApi getData();
}
