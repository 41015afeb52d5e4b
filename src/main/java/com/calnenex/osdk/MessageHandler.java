/*
 * Dispatches collector messages on the handler's thread to OsdkCore's static handlers, chosen by
 * message type. Socket events and plug events (type 1002) pass arg1, device-state changes pass
 * both args, and device-configuration messages pass their object; other types are ignored.
 */
package com.calnenex.osdk;

import android.os.Handler;
import android.os.Message;

import com.dallatec.collect.Collector;
import com.dallatec.collect.DeviceConfig;

final class MessageHandler extends Handler {
    final OsdkCore client;

    MessageHandler(OsdkCore osdkCore) {
        this.client = osdkCore;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case Collector.MSG_SOCKET:
                OsdkCore.handleSocketEventFor(this.client, msg.arg1);
                break;
            case 1002: {
                int arg2 = msg.arg2;
                OsdkCore.handlePlugEventFor(this.client, msg.arg1);
                break;
            }
            case Collector.MSG_DEVICE_STATE:
                OsdkCore.onDeviceStateChangedFor(this.client, msg.arg1, msg.arg2);
                break;
            case Collector.MSG_DEVICE_CONFIG:
                // The cast requires MSG_DEVICE_CONFIG messages to carry a DeviceConfig in obj; any
                // other object throws ClassCastException here.
                OsdkCore.applyCollectConfigFor(this.client, (DeviceConfig) msg.obj);
                break;
            default:
                break;
        }
    }
}
