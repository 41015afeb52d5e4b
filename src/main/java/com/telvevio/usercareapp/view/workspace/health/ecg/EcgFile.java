package com.telvevio.usercareapp.view.workspace.health.ecg;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's .ecg file of a measurement: "ECG", version 1, then big-endian the start time (ms), the
 * sample rate, the number of values and the values (µV, int each).
 */
public final class EcgFile {
    private static final byte[] MAGIC = {'E', 'C', 'G'};

    private EcgFile() {
    }

    /** Writes the data source to the file; false when there is nothing to write. */
    public static boolean write(File file, EcgDataSource source) throws IOException {
        if (source == null || source.getLength() == 0) {
            return false;
        }
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.write(MAGIC);
            out.writeByte(1);
            out.writeLong(source.getDataStartTime());
            out.writeInt(source.getSample());
            int length = source.getLength();
            out.writeInt(length);
            for (int i = 0; i < length; i++) {
                out.writeInt(source.getValue(i));
            }
        }
        return true;
    }

    public static EcgDataSource read(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] magic = new byte[MAGIC.length];
            in.readFully(magic);
            int version = in.readByte();
            if (magic[0] != MAGIC[0] || magic[1] != MAGIC[1] || magic[2] != MAGIC[2] || version != 1) {
                throw new IOException("not an ECG file: " + file);
            }
            EcgDataSource source = new EcgDataSource(in.readLong(), in.readInt());
            int length = in.readInt();
            int[] values = new int[length];
            for (int i = 0; i < length; i++) {
                values[i] = in.readInt();
            }
            source.addPackage(values);
            return source;
        }
    }
}
