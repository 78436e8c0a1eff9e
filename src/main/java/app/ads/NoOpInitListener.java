/*
 * Shared singleton FullScreenCallback that adds no behavior of its own.
 */
package app.ads;

public final class NoOpInitListener implements AppOpenAdManager.FullScreenCallback {

	public static final NoOpInitListener INSTANCE = new NoOpInitListener();
}
