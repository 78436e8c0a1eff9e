package app.lifecycle;

/**
 * Marks what hooks into the application's lifecycle callbacks (ForegroundDetector).
 */
public interface LifecycleHook {
}
