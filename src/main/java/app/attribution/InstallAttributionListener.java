package app.attribution;

/**
 * Told when the install attribution has been retrieved.
 */
public interface InstallAttributionListener {
    void onInstallAttribution(InstallAttribution attribution);
}
