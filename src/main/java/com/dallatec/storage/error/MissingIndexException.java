/*
 * An exception naming a file whose index is missing; the file itself is kept in the exception.
 */
package com.dallatec.storage.error;

import java.io.File;

public final class MissingIndexException extends FileException
{

    private static final long serialVersionUID = -400553013378165085L;
    File file;
    public MissingIndexException(File f){
        // f must be non-null, because its toString goes into the message.
        super("NoIndexFileException " + f.toString());
        this.file = f;
    }

    private File getFile()
    {
        return this.file;
    }
}
