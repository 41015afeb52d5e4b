package com.b.h.ecgcodec;

/**
 * Checks and field readers for device frames: FF, L, id, payload..., checksum, where L is the
 * payload length + 2 and the checksum is the sum of L, id and payload modulo 256, sent as 0xFE
 * when it would be 0xFF. offset always points at L. Values in the payload are 7-bit groups, high
 * group first, so no payload byte is 0xFF.
 */
public class FrameUtil {

    /** L equals length and the whole frame, checksum included, is in data. */
    protected static boolean checkLength(byte[] data, int offset, int length) {
        return offset >= 0 && offset < data.length && (data[offset] & 0xff) == length
                && offset + length < data.length;
    }

    /** The checksum byte matches the sum of L, id and payload. */
    protected static boolean checkFrame(byte[] data, int offset) {
        int length = data[offset] & 0xff;
        if (offset + length >= data.length) {
            return false;
        }
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i] & 0xff;
        }
        sum &= 0xff;
        if (sum == 0xff) {
            sum = 0xfe;
        }
        return (data[offset + length] & 0xff) == sum;
    }

    static boolean isValidFrame(byte[] data, int offset, int length) {
        return checkLength(data, offset, length) && checkFrame(data, offset);
    }

    /** Unsigned 14-bit value from two 7-bit groups. */
    protected static int readWord(byte high, byte low) {
        return (high & 0x7f) << 7 | (low & 0x7f);
    }

    /** Signed 14-bit sample (two's complement) from two 7-bit groups. */
    protected static int readSample(byte high, byte low) {
        int value = readWord(high, low);
        return value >= 0x2000 ? value - 0x4000 : value;
    }

    /** count samples, two bytes each; the frame must hold exactly that many. */
    protected static short[] readValues(byte[] data, int offset, int count) {
        if (!isValidFrame(data, offset, count * 2 + 2)) {
            return null;
        }
        short[] values = new short[count];
        for (int i = 0; i < count; i++) {
            int at = offset + 2 + i * 2;
            values[i] = (short) readSample(data[at], data[at + 1]);
        }
        return values;
    }

    /** The payload bytes, unsigned, one value each. */
    protected static short[] readBlock(byte[] data, int offset) {
        int length = data[offset] & 0xff;
        if (length <= 2 || !isValidFrame(data, offset, length)) {
            return null;
        }
        short[] values = new short[length - 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = (short) (data[offset + 2 + i] & 0xff);
        }
        return values;
    }
}
