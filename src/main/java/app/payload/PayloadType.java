package app.payload;

import android.net.Uri;

/**
 * The kinds of payload the tracker parts send. Their endpoints are under the address that the
 * system property "tracker.url" gives, on this machine by default.
 */
public enum PayloadType {
    Click("click"),
    Smartlink("smartlink");

    public static final String DEFAULT_URL = "http://127.0.0.1:8480";

    public final String path;

    PayloadType(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return Uri.parse(System.getProperty("tracker.url", DEFAULT_URL) + "/" + path);
    }
}
