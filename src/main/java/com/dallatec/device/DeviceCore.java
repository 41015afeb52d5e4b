package com.dallatec.device;

import com.calnenex.filter.config.FilterManager;

/**
 * The device side's shared state: its filter setting. reloadFilter makes the current setting the
 * one in force (the data of the last loaded one).
 */
public final class DeviceCore {
    private static DeviceCore instance;

    public final FilterManager filterManager = new FilterManager();
    /** The filter data in force, or null. */
    public byte[] filterData;

    public static synchronized DeviceCore getInstance() {
        if (instance == null) {
            instance = new DeviceCore();
        }
        return instance;
    }

    public void reloadFilter() {
        filterData = filterManager.current == null || filterManager.current.cache == null
                ? null : filterManager.current.cache.data;
    }
}
