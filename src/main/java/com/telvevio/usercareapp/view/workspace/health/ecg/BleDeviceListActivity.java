/*
 * Scans for Bluetooth LE devices through the ECG SDK helper, lists each device found with its
 * signal strength, and returns the tapped device to the calling activity. onCreate hands this
 * activity to the helper as its BluetoothCallback and starts a ten-second scan. foundNewDevice
 * moves each result to the UI thread, where addDevice records its RSSI and appends new addresses
 * to the list the adapter draws from. The scan button restarts a scan, and pausing, stopping or
 * picking a device ends discovery. deviceList and devRssiValues are shared by addDevice, the
 * adapter and the click listener, which all run on the UI thread.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevio.usercareapp.MHealth365Helper;
import com.telvevio.usercareapp.R;
import com.calnenex.osdk.EcgOpenApiCallback;
import com.calnenex.osdk.EcgOpenApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleDeviceListActivity extends Activity implements EcgOpenApiCallback.BluetoothCallback {
    private static final String TAG = BleDeviceListActivity.class.getSimpleName();
    /**
     * Ten seconds in milliseconds (1000 * 10 = 10000); each scan started by scanLeDevice(true) is
     * stopped this long after it begins.
     */
    private static final long SCAN_PERIOD = 1000 * 10;
    private TextView mEmptyList;
    private Button mScanBtn;
    private Handler mHandler;
    private EcgOpenApiHelper mOsdkHelper;
    private List<BluetoothDevice> deviceList;
    private DeviceAdapter deviceAdapter;
    /**
     * Latest RSSI per device address, overwritten on every report; the adapter reads it when it
     * draws each row.
     */
    private Map<String, Integer> devRssiValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化OSDK库
        mOsdkHelper = EcgOpenApiHelper.getInstance();
        MHealth365Helper.getInstance().init(this);
        // 初始化BT
        mOsdkHelper.createBluetoothDiscovery(this);

        // Android requires window features to be requested before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);// 活动标题栏中添加一个可以用于显示进度的进度条构件
        setContentView(R.layout.activity_ble_device_list);

        mHandler = new Handler();

        // Check whether BLE is supported on the device
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A second support check, through the SDK; like the one above, it finishes and returns
        // before any view lookup or scan runs.
        if (!mOsdkHelper.isSupportBluetooth()) {
            // Device does not support Bluetooth
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mOsdkHelper.enableBluetooth();

        mEmptyList = (TextView) findViewById(R.id.empty);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        // mScanBtn and mEmptyList must be found before populateList, because it starts a scan that
        // updates both at once.
        mScanBtn = (Button) findViewById(R.id.btn_scan);

        // 填写ListView
        populateList();

        // 扫描
        mScanBtn.setOnClickListener(v -> scanLeDevice(true));

        // 取消
        cancelButton.setOnClickListener(v -> BleDeviceListActivity.this.finish());
    }

    /**
     * Builds the empty device list and RSSI map, and wires the ListView to an adapter that shares
     * deviceList, so later appends appear after notifyDataSetChanged. It then starts the first
     * scan.
     */
    private void populateList() {
        // Initialize device list container
        deviceList = new ArrayList<BluetoothDevice>();
        deviceAdapter = new DeviceAdapter(this, deviceList);

        devRssiValues = new HashMap<String, Integer>();

        // Find and set up the ListView for newly discovered devices
        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(deviceAdapter);
        // 这里可以设置点击
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        // Start scanning
        scanLeDevice(true);
    }

    /**
     * The row position indexes deviceList directly because the adapter wraps that same list. The caller gets the address under BluetoothDevice.EXTRA_DEVICE and the device
     * object under "BluetoothDeviceObject".
     */
    private final AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Return the selected device and its address to the caller
            BluetoothDevice mDevice = deviceList.get(position);
            // Cancel discovery because it will slow down the connection
            mOsdkHelper.stopDiscovery();
            Bundle b = new Bundle();
            b.putString(BluetoothDevice.EXTRA_DEVICE, deviceList.get(position).getAddress());
            b.putParcelable("BluetoothDeviceObject", mDevice);
            Intent result = new Intent();
            result.putExtras(b);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    };

    /**
     * With true, the scan button is disabled and a stop is scheduled SCAN_PERIOD later. With
     * false, discovery stops at once and the button is enabled again. Each call first cancels any
     * delayed stop still pending, and a call with true then posts its own.
     */
    private void scanLeDevice(boolean enable) {
        // Example: pressing scan at 0 s and again at 6 s removes the first pending stop, so
        // discovery ends at 16 s and the button stays disabled until then.
        mHandler.removeCallbacksAndMessages(null);
        if (enable) {
            // Stops scanning after a pre-defined scan period
            mHandler.postDelayed(() -> {
                mOsdkHelper.stopDiscovery();
                mScanBtn.setEnabled(true);
                mEmptyList.setText(R.string.select_device);
            }, SCAN_PERIOD);

            // Discovery starts only after the delayed stop is posted; until that stop runs,
            // foundNewDevice can keep adding rows.
            mOsdkHelper.startDiscovery();
            mScanBtn.setEnabled(false);
            mEmptyList.setText(R.string.scanning);
        } else {
            mOsdkHelper.stopDiscovery();
            mScanBtn.setEnabled(true);
            mEmptyList.setText(R.string.select_device);
        }
    }

    /**
     * Devices are matched by address, not by object, so repeated reports of one device give a
     * single row. The RSSI is stored on every report, but the adapter is notified only when a row
     * is added, so a newer RSSI for a listed device shows only when that row is next redrawn.
     */
    private void addDevice(BluetoothDevice newDevice, int rssi) {
        boolean deviceFound = false;
        for (BluetoothDevice listDev : deviceList) {
            if (listDev.getAddress().equals(newDevice.getAddress())) {
                deviceFound = true;
                break;
            }
        }

        // The RSSI is stored before the device is appended, so every listed device already has an
        // entry when getView looks it up.
        devRssiValues.put(newDevice.getAddress(), rssi);
        if (!deviceFound) {
            deviceList.add(newDevice);
            mEmptyList.setVisibility(View.GONE);
            deviceAdapter.notifyDataSetChanged();
        }
        mEmptyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends discovery when the screen is no longer visible; onPause, which runs before this,
        // has already stopped it through scanLeDevice(false).
        mOsdkHelper.stopDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOsdkHelper.stopDiscovery();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike onStop, this also removes the pending ten-second stop and re-enables the scan
        // button, so that delayed stop cannot fire later.
        scanLeDevice(false);
    }

    /**
     * Reads the same list object as deviceList, so every appended device appears once the adapter
     * is notified; item ids are simply row positions.
     */
    private class DeviceAdapter extends BaseAdapter {
        List<BluetoothDevice> devices;

        LayoutInflater inflater;

        private DeviceAdapter(Context context, List<BluetoothDevice> devices) {
            this.inflater = LayoutInflater.from(context);
            this.devices = devices;
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup vg;

            // Reuses a recycled row view when the ListView offers one and inflates a new row only
            // otherwise.
            if (convertView != null) {
                vg = (ViewGroup) convertView;
            } else {
                vg = (ViewGroup) inflater.inflate(R.layout.ble_device_element, parent, false);
            }

            BluetoothDevice device = devices.get(position);
            final TextView tvadd = ((TextView) vg.findViewById(R.id.address));
            final TextView tvname = ((TextView) vg.findViewById(R.id.name));
            final TextView tvpaired = (TextView) vg.findViewById(R.id.paired);
            final TextView tvstatus = (TextView) vg.findViewById(R.id.rssi);

            tvstatus.setVisibility(View.VISIBLE);
            // Relies on addDevice having stored an RSSI for this address, and narrows the stored
            // int to a byte for display. A value of 0 leaves the RSSI text as it was.
            byte rssi = devRssiValues.get(device.getAddress()).byteValue();
            if (rssi != 0) {
                tvstatus.setText("Rssi = " + String.valueOf(rssi));
            }

            tvname.setText(device.getName());
            tvadd.setText(device.getAddress());
            // Bonded devices get a grey paired label; for all other devices the label is hidden.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                Log.i(TAG, "device::" + device.getName());
                tvpaired.setTextColor(Color.GRAY);
                tvpaired.setVisibility(View.VISIBLE);
                tvpaired.setText(R.string.ble_paired);
                tvstatus.setVisibility(View.VISIBLE);
            } else {
                tvpaired.setVisibility(View.GONE);
                tvstatus.setVisibility(View.VISIBLE);
            }

            return vg;
        }
    }

    @Override
    public void foundNewDevice(final BluetoothDevice newDevice, final int rssi) {
        // addDevice changes the adapter's list and views, so each result is handed to the UI
        // thread; runOnUiThread runs it at once if it is already on that thread.
        runOnUiThread(() -> {
            addDevice(newDevice, rssi);
            Log.d(TAG, "foundNewDevice");
        });
    }

    @Override
    public void finished() {

    }

    @Override
    public void start() {

    }
}
