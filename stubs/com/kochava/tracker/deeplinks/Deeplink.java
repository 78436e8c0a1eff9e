// Stand-in for the tracker SDK's deeplink result.
package com.kochava.tracker.deeplinks;

import app.deeplink.DeeplinkResult;
import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;

public final class Deeplink implements DeeplinkResult {

    public final JsonObjectApi data;
    public final String path;

    public Deeplink(JsonObjectApi data, String path) {
        this.data = data;
        this.path = path;
    }

    /**
     * No deeplink: empty data and path.
     */
    public static Deeplink none() {
        return new Deeplink(JsonObjectWrapper.create(), "");
    }
}
