/*
 * Checks that opening a MED file through EcgFiles starts ReaderManagerLocked's check thread, and
 * that a reader left idle past the expiry time is removed from fileCache by checkFiles. Expiry is
 * static, so it is cut to 100 ms for the test and set back to 30 s in finally.
 */
package com.dallatec.storage.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallatec.storage.EcgFiles;
import com.dallatec.storage.MedSamples;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderManagerLockedTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openingStartsTheCheckThreadAndIdleReadersExpire() throws Exception {
        File med = MedSamples.write(tmp.getRoot(), "old", 1);
        ReaderManagerLocked.setExpireMillis(100);
        try {
            EcgFiles.openMed("old", med.getPath());
            // The check thread starts asynchronously, so threadIdle is polled for up to 2 s.
            long until = System.currentTimeMillis() + 2000;
            while (ReaderManagerLocked.threadIdle.get() && System.currentTimeMillis() < until) Thread.sleep(20);
            assertFalse("check thread running", ReaderManagerLocked.threadIdle.get());

            assertTrue(ReaderManagerLocked.fileCache.containsKey("old"));
            // 250 ms is well past the 100 ms expiry, so the next checkFiles call must drop the
            // "old" entry.
            Thread.sleep(250);
            ReaderManagerLocked.checkFiles();
            assertFalse(ReaderManagerLocked.fileCache.containsKey("old"));
        } finally {
            ReaderManagerLocked.setExpireMillis(30 * 1000);
        }
    }
}
