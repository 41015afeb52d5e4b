/*
 * Writes a chunk file, and optionally a mirrored .log copy, sending every header and block through
 * writeRaw so that written matches the bytes given to the output. open must come first, because
 * flush and finish use dataFile, which open sets. Callers pick a channel with accepts on a
 * ChannelFile, then call write. finish appends the end block and flushes, and closing is left to
 * the caller.
 */
package com.calnenex.storage;

import com.dallatec.storage.BinaryFileWriter;
import com.ecgsdk.data.ChannelInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 写一个记录分段文件 &lt;目录&gt;/&lt;文件名&gt;，大端顺序：
 * "CHK"、版本、开始时间(long)、时间戳(long)、出厂编号[12]、通道数 n、n 组（通道号、采样率 short）、
 * 用户 id 长度与字节；其后为数据块：通道号、长度(int)、数据。finish 写入结束块（通道号 -1、长度 0）。
 * 只接受文件头中列出的通道：accepts 通过的通道即随后 write 的数据块所属通道。logEnabled 时另写一份同内容的 .log 文件。
 */
public final class ChunkWriter {
    public long startTime;
    public String fileName;
    public ChannelFile dataFile;
    public ChannelFile logFile;
    public boolean logEnabled = false;
    public boolean flushRequested = false;

    public void open(long startTime, String dirPath, String fileName, long timestamp, byte[] factoryId,
                     byte version, List<ChannelInfo> channels, byte[] userId) throws IOException {
        this.startTime = startTime;
        this.fileName = fileName;
        dataFile = new ChannelFile(new File(dirPath, fileName), channels);
        dataFile.writeHeader(startTime, timestamp, factoryId, version, channels, userId);
        // logEnabled is read only when open runs, so it must be set before open for the log copy
        // to be created.
        if (logEnabled) {
            logFile = new ChannelFile(new File(dirPath, fileName + ".log"), channels);
            logFile.writeHeader(startTime, timestamp, factoryId, version, channels, userId);
        }
    }

    public long getSize() {
        // Counts header and block bytes of the data file only; the log copy is not included.
        return dataFile == null ? 0 : dataFile.written;
    }

    public String getDataFilePath() {
        return dataFile == null ? null : dataFile.output.file.getAbsolutePath();
    }

    public void flush() throws IOException {
        dataFile.output.flush();
        if (logEnabled && logFile != null) {
            logFile.output.flush();
        }
        // flushRequested is only cleared here; nothing in this class sets it.
        flushRequested = false;
    }

    /** 写结束块并刷新；之后由调用者关闭文件 */
    public void finish() throws IOException {
        // The end block is five bytes: 0xFF, then an int 0.
        dataFile.writeBlock((byte) -1, new byte[0]);
        if (logEnabled && logFile != null) {
            logFile.writeBlock((byte) -1, new byte[0]);
        }
        flush();
    }

    /**
     * 一个分段文件及其接受的通道。
     */
    public static final class ChannelFile {
        public final BinaryFileWriter output = new BinaryFileWriter();
        /**
         * Channel numbers are narrowed to a byte, so channels that differ only above the low 8
         * bits share one entry.
         */
        final Set<Byte> channels = new HashSet<Byte>();
        long written = 0;

        ChannelFile(File file, List<ChannelInfo> infos) throws IOException {
            file.getParentFile().mkdirs();
            output.openFile(file);
            for (ChannelInfo info : infos) {
                channels.add((byte) info.channel);
            }
        }

        void writeHeader(long startTime, long timestamp, byte[] factoryId, byte version,
                         List<ChannelInfo> infos, byte[] userId) throws IOException {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            // The header is 34 + 3n + user id length bytes; with two channels and a 6-byte id that
            // is 3+1+8+8+12+1+6+1+6 = 46.
            out.write("CHK".getBytes());
            out.writeByte(version);
            out.writeLong(startTime);
            out.writeLong(timestamp);
            // factoryId must hold at least 12 bytes; only the first 12 are written.
            out.write(factoryId, 0, 12);
            // writeByte keeps only the low 8 bits, so the channel count and user id length are
            // stored correctly only up to 255.
            out.writeByte(infos.size());
            for (ChannelInfo info : infos) {
                out.writeByte(info.channel);
                out.writeShort(info.sampleRate);
            }
            out.writeByte(userId.length);
            out.write(userId);
            writeRaw(bytes.toByteArray());
        }

        /**
         * Starts at -1 and keeps its value when accepts fails, so write uses the last accepted
         * channel.
         */
        byte current = -1;

        /** 是否接受该通道；接受时它成为下一次 write 的通道 */
        public boolean accepts(byte channel) {
            if (channels.contains(channel)) {
                current = channel;
                return true;
            }
            return false;
        }

        /** 以最近一次 accepts 通过的通道写一个数据块 */
        public void write(byte[] data) throws IOException {
            writeBlock(current, data);
        }

        void writeBlock(byte channel, byte[] data) throws IOException {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            out.writeByte(channel);
            // Each block adds 5 + data.length bytes, for example 105 for 100 data bytes.
            out.writeInt(data.length);
            out.write(data);
            writeRaw(bytes.toByteArray());
        }

        private void writeRaw(byte[] bytes) throws IOException {
            output.writeBytes(bytes);
            written += bytes.length;
        }

        public void close() throws IOException {
            output.close();
        }
    }
}
