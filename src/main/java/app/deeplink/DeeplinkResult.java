package app.deeplink;

/**
 * The result that a DeeplinkListener receives.
 */
public interface DeeplinkResult {
}
