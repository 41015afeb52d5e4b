package com.calnenex.filter.config;

import com.dallatec.storage.CachedReader;

import java.io.IOException;

/**
 * A filter's data, loaded from a MED file (by name): the reader over it and, once loaded, all its
 * frame bytes.
 */
public final class FilterCache {
    public String name;
    public CachedReader reader;
    public byte[] data;

    /** Reads the whole data of the reader. */
    public void load() throws IOException {
        reader.rewind();
        data = reader.readAll();
    }

    public void release() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        reader = null;
        data = null;
        name = null;
    }
}
