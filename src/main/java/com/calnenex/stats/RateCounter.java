/*
 * Keeps a running per-second rate. add sums counts into the current wall-clock second. When a
 * later second begins, the finished count goes into a ring of buckets, followed by one zero for
 * each skipped second, and rate becomes their mean. Rate changes only inside add, so it stays the
 * same while no counts arrive.
 */
package com.calnenex.stats;

/**
 * Counts per second over a sliding window of whole seconds: rate is the mean count per second of
 * the completed seconds in the window. Counting is off while enabled is false.
 */
public final class RateCounter {
    public final String name;
    public boolean enabled = true;
    public float rate = 0;
    private long[] buckets = new long[60];
    private int filled = 0;
    private long currentSecond = -1;
    private long currentCount = 0;

    public RateCounter(String name) {
        this.name = name;
    }

    public synchronized void setWindow(int seconds) {
        buckets = new long[Math.max(seconds, 1)];
        filled = 0;
    }

    public synchronized void clear() {
        filled = 0;
        currentSecond = -1;
        currentCount = 0;
        rate = 0;
    }

    public synchronized void add(int count) {
        if (!enabled) {
            return;
        }
        long second = System.currentTimeMillis() / 1000;
        if (currentSecond != second) {
            if (currentSecond >= 0) {
                buckets[filled % buckets.length] = currentCount;
                filled++;
                // Example: count 5 in second 100, then the next add at second 103: the bucket gets
                // 5, a gap of 2 adds two zeros, n is 3, and rate is 5/3.
                long gap = Math.min(second - currentSecond - 1, buckets.length);
                for (long g = 0; g < gap; g++) {
                    buckets[filled % buckets.length] = 0;
                    filled++;
                }
                // After setWindow or clear, filled restarts at 0, so only buckets rewritten since
                // then are summed.
                int n = Math.min(filled, buckets.length);
                long sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += buckets[i];
                }
                rate = sum / (float) n;
            }
            currentSecond = second;
            currentCount = 0;
        }
        currentCount += count;
    }
}
