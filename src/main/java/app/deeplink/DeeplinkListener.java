package app.deeplink;

import androidx.annotation.NonNull;

/**
 * Provides the interface for a deeplink listener.
 */
public interface DeeplinkListener {
    /**
     * Sends the result to the listener.
     *
     * @param result to send to the listener
     */
    void onResult(@NonNull DeeplinkResult result);
}
