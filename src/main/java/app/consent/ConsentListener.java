/*
 * Callbacks that ConsentNotifier calls on each listener when consent is granted and when it is
 * declined.
 */
package app.consent;

public interface ConsentListener {
    void onGranted();
    void onDeclined();
}
