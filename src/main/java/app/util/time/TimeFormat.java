package app.util.time;

import java.util.Locale;

/**
 * Milliseconds as seconds for log lines: 1234 gives "1.234".
 */
public final class TimeFormat {

    public static String formatSeconds(long millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }
}
