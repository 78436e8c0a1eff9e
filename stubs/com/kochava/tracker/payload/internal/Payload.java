// Stand-in for the tracker SDK's payload builder.
package com.kochava.tracker.payload.internal;

import android.net.Uri;

import app.payload.EventPayload;
import app.payload.PayloadType;

import java.nio.charset.StandardCharsets;

public final class Payload extends EventPayload {

    public Payload(PayloadType type, long startTimeMillis, String sessionId, long timeMillis, Uri uri) {
        super(type, startTimeMillis, sessionId, timeMillis, uri);
    }

    public static EventPayload build(PayloadType type, long startTimeMillis, String sessionId, long timeMillis, Uri uri) {
        return new Payload(type, startTimeMillis, sessionId, timeMillis, uri);
    }

    /**
     * The bytes as UTF-8 text.
     */
    public String toText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public void append(StringBuilder builder, Object value) {
        builder.append(value);
    }
}
