package com.b.h.ecgcodec;

/**
 * Receives the raw bytes read from the device, size of them valid.
 */
public interface DataListener {
    void onBytes(byte[] data, int size);
}
