/*
 * Converts short, int and long values to and from little-endian byte arrays, lowest byte first.
 * Each encoder takes one byte per pass by masking and shifting right. Each decoder masks every
 * byte to 0..255 and shifts it back into place, reading exactly 2, 4 or 8 bytes from the front of
 * the array.
 */
package com.dallatec.storage;

public final class ByteConverter {
    /**
     * short 转 byte[]
     * 
     * @param s
     * @return
     */
    private static byte[] shortToBytes(short s) {
        byte[] buffer = new byte[2];
        for (int i = 0; i < buffer.length; i++) {
            Integer temp = Integer.valueOf(s);
            Integer bits = Integer.valueOf(0xff);
            // Only the low eight bits survive, so sign bits pulled in by shifting a negative value
            // never reach the output; 0x1234 gives {0x34, 0x12}.
            buffer[i] = Integer.valueOf(temp & bits).byteValue();
            s = (short) (s >> 8);
        }
        return buffer;
    }

    /**
     * byte[] 转 short
     * 
     * @param buf
     * @return
     */
    private static short bytesToShort(byte[] buf) {
        // Masking with 0xFF stops sign extension: byte 0xFE becomes 254 instead of -2 before it is
        // combined.
        short one = (short) (buf[0] & 0xFF);

        short secondBytes = (short) (buf[1] & 0xFF);

        // {0x34, 0x12} rebuilds as 0x12 << 8 | 0x34 = 0x1234; an array shorter than two bytes
        // throws ArrayIndexOutOfBoundsException.
        return (short) ((secondBytes << 8) | one);
    }

    /**
     * int 转 byte[]
     * 
     * @param integer
     * @return
     */
    private static byte[] intToBytes(int integer) {
        byte[] buffer = new byte[4];
        for (int i = 0; i < buffer.length; i++) {
            Integer temp = Integer.valueOf(integer);
            Integer bits = Integer.valueOf(0xff);
            buffer[i] = Integer.valueOf(temp & bits).byteValue();
            integer = integer >> 8;
        }
        return buffer;
    }

    /**
     * byte[] 转 int
     * 
     * @param buf
     * 
     */
    private static int bytesToInt(byte[] buf) {
        int one = buf[0] & 0xFF;
        int secondBytes = buf[1] & 0xFF;
        int thirdBytes = buf[2] & 0xFF;

        int fourthBytes = buf[3] & 0xFF;

        return (int) ((fourthBytes << 24) | (thirdBytes << 16) | (secondBytes << 8) | one);
    }

    /**
     * long 转 byte[]
     * 
     * @param l
     * @return
     */

    private static byte[] longToBytes(long l) {

        byte[] buffer = new byte[8];
        for (int i = 0; i < buffer.length; i++) {
            Long temp = Long.valueOf(l);

            Long bits = Long.valueOf(0xffL);
            buffer[i] = Long.valueOf(temp & bits).byteValue();
            l = l >> 8;
        }

        return buffer;
    }

    /**
     * byte[] 转 long
     * 
     * @param buf
     * @return
     */
    private static long bytesToLong(byte[] buf) {

        // The masked bytes are widened to long before shifting, so shifts of 32 to 56 move bits
        // within 64 bits instead of wrapping as an int shift would.
        long one = buf[0] & 0xFF;

        long secondBytes = buf[1] & 0xFF;
        long thirdBytes = buf[2] & 0xFF;
        long fourthBytes = buf[3] & 0xFF;
        long fifthBytes = buf[4] & 0xFF;
        long sixthBytes = buf[5] & 0xFF;
        long seventhBytes = buf[6] & 0xFF;
        long eighthBytes = buf[7] & 0xFF;

        return (long) ((eighthBytes << 56) | (seventhBytes << 48) | (sixthBytes << 40) | (fifthBytes << 32)
                | (fourthBytes << 24) | (thirdBytes << 16) | (secondBytes << 8) | one);
    }
}
