/*
 * Carries one upload's outcome: whether it succeeded, and the body the server answered with, as
 * json.
 */
package app.http;

import app.json.wrap.JsonValue;

/**
 * The server's answer to a payload.
 */
public final class PayloadResponse {

    public final boolean success;
    public final JsonValue data;

    public PayloadResponse(boolean success, JsonValue data) {
        this.success = success;
        this.data = data;
    }

    public JsonValue getData() {
        return data;
    }
}
