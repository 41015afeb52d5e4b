package com.calnenex.file.reader;

/**
 * A file being played back, through its reader.
 */
public final class FileSource {
    public EcgFileReader reader;
}
