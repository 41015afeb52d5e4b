/*
 * Robolectric tests of EcgView over a 90-second recording at rate code 0, with 100 samples per
 * second. The first test expects the view to split the file into a 60-second segment and a
 * 30-second segment. A tap on the mark strip must jump to the mark at second 30, and setFile must
 * switch segments. Sample positions are checked as second × 100 and sample values as 10 × second.
 * The second test feeds raw multi-touch events through onTouchEvent and expects a two-finger
 * spread to raise the pixels per second.
 */
package com.dallatec.waveform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dallatec.storage.MedSamples;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EcgViewTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** 90 s at 100 Hz; every sample of second s is 10 * s; a record packet (a mark) at the start of second 30. */
    private File writeRecording() throws Exception {
        // One frame per second, each holding 100 equal samples.
        byte[][] frames = new byte[90][];
        for (int s = 0; s < frames.length; s++) {
            int[] samples = new int[100];
            java.util.Arrays.fill(samples, 10 * s);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            // The kind-23 record packet comes before the sample packet of second 30, making that
            // second the mark.
            if (s == 30) frame.write(MedSamples.packet(23, 0x0310));
            frame.write(MedSamples.packet(0, samples));
            frames[s] = frame.toByteArray();
        }
        return MedSamples.write(tmp.getRoot(), "browse", 0, frames);
    }

    @Test
    public void browsesAMedFileSegmentBySegmentAndJumpsToMarks() throws Exception {
        EcgView view = new EcgView(RuntimeEnvironment.getApplication(), null);
        // Index 0 opens the first segment, and setFile(1) later moves to the second. Layout at 800
        // by 400 must happen before any pixel-based query.
        view.openFile(new EcgFile(writeRecording().getPath()), 0);
        view.layout(0, 0, 800, 400);

        assertEquals("当前1段/共2段", view.getPosition());
        assertEquals(60, view.getFileSeconds());
        // Pixels per second depends on the layout. The column 2.5 seconds from the left edge is
        // expected to hold the value 20, which is second 2.
        float pps = view.data.display.getPixelsPerSecond();
        // second 0 sits at the centre; the first visible column is the start of the data
        assertEquals(20, view.getSample(0, (int) (2.5f * pps)));
        assertNotNull(view.getCache());

        // the next mark (second 30) lies right of the view: a tap on the right of the mark strip jumps there
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 700, 398, 0);
        // The gesture listener is called directly, so the tap at x 700, y 398 (right side, bottom
        // edge) needs no touch dispatch.
        view.gestureListener.onSingleTapUp(tap);
        // The jump runs asynchronously. actionGate.busy is polled for up to 5 s before the
        // position is checked.
        long until = System.currentTimeMillis() + 5000;
        while (view.actionGate.busy && System.currentTimeMillis() < until) Thread.sleep(20);
        assertFalse(view.actionGate.busy);
        // Second 30 × 100 samples per second gives position 3000.
        assertEquals(3000, view.getmTimeIndex2PackageNum());

        // The second segment starts at second 60, so 30 seconds remain. Its position is 60 × 100 =
        // 6000, and its first sample holds 10 × 60 = 600.
        view.setFile(1);
        assertEquals("当前2段/共2段", view.getPosition());
        assertEquals(30, view.getFileSeconds());
        assertEquals(6000, view.getmTimeIndex2PackageNum());
        assertEquals(600, view.getSample(0, 0));
        assertNotNull(view.getCache());
    }

    /**
     * Builds a MotionEvent with one pointer per x,y pair in xy, using pointer ids 0 to n-1. Unlike
     * the single-pointer obtain, this allows two-finger events.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The trailing arguments are meta state, button state, x and y precision 1, then device
        // id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theFirstTwoFingerSpreadZoomsTheWaveIn() throws Exception {
        EcgView view = new EcgView(RuntimeEnvironment.getApplication(), null);
        view.openFile(new EcgFile(writeRecording().getPath()), 0);
        view.layout(0, 0, 800, 400);
        float pps = view.data.display.getPixelsPerSecond();

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 200));
        // The pointer index 1 is shifted into the action, so the second finger comes down 200 px
        // from the first.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 200, 500, 200));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 298, 200, 502, 200));
        // The fingers spread to 204 px apart and then to 212 px, and this is expected to zoom in.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 294, 200, 506, 200));

        assertTrue(view.data.display.getPixelsPerSecond() > pps);
    }
}
