package app.attribution;

/**
 * The install attribution that an InstallAttributionListener receives.
 */
public interface InstallAttribution {
}
