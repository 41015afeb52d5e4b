/*
 * Forwards each scan event to the client's m_BtCb, which is read anew at every event. A callback
 * set or replaced after the scan began still hears later events, and with no callback the event is
 * dropped.
 */
package com.calnenex.osdk;

import android.bluetooth.BluetoothDevice;

import com.calnenex.bluetooth.BluetoothScanner;

/**
 * Passes the Bluetooth search's events to the app's Bluetooth callback.
 */
final class ScanEvtListener implements BluetoothScanner.ScanListener {
    final OsdkCore client;

    ScanEvtListener(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public void onStart() {
        if (this.client.m_BtCb != null) {
            this.client.m_BtCb.start();
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int index) {
        if (this.client.m_BtCb != null) {
            // The device and its index are passed on unchanged.
            this.client.m_BtCb.foundNewDevice(device, index);
        }
    }

    @Override
    public void onStop() {
        if (this.client.m_BtCb != null) {
            this.client.m_BtCb.finished();
        }
    }
}
