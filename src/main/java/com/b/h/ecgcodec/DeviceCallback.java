package com.b.h.ecgcodec;

/**
 * Marks the owner that a device controller reports to.
 */
public interface DeviceCallback {
}
