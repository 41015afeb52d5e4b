/*
 * Operations ScanController uses on its current classic or BLE strategy.
 */
package com.calnenex.bluetooth;

public interface ScanStrategy {
    int getType();
    
    void send(String command);
    
    void sendBytes(byte[] command);
    
    void stop();
    
    boolean isActive();
}
