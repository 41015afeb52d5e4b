package com.dallatec.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/** Writes small indexed MED files for the tests (one ECG lead of kind 0 plus record packets, kind 23). */
public final class MedSamples {
    /** Frame s holds one kind-0 packet with samples s*100 .. s*100+3; even frames carry the index flag. */
    public static File write(File dir, String name, int seconds) throws IOException {
        byte[][] frames = new byte[seconds][];
        for (int s = 0; s < seconds; s++) {
            int v = s * 100;
            frames[s] = packet(0, v, v + 1, v + 2, v + 3);
        }
        return write(dir, name, 4, frames);
    }

    /** One frame (second) per entry; rateCode 0..5 = 100/128/200/256/500/512 Hz. */
    public static File write(File dir, String name, int rateCode, byte[][] frames) throws IOException {
        EcgSource source = new EcgSource();
        source.init("MED".getBytes(), (byte) 0, new byte[12], 1500000000000L, (byte) 2, new byte[2], new byte[2],
                new byte[]{0, 23}, new byte[2], new byte[2], new byte[]{(byte) rateCode, 0}, 0L, (byte) 1, (byte) 0);
        MedFileWriter writer = new MedFileWriter(source);
        writer.label = name;
        writer.createFile(new File(dir, name).getPath());
        for (int s = 0; s < frames.length; s++) {
            writer.writeFrame(s % 2 == 0);
            writer.writeData(frames[s]);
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
