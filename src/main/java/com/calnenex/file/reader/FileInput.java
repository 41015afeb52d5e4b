package com.calnenex.file.reader;

/**
 * The file collector's input: the attached source, if any.
 */
public final class FileInput {
    public FileSource source;

    /** Detaches the source and closes its reader. */
    public void reset() {
        if (source != null && source.reader != null) {
            source.reader.close();
        }
        source = null;
    }
}
