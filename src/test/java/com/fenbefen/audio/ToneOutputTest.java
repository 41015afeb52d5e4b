/*
 * Covers both directions of the tone link. ToneOutput fills its buffer from the pattern a
 * PatternGate supplies, keeps running until stop() and then releases its track and thread.
 * BitDecoder turns microphone samples, given as runs of positive and negative values, into bits
 * taken with takeRuns.
 */
package com.fenbefen.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToneOutputTest {

    @Test
    public void sendsThePatternAsToneSlicesUntilStopped() throws Exception {
        final ToneOutput out = new ToneOutput();
        final boolean[] bits = new boolean[100];
        // Bit k is set when k is even, so set and clear bits alternate.
        for (int k = 0; k < bits.length; k++) bits[k] = k % 2 == 0;
        // Single-element holders let the anonymous gate hand back the copied buffer.
        final short[][] firstFill = new short[1][];
        final CountDownLatch filledOnce = new CountDownLatch(1);
        out.setPatternSource(new PatternGate() {
            int calls;
            public boolean isOpen(boolean[] pattern) {
                // at the second call the buffer still holds what the first fill wrote
                if (calls++ == 1) {
                    // The buffer is cloned because the output thread keeps refilling it after this
                    // call.
                    firstFill[0] = out.buffer.clone();
                    filledOnce.countDown();
                }
                // Only the first 100 entries of the pattern are written, and returning true keeps
                // output going.
                System.arraycopy(bits, 0, pattern, 0, bits.length);
                return true;
            }
        });
        out.start();
        assertTrue(filledOnce.await(5, TimeUnit.SECONDS));
        out.stop();
        // The thread is joined before checking that the track is released and the running flag is
        // cleared.
        out.thread.join(5000);
        assertNull(out.track);
        assertFalse(out.threadRunning);

        // one bit is 17 stereo frames; in low mode a set bit swings negative
        for (int k = 0; k < bits.length; k++) {
            // Samples are interleaved stereo. Frame k*17+8 is the middle of bit k, and doubling it
            // picks the left channel. For bit 1 that is frame 25, index 50.
            short middle = firstFill[0][2 * (k * 17 + 8)];
            assertTrue("bit " + k, bits[k] ? middle < 0 : middle > 0);
        }
        // Index 1 is the right channel of the first frame.
        assertEquals(Short.MIN_VALUE, firstFill[0][1]);
    }

    @Test
    public void decodesRunLengthsIntoBits() {
        BitDecoder decoder = new BitDecoder(true);
        // The runs sum to 23, the sample count. Positive runs become +1000 and negative runs
        // -1000.
        int[] runs = {3, -5, 2, -4, 3, -3, 3};
        short[] samples = new short[23];
        int i = 0;
        for (int run : runs) {
            for (int n = 0; n < Math.abs(run); n++) samples[i++] = (short) (run > 0 ? 1000 : -1000);
        }
        decoder.queueMic(samples, 0, samples.length);
        // the last two runs wait for a right neighbour
        assertArrayEquals(new boolean[]{true, false, false, true, false, false}, decoder.takeRuns());
        // With nothing new queued, takeRuns is expected to return null.
        assertNull(decoder.takeRuns());
    }
}
