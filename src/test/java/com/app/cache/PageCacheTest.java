/*
 * Checks that PageCache.readFile decodes a sample .med file, written by MedSamples, into the
 * comma-separated text it keeps in the static lastData. PageCache.basePath is static and is
 * pointed at a temporary folder first.
 */
package com.app.cache;

import static org.junit.Assert.assertEquals;

import com.dallatec.storage.MedSamples;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PageCacheTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readFileDecodesThirtySecondsIntoTheFirstColumn() throws Exception {
        PageCache.basePath = tmp.getRoot().getPath() + "/";
        File med = MedSamples.write(tmp.getRoot(), "page", 30);
        // readFile takes a name relative to basePath, so the sample is moved into that folder
        // under the name it will read.
        med.renameTo(new File(PageCache.basePath + "12-48-45_main.med"));

        PageCache.readFile("12-48-45_main.med");

        StringBuilder expected = new StringBuilder();
        // For each of 30 seconds s there are four values s*100+k, each followed by a comma; for
        // example, s = 2 gives 200,201,202,203,.
        for (int s = 0; s < 30; s++) {
            for (int k = 0; k < 4; k++) expected.append(s * 100 + k).append(',');
        }
        assertEquals(expected.toString(), PageCache.lastData);
    }
}
