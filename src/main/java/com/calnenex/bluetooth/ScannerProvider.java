package com.calnenex.bluetooth;

/**
 * A Bluetooth device scan that can be started and stopped.
 */
public interface ScannerProvider {
    void start();

    void stop();

    boolean isAvailable();
}
