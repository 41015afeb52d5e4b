package com.calnenex.filter.config;

/**
 * Holds the filter setting in use; clear drops it (and frees its data).
 */
public final class FilterManager {
    public FilterEntry current;

    public void clear() {
        if (current != null && current.cache != null) {
            current.cache.release();
        }
        current = null;
    }
}
