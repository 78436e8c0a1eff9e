package c.sdk.core.net.upload;

/**
 * A ResponseHandler's answer to one upload attempt: whether the upload is done, whether to retry,
 * and after how long.
 */
public final class Response {

    public final boolean done;
    public final boolean retry;
    public final long retryDelayMillis;

    public Response(boolean done, boolean retry, long retryDelayMillis) {
        this.done = done;
        this.retry = retry;
        this.retryDelayMillis = retryDelayMillis;
    }
}
