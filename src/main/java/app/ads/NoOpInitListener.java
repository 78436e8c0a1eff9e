package app.ads;

/**
 * Stateless; use the shared INSTANCE instead of creating new ones.
 */
public final class NoOpInitListener implements r.b_2 {

	public static final NoOpInitListener INSTANCE = new NoOpInitListener();
}
