package com.b.h.ecgcodec;

/**
 * Receives the raw bytes read from the device, size of them valid, and learns when the byte
 * source has stopped.
 */
public interface DataListener {
    void onBytes(byte[] data, int size);

    void setStopped();
}
