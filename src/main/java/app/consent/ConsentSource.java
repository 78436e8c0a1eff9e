package app.consent;

/**
 * What a ConsentNotifier's notice comes from.
 */
public interface ConsentSource {
}
