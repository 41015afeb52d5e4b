/*
 * An exception for an unrecognized source, built from either a File or a PacketSource.
 */
package com.dallatec.storage.error;

import com.b.c.recording.PacketSource;

import java.io.File;

public final class UnknownFileException extends FileException
{

    private static final long serialVersionUID = -4427570958671835843L;
    File file;
    public UnknownFileException(File f){
        // f must be non-null, because its toString forms the message.
        super("UnknowFileException " + f.toString());
    }
    public UnknownFileException(PacketSource d){
        // The message carries only the source's hashCode, not its contents.
        super("UnknowFileException " + d.hashCode());
    }
    private File getFile()
    {
        return file;
    }
}
