// Easemob chat SDK stand-in (local replacement, no chat server): a span of time in epoch milliseconds.
package com.hyphenate.util;

public class TimeInfo {
    private final long startTime;
    private final long endTime;

    public TimeInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
