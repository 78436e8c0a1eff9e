package app.attribution.state;

import app.attribution.InstallAttribution;
import app.json.wrap.JsonObjectApi;

/**
 * Whether install attribution was requested and, if it came, its data; stored as json.
 */
public final class InstallAttributionState implements InstallAttribution {

    public final boolean requested;
    public final JsonObjectApi attribution;

    public InstallAttributionState(JsonObjectApi json) {
        requested = json.optBoolean("requested", false);
        attribution = json.optObject("attribution", false);
    }

    public boolean isRequested() {
        return requested;
    }

    public boolean isAvailable() {
        return attribution != null;
    }

    public JsonObjectApi getAttribution() {
        return attribution;
    }
}
