/*
 * Feeds QrsDetector sixteen amplitude and sample pairs and checks the first step at which its
 * isLow and isT flags turn on.
 */
package test.com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QrsDetectorTest {
    @Test
    public void lowAmplitudeThenAlternatingSamplesAreFlaggedAsT() {
        // From index 4 on, the samples alternate between 700 and 300 at every step.
        short[] samples = {300, 300, 700, 700, 700, 300, 700, 300, 700, 300, 700, 300, 700, 300, 700, 300};
        // The amplitude falls from 0.7 to 0.3, then holds at 0.5 from index 3 on.
        float[] amplitudes = {0.7f, 0.3f, 0.3f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
        QrsDetector detector = new QrsDetector();
        int firstLow = -1, firstT = -1;
        for (int i = 0; i < samples.length; i++) {
            detector.update(amplitudes[i], samples[i]);
            // Only the first index is kept for each flag, so later flag changes don't affect the
            // result.
            if (detector.isLow && firstLow < 0) firstLow = i;
            if (detector.isT && firstT < 0) firstT = i;
        }
        assertEquals(4, firstLow);
        assertEquals(11, firstT);
    }
}
