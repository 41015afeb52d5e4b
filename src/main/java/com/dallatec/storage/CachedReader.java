/*
 * Gives access to one MED recording held either in an open file or in a byte array, through one
 * synchronized object. open or loadBytes parses the header, frame count and data bounds. prepare
 * reads the optional frame index lazily, readRange uses that index to copy whole frames, and
 * readAll reads on from the current position. Every load and read refreshes lastAccessTime, and
 * reads raise refCount only while they run, which lets an outside manager tell idle readers apart.
 */
package com.dallatec.storage;

import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存中的 MED 读取器：数据来自文件（经 MedFileReader）或字节数组。
 * 帧 i 的数据从索引项 i 的偏移开始，到下一帧的偏移（最后一帧到数据末尾）为止。
 * refCount 为进行中的读取数，lastAccessTime 为最近一次打开或读取的时间，ReaderManagerLocked
 * 据此清理闲置的读取器。
 */
public final class CachedReader
{
    /**
     * Used only to name the exception when byte data lacks the MED magic; when it is null the
     * exception names "bytes".
     */
    public String tag;
    /**
     * Raised on entry to readAll and readRange and lowered in their finally blocks, so it returns
     * to its earlier value even when a read throws.
     */
    public final AtomicInteger refCount = new AtomicInteger();
    public volatile long lastAccessTime = System.currentTimeMillis();

    /** 帧数 */
    public short recordCount;
    /** 帧数字段在文件中的偏移，其后紧跟索引区 */
    public int frameCountOffset;

    private MedFileReader fileReader;
    private String path;
    /**
     * Non-null exactly while the source is a byte array; read prefers it over fileReader.
     */
    private byte[] bytes;
    private EcgSource header;
    /**
     * Offset of the first frame byte, after the frame count and, in mode 1, after the index.
     */
    private int dataStart;
    private long dataEnd;
    private int[] frameOffsets;
    /**
     * Absolute offset of the next sequential read, reset to dataStart on every load and on rewind.
     */
    private long position;

    /**
     * 打开文件，读取文件头与帧数
     */
    public synchronized void open(String path) throws IOException, UnknownFileException,
        UnsupportedVersionException
    {
        close();
        MedFileReader reader = new MedFileReader();
        reader.open(path);
        this.fileReader = reader;
        this.path = path;
        this.bytes = null;
        this.header = reader.getHeader();
        this.recordCount = reader.getFrameCount();
        this.frameCountOffset = reader.getDataStart();
        // header is assigned above because hasIndex reads it; in mode 1 this skips 3600 four-byte
        // entries, 14400 bytes.
        this.dataStart = (int) reader.indexStart + (hasIndex() ? 3600 * 4 : 0);
        this.dataEnd = reader.getFileLength();
        this.frameOffsets = null;
        this.position = dataStart;
    }

    /**
     * 以文件为数据源；path 为 null 或与已打开的文件相同时只记录一次访问
     */
    public synchronized void loadFile(String path) throws IOException, UnknownFileException,
        UnsupportedVersionException
    {
        // Reopens only for a different path or when nothing is open; the same path keeps the
        // current reader and its position.
        if (path != null && (fileReader == null || !path.equals(this.path)))
        {
            open(path);
        }
        acquire();
    }

    /**
     * 以字节数组为数据源；data 为 null 时只记录一次访问
     */
    public synchronized void loadBytes(byte[] data) throws IOException, UnknownFileException,
        UnsupportedVersionException
    {
        // The comparison is by identity, so the same array instance is not parsed twice, but an
        // equal copy is.
        if (data != null && data != bytes)
        {
            close();
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            byte[] magic = new byte[EcgSource.MAGIC_LENGTH];
            in.readFully(magic);
            if (!"MED".equals(new String(magic)))
            {
                throw new UnknownFileException(new java.io.File(tag == null ? "bytes" : tag));
            }
            byte version = in.readByte();
            // Only versions 0 and 1 get past this check, so the branch below always runs and
            // source is set.
            if (version != 0 && version != 1)
            {
                throw new UnsupportedVersionException(version);
            }
            EcgSource source = null;
            if (version == 0 || version == 1)
            {
                byte[] proName = new byte[12];
                in.readFully(proName);
                long startDate = in.readLong();
                byte count = in.readByte();
                // Six per-lead arrays of count bytes each follow in order: start times, end times,
                // frame heads, terminals, serials, serial codes.
                byte[][] arrays = new byte[6][count];
                for (int i = 0; i < arrays.length; i++)
                {
                    in.readFully(arrays[i]);
                }
                long length = in.readLong();
                byte mode = in.readByte();
                byte lmLen = in.readByte();
                // The lm channel bytes are skipped; init keeps only their count.
                in.skipBytes(lmLen);
                source = new EcgSource();
                source.init(magic, version, proName, startDate, count, arrays[0], arrays[1],
                    arrays[2], arrays[3], arrays[4], arrays[5], length, mode, lmLen);
            }
            this.header = source;
            // Bytes consumed so far, which is where the frame count sits: with three leads and no
            // lm bytes that is 3+1+12+8+1+18+8+1+1 = 53.
            this.frameCountOffset = data.length - in.available();
            this.recordCount = in.readShort();
            this.bytes = data;
            // Skips the two-byte frame count and, in mode 1, the 14400-byte index.
            this.dataStart = frameCountOffset + 2 + (hasIndex() ? 3600 * 4 : 0);
            this.dataEnd = data.length;
            this.frameOffsets = null;
            this.position = dataStart;
        }
        acquire();
    }

