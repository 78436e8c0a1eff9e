package c.sdk.core.net.upload;

import app.json.wrap.JsonElement;

/**
 * Told the result of each upload attempt; code is 0 when no answer came.
 */
public interface ResponseHandler {
    Response onResponse(int code, boolean success, JsonElement body);
}
