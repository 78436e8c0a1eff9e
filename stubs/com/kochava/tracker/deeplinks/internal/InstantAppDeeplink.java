// Stand-in for the tracker SDK's persisted instant app deeplink.
package com.kochava.tracker.deeplinks.internal;

import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;

public final class InstantAppDeeplink {

    public final String link;
    public final String path;
    public final long timeSeconds;

    public InstantAppDeeplink(String link, String path, long timeSeconds) {
        this.link = link;
        this.path = path;
        this.timeSeconds = timeSeconds;
    }

    public JsonObjectApi toJson() {
        JsonObjectApi json = JsonObjectWrapper.create();
        json.putString("link", link);
        json.putString("path", path);
        json.putLong("time", timeSeconds);
        return json;
    }
}
