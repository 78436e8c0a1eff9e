package app.control;

import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;

import core.storage.ProfileStore;

/**
 * The init response last persisted ("init.response"); missing values read as their defaults.
 */
public final class ProfileInit extends ProfileSection {

    public volatile InitResponse initResponse = new InitResponse(JsonObjectWrapper.create());

    public ProfileInit(ProfileStore storage) {
        super(storage);
    }

    @Override
    public void refresh() {
        initResponse = new InitResponse(storage.getJsonObject("init.response"));
    }

    public InitResponse getInitResponse() {
        return initResponse;
    }

    public static final class InitResponse {
        public final JsonObjectApi json;

        public InitResponse(JsonObjectApi json) {
            this.json = json;
        }

        public General getGeneral() {
            return new General(json.optObject("general", true));
        }

        public Deeplinks getDeeplinks() {
            return new Deeplinks(json.optObject("deeplinks", true));
        }

        public Networking getNetworking() {
            return new Networking(json.optObject("networking", true));
        }
    }

    public static final class General {
        public final JsonObjectApi json;

        General(JsonObjectApi json) {
            this.json = json;
        }

        /**
         * Whether the server has turned the sdk off.
         */
        public boolean isSdkDisabled() {
            return json.optBoolean("sdk_disabled", false);
        }
    }

    public static final class Deeplinks {
        public final JsonObjectApi json;

        Deeplinks(JsonObjectApi json) {
            this.json = json;
        }

        /**
         * The most a deeplink may take, in ms.
         */
        public long getTimeoutMaxMillis() {
            return json.optLong("timeout_max", 30000L);
        }

        /**
         * The least time that a deeplink is given, in ms.
         */
        public long getTimeoutMinMillis() {
            return json.optLong("timeout_min", 10000L);
        }

        /**
         * Whether deferred deeplinks come from install attribution.
         */
        public boolean isDeferredAllowed() {
            return json.optBoolean("allow_deferred", true);
        }
    }

    public static final class Networking {
        public final JsonObjectApi json;

        Networking(JsonObjectApi json) {
            this.json = json;
        }

        /**
         * How many times a request is tried.
         */
        public int getAttempts() {
            return json.optInt("attempts", 1);
        }
    }
}
