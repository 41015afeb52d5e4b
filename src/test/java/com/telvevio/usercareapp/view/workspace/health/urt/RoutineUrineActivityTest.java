/*
 * Plays the urine analyser over a Robolectric Bluetooth socket to check that the urine screen
 * reads its results and lists them. Before building the screen, the test grants the Bluetooth
 * permissions, pairs a named device and creates its socket. It then writes frames into the
 * socket's input and reads the app's replies from its output. frame() builds frames in the layout
 * that readFrameType() also expects. The exchange is ordered: the greeting, the app's request, the
 * results, then the app's clear command once two rows are listed.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutineUrineActivityTest {

    /** The analyser's side of the link: it greets, is asked for its results, sends them, and is told to clear them. */
    @Test
    public void analyserResultsReadOverBluetoothUploadedAndListed() throws Exception {
        Context context = CoreTestSupport.start();
        ServiceScreens.person(context);
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice analyser = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(analyser).setName("BC01-0815");
        shadowOf(adapter).setBondedDevices(Collections.singleton(analyser));
        // The socket's shadow supplies the feeder and sink streams that the test writes to and
        // reads from.
        BluetoothSocket socket = analyser.createRfcommSocketToServiceRecord(UUID.randomUUID());

        RoutineUrineActivity screen = Robolectric.buildActivity(RoutineUrineActivity.class,
                new Intent(context, RoutineUrineActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.ur_list);
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        // hello with version and serial number: the app asks for all results at once
        shadowOf(socket).getInputStreamFeeder().write(frame(0x01, new byte[]{3, 'B', 'C', '0', '1', '0', '0', '8', '1', '5'}));
        // The app must answer the greeting with a frame of type 0x12.
        assertEquals(0x12, readFrameType(fromApp));
        // The results payload is one count byte followed by 20-byte records; with two records that
        // is 1 + 40 = 41 bytes, and record n starts at 1 + 20n.
        byte[] results = new byte[1 + 2 * 20];
        results[0] = 2;
        byte[][] records = {{26, 3, 1, 8, 30, 0, 0, 0, 0, 0, 2, 1, 2, 0, 0, 2, 0, 0, 0, 0},
                {26, 3, 2, 8, 45, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 2, 0, 0, 0, 0}};
        System.arraycopy(records[0], 0, results, 1, 20);
        System.arraycopy(records[1], 0, results, 21, 20);
        shadowOf(socket).getInputStreamFeeder().write(frame(0x05, results));

        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        // After both rows are listed, the app must send a frame of type 0x13.
        assertEquals(0x13, readFrameType(fromApp));
        String older = ServiceScreens.text(ServiceScreens.row(list, 1));
        // Row 1 holds the older record; its text must show the glucose label followed by a plus on
        // its own line.
        assertTrue(older, older.contains("葡萄糖\n+\n"));
    }

    /**
     * A frame is 0xAA, the type, the payload length as two big-endian bytes, the payload and one
     * checksum byte. ByteArrayOutputStream.write keeps only the low eight bits, so the checksum is
     * the sum of the type, the length bytes and the unsigned payload bytes modulo 256. For the
     * 41-byte results payload the length bytes are 0 and 41.
     */
    private static byte[] frame(int type, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xAA);
        out.write(type);
        out.write(payload.length >> 8);
        out.write(payload.length);
        out.write(payload, 0, payload.length);
        int sum = type + (payload.length >> 8) + (payload.length & 0xFF);
        for (byte b : payload) {
            sum += b & 0xFF;
        }
        out.write(sum);
        return out.toByteArray();
    }

    /** Reads one command frame the app sent (no payload) and returns its type. */
    private static int readFrameType(InputStream in) throws Exception {
        byte[] f = new byte[5];
        // Polls for up to ten seconds, sleeping 10 ms whenever nothing is available, and fails if
        // the five bytes do not arrive in time.
        long end = System.currentTimeMillis() + 10000;
        int n = 0;
        while (n < 5) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app sent nothing");
            }
            if (in.available() > 0) {
                n += in.read(f, n, 5 - n);
            } else {
                Thread.sleep(10);
            }
        }
        // The five bytes are the header, the type, two length bytes and the checksum of a frame
        // with an empty payload; only the header is checked before the type is returned.
        assertEquals(0xAA, f[0] & 0xFF);
        return f[1] & 0xFF;
    }
}
