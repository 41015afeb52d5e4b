/*
 * Checks what EcgDataHandler queues in dataSink for incoming ECG and accelerometer samples,
 * counting each packet type and checking that the ECG blocks come out in order. The second test
 * builds a ProcessorSession under a shadow of SignalProcessor that records the accelerometer
 * filter settings it is given.
 */
package com.b.c.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.ucarerg.process.ProcessorSession;
import com.callalio.ucarerg.process.SignalProcessor;
import com.dallatec.storage.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Runs with the native stand-ins (target/native) loaded: filters pass samples through, analysis finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class EcgDataHandlerTest {

    /**
     * Reads each queued packet by index, from 0 up to position(), into a fresh Packet.
     */
    private static List<Packet> drain(EventQueue queue) {
        List<Packet> events = new ArrayList<>();
        for (int i = 0; i < queue.position(); i++) {
            Packet p = new Packet();
            queue.readSample(i, p);
            events.add(p);
        }
        return events;
    }

    @Test
    public void samplesBecomeQueuedEventsWithMonitorResultsAndASessionRecord() {
        EcgDataHandler handler = new EcgDataHandler();
        handler.startSession(0, "records/1");
        for (int i = 0; i < 128; i++) {
            // 128 one-sample blocks whose values cycle through 0..49, so block n holds n % 50, as
            // the ECG check below expects.
            handler.onEcgBlock(new short[]{(short) (i % 50)});
        }
        handler.onAccelerometer((short) 0, (short) 0, (short) 256);

        int ecg = 0, monitor = 0, activity = 0, acc = 0;
        SessionInfo session = null;
        for (Packet p : drain(handler.dataSink)) {
            // Type 0 packets are the ECG blocks, in arrival order, with packageNum counting up
            // from 0.
            if (p.type == 0) {
                assertArrayEquals(new short[]{(short) (ecg % 50)}, (short[]) p.data);
                assertEquals(ecg, p.packageNum);
                ecg++;
            } else if (p.type == 25) {
                monitor++;
            } else if (p.type == 250) {
                activity++;
            } else if (p.type == 22) {
                acc++;
            } else if (p.isNewFile()) {
                session = (SessionInfo) p.data;
            }
        }
        assertEquals(128, ecg);
        // the heart-rate monitor analyses every full 64-sample window
        assertEquals(2, monitor);
        assertEquals(2, activity);
        assertEquals(1, acc);
        assertTrue(session != null && "records/1".equals(session.directory));
    }

    /**
     * Keeps the last accelerometer settings handed to the native library. Only ProcessorSession is
     * built under it: the test.com classes bind their library to the first sandbox that loads them.
     */
    @Implements(SignalProcessor.class)
    public static class ShadowSignalProcessor {
        /**
         * Static, so the test can read it after the object built under the shadow is gone.
         */
        static int[] accParams;

        @Implementation
        protected boolean accHZ(int handle, int sampleRate, int cutoffA, int cutoffB, int cutoffC) {
            accParams = new int[]{sampleRate, cutoffA, cutoffB, cutoffC};
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowSignalProcessor.class, instrumentedPackages = "com.callalio.ucarerg.process")
    public void theMonitorsSessionSetsTheAccFilterToItsDeclaredDefaults() {
        // Building the session alone is enough to set the accelerometer filter.
        new ProcessorSession();
        assertArrayEquals(new int[]{ProcessorSession.DEFAULT_ACC_RATE, ProcessorSession.DEFAULT_ACC_CUTOFF_A,
                ProcessorSession.DEFAULT_ACC_CUTOFF_B, ProcessorSession.DEFAULT_ACC_CUTOFF_C},
                ShadowSignalProcessor.accParams);
    }
}
