/*
 * Runs classic Bluetooth discovery: start cancels any running scan, calls startDiscovery and
 * registers one DiscoveryReceiver for the found, started and finished broadcasts. The receiver
 * routes each found device to foundNewDevice, which drops it unless a scan is in progress and it
 * is new, then hands it to the listener. foundDevices is the per-scan duplicate filter;
 * resetDiscovery empties it and signals onStop, both when discovery finishes and when stop
 * unregisters the receiver. The hasBle flag, read once at construction, lets the receiver decide
 * whether LE-only devices are reported.
 */
package com.calnenex.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public final class ClassicBluetoothScanner extends BluetoothScanner {
    /**
     * True from start until stop; while false, foundNewDevice reports nothing, so broadcasts that
     * arrive after stop are dropped.
     */
    private boolean discovering = false;
    /**
     * Pairs registerReceiver with unregisterReceiver so the receiver is registered at most once
     * and stop only unregisters a registered receiver.
     */
    private boolean receiverRegistered = false;
    boolean hasBle = false;
    /**
     * Holds the BluetoothDevice objects reported in the current scan; indexOf on it relies on
     * BluetoothDevice equality.
     */
    ArrayList foundDevices = new ArrayList();
    
    private final BroadcastReceiver receiver;

    public ClassicBluetoothScanner(Context ctx) {
        super(ctx);
        this.receiver = new DiscoveryReceiver(this);
        // Read once here; the receiver checks this flag for every LE-only device it sees.
        if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            this.hasBle = true;
        }
        
        new StringBuilder("---init---hasSystemFeatureBLE:").append(this.hasBle);
    }

    // 设备类型优先级：DUAL > CLASSIC > LE
    private static int typeRank(int type) {
        // Unknown or unlisted types rank 0, below every known type.
        int finalType = 0;
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC: {
                finalType = 2;
                break;
            }
            case BluetoothDevice.DEVICE_TYPE_DUAL: {
                finalType = 3;
                break;
            }
            case BluetoothDevice.DEVICE_TYPE_LE: {
                finalType = 1;
                break;
            }
        }
        // For example DEVICE_TYPE_DUAL gives 3, DEVICE_TYPE_CLASSIC 2, DEVICE_TYPE_LE 1 and
        // DEVICE_TYPE_UNKNOWN 0.
        return finalType;
    }

    private static boolean isClassicOrDual(BluetoothDevice device) {
        int type = device.getType();
        // Dual-mode devices count as classic here.
        if (type == BluetoothDevice.DEVICE_TYPE_DUAL) {
            return true;
        }
        return type == BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }
    
    private static String describeDevice(BluetoothDevice device) {
        StringBuilder builder = new StringBuilder();
        builder.append("BluetoothDevice:");
        String tmp = device.getAddress();
        builder.append(tmp+",");
        tmp = device.getName();
        builder.append(tmp+",");
        int type = device.getType();
        switch (type) {
        case BluetoothDevice.DEVICE_TYPE_CLASSIC:
            builder.append("CLASSIC,");
            break;
        case BluetoothDevice.DEVICE_TYPE_DUAL:
            builder.append("DUAL,");
            break;
        case BluetoothDevice.DEVICE_TYPE_LE:
            builder.append("LE-only,");
            break;
        case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
            builder.append("UNKNOWN,");
            break;
        default:
            break;
        }
        switch (device.getBondState()) {
        case BluetoothDevice.BOND_BONDED:
            builder.append("BONDED，");
            break;
        case BluetoothDevice.BOND_BONDING:
            builder.append("BONDING，");
            break;
        case BluetoothDevice.BOND_NONE:
            builder.append("BOND_NONE，");
            break;

        default:
            break;
        }
        return builder.toString();
    }

    private static boolean sameAddress(BluetoothDevice a, BluetoothDevice b) {
        return a.getAddress().equals(b.getAddress());
    }

    private static boolean sameType(BluetoothDevice a, BluetoothDevice b) {
        return a.getType() == b.getType();
    }

    /**
     * Both address and type must agree, so one address seen first as CLASSIC and later as DUAL
     * counts as two devices here.
     */
    private static boolean isSameDevice(BluetoothDevice a, BluetoothDevice b) {
        return sameAddress(a, b) && sameType(a, b);
    }

    private static boolean isLeOnly(BluetoothDevice device) {
        return device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
    }

    private static boolean hasBleFeature(ClassicBluetoothScanner scanner) {
        return scanner.hasBle;
    }

    private static int deviceRank(BluetoothDevice device) {
        return typeRank(device.getType());
    }

    private static int preferredDeviceIndex(BluetoothDevice device1, BluetoothDevice device2) {
        int preferredTypeInt = Math.max(deviceRank(device1), deviceRank(device2));
        
        new StringBuilder("---finalType---  maxtype:").append(preferredTypeInt)
        .append(",type1:").append(device1.getType())
        .append(",type2:").append(device2.getType());
                
        if (preferredTypeInt == device1.getType()) {

            return 1;
        }

        if (preferredTypeInt == device2.getType()) {
            return 2;
        }

        return 0;
    }

    private static void notifyDiscoveryFinished(ClassicBluetoothScanner scanner) {
        scanner.resetDiscovery();
    }

    @Override
    public final void start() {
        if (!isAvailable()) {
            return;
        }

        // Stopping first cancels any running discovery and, if the receiver was registered,
        // unregisters it and runs resetDiscovery, so every scan begins with an empty list and the
        // listener gets onStop before the new scan.
        this.stop();

        this.bluetoothAdapter.startDiscovery();
        this.discovering = true;

        Context ctx = this.context;
        // stop has just cleared this flag, so whenever the adapter is available this block runs on
        // every start.
        if (!this.receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // The same receiver instance is registered once per action; the single
            // unregisterReceiver call in stop removes it for all three.
            ctx.registerReceiver(this.receiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            ctx.registerReceiver(this.receiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            ctx.registerReceiver(this.receiver, filter);
            this.receiverRegistered = true;
        }
    }

    public final void foundNewDevice(BluetoothDevice device) {
        new StringBuilder("---foundNewDevice--- doDiscovery: ").append(this.discovering);
        StringBuilder builder = new StringBuilder();
        builder.append("BluetoothDevice:");
        String tmp = device.getAddress();
        builder.append(tmp+",");
        tmp = device.getName();
        builder.append(tmp+",");
        int type = device.getType();
        switch (type) {
        case BluetoothDevice.DEVICE_TYPE_CLASSIC:
            builder.append("CLASSIC,");
            break;
        case BluetoothDevice.DEVICE_TYPE_DUAL:
            builder.append("DUAL,");
            break;
        case BluetoothDevice.DEVICE_TYPE_LE:
            builder.append("LE-only,");
            break;
        case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
            builder.append("UNKNOWN,");
            break;
        default:
            break;
        }
        switch (device.getBondState()) {
        case BluetoothDevice.BOND_BONDED:
            builder.append("BONDED，");
            break;
        case BluetoothDevice.BOND_BONDING:
            builder.append("BONDING，");
            break;
        case BluetoothDevice.BOND_NONE:
            builder.append("BOND_NONE，");
            break;

        default:
            break;
        }
        String deviceName = builder.toString();
        new StringBuilder("---foundNewDevice--- device: ").append(device.getName()).append(",").append(deviceName);
        
        // Devices arriving outside a scan are dropped here, after the description has already been
        // built.
        if (!this.discovering) {
            return;
        }

        // A device already reported during this scan is not reported again until resetDiscovery
        // clears the list.
        int index = this.foundDevices.indexOf(device);
        if (index != -1) {
            return;
        }

        this.foundDevices.add(device);

        // The index argument is always 0 from classic discovery, while the LE scanner passes
        // signal strength in that slot.
        this.listener.onDeviceFound(device, 0);
    }

    @Override
    public final void stop() {
        if (!isAvailable()) {
            return;
        }

        // cancelDiscovery runs whether or not a scan is active.
        this.bluetoothAdapter.cancelDiscovery();

        this.discovering = false;

        if (this.receiverRegistered) {
            this.context.unregisterReceiver(this.receiver);
            this.receiverRegistered = false;
            // resetDiscovery, and so onStop, runs only when the receiver was registered; a second
            // stop in a row does not notify the listener again.
            this.resetDiscovery();
        }
    }

    /**
     * Called from stop and from the receiver on ACTION_DISCOVERY_FINISHED; in the second case the
     * list is cleared and onStop fires while the receiver stays registered and discovering stays
     * true.
     */
    final void resetDiscovery() {
        this.foundDevices.clear();
        this.listener.onStop();
    }
}
