package com.dallatec.waveform;

import com.dallatec.storage.CachedReader;
import com.dallatec.storage.EcgFiles;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.IOException;

/**
 * A MED file shown by the browser, opened through the reader cache (tag = path). The browser shows
 * it one segment of SEGMENT_SECONDS frames (seconds) at a time.
 */
public final class EcgFile {
    public static final int SEGMENT_SECONDS = 60;

    final String name;
    final CachedReader reader;

    public EcgFile(String path) throws IOException, UnknownFileException, UnsupportedVersionException {
        this.name = path;
        this.reader = EcgFiles.openMed(path, path);
    }

    /** Number of segments, or -1 when the file could not be read. */
    public int getCount() {
        if (reader == null || reader.getEcgSource() == null) {
            return -1;
        }
        return (reader.recordCount + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS;
    }
}
