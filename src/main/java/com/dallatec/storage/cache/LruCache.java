package com.dallatec.storage.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LruCache
 */
public final class LruCache extends LinkedHashMap
{
    /**
     * 默认存储量20
     */
    int capacity = 20;

    /**
     * the initial capacity of this hash map
     * 
     * @param capacity
     */
    public LruCache(int capacity)
    {
        // accessOrder true makes get reorder entries, which is what turns insertion-order eviction
        // into LRU eviction.
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    /**
     * getCapacity
     * 
     * @return
     */
    private int getCapacity()
    {
        return this.capacity;
    }

    /**
     * removeEldestEntry
     * 
     * @param eldest
     * @return
     */
    protected final boolean removeEldestEntry(Map.Entry eldest)
    {
        // With capacity 20, the 21st insert evicts the least recently accessed entry.
        return size() > capacity;
    }

}
