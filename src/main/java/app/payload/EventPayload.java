/*
 * Describes one tracker payload and uploads it. toJson puts the type's path, start time, session
 * id, time and uri into a fresh json object. send posts that object to the uri through UploadTask
 * and keeps the last answer its handler saw. Because the handler asks for a retry after each
 * failure, send returns after the first success or once the attempts run out.
 */
package app.payload;

import android.content.Context;
import android.net.Uri;

import app.http.PayloadResponse;
import app.json.wrap.JsonElement;
import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;
import app.json.wrap.JsonValue;

import c.sdk.core.net.upload.Response;
import c.sdk.core.net.upload.ResponseHandler;
import c.sdk.core.net.upload.UploadTask;

/**
 * One payload to the tracker's server: its type, session and times, sent to its uri.
 */
public class EventPayload {

    public final PayloadType type;
    public final long startTimeMillis;
    public final String sessionId;
    public final long timeMillis;
    public final Uri uri;

    public EventPayload(PayloadType type, long startTimeMillis, String sessionId, long timeMillis, Uri uri) {
        this.type = type;
        this.startTimeMillis = startTimeMillis;
        this.sessionId = sessionId;
        this.timeMillis = timeMillis;
        this.uri = uri;
    }

    public JsonObjectApi toJson() {
        JsonObjectApi json = JsonObjectWrapper.create();
        json.putString("action", type.path);
        json.putLong("start_time", startTimeMillis);
        json.putString("session_id", sessionId);
        json.putLong("time", timeMillis);
        json.putString("uri", uri.toString());
        return json;
    }

    /**
     * Sends this payload and returns the server's answer; attempts are made while it fails.
     */
    public PayloadResponse send(Context context, int timeoutMillis, int attempts) {
        // An array, so the anonymous handler can replace the result; if the handler is never
        // called, for example when attempts is zero or less, this failed, empty answer is
        // returned.
        final PayloadResponse[] result = {new PayloadResponse(false, new JsonValue(JsonObjectWrapper.create()))};
        new UploadTask(context, uri, new JsonValue(toJson())).send(attempts, timeoutMillis, new ResponseHandler() {
            @Override
            public Response onResponse(int code, boolean success, JsonElement body) {
                result[0] = new PayloadResponse(success, (JsonValue) body);
                // Done on success, otherwise retry after one second; with 3 attempts and two
                // failures, the third attempt's answer is the one returned.
                return new Response(success, !success, 1000L);
            }
        });
        return result[0];
    }
}
