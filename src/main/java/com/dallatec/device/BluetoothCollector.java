/*
 * Bridges a Bluetooth ECG link and a device controller. Bytes arriving on the ScanController go to
 * the controller, and frames the controller produces are written back through the same link. Link
 * events keep the inherited connected flag current. On connect and disconnect they also post
 * MSG_SOCKET to the collector's handler, with arg1 2 or 3, and then send message 6 or 5 to the
 * controller. Both objects are created together on the first connect, so no traffic flows before
 * it.
 */
package com.dallatec.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.calnenex.bluetooth.ConnectionListener;
import com.calnenex.bluetooth.ScanController;
import com.calnenex.ecgcore.EcgSdk;
import com.dallatec.collect.Collector;
import com.dallatec.device2.ControlCenter;

/**
 * The Bluetooth collector (type 100000). connect opens a classic (types 1 and 3) or LE (type 2)
 * link; the bytes it receives go through a device controller, which decodes the frames and hands
 * the messages to this collector; the controller's commands go out over the same link.
 */
public final class BluetoothCollector extends Collector implements ConnectionListener {
    /**
     * Null until the first connect, then reused for every later address; the callbacks check it
     * before use.
     */
    ScanController link;
    Link controller;
    String address;

    public BluetoothCollector() {
        super(100000);
    }

    /**
     * Does nothing while the SDK has no context; later calls keep the same link and controller and
     * only ask the link to connect again to the given address.
     */
    public void connect(String address, int deviceClass) {
        Context context = EcgSdk.getInstance().context;
        if (context == null) {
            return;
        }
        this.address = address;
        if (link == null) {
            link = new ScanController(context, this);
            controller = new Link(context, this);
            controller.setDeviceInput(this);
        }
        link.recreateAndSend(address, deviceClass);
    }

    @Override
    public void release() {
        super.release();
        if (link != null) {
            link.release();
        }
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        connected = true;
        if (handler != null) {
            handler.obtainMessage(MSG_SOCKET, 2, 0).sendToTarget();
        }
        if (controller != null) {
            controller.handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(ErrorType errorType) {
    }

    @Override
    public void onDataReceived(byte[] data, int length) {
        if (controller != null) {
            controller.onBytes(data, length);
        }
    }

    /**
     * Mirrors onConnected, with arg1 3 for the handler and message 5 for the controller.
     */
    @Override
    public void onDisconnected() {
        connected = false;
        if (handler != null) {
            handler.obtainMessage(MSG_SOCKET, 3, 0).sendToTarget();
        }
        if (controller != null) {
            controller.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onConnectFailed() {
        connected = false;
    }

    @Override
    public void onClosed() {
        connected = false;
    }

    /** The device controller on this link. */
    final class Link extends ControlCenter {
        Link(Context context, BluetoothCollector owner) {
            super(context);
        }

        /**
         * Both checks just follow the collector's connected flag, so the controller treats the
         * link as ready as soon as it connects.
         */
        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        /**
         * Outgoing controller frames are written straight to the Bluetooth link, and nothing is
         * sent while no link exists.
         */
        @Override
        public void onRawPacket(byte[] message) {
            if (link != null) {
                link.sendBytes(message);
            }
        }

        @Override
        public void onStop() {
        }
    }
}
