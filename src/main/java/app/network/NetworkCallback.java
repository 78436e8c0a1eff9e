package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Defines the network callback interface.
 */
public interface NetworkCallback {
    /**
     * Called when the network call receives a result.
     *
     * @param response Contains the success state and data body.
     */
    @WorkerThread
    void onResponse(@NonNull NetworkResult response);
}
