/*
 * Holds a MED file header in memory. init stores the parsed fields and caches their serialised
 * form in rawData. toBytes writes the fields in the same order that CachedReader.loadBytes reads
 * them, and leadCount decides how many bytes of each per-lead array go out. getLead finds a lead
 * by its id in frameHeads.
 */
package com.dallatec.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * MED 文件头。按大端顺序写出：
 * "MED"、版本、产品名[12]、开始时间(long)、导联数 N、六个 N 字节数组
 * （开始时间、结束时间、帧头、终端、序列、序列码）、数据长度(long)、模式、lmLen、lmChs[lmLen]。
 * 模式 1 的文件带 3600 项索引。
 */
public final class EcgSource
{
    /** 文件标识 "MED" 的字节数 */
    public static final int MAGIC_LENGTH = 3;

    public byte[] magic = "MED".getBytes();
    public byte version;
    public byte[] proName = new byte[12];
    public long startDate;
    public byte[] startTimes = new byte[0];
    public byte[] endTimes = new byte[0];
    /** 合法的帧头（帧类型），也是各导联的 id */
    public byte[] frameHeads = new byte[0];
    public byte[] terminals = new byte[0];
    public byte[] serials = new byte[0];
    /** 各导联的速率编码 */
    public byte[] serialCodes = new byte[0];
    public long length;
    public byte mode;
    public byte[] lmChs = new byte[0];

    /** 导联数与导联 id（即帧头） */
    public int leadCount;
    /**
     * Starts as the same empty array as frameHeads, and init points both fields at the frames
     * array.
     */
    public byte[] leadIds = frameHeads;

    /** 文件头的原始字节 */
    public byte[] rawData;

    public void init(byte[] magic, byte version, byte[] proName, long startDate, byte count,
        byte[] startTimes, byte[] endTimes, byte[] frames, byte[] terminals, byte[] serials,
        byte[] serialCodes, long length, byte mode, byte lmLen)
    {
        this.magic = magic;
        this.version = version;
        this.proName = proName;
        this.startDate = startDate;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.frameHeads = frames;
        this.terminals = terminals;
        this.serials = serials;
        this.serialCodes = serialCodes;
        this.length = length;
        this.mode = mode;
        // Only the lm channel count is kept, as a zero-filled array of that length; a negative
        // length gives none.
        this.lmChs = new byte[lmLen < 0 ? 0 : lmLen];
        this.leadCount = count;
        this.leadIds = frames;
        // Must stay last, because toBytes reads every field assigned above.
        this.rawData = toBytes();
    }

    /**
     * 返回 id 对应的导联，没有时返回 null
     */
    public Lead getLead(int id)
    {
        // Bounded by both leadCount and the array length; with frameHeads {3, 5} and serialCodes
        // {1}, id 5 gives a Lead with code 0, since index 1 has no serial code.
        for (int i = 0; i < leadCount && i < frameHeads.length; i++)
        {
            if (frameHeads[i] == id)
            {
                return new Lead(id, i < serialCodes.length ? serialCodes[i] : 0);
            }
        }
        return null;
    }

    public byte[] toBytes()
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        try
        {
            // Exactly three magic bytes and twelve name bytes are written; each per-lead array
            // contributes leadCount bytes, and the lm count comes from lmChs.length.
            out.write(magic, 0, MAGIC_LENGTH);
            out.writeByte(version);
            out.write(proName, 0, 12);
            out.writeLong(startDate);
            out.writeByte(leadCount);
            out.write(startTimes, 0, leadCount);
            out.write(endTimes, 0, leadCount);
            out.write(frameHeads, 0, leadCount);
            out.write(terminals, 0, leadCount);
            out.write(serials, 0, leadCount);
            out.write(serialCodes, 0, leadCount);
            out.writeLong(length);
            out.writeByte(mode);
            out.writeByte(lmChs.length);
            out.write(lmChs);
        }
        catch (IOException e)
        {
            // ByteArrayOutputStream 不会抛出
        }
        return buffer.toByteArray();
    }
}
