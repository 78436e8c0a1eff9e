package app.stats;

/**
 * Counters of one ad kind; every field starts at zero.
 */
public class StatBlock {
    public int count = 0;
    public int requests = 0;
    public int showRequests = 0;
    public int notReady = 0;
    public int loaded = 0;
    public int failed = 0;
    public int stored = 0;
    public int skipped = 0;
    public int impressionCount = 0;
    public int dismissed = 0;
    public int failedShows = 0;
    public int lastErrorCode = 0;
    public int lastShowErrorCode = 0;
    public long lastDuration = 0;
}
