/*
 * Keeps one serial-port link to the analyser using two worker threads. `connect` cancels any old
 * threads and starts `ConnectThread`, which hands its socket to `connected`. `connected` then
 * starts `ConnectedThread` to read in a loop and pass each chunk, together with the output stream,
 * to the callback's `m_mtbuf`. The state goes from NONE or LISTEN to CONNECTING and CONNECTED, and
 * back to LISTEN when a link ends. Threads cancelled on purpose set a flag so that the socket
 * errors caused by closing are not reported.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 与尿液分析仪的蓝牙串口（SPP）连接：连接设备，把收到的数据交给 CallBack 的 MtBuf 解析，
 * MtBuf 通过同一连接的输出流向设备发送命令。连接失败时 MtBuf.write(-1)，连接断开时 MtBuf.write(-2)。
 */
public class BluetoothChatService {

    private static final String TAG = "BluetoothChatService";
    /** 串口服务 */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * `STATE_LISTEN` is set by `start` and after a link ends; this class opens no server socket of
     * its own.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter mAdapter;
    private final CallBack mCallBack;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Read and written only while holding this object's lock.
     */
    private int mState = STATE_NONE;

    public BluetoothChatService(Context context, CallBack callBack) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing; the adapter may
        // still be null, which `ConnectThread` checks.
        mAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        mCallBack = callBack;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * 结束已有的连接，等待连接设备。
     */
    public synchronized void start() {
        cancelThreads();
        mState = STATE_LISTEN;
    }

    public synchronized void connect(BluetoothDevice device) {
        // The previous link or attempt is closed first, so at most one connection exists at a
        // time.
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mState = STATE_CONNECTING;
        mConnectThread.start();
    }

    public synchronized void stop() {
        cancelThreads();
        mState = STATE_NONE;
    }

    /**
     * Callers hold the lock. `cancel` sets each thread's flag before closing its socket, so a
     * cancelled thread reports neither -1 nor -2.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private synchronized void connected(ConnectThread from, BluetoothSocket socket) {
        // When `connect` or `stop` has run since this attempt began, `mConnectThread` no longer
        // points to `from`, so the late socket is closed and dropped.
        if (mConnectThread != from) {
            close(socket);
            return;
        }
        mConnectThread = null;
        try {
            // Failing to open the streams is reported like a failed connect (-1), and the state
            // returns to LISTEN.
            mConnectedThread = new ConnectedThread(socket);
        } catch (IOException e) {
            Log.e(TAG, "streams", e);
            close(socket);
            connectionEnded(-1);
            return;
        }
        mState = STATE_CONNECTED;
        mConnectedThread.start();
    }

    /**
     * The state changes under the lock, while the callback runs outside it on the calling worker
     * thread.
     */
    private void connectionEnded(int code) {
        synchronized (this) {
            mState = STATE_LISTEN;
        }
        if (mCallBack != null) {
            mCallBack.m_mtbuf.write(code);
        }
    }

    private static void close(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close", e);
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        private volatile boolean mCanceled;

        ConnectThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            if (mAdapter != null) {
                // Discovery is stopped before connecting because an active scan slows the
                // connection.
                mAdapter.cancelDiscovery();
            }
            try {
                mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks until connected or failed. `cancel` closes `mSocket` to end the wait,
                // which is why the socket is stored before `connect`.
                mSocket.connect();
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "connect", e);
                if (mSocket != null) {
                    close(mSocket);
                }
                // Only an attempt that was not cancelled clears its own reference and reports -1.
                if (!mCanceled) {
                    synchronized (BluetoothChatService.this) {
                        mConnectThread = null;
                    }
                    connectionEnded(-1);
                }
                return;
            }
            connected(this, mSocket);
        }

        void cancel() {
            mCanceled = true;
            if (mSocket != null) {
                close(mSocket);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private final InputStream mIn;
        private final OutputStream mOut;
        private volatile boolean mCanceled;

        ConnectedThread(BluetoothSocket socket) throws IOException {
            mSocket = socket;
            mIn = socket.getInputStream();
            mOut = socket.getOutputStream();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            // The loop ends only on end of stream or a read error.
            while (true) {
                int bytes;
                try {
                    bytes = mIn.read(buffer);
                } catch (IOException e) {
                    // A read exception, including one caused by a closed socket, is treated as end
                    // of stream.
                    bytes = -1;
                }
                if (bytes < 0) {
                    if (!mCanceled) {
                        connectionEnded(-2);
                    }
                    return;
                }
                // Zero-byte reads are skipped. Exceptions thrown while parsing are logged so that
                // one bad chunk does not end the link.
                if (mCallBack != null && bytes > 0) {
                    try {
                        mCallBack.m_mtbuf.write(buffer, bytes, mOut);
                    } catch (Exception e) {
                        Log.e(TAG, "data", e);
                    }
                }
            }
        }

        void cancel() {
            // The flag is set before closing so the read failure this causes is not reported as a
            // dropped link.
            mCanceled = true;
            close(mSocket);
        }
    }
}
