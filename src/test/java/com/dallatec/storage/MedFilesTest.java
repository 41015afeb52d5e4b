/*
 * Exercises the MED reading paths over files written by MedSamples, where second s decodes to the
 * samples s*100 through s*100+3. EcgFiles.openMed and openMedBytes return CachedReader instances
 * keyed by tag, and encodeRange decodes a range of seconds into a DumpListener. MedFileReader is
 * checked for frame count, index and frame validity. CachedReader.readRange must return the raw
 * packet bytes of one second. The last test patches the version byte and expects both disk and
 * byte reading to keep working.
 */
package com.dallatec.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallatec.file.codec.PacketRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MedFilesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Collects the samples a range decodes to. */
    static final class Samples implements DumpListener {
        final List<Short> values = new ArrayList<>();
        /**
         * Keeps every value of each batch, so a decoded range yields a flat list of samples.
         */
        public void onSamples(short[] data) { for (short v : data) values.add(v); }
        public void onHeartRate(short hr) { }
        public void onStatus(short a, short b, short c) { }
        public void onRecord(PacketRecord record) { }
        public void onStatistics(int a, int b, int c, int d, int e) { }
    }

    @Test
    public void writesFileAndEncodesARangeThroughTheReaderCache() throws Exception {
        File med = MedSamples.write(tmp.getRoot(), "rec", 3);

        CachedReader reader = EcgFiles.openMed("rec-file", med.getPath());
        // recordCount equals the number of seconds written.
        assertEquals(3, reader.recordCount);
        Samples second2 = new Samples();
        // Start second 2 with length 1 yields the four samples of frame 2, which are 200 to 203.
        EcgFiles.encodeRange(reader, (short) 2, (short) 1, second2);
        assertEquals(List.of((short) 200, (short) 201, (short) 202, (short) 203), second2.values);
        // a second open by tag alone returns the cached reader
        assertTrue(reader == EcgFiles.openMed("rec-file", null));

        // A separate tag keeps this reader apart from the "rec-file" cache entry.
        CachedReader fromBytes = EcgFiles.openMedBytes("rec-bytes", Files.readAllBytes(med.toPath()));
        Samples first = new Samples();
        // Seconds 0 and 1 give 0 to 3 and then 100 to 103. That makes 8 values, and index 7 is
        // 103.
        EcgFiles.encodeRange(fromBytes, (short) 0, (short) 2, first);
        assertEquals(8, first.values.size());
        assertEquals(Short.valueOf((short) 103), first.values.get(7));
    }

    @Test
    public void indexRoundTrip() throws Exception {
        File med = MedSamples.write(tmp.getRoot(), "idx", 5);
        // No ".index" file is written, so hasIndex below must come from the MED file itself.
        assertFalse(new File(tmp.getRoot(), "idx.index").exists());

        MedFileReader file = new MedFileReader();
        file.open(med.getPath());
        assertEquals(5, file.getFrameCount());
        assertTrue(file.hasIndex());
        // MedSamples calls writeFrame(true) only for even frames, so frame 2 is expected valid and
        // frame 3 invalid.
        assertTrue(file.isFrameValid((short) 2));
        assertFalse(file.isFrameValid((short) 3));
        // These are the frameHeads bytes MedSamples passes to EcgSource.init.
        assertArrayEquals(new byte[]{0, 23}, file.getHeader().frameHeads);
        file.close();

        CachedReader reader = new CachedReader();
        reader.open(med.getPath());
        reader.prepare();
        for (int s = 0; s < 5; s++) {
            int v = s * 100;
            // Each second's raw bytes must equal one kind-0 packet: FF FF, the kind, length 8,
            // then the four big-endian shorts.
            assertArrayEquals(MedSamples.packet(0, v, v + 1, v + 2, v + 3), reader.readRange((short) s, (short) 1));
        }
        reader.close();
    }

    @Test
    public void readsTheHeaderOfAVersionOneFile() throws Exception {
        File med = MedSamples.write(tmp.getRoot(), "v1", 3);
        byte[] bytes = Files.readAllBytes(med.toPath());
        // Sets byte 3 to 1, the version-one case named by the test. The frame count, the index and
        // range reads must still work.
        bytes[3] = 1;
        Files.write(med.toPath(), bytes);

        MedFileReader file = new MedFileReader();
        file.open(med.getPath());
        assertEquals(3, file.getFrameCount());
        assertTrue(file.hasIndex());
        file.close();

        CachedReader fromBytes = new CachedReader();
        // The reader is loaded straight from bytes, with no open or prepare call first.
        fromBytes.loadBytes(bytes);
        assertArrayEquals(MedSamples.packet(0, 200, 201, 202, 203), fromBytes.readRange((short) 2, (short) 1));
    }
}
