package com.calnenex.filter.config;

/**
 * One filter setting: its loaded data.
 */
public final class FilterEntry {
    public FilterCache cache;
}
