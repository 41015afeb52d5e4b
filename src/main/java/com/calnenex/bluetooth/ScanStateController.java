/*
 * Tracks a connect-with-retry cycle in state 0 idle, 1 retrying and 2 connected, driven by
 * connection events: onError and onConnectFailed call retry, and onConnected calls complete(true).
 * retry counts attempts and reports each to the RetryListener, and once the count has passed 3 it
 * ends the cycle with complete(false). Events arriving while idle are ignored, because retry and
 * complete both return early in state 0.
 */
package com.calnenex.bluetooth;

import android.bluetooth.BluetoothDevice;

public final class ScanStateController implements ConnectionListener {
    static final int MAX_RETRY = 3;
    static final int STATE_CONNECTED = 2;
    static final int STATE_IDLE = 0;
    static final int STATE_RETRYING = 1;
    public int retryCount = 0;
    RetryListener listener;
    public int state = 0;

    public ScanStateController(RetryListener listener) {
        this.listener = listener;
    }

    private int getState() {
        return this.state;
    }

    private boolean isConnected() {
        return this.state == 2;
    }

    private void start() {
        if (this.state == 0) {
            this.state = 1;
            retry();
        }
    }

    private void cancel() {
        if (this.state == 1) {
            this.state = 0;
            this.retryCount = 0;
        }
    }

    private void reset() {
        if (this.state == 0)
            return;
        this.retryCount = 0;
        this.state = 0;
    }

    public final void complete(boolean success) {
        if (this.state == 0)
            return;
        this.retryCount = 0;
        // A failure returns to idle with the counter reset, so no separate failed state exists.
        this.state = success ? 2 : 0;
        if (this.listener != null)
            this.listener.onResult(success);
    }

    @Override
    public final void onConnected(BluetoothDevice device) {
        complete(true);
    }

    @Override
    public final void onError(ConnectionListener.ErrorType errorType) {
        retry();
    }

    public final void retry() {
        if (this.state == 0)
            return;
        // The count is checked before it is incremented: starting from 0, onRetryAttempt receives
        // 1, 2, 3 and 4, and the fifth call to retry finds 4 > 3 and completes with failure.
        if (this.retryCount > 3) {
            complete(false);
            return;
        }
        this.retryCount = (1 + this.retryCount);
        this.state = 1;
        if (this.listener != null)
            this.listener.onRetryAttempt(this.retryCount);
    }

    @Override
    public final void onDataReceived(byte[] data, int length) {

    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onConnectFailed() {
        retry();
    }

    @Override
    public final void onClosed() {

    }

    public static abstract interface RetryListener {
        public abstract void onRetryAttempt(int attempt);

        public abstract void onResult(boolean success);

        public abstract void onStopped();
    }
}
