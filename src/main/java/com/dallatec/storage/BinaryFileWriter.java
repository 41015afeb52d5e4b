/*
 * Writes binary data to a file through a RandomAccessFile opened in read-write mode, with a
 * ByteArrayOutputStream behind a DataOutputStream as a staging buffer. writeInt and writeShort go
 * straight to the file at its current pointer. writeBytes, writeBytesLength and the writeZero
 * methods append to the buffer instead, and those bytes reach the file only when flush or close
 * runs. The writer counts as open only while both the file handle and the buffer exist; open
 * creates them, and close flushes and then drops them. Direct writes lock the RandomAccessFile and
 * buffered writes lock the buffer, so writes of each kind are serialized among themselves.
 */
package com.dallatec.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class BinaryFileWriter
{
    /**
     * BUFFER_SIZE
     */
    public static final int BUFFER_SIZE = 8192;

    /**
     * name
     */
    String name = "Writer";
    /**
     * file
     */
    public File file;

    /**
     * dos
     */
    DataOutputStream dataOut;

    /**
     * buffer
     */
    ByteArrayOutputStream buffer;

    /**
     * raf
     */
    RandomAccessFile randomFile;

    /**
     * listener
     */
    WriteListener listener;

    public BinaryFileWriter()
    {
        super();
    }

    final boolean createFile(String path) throws IOException
    {
        file = new File(path);
        // createNewFile returns true only when it made a new empty file and false when the path
        // already exists; file is pointed at the path either way.
        if (file.createNewFile())
        {
            return true;
        }

        return false;
    }

    /**
     * open file
     *
     * @param file
     * @throws FileNotFoundException
     */
    public final synchronized void openFile(File file) throws FileNotFoundException
    {
        // When the writer is already open, the argument is ignored and open() below does nothing,
        // so writing continues to the current file; close first to switch files.
        if (!isOpen())
        {
            this.file = file;
        }
        open();
    }

    /**
     * close and delete the file
     */
    public final boolean delete() throws IOException
    {
        // Closing first flushes any buffered bytes and releases the handle before the file is
        // removed.
        if (isOpen())
        {
            close();
        }
        return file.delete();
    }

    /**
     *
     * @throws FileNotFoundException
     */
    final synchronized void open() throws FileNotFoundException
    {
        if (!isOpen())
        {
            // Mode "rw" creates the file if it is absent and keeps existing contents; the pointer
            // starts at 0, so writes overwrite from the start unless seek moves it.
            randomFile = new RandomAccessFile(file, "rw");
            // BUFFER_SIZE is only the starting capacity; the stream grows as needed until flush
            // resets it.
            buffer = new ByteArrayOutputStream(BUFFER_SIZE);
            dataOut = new DataOutputStream(buffer);
        }
    }

    /**
     * write int
     *
     * @param v
     * @throws IOException
     */
    public final void writeInt(int v) throws IOException
    {
        // The field is read once into a local, so the synchronized block always has a non-null
        // monitor even if close nulls the field in between.
        RandomAccessFile raf = randomFile;
        if (isOpen() && raf != null)
        {
            synchronized (raf)
            {
                // Four bytes, high byte first, are written at the file pointer, which advances by
                // 4; anything still waiting in the buffer lands later, at the pointer position of
                // the next flush.
                raf.writeInt(v);
            }
        }
    }

    /**
     * write zero int
     *
     * @throws IOException
     */
    public final void writeZeroInt() throws IOException
    {
        // Needs an open writer, since dataOut exists only between open and close; the four zero
        // bytes go to the buffer, not the file.
        dataOut.writeInt(0);
    }

    /**
     * writeShort
     *
     * @param v
     * @throws IOException
     */
    public final void writeShort(short v) throws IOException
    {
        RandomAccessFile raf = randomFile;
        if (isOpen() && raf != null)
        {
            synchronized (raf)
            {
                // Two bytes, high byte first, are written at the file pointer, bypassing the
                // buffer.
                raf.writeShort(v);
            }
        }
    }

    /**
     * write zero short
     *
     * @throws IOException
     */
    public final void writeZeroShort() throws IOException
    {
        // Two zero bytes go into the buffer, as writeZeroInt does with four.
        dataOut.writeShort(0);
    }

    /**
     * write bytes
     *
     * @param v
     * @throws IOException
     */
    public final void writeBytes(byte[] v) throws IOException
    {
        // A null array is ignored silently; an empty one passes through and writes nothing.
        if (v == null)
        {
            return;
        }
        writeBytesLength(v, v.length);
    }

    /**
     * write bytes
     *
     * @param v
     * @throws IOException
     */
    public final void writeBytesLength(byte[] v, int length) throws IOException
    {
        if (isOpen())
        {
            synchronized (buffer)
            {
                // Bytes are taken from index 0, so a 10-byte v with length 4 buffers v[0] to v[3];
                // a length above v.length makes write throw IndexOutOfBoundsException.
                dataOut.write(v, 0, length);
            }
        }
    }


    /**
     * flush
     *
     * @throws IOException
     */
    public final void flush() throws IOException
    {
        if (!isOpen())
        {
            return;
        }

        byte[] waitingBytes = null;
        // The buffer is copied and emptied under one lock, so a concurrent buffered write falls
        // wholly before or wholly after this flush.
        synchronized (buffer)
        {
            waitingBytes = buffer.toByteArray();
            buffer.reset();
        }
        if (waitingBytes == null)
        {
            return;
        }

        // Bytes are written at the current file pointer, not appended at the end; after seek(0), 8
        // buffered bytes overwrite the first 8 bytes of the file.
        synchronized (randomFile)
        {
            randomFile.write(waitingBytes);
        }
    }


    /**
     * getPosition
     *
     * @return
     * @throws IOException
     */
    public final long getPosition() throws IOException
    {
        if (!isOpen())
        {
            // -1 marks a closed writer, as it does in size and read.
            return -1;
        }
        long pointer = -1;
        synchronized (randomFile)
        {
            // The pointer moves only with direct writes, reads, seeks and flushes, so bytes still
            // in the buffer are not counted.
            pointer = randomFile.getFilePointer();
        }
        return pointer;
    }

    /**
     * size
     *
     * @return
     * @throws IOException
     */
    public final long size() throws IOException
    {
        if (!isOpen())
        {
            return -1;
        }
        long length = -1;
        synchronized (randomFile)
        {
            // This is the length on disk, so it excludes bytes still in the buffer.
            length = randomFile.length();
        }
        return length;
    }

    /**
     * seek
     *
     * @param pos
     * @throws IOException
     */
    public final void seek(long pos) throws IOException
    {
        if (!isOpen())
        {
            return;
        }

        synchronized (randomFile)
        {
            // The new position applies to later direct writes, reads and the next flush; a
            // negative pos makes seek throw IOException.
            randomFile.seek(pos);
        }
    }


    /**
     * read
     *
     * @param buf
     * @return
     * @throws IOException
     */
    public final int read(byte[] buf) throws IOException
    {
        if (!isOpen())
        {
            return -1;
        }

        int length = -1;
        synchronized (randomFile)
        {
            // The read starts at the shared file pointer and moves it, so it also shifts where the
            // next write lands; -1 is also returned at end of file.
            length = randomFile.read(buf);
        }
        return length;
    }

    /**
     * close
     *
     * @throws IOException
     */
    public final synchronized void close() throws IOException
    {
        if (isOpen())
        {
            try
            {
                // Flush runs inside try so the handles below are released even if writing the
                // buffered bytes fails.
                flush();
            }
            finally
            {
                randomFile.close();
                // Nulling randomFile and buffer makes isOpen false, which turns the other methods
                // into no-ops or -1 results.
                randomFile = null;
                dataOut.close();
                dataOut = null;
                buffer.close();
                buffer = null;
            }
        }
    }

    /**
     * This locks the same instance monitor as openFile, open and close.
     */
    private synchronized boolean isOpen()
    {
        if (randomFile == null)
        {
            return false;
        }
        if (buffer == null)
        {
            return false;
        }
        return true;
    }

    /**
     * name
     *
     */
    private void setName(String name)
    {
        this.name = name;
    }


    /**
     * listener
     *
     */
    private void setListener(WriteListener listener)
    {
        this.listener = listener;
    }

    /**
     * length
     *
     * @return
     */
    private long getLength()
    {
        // The length comes from the file system, so it omits unflushed buffer bytes.
        return file.length();
    }

    /**
     * path
     *
     * @return
     */
    private String getPath()
    {
        return file.getAbsolutePath();
    }

    /**
     * write byte
     *
     * @param v
     * @throws IOException
     */
    private void writeByte(byte v) throws IOException
    {
        if (isOpen())
        {
            synchronized (buffer)
            {
                // A single byte goes into the buffer and reaches the file on the next flush.
                dataOut.write(v);
            }
        }
    }

}