    /**
     * 记录一次使用
     */
    public void acquire()
    {
        lastAccessTime = System.currentTimeMillis();
    }

    /**
     * 带索引时读入各帧的偏移
     */
    public synchronized void prepare() throws IOException
    {
        if (!hasIndex() || frameOffsets != null || recordCount <= 0)
        {
            return;
        }
        // Index entries start right after the two-byte frame count; 100 frames means 400 bytes.
        byte[] index = read(frameCountOffset + 2, recordCount * 4);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(index));
        int[] offsets = new int[recordCount];
        for (int i = 0; i < offsets.length; i++)
        {
            // The top bit of each entry is masked off, leaving a non-negative offset.
            offsets[i] = in.readInt() & Integer.MAX_VALUE;
        }
        frameOffsets = offsets;
    }

    public synchronized void rewind()
    {
        position = dataStart;
    }

    /**
     * 从当前位置读到数据末尾
     */
    public synchronized byte[] readAll() throws IOException
    {
        refCount.incrementAndGet();
        try
        {
            // Moves position to the end, so a second readAll without rewind returns an empty
            // array.
            byte[] data = read(position, (int) (dataEnd - position));
            position = dataEnd;
            return data;
        }
        finally
        {
            release();
        }
    }

    /**
     * 读取从 start 起 count 帧的数据。无索引的文件无法按帧定位，返回全部数据。
     */
    public synchronized byte[] readRange(short start, short count) throws IOException
    {
        refCount.incrementAndGet();
        try
        {
            prepare();
            // Without an index, frames cannot be located, so the whole data area comes back
            // whatever start and count are, and position is left unchanged.
            if (frameOffsets == null)
            {
                return read(dataStart, (int) (dataEnd - dataStart));
            }
            // A start outside the frames, or a count of zero or less, yields an empty array.
            if (start < 0 || start >= recordCount || count <= 0)
            {
                return new byte[0];
            }
            // Count is clamped to the frames left: with 10 frames, start 8 and count 5 reads
            // frames 8 and 9, up to dataEnd.
            int end = Math.min(start + count, recordCount);
            long from = frameOffsets[start];
            long to = end < recordCount ? frameOffsets[end] : dataEnd;
            // A later readAll continues right after this range.
            position = to;
            return read(from, (int) (to - from));
        }
        finally
        {
            release();
        }
    }

    public EcgSource getEcgSource()
    {
        return header;
    }

    /**
     * 字节数组数据源占用的字节数，文件数据源为 0
     */
    public long getByteSize()
    {
        // Not synchronized; the local copy keeps the null check and the length on the same array.
        byte[] data = bytes;
        return data == null ? 0 : data.length;
    }

    /**
     * Releases the source but leaves header, counts and bounds in place; a read before the next
     * load finds neither source and returns zero-filled bytes.
     */
    public synchronized void close() throws IOException
    {
        if (fileReader != null && fileReader.isOpen())
        {
            fileReader.close();
        }
        fileReader = null;
        path = null;
        bytes = null;
        frameOffsets = null;
    }

    private boolean hasIndex()
    {
        // Mode 1 in the header is the only marker of an index; without a header there is none.
        return header != null && header.mode == 1;
    }

    private void release()
    {
        refCount.decrementAndGet();
        lastAccessTime = System.currentTimeMillis();
    }

    private byte[] read(long from, int length) throws IOException
    {
        // A negative length gives an empty array, and a short file read is trimmed to the bytes
        // that actually arrived.
        byte[] data = new byte[Math.max(length, 0)];
        if (bytes != null)
        {
            System.arraycopy(bytes, (int) from, data, 0, data.length);
        }
        else if (fileReader != null)
        {
            int got = fileReader.readBytes((int) from, data);
            if (got < data.length)
            {
                byte[] part = new byte[Math.max(got, 0)];
                System.arraycopy(data, 0, part, 0, part.length);
                data = part;
            }
        }
        return data;
    }
}
