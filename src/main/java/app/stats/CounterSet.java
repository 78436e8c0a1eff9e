/*
 * Plain mutable counters, all zero at start; PlayStats holds one as sessionStats.
 */
package app.stats;

public class CounterSet {
    public int count = 0;
    public long lastValue = 0;
    public int minValue = 0;
    public int maxValue = 0;
    public int total = 0;
    public int requests = 0;
    public int loaded = 0;
    public int failed = 0;
    public long lastDuration = 0;
}
