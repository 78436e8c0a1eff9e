package app.graphics;

/**
 * repeat is false unless assigned directly.
 */
public class FadeParams {
    public long durationMs;
    public boolean repeat = false;

    public FadeParams(long durationMs, boolean repeat) {
    }
}
