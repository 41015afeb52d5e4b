/*
 * Turns one frame in a byte buffer into an array of short values, or null when the frame type is
 * not handled or the frame fails its checks. The byte at offset + 1 selects the layout and the
 * payload starts at offset + 2; types 18 and 25 subtype 1 read the byte at offset as an unsigned
 * frame length. Types 0..15 are handled in the first switch, mostly through the FrameUtil helpers.
 * Types 16..31 are tried next only when nothing was produced and checkFrame accepts the frame.
 */
package com.b.h.ecgcodec;

import com.b.h.frame.FrameDecoder;

public final class EcgFrameDecoder extends FrameUtil implements FrameDecoder {

    @Override
    public final short[] decode(byte[] data, int offset) {
        short[] result = null;

        switch (data[offset + 1]) {
            case 0:
                result = readValues(data, offset, 1);
                break;

            case 1:
                result = readValues(data, offset, 3);
                break;

            case 2:
            case 15:
                result = readValues(data, offset, 8);
                break;

            case 3:
            case 10:
                result = readBlock(data, offset);
                break;

            // Type 4 gives the byte at offset + 2 unchanged and a word built from the next two
            // bytes.
            case 4:
                if (checkLength(data, offset, 5) && checkFrame(data, offset)) {
                    result = new short[2];
                    result[0] = data[offset + 2];
                    result[1] = (short) readWord(data[offset + 3], data[offset + 4]);
                }
                break;

            case 8:
                result = readValues(data, offset, 100);
                break;

            // Type 5 produces no values.
            case 5:
                break;

            // Three samples built from the byte pairs at offset + 2, + 4 and + 6.
            case 14:
                if ((checkLength(data, offset, 8) && checkFrame(data, offset))) {
                    result = new short[3];
                    int n = 2 + offset + 0;
                    for (int k = 0; k < result.length; k++) {
                        int at = k * 2 + n;
                        result[k] = (short) readSample(data[at], data[at + 1]);
                    }
                }
                break;

            // Three bytes with the top bit masked off, so each entry is in 0..127.
            case 11:
                if ((checkLength(data, offset, 5) && checkFrame(data, offset))) {
                    result = new short[3];
                    result[0] = (short) (data[offset + 2] & 127);
                    result[1] = (short) (data[offset + 3] & 127);
                    result[2] = (short) (data[offset + 4] & 127);
                }
                break;

            // Gives one byte, then one word from offset + 3 and + 4, then three samples from the
            // pairs starting at offset + 5, + 7 and + 9.
            case 6:
                if ((checkLength(data, offset, 11) && checkFrame(data, offset))) {
                    result = new short[5];
                    result[0] = data[offset + 2];
                    result[1] = (short) readWord(data[offset + 3], data[offset + 4]);
                    int k = offset + 2 + 3;
                    for (int n = 0; n < 3; n++) {
                        int at = n * 2 + k;
                        result[n + 2] = (short) readSample(data[at], data[at + 1]);
                    }
                }
                break;

            // Six signed bytes copied from offset + 2 onward.
            case 7:
                if (checkLength(data, offset, 8) && checkFrame(data, offset)) {
                    result = new short[6];
                    int k = offset + 2;
                    for (int n = 0; n < 6; n++) {
                        result[n] = data[k + n];
                    }
                }
                break;

            // Carries no payload; the single entry 1 only signals that a checked frame arrived.
            case 9:
                if (checkLength(data, offset, 3) && checkFrame(data, offset)) {
                    result = new short[1];
                    result[0] = 1;
                }
                break;
        }

        // Frame types 16..31 are only handled when the frame check passes
        if (result == null && data[offset + 1] >= 16 && data[offset + 1] <= 31 && checkFrame(data, offset)) {
            switch (data[1 + offset]) {
                // Six signed bytes copied unchanged; type 27 below reads the same span with the
                // top bit masked.
                case 23:
                    if (!checkLength(data, offset, 8))
                        break;
                    result = new short[6];
                    result[0] = data[offset + 2];
                    result[1] = data[offset + 3];
                    result[2] = data[offset + 4];
                    result[3] = data[offset + 5];
                    result[4] = data[offset + 6];
                    result[5] = data[offset + 7];
                    break;

                // Types 24, 31 and 29 each return the single signed byte at offset + 2.
                case 24:
                    if (!checkLength(data, offset, 3))
                        break;
                    result = new short[1];
                    result[0] = data[offset + 2];
                    break;

                case 31:
                    if (!checkLength(data, offset, 3))
                        break;
                    result = new short[1];
                    result[0] = data[offset + 2];
                    break;

                case 29:
                    if (!checkLength(data, offset, 3))
                        break;
                    result = new short[1];
                    result[0] = data[offset + 2];
                    break;

                // Samples start at offset + 3 and keep their low six bits. When isFlag40Set
                // reports the byte as flagged, the sample is negated, and a negated value below
                // -20 becomes 0. A flagged byte with low bits 5 gives -5, one with low bits 30
                // gives 0, and unflagged values up to 63 pass unchanged.
                case 25:
                    if (!hasBytes(data, offset, 3))
                        break;
                    // Subtypes 0, 1 and 2 give 20, 21 or 33, and 50 entries; any other subtype
                    // leaves result null.
                    switch (data[offset + 2]) {
                        case 0:
                            if (!hasBytes(data, offset, 23))
                                break;
                            result = new short[20];

                            for (int n = 0; n < result.length; n++) {
                                result[n] = (short) (data[n + 3 + offset] & 0x3f);
                                if (EcgFrameCodec.isFlag40Set(data[n + 3 + offset])) {
                                    result[n] = (short) -result[n];
                                    if (result[n] < -20 || result[n] > 20)
                                        result[n] = 0;
                                }
                            }
                            break;
                        case 1: {
                            // The frame length minus 3 must be 34 or 22. A length byte of 37 gives
                            // 33 entries (20 samples, one combined value, 12 raw bytes), and 25
                            // gives 21 entries with no raw bytes.
                            int n = (data[offset] & 0xff) - 3;
                            if ((n != 34 && n != 22) || !hasBytes(data, offset, n + 3))
                                break;
                            if (n == 34)
                                result = new short[33];
                            else if (n == 22)
                                result = new short[21];
                            for (n = 0; n < 20; n++) {
                                result[n] = (short) (data[n + 3 + offset] & 0x3f);
                                if (EcgFrameCodec.isFlag40Set(data[n + 3 + offset])) {
                                    result[n] = (short) -result[n];
                                    if (result[n] < -20 || result[n] > 20)
                                        result[n] = 0;
                                }
                            }
                            // 14-bit value at index 20, kept within 800..1200
                            int m = offset + 3;
                            // The high seven bits come first, so 0x07 then 0x68 give 7 * 128 + 104
                            // = 1000, which is also the fallback.
                            result[20] = (short) ((data[m + 20] & 0x7f) << 7 | data[m + 21] & 0x7f);
                            if (result[20] < 800 || result[20] > 1200)
                                result[20] = 1000;
                            // remaining entries are copied as raw bytes
                            m += 22;
                            // Raw bytes start at offset + 25, right after the 20 samples and the
                            // two bytes of the combined value, and they stay signed.
                            for (n = 21; n < result.length; n++) {
                                result[n] = data[m];
                                m++;
                            }
                            break;
                        }

                        // Needs 53 bytes from offset: three header bytes plus 50 samples.
                        case 2:
                            if (!hasBytes(data, offset, 53))
                                break;
                            result = new short[50];

                            for (int n = 0; n < result.length; n++) {
                                result[n] = (short) (data[n + 3 + offset] & 0x3f);
                                if (EcgFrameCodec.isFlag40Set(data[n + 3 + offset])) {
                                    result[n] = (short) -result[n];
                                    if (result[n] < -20 || result[n] > 20)
                                        result[n] = 0;
                                }

                            }
                            break;
                    }
                    break;


                // Packs three 7-bit groups high first into a 21-bit number; for example, 0x01,
                // 0x02, 0x03 give 16384 + 256 + 3 = 16643. The cast to short keeps only the low 16
                // bits.
                case 21:
                    if (!checkLength(data, offset, 5))
                        break;
                    result = new short[1];
                    int v1 = data[2 + offset] & 127;
                    v1 = v1 << 7 * 2;
                    int v2 = data[3 + offset] & 127;
                    v1 = v1 + (v2 << 7);
                    v2 = data[4 + offset] & 127;
                    result[0] = (short) (v1 + v2);
                    break;

                case 19:
                    if (!checkLength(data, offset, 7))
                        break;
                    // Four signed bytes, then the byte at offset + 6 split into bits 0..1 and bits
                    // 4..6; for example, 0x52 gives 2 and 5.
                    result = new short[6];
                    result[0] = data[2 + offset];
                    result[1] = data[3 + offset];
                    result[2] = data[4 + offset];
                    result[3] = data[5 + offset];
                    v1 = data[6 + offset];
                    result[4] = (short) (v1 & 3);
                    result[5] = (short) (v1 >> 4 & 7);
                    break;

                case 18:
                    // The entry count is the length byte minus 2, read as unsigned bytes from
                    // offset + 2. A length byte of 6 gives four entries, and a length of 2 or less
                    // gives null.
                    v1 = (data[offset] & 0xff) - 2;
                    if (v1 <= 0)
                        break;
                    result = new short[v1];
                    int n = 0;
                    for (v2 = n + offset + 2; n < v1; v2++) {
                        result[n] = (short) (data[v2] & 0xff);
                        n++;
                    }
                    break;

                case 27:
                    if (!checkLength(data, offset, 8))
                        break;
                    // Same span as type 23, but each byte has its top bit masked off.
                    result = new short[6];
                    result[0] = (short) (data[2 + offset] & 127);
                    result[1] = (short) (data[3 + offset] & 127);
                    result[2] = (short) (data[4 + offset] & 127);
                    result[3] = (short) (data[5 + offset] & 127);
                    result[4] = (short) (data[6 + offset] & 127);
                    result[5] = (short) (data[7 + offset] & 127);
                    break;
            }

        }
        return result;
    }

    /**
     * True when offset is non-negative and at least count bytes remain from offset to the end of
     * data; for example, with length 10 and offset 7, count may be at most 3.
     */
    private static boolean hasBytes(byte[] data, int offset, int count) {
        return offset >= 0 && count <= data.length - offset;
    }
}
