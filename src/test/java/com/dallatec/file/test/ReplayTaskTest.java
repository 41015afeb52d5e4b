/*
 * Checks that the replay runners deliver one second of samples from a MED file in two ways.
 * FileDemoRunner reads the file by path on the calling thread. BytesDemoRunner reads an in-memory
 * copy of the same file on its own thread. The file is written into a temporary folder,
 * ReplayDemo.basePath is pointed at that folder, and each ReplayTask gets a tag, a source, a start
 * second, a length and a listener.
 */
package com.dallatec.file.test;

import static org.junit.Assert.assertEquals;

import com.dallatec.file.codec.PacketRecord;
import com.dallatec.storage.DumpListener;
import com.dallatec.storage.MedSamples;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The replay runners on the MED files ReplayDemo names, written here first at basePath. */
public class ReplayTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static final class Collect implements DumpListener {
        final List<Short> samples = new ArrayList<>();
        /**
         * Synchronized because the bytes runner calls it from another thread. Only data[0] is
         * kept, so the four-entry expectations below mean one onSamples call per sample of the
         * replayed second.
         */
        public synchronized void onSamples(short[] data) { samples.add(data[0]); }
        public void onHeartRate(short hr) { }
        public void onStatus(short a, short b, short c) { }
        public void onRecord(PacketRecord record) { }
        public void onStatistics(int a, int b, int c, int d, int e) { }
    }

    @Test
    public void runnersReplayOneSecondFromPathAndFromBytes() throws Exception {
        // basePath is static and paths are built by plain concatenation, so the trailing slash is
        // required.
        ReplayDemo.basePath = tmp.getRoot().getPath() + "/";
        String tag = "17-10-37_main.med";
        File med = MedSamples.write(tmp.getRoot(), tag, 4);
        // The writer appends ".MED" to the name, so the rename makes the file name equal the tag
        // exactly.
        med.renameTo(new File(ReplayDemo.basePath + tag));

        ReplayTask byPath = new ReplayTask();
        Collect fromPath = new Collect();
        byPath.tag = tag;
        byPath.path = ReplayDemo.basePath + tag;
        // Start second 3 with length 1 selects frame 3, whose samples MedSamples writes as 300 to
        // 303.
        byPath.start = 3;
        byPath.length = 1;
        byPath.listener = fromPath;
        new FileDemoRunner(byPath).run();
        assertEquals(List.of((short) 300, (short) 301, (short) 302, (short) 303), fromPath.samples);

        ReplayTask byBytes = new ReplayTask();
        Collect fromBytes = new Collect();
        byBytes.tag = tag;
        byBytes.data = Files.readAllBytes(new File(ReplayDemo.basePath + tag).toPath());
        byBytes.start = 1;
        byBytes.length = 1;
        byBytes.listener = fromBytes;
        // join waits for the runner thread to finish, so every sample is recorded before the
        // assertion. Start second 1 gives 100 to 103.
        Thread runner = new Thread(new BytesDemoRunner(byBytes), "0");
        runner.start();
        runner.join();
        assertEquals(List.of((short) 100, (short) 101, (short) 102, (short) 103), fromBytes.samples);
    }
}
