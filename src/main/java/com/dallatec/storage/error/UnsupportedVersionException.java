/*
 * An exception carrying the version byte that was not supported.
 */
package com.dallatec.storage.error;

public final class UnsupportedVersionException extends FileException
{

    private static final long serialVersionUID = 3424188114916532337L;

    byte version;

    public UnsupportedVersionException(byte ver)
    {
        // The byte prints as a signed decimal, so 0xFF appears as ver=-1.
        super("UnknowFileException ver=" + ver);
        this.version = ver;
    }

    private byte getVersion()
    {
        return version;
    }

}
