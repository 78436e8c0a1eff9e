package app.engine;

/**
 * The measured time of one drawn frame, in ms. It stays above 0; about 30 until the first
 * frames are measured.
 */
public class Config {
    public static long frameTime = 30;
}
