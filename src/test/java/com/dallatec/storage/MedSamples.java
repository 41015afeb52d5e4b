package com.dallatec.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/** Writes small indexed MED files for the tests: frame s holds one kind-0 packet with samples s*100 .. s*100+3. */
public final class MedSamples {
    public static File write(File dir, String name, int seconds) throws IOException {
        EcgSource source = new EcgSource();
        source.init("MED".getBytes(), (byte) 0, new byte[12], 1500000000000L, (byte) 2, new byte[2], new byte[2],
                new byte[]{0, 23}, new byte[2], new byte[2], new byte[]{4, 0}, 0L, (byte) 1, (byte) 0);
        MedFileWriter writer = new MedFileWriter(source);
        writer.label = name;
        writer.createFile(new File(dir, name).getPath());
        for (int s = 0; s < seconds; s++) {
            writer.writeFrame(s % 2 == 0);
            int v = s * 100;
            writer.writeData(packet(0, v, v + 1, v + 2, v + 3));
        }
        writer.finishFile();
        return new File(dir, name + ".MED");
    }

    /** FF FF, kind, big-endian length, then the values as big-endian shorts. */
    public static byte[] packet(int kind, int... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{-1, -1, (byte) kind});
        out.writeShort(values.length * 2);
        for (int v : values) out.writeShort(v);
        return bytes.toByteArray();
    }
}
