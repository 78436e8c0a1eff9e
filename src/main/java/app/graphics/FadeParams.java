package app.graphics;

/**
 * repeat is false unless assigned directly. on and lastToggle hold a blink's state: whether the
 * blinking thing shows and when it last switched.
 */
public class FadeParams {
    public long durationMs;
    public boolean repeat = false;
    public boolean on;
    public long lastToggle;

    public FadeParams(long durationMs, boolean repeat) {
    }
}
