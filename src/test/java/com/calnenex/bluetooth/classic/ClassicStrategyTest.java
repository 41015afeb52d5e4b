/*
 * Checks that ClassicStrategy still calls onClosed when stop is called from inside onConnected,
 * that is, right after the link is made.
 */
package com.calnenex.bluetooth.classic;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.calnenex.bluetooth.ConnectionListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassicStrategyTest {

    @Test
    public void aStopRightAfterTheConnectionIsMadeStillClosesTheLink() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        // The one-element array lets the listener reach the strategy, which does not exist yet
        // while its own constructor arguments are built.
        ClassicStrategy[] strategy = new ClassicStrategy[1];
        strategy[0] = new ClassicStrategy(RuntimeEnvironment.getApplication(), new ConnectionListener() {
            // Stopping here runs on the connection's callback, before send's connect work has
            // finished.
            @Override public void onConnected(BluetoothDevice device) { strategy[0].stop(); }
            @Override public void onError(ErrorType errorType) { }
            @Override public void onDataReceived(byte[] data, int length) { }
            @Override public void onDisconnected() { }
            @Override public void onConnectFailed() { }
            @Override public void onClosed() { closed.countDown(); }
        });

        strategy[0].send("00:11:22:33:44:55");

        // Waits at most 5 s for onClosed, so a link that never closes fails the test instead of
        // hanging it.
        assertTrue(closed.await(5, TimeUnit.SECONDS));
    }
}
