package app.log;

/**
 * A logger of the tracker parts.
 */
public interface Logger {
}
