/*
 * Public writer for MED recordings. A caller builds it from an EcgSource, whose frameHeads fill
 * validBytes for isValidByte, and sets the public label. It then calls createFile, writeFrame
 * before writeData for each frame, and finally finishFile, or closeFile to delete both files. In
 * indexed mode (header.mode 1) createFile reserves a 3600-int table after the frame count and
 * opens a side .index file. writeFrame logs each frame's start position there, and finishFile
 * writes the count and copies the side file into the table.
 */
package com.dallatec.storage;

import com.dallatec.storage.error.MissingIndexException;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public final class MedFileWriter {
    /**
     * getPath and getFileSize read this writer's file field, so both need createFile to have run.
     */
    public BinaryFileWriter dataFile;

    /**
     * 当前文件的标识
     */
    public String label;
    /**
     * 文件数据区的起始地址
     */
    long dataLength;
    /**
     * Set by createFile only in indexed mode and nulled by finishFile; whether it is set decides
     * if writeFrame indexes.
     */
    BinaryFileWriter indexFile;
    /***
     * 
     * 所有合法的道联帧的头部
     */
    HashSet<Byte> validBytes = new HashSet<Byte>();

    /**
     * 帧数
     */
    short frameCount = 0;

    /**
     * 文件header
     */
    EcgSource header;

    public MedFileWriter(EcgSource desc) {
        this.header = desc;
        initValidBytes();
    }

    /**
     * 设置当前文件的标识
     * 
     * @param psstrLabel 文件标识
     */
    private void setLabel(String psstrLabel) {
        this.label = psstrLabel;
    }

    /**
     * 将索引文件的数据写回数据文件并更新帧数
     * 
     * @param outpath
     */
    private static void rebuildIndex(String outpath) throws UnknownFileException, UnsupportedVersionException,
            IOException, MissingIndexException {
        /*
         * 检查是否存在路径相应的索引文件
         */
        File file = new File(outpath);
        if (!file.exists()) {
            throw new MissingIndexException(file);
        }

        // Pairs x.MED with x.index by replacing the text after the last dot; a path with no dot
        // throws StringIndexOutOfBoundsException.
        String indexPath = outpath.subSequence(0, outpath.lastIndexOf('.')) + ".index";
        file = new File(indexPath);
        if (!file.exists()) {
            throw new MissingIndexException(file);
        }

        CachedReader reader = new CachedReader();
        reader.open(outpath);

        // The reader only supplies the count's offset. The count comes from the side file at 4
        // bytes per frame: 400 bytes gives 100, and the short cast wraps above 32767.
        int frameNumPos = reader.frameCountOffset;// 获取的是帧数量之前的那个位置
        reader.close();

        /* 获取当前索引文件的帧数量 */
        short frameNum = (short) (file.length() / 4);

        /*
         * 重新索引下标数据
         */
        BinaryFileWriter dataFile = new BinaryFileWriter();
        dataFile.openFile(new File(outpath));

        dataFile.seek(frameNumPos);
        dataFile.writeShort(frameNum);

        /* 写入下标数据 */
        BinaryFileWriter indexFile = new BinaryFileWriter();
        indexFile.openFile(file);

        long indexLen = indexFile.size();
        long len = 0;
        while (len < indexLen) {

            byte[] buffer = new byte[1024];

            int readLen = indexFile.read(buffer);

            if (readLen == -1)
                break;

            len += readLen;

            // Only readLen bytes are written, so a short final chunk adds nothing stale; the
            // entries follow the count just rewritten.
            dataFile.writeBytesLength(buffer, readLen);
            dataFile.flush();
        }

        indexFile.close();
        indexFile.delete();

        dataFile.close();
    }

    private void initValidBytes() {
        byte[] bytes = header.frameHeads;
        for (int i = 0; i < bytes.length; i++) {
            validBytes.add(bytes[i]);
        }

    }

    /**
     * 获取已保存的数据文件的路径
     * 
     * @return
     */
    private String getPath() {
        return dataFile.file.getAbsolutePath();
    }

    /**
     * 刷新缓冲区到文件中
     */
    public final synchronized void flush() throws IOException {
        dataFile.flush();

    }

    /**
     * 创建文件 dataFile,根据头部类型创建相应的索引文件
     * 
     * @param suffix 文件名
     * @throws java.io.IOException
     */
    public final synchronized void createFile(String suffix) throws IOException {
        System.out.println("createFile  --name=" + suffix);
        dataFile = new BinaryFileWriter();
        // label is read here, so it must be assigned first; if unset, the name starts with "null".
        dataFile.name = label + " main ";
        boolean success = dataFile.createFile(suffix + ".MED");

        System.out.println("createFile  --createok=" + success);

        dataFile.open();

        byte[] buffer = header.toBytes();

        dataFile.writeBytes(buffer);

        this.dataLength = buffer.length;

        dataFile.writeZeroShort();// 帧数量初始为0

        if (header.mode == 1) {// 创建对应的索引文件
            int paramA = 3600;

            // 3600 entries of 4 bytes reserve 14400 bytes, the table MedFileReader skips, so frame
            // data begins at dataLength + 2 + 14400.
            for (int i = 0; i < paramA; i++) {
                dataFile.writeZeroInt();
            }

            indexFile = new BinaryFileWriter();
            indexFile.name = label + " index ";
            indexFile.createFile(suffix + ".index");

            indexFile.open();
        }
        dataFile.flush();
    }

    /***
     * 向dataFile中写入一帧数据
     * 
     * @param paramVaild 是否为道联帧
     */
    public final synchronized void writeFrame(boolean paramVaild) throws IOException {
        // 记录相应的数据索引
        if (indexFile != null) {
            // Records the current data position, so call this before writing that frame's bytes
            // with writeData. Buffered bytes are flushed first so the position includes them.
            dataFile.flush();
            int vint_trmpPos = (int) dataFile.getPosition();

            if (paramVaild) {
                // The top bit marks the frame and the low 31 bits keep the position: a flagged
                // frame at 14420 is stored as 0x80003854.
                vint_trmpPos |= flagBit;
            }

            this.indexFile.writeInt(vint_trmpPos);
        }

        // Counted even without an index; finishFile stores this short, so more than 32767 frames
        // wraps negative.
        frameCount++;
    }

    /***
     * 向dataFile中写入一组数据
     * 
     * @param paramSrc 需写入的数据
     */
    public final synchronized void writeData(byte[] paramSrc) throws IOException {
        this.dataFile.writeBytes(paramSrc);
    }

    /**
     * 检测是否为合法的头部
     * 
     * @param paramByte
     * @return
     */
    public final boolean isValidByte(byte paramByte) {
        return validBytes.contains(paramByte);
    }

    /***
     * 完成文件数据写入，释放文件句柄、资源
     */
    public final synchronized void finishFile() throws IOException {
        this.dataFile.close();// 关闭dataFile写入操作
        this.dataFile.open();// 1.打开文件

        // dataLength is the header size, so this lands on the zero count that createFile wrote
        // after the header.
        dataFile.seek(this.dataLength);// 2.定位到帧数非0处

        dataFile.writeShort(this.frameCount);// 3.更新帧总数

        if (this.indexFile != null) {
            indexFile.close();

            indexFile.open();
            indexFile.seek(0);// 2.定位到0处

            long indexLen = indexFile.size();
            long len = 0;
            while (len < indexLen) {

                byte[] buffer = new byte[1024];

                int readLen = indexFile.read(buffer);

                if (readLen == -1)
                    break;

                len += readLen;

                dataFile.writeBytesLength(buffer, readLen);
                dataFile.flush();
            }

            indexFile.close();

            // Deleted only after its bytes are copied; nulling it makes a second finishFile skip
            // the index copy.
            indexFile.delete();
            indexFile = null;
        }
        dataFile.close();

    }

    /**
     * 获取file的大小
     * 
     * @return 返回大小
     */
    public final long getFileSize() {
        return this.dataFile.file.length();
    }

    /***
     * 删除数据文件及索引文件
     */
    public final synchronized void closeFile() throws IOException {
        // Discards the recording, so no count or index is written.
        dataFile.delete();

        if (indexFile != null) {
            indexFile.delete();
        }

    }

    final static int flagBit = 0x80000000;

}
