/*
 * Reads a MED file through open. The 3-byte magic must equal "MED" and the version byte must be in
 * flagBytes; parseHeader then turns the header fields into an EcgSource. open also records where
 * the frame count sits, reads it and notes where the index table begins. For indexed files
 * (header.mode 1) it collects the numbers of frames whose index entry carries the top flag bit.
 * The query methods read this state, and readBytes reads from absolute offsets until close
 * releases the handle.
 */
package com.dallatec.storage;

import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class MedFileReader {
    /**
     * Accepted version bytes. Both carry the same header, the one EcgSource.toBytes writes for any
     * version, and parseHeader reads it.
     */
    static final byte[] flagBytes = {(byte) 0, (byte) 1};

    /**
     * 返回当前的标志字节数组
     * 
     * @return
     */
    private static byte[] getFlagBytes() {
        return flagBytes;
    }

    /**
     * 检测status是否在合法版本标志位中
     * 
     * @param status
     * @return
     */
    private static boolean isKnownFlag(byte status) {
        boolean flag = false;
        for (int i = 0; i < flagBytes.length; i++) {
            // Versions 0 and 1 both pass; any other byte, say 2, makes open throw
            // UnsupportedVersionException.
            if (status == flagBytes[i])
                flag = true;
        }

        return flag;
    }

    /**
     * 确认当前文件是否为MED格式
     * 
     * @param source
     * @return
     */
    private static boolean isMagic(byte[] source) {
        // Only an array of exactly three bytes matching "MED" passes; a short read leaves zero
        // bytes that fail the comparison.
        byte[] magic = "MED".getBytes();
        if (source.length != magic.length) {
            return false;
        } else {
            for (int i = 0; i < source.length; i++) {
                if (magic[i] != source[i]) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * 解析版本0的头部byte数据
     * 
     * @param version
     * @return 版本不为0时返回null
     * @throws java.io.IOException
     */
    private EcgSource parseHeaderV0(byte version) throws IOException {
        // Reads the same layout as parseHeader, but any version other than 0 returns null before
        // the stream is touched.
        if (version != 0) {
            return null;
        }

        byte[] proName = new byte[12];
        raf.read(proName);

        long startDate = raf.readLong();

        byte startTimeLen = raf.readByte();

        byte[] startTimes = new byte[startTimeLen];
        raf.read(startTimes);

        byte[] endTimes = new byte[startTimeLen];
        raf.read(endTimes);

        byte[] frames = new byte[startTimeLen];
        raf.read(frames);

        byte[] terminals = new byte[startTimeLen];
        raf.read(terminals);

        byte[] serials = new byte[startTimeLen];
        raf.read(serials);

        byte[] serialCodes = new byte[startTimeLen];
        raf.read(serialCodes);

        long length = raf.readLong();

        byte mode = raf.readByte();

        byte lmLen = raf.readByte();

        byte[] lmChs = new byte[lmLen];
        raf.read(lmChs);

        EcgSource v_desc = new EcgSource();
        v_desc.init("MED".getBytes(), version, proName, startDate, startTimeLen, startTimes, endTimes, frames, terminals,
                serials, serialCodes, length, mode, lmLen);

        return v_desc;
    }

    /**
     * 根据版本解析header
     * 
     * @param version 头部版本标志字
     * @throws java.io.IOException
     */
    private EcgSource parseHeader(byte version) throws IOException {

        byte[] proName = new byte[12];
        raf.read(proName);

        long startDate = raf.readLong();

        // One length byte sizes all six following arrays, so a value of 8 takes 48 bytes. A
        // negative value throws NegativeArraySizeException, which open catches to close the file.
        byte startTimeLen = raf.readByte();

        byte[] startTimes = new byte[startTimeLen];
        raf.read(startTimes);

        byte[] endTimes = new byte[startTimeLen];
        raf.read(endTimes);

        byte[] frames = new byte[startTimeLen];
        raf.read(frames);

        byte[] terminals = new byte[startTimeLen];
        raf.read(terminals);

        byte[] serials = new byte[startTimeLen];
        raf.read(serials);

        byte[] serialCodes = new byte[startTimeLen];
        raf.read(serialCodes);

        long length = raf.readLong();

        byte mode = raf.readByte();

        byte lmLen = raf.readByte();

        byte[] lmChs = new byte[lmLen];
        // These bytes are consumed so the pointer ends after the header. With a length byte of 8
        // and lmLen of 4, the header ends at 3 + 1 + 12 + 8 + 1 + 48 + 8 + 1 + 1 + 4 = 87.
        raf.read(lmChs);

        EcgSource v_desc = new EcgSource();
        v_desc.init("MED".getBytes(), version, proName, startDate, startTimeLen, startTimes, endTimes, frames, terminals,
                serials, serialCodes, length, mode, lmLen);
        return v_desc;
    }

    RandomAccessFile raf;

    /**
     * 保存的数据文件句柄
     */
    File file;

    /**
     * 文件头部信息
     */
    EcgSource header;

    /**
     * 文件中含有的按受范围内帧的下标
     */
    short[] validFrames;

    /**
     * 当前文件序列中帧的数量
     */
    short frameCount = 0;

    /**
     * 索引的起始偏移量
     */
    long indexStart = -1;

    /**
     * 文件中数据开始的位置，在调用open()方法后才被赋值
     */
    int dataStart = 0;

    static final int headerSize = 4;

    /**
     * 打开文件
     * 
     * @param path
     * @throws java.io.IOException
     * @throws com.dallatec.storage.error.UnknownFileException
     * @throws com.dallatec.storage.error.UnsupportedVersionException
     */
    public void open(String path) throws IOException, UnknownFileException, UnsupportedVersionException {
        File file = new File(path);

        // Opened read-only. On a bad magic or version this local handle is closed before throwing,
        // so no field is set.
        RandomAccessFile raf = new RandomAccessFile(file, "r");

        // 读入文件标识
        byte[] magic = new byte[EcgSource.MAGIC_LENGTH];

        raf.read(magic);

        // 验证标志位
        if (!isMagic(magic)) {
            raf.close();
            throw new UnknownFileException(file);
        }

        byte status = raf.readByte();

        // 验证版本可读性
        if (!isKnownFlag(status)) {
            raf.close();
            throw new UnsupportedVersionException(status);
        }

        // Fields are set before parsing because parseHeader reads through this.raf, not the
        // local.
        this.file = file;
        this.raf = raf;

        EcgSource v_desc;
        try {
            v_desc = parseHeader(status);
        } catch (IOException | RuntimeException e) {
            // After a parse failure raf is nulled so isOpen reports false, although file stays
            // set.
            raf.close();
            this.raf = null;
            throw e;
        }

        this.header = v_desc;

        // dataStart is the offset of the 2-byte frame count right after the header, not of the
        // frame bytes: with an 87-byte header the count is at 87 and indexStart is 89.
        dataStart = (int) raf.getFilePointer();

        frameCount = raf.readShort();
        indexStart = raf.getFilePointer();

        // 加载有效帧下标数据
        if (hasIndex()) {
            loadValidFrames();
        }
    }

    /**
     * 将当前的索引信息缓装入validFrames中，以方便快速索引
     * 
     * @throws java.io.IOException
     */
    private void loadValidFrames() throws IOException {
        // Entries are read in frame order starting at indexStart, where open leaves the file
        // pointer.
        short[] validFrames = new short[frameCount];

        short i;

        short frames = 0;
        for (i = 0; i < frameCount; i++) {
            int data = raf.readInt();

            boolean vaild = hasFlagBit(data);

            if (vaild) {
                validFrames[frames++] = i;
            }

        }

        // Skips the rest of the 3600-entry table: for 100 frames that is (3600 - 100) * 4 = 14000
        // bytes. With more than 3600 frames the value is negative and skipBytes skips nothing.
        raf.skipBytes((short) (3600 - i) * 4);

        // With no flagged entry validFrames is left as it was (null after a first open), and
        // isFrameValid then answers false.
        if (frames > 0) {
            this.validFrames = new short[frames];
            System.arraycopy(validFrames, 0, this.validFrames, 0, frames);
        }
    }

    /**
     * 获取当前文件中有效的帧索引数组
     * 
     * @return
     */
    private short[] getValidFrames() {
        return validFrames;
    }

    /**
     * 检测相对应帧下标的合法性
     * 
     * @param frame 序号
     * @return
     */
    private boolean isFrameInRange(short frame) {
        if (!isOpen()) {
            return false;
        }

        return frame >= 0 && frame < frameCount;
    }

    /**
     * 检测相应帧的合法性
     * 
     * @param frame
     * @return
     */
    public boolean isFrameValid(short frame) {

        if (validFrames == null) {
            return false;
        }

        // Linear scan of the flagged frame numbers; it does not check isOpen, so it still answers
        // after close.
        for (int i = 0; i < validFrames.length; i++) {
            if (validFrames[i] == frame) {
                return true;
            }

        }

        return false;
    }

    /**
     * 检测二进制数据data中是否含有标志位
     * 
     * @param data
     * @return
     */
    private static boolean hasFlagBit(int data) {
        // Integer.MIN_VALUE is 0x80000000, the same top bit the writer ORs in as flagBit.
        return (data & Integer.MIN_VALUE) == Integer.MIN_VALUE;
    }

    /**
     * 获取当前文件的长度
     * 
     * @return
     * @throws java.io.IOException
     */
    public long getFileLength() throws IOException {
        if (!isOpen()) {
            return -1;
        }
        return raf.length();
    }

    /**
     * 检测当前是否支持索引
     * 
     * @return true 支持<br/>
     *         false 不支持<br/>
     * 
     */
    public boolean hasIndex() {

        // False before open, because header is still null.
        return header == null ? false : header.mode == 1;
    }

    /**
     * 释放数据流并置空句柄
     * 
     * @throws java.io.IOException
     */
    public void close() throws IOException {
        // Needs an open file: a second call finds raf null and throws NullPointerException.
        raf.close();
        raf = null;
    }

    /***
     * 从startBytes处读取数据到bytes数组中
     * 
     * @param startBytes 读取的起始字节位置
     * @param bytes 用于装载读取的数据
     * @return 正常返回:读取到buffer中字节数
     */
    public int readBytes(int startBytes, byte[] bytes) throws IOException {
        if (!isOpen() || bytes == null) {
            return -1;
        }

        if (bytes.length == 0) {
            return 0;
        }

        System.out.println("Reader  read() --- startBytes=" + startBytes + ",file.length=" + raf.length());

        // startBytes is an absolute file offset, so frame bytes lie past the header, the count and
        // any index table. The result can be less than bytes.length, or -1 at end of file.
        raf.seek(startBytes);

        int readLen = raf.read(bytes);

        return readLen;
    }

    /**
     * 获取当前文件的头部信息
     * 
     * @return
     */
    public EcgSource getHeader() {
        return header;
    }

    /**
     * 获取文件是否打开的标志
     * 
     * @return true 打开状态<br/>
     *         false 关闭状态<br/>
     */
    public boolean isOpen() {
        return file != null && raf != null;
    }

    /**
     * 获取当前文件中数据帧的数量
     * 
     * @return 返回当前文件中记录的数据帧数量
     */
    public short getFrameCount() {
        return frameCount;
    }

    /**
     * 获取文件中数据开始的位置
     * 
     * @return
     */
    public int getDataStart() {
        return dataStart;
    }

    /**
     * 读取第0秒数据的索引偏移数据
     * 
     * @return
     */
    private int readIndexAt() throws IOException {
        if (!isOpen()) {
            return -1;
        }
        if (frameCount <= 0) {
            throw new IllegalArgumentException("second:" + 0 + "  not in [" + 0 + "," + frameCount + ")");
        }

        if (hasIndex()) {

            long position = indexStart + 0 * 4;
            // 定位到当前的索引起始处
            raf.seek(position);

            // Masking with Integer.MAX_VALUE clears the flag bit and leaves the stored position:
            // 0x80003854 yields 14420.
            return raf.readInt() & Integer.MAX_VALUE;
        } else {
            return -1;
        }
    }

    /**
     * 读取数据偏移
     * 
     * @return 存在索引：第0秒的数据偏移，无法读取时为-1<br/>
     *         否则：索引的起始偏移量<br/>
     * @throws java.lang.IllegalArgumentException
     * @throws java.io.IOException
     */
    private int readIndexOffset() throws IllegalArgumentException, IOException {
        if (hasIndex()) {
            if (isOpen()) {
                if (frameCount <= 0) {
                    throw new IllegalArgumentException("second:" + 0 + "  not in [" + 0 + "," + frameCount + ")");
                }

                if (hasIndex()) {

                    long position = indexStart + 0 * 4;
                    // 定位到当前的索引起始处
                    raf.seek(position);

                    return raf.readInt() & Integer.MAX_VALUE;
                }
            }
            return -1;
        } else {
            // An unindexed file has no table after the count, so indexStart is already where the
            // frame bytes begin.
            return (int) indexStart;
        }
    }
}
