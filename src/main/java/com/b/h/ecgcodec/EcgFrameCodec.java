/*
 * Builds and decodes the byte frames of an ECG device link, using only static methods and constant
 * fields. Every outgoing frame comes from buildFrame, which lays out a 0xFF start byte, a length
 * byte, a command code, the payload and an additive checksum. Most builders just pick a command
 * and a one-byte payload. parseFrame takes the index of a received frame's length byte, switches
 * on the command byte after it, and returns the decoded values as a short array or null. The
 * standalone parse helpers repeat single cases of that switch. Two helpers convert six-field date
 * arrays to and from epoch milliseconds.
 */
package com.b.h.ecgcodec;

import android.text.format.Time;

public final class EcgFrameCodec {

    /**
     * Used as the command byte by debugPrintEncoding, not by any of the command builders.
     */
    public static final byte TYPE_WAVE = (byte) 1;
    public static final byte FLAG_CLEAR = (byte) 0;
    public static final byte FLAG_SET = (byte) 1;
    public static final byte TYPE_NONE = (byte) 0;
    public static final byte LEVEL_ONE = (byte) 1;
    public static final byte LEVEL_TWO = (byte) 2;
    /**
     * Command codes 16 to 31 go into byte 2 of a frame; parseFrame switches on the same values
     * written as numeric literals rather than through these names.
     */
    public static final byte CMD_START_REQ = (byte) 16;
    public static final byte CMD_QUERY = (byte) 17;
    public static final byte CMD_STATUS = (byte) 18;
    public static final byte CMD_PARAMS = (byte) 19;
    public static final byte CMD_HEARTBEAT = (byte) 20;
    public static final byte CMD_STOP = (byte) 21;
    public static final byte CMD_TIME_SET = (byte) 22;
    public static final byte CMD_RESET = (byte) 23;
    public static final byte CMD_PAUSE = (byte) 24;
    public static final byte CMD_DATA = (byte) 25;
    public static final byte CMD_INFO = (byte) 26;
    /**
     * Same value as CMD_DATA, so either name produces identical frames.
     */
    public static final byte CMD_DATA_ALIAS = (byte) 25;
    public static final byte CMD_SELFTEST = (byte) 27;
    public static final byte CMD_SETTINGS = (byte) 28;
    public static final byte CMD_MODE = (byte) 29;
    /**
     * Same value as CMD_MODE.
     */
    public static final byte CMD_MODE_ALIAS = (byte) 29;
    public static final byte CMD_CODE = (byte) 31;
    /**
     * Matches the literal 2000 that toEpochMillis adds and encodeDateTime subtracts.
     */
    public static final short YEAR_BASE = (short) 2000;
    public static final byte SUB_0 = (byte) 0;
    public static final byte SUB_1 = (byte) 1;
    public static final byte SUB_2 = (byte) 2;
    public static final byte SUB_3 = (byte) 3;
    public static final byte SUB_4 = (byte) 4;
    public static final byte SUB_5 = (byte) 5;
    public static final byte PAD_ZERO = (byte) 0;
    public static final byte ZERO_VALUE = (byte) 0;

    /**
     * Expects at least six entries ordered year offset from 2000, month counted from 1, day, hour,
     * minute, second, which is the order encodeDateTime produces; fewer entries throw
     * ArrayIndexOutOfBoundsException.
     */
    public static long toEpochMillis(short[] eventBytes) {
        Time t = new Time();
        // Time.set takes second first and year last, with a zero-based month, hence the reversed
        // indices and the minus one; a stored month of 1 becomes Time month 0.
        t.set(eventBytes[5], eventBytes[4], eventBytes[3], eventBytes[2], eventBytes[1] - 1, eventBytes[0] + 2000);
        // Passing true makes Time ignore its daylight-saving field when computing; the fields are
        // read in the default time zone of new Time().
        return t.toMillis(true);
    }

    // Bit 0x40 carries the sign of a sample
    static boolean isFlag40Set(byte value) {
        // The mask keeps only bit 6, so a byte such as 0x45 (69) tests true and its low six bits,
        // 5, decode as -5.
        return ((value & (byte) 64) & 64) == 64;
    }

    private static byte[] buildQueryFrame() {
        // With a one-byte zero payload the frame is FF 03 11 00 14, since the checksum 3 + 17 + 0
        // = 20 = 0x14.
        return buildFrame(CMD_QUERY, new byte[]{ZERO_VALUE});
    }

    private static byte[] buildTimeFrame(byte yearOffset, byte month, byte day, byte hour, byte minute, byte second) {
        // Six payload bytes give a ten-byte frame whose length byte is 8; the field order matches
        // encodeDateTime.
        return buildFrame(CMD_TIME_SET, new byte[]{yearOffset, month, day, hour, minute, second});
    }

    private static int lowTwoBits(int value) {
        // Same mask parseFrame applies to the fifth value of a command 19 frame.
        return value & 3;
    }

    // Frame layout: 0xFF, length, command, payload..., checksum
    public static byte[] buildFrame(byte command, byte[] payload) {
        byte checksum = ZERO_VALUE;
        byte[] frame = new byte[(payload.length + 4)];
        frame[0] = (byte) -1;
        frame[1] = (byte) (frame.length - 2);
        frame[2] = command;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 3] = payload[i];
        }
        // Sums the length, command and payload bytes as unsigned values, skipping the start byte
        // and the checksum slot; the byte cast keeps the sum modulo 256.
        for (int i = 1; i < frame.length - 1; i++) {
            checksum = (byte) (checksum + (frame[i] & 255));
        }
        // A checksum of 0xFF is sent as 0xFE
        if (checksum == -1) {
            // Replacing the value keeps the checksum from ever equalling the 0xFF start byte.
            checksum = (byte) -2;
        }
        frame[frame.length - 1] = checksum;
        return frame;
    }

    /**
     * Only sub-tag 1 is handled; any other tag returns null. waveData needs at least 33 entries:
     * 20 samples, one value near 1000 at index 20, and twelve more at 21 to 32, or the reads throw
     * ArrayIndexOutOfBoundsException.
     */
    private static byte[] buildEcgFrame(byte subTag, short[] waveData) {
        byte[] frame = null;
        int index;
        switch (subTag) {
            case (byte) 1:
                boolean dataSigned = false;
                // Payload layout: sub-tag at 0, samples at 1 to 20, two 7-bit halves at 21 and 22,
                // twelve bytes at 23 to 34.
                byte[] frameData = new byte[35];
                frameData[0] = subTag;


                for (index = 0; index < 20; index++) {


                    // Samples are stored in sign-magnitude form: a negative value keeps its
                    // magnitude and adds bit 0x40, so -5 becomes 69. Positive values must stay
                    // below 64 to keep that bit clear, and decoding zeroes negatives below -20.
                    if (waveData[index] < 0) {
                        dataSigned = true;
                    } else {
                        dataSigned = false;
                    }

                    if (dataSigned) {
                        frameData[index + 1] = (byte) (((byte) Math.abs(waveData[index])) | 64);
                    } else {
                        frameData[index + 1] = (byte) waveData[index];
                    }
                }

                // Dividing by 1000, rounding to three decimals and multiplying back leaves a whole
                // number such as 1000 unchanged.
                float ct = waveData[20] / 1000.0f;
                float scale = (long) Math.pow(10.0d, 3.0d);
                short num = (short) (int) (Float.valueOf(Math.round(ct * scale) / scale) * 1000.0f);
                // Both halves are written, high half first, to bytes 21 and 22. Bytes 23..34 then
                // take waveData[21..32].
                byte[] numPair = new byte[]{(byte) ((num >> 7) & 127), (byte) (num & 127)};
                // For num 1000 the halves are 7 and 104, since 7 * 128 + 104 = 1000. Only 14 bits
                // survive, so values of 16384 or more lose their top bits.
                frameData[21] = numPair[0];
                frameData[22] = numPair[1];

                for (index = 0; index < 12; index++) {
                    // Only the low byte of each short is kept.
                    frameData[index + 23] = (byte) waveData[index + 21];
                }

                // Reads the twenty samples back out of frameData with the same sign and ±20 rule
                // that parseFrame applies.
                int[] ecgdata = new int[21];
                for (index = 0; index < 20; index++) {
                    ecgdata[index] = frameData[index + 1] & 63;
                    if (isFlag40Set(frameData[index + 1])) {
                        ecgdata[index] = -ecgdata[index];
                        if (ecgdata[index] < -20 || ecgdata[index] > 20) {
                            ecgdata[index] = 0;
                        }
                    }
                    new StringBuilder("temp:").append(ecgdata[index]).append(",bin:")
                            .append(Integer.toBinaryString(frameData[index + 1])).append(",data:").append(frameData[index + 1]);


                }
                ecgdata[20] = ((frameData[21] & 127) << 7) | (frameData[22] & 127);
                int ecg = ecgdata[20];
                // Anything outside 800 to 1200 is taken as 1000, matching parseFrame's handling of
                // the same field.
                if (ecgdata[20] < 800 || ecgdata[20] > 1200) {
                    ecgdata[20] = 1000;
                }
                ct = ((float) ecgdata[20]) / 1000.0f;
                new StringBuilder("ecgdata:").append(ct).append(",ecg:").append(ecg);

                int offset = 23;
                byte[] test = new byte[12];
                for (int i = 0; i < 12; i++) {
                    test[i] = frameData[offset + i];
                }
                new StringBuilder("id:").append(new String(test));

                // The 35-byte payload becomes a 39-byte frame whose length byte is 37, which
                // parseFrame turns into a data size of 34 and so into its 33-value branch.
                frame = buildDataFrame(frameData);
                break;
        }
        return frame;
    }

    /**
     * Inverse of toEpochMillis: Time.month is zero-based, hence the plus one, and the year is
     * stored as an offset from 2000 cut to a byte.
     */
    private static byte[] encodeDateTime(long timeValue) {
                Time time = new Time();
                time.set(timeValue);
                return new byte[]{(byte) (time.year - 2000), (byte) (time.month + 1), (byte) time.monthDay, (byte) time.hour, (byte) time.minute, (byte) time.second};
            }

    /**
     * Same rounding and 7-bit split as buildEcgFrame; 1.0f gives scaled 1000 and the pair {7,
     * 104}.
     */
    private static byte[] encodeScaledFloat(float value) {
                float scale = (long) Math.pow(10.0d, 3.0d);
                short scaled = (short) (int) (Float.valueOf(Math.round(value * scale) / scale) * 1000.0f);
                return new byte[]{(byte) ((scaled >> 7) & 127), (byte) (scaled & 127)};
    }

        /**
         * The first payload byte is the sub-tag that parseFrame's command 25 branch switches on.
         */
        private static byte[] buildDataFrame(byte[] ecgFrame) {
                return buildFrame(CMD_DATA, ecgFrame);
    }

        /**
         * pos must point at the length byte, not at the 0xFF start byte: frame[pos+1] is the
         * command and the payload starts at pos+2. Null comes back for an unknown command or
         * sub-tag, a too-short buffer, or a frame that FrameUtil.isValidFrame rejects. pos+1 must
         * lie inside the array.
         */
        private static short[] parseFrame(byte[] frame, int pos) {
                int dataSize;
                int i;
                switch (frame[pos + 1]) {
                    case (byte) 18:
                        // Subtracting the command and checksum bytes from the length leaves the
                        // payload size; a length byte of 5 gives three values, each read unsigned
                        // as 0 to 255.
                        dataSize = (frame[pos] & 255) - 2;
                        if (dataSize <= 0 || !hasBytes(frame, pos + 2, dataSize)) {
                            return null;
                        }
                        short[] statusData = new short[dataSize];
                        for (i = 0; i < statusData.length; i++) {
                            statusData[i] = (short) (frame[(pos + 2) + i] & 255);
                        }
                        return statusData;
                    case (byte) 25:
                        // For data frames the sub-tag sits at pos+2 and the values start at pos+3.
                        switch (frame[pos + 2]) {
                            case (byte) 0:
                                // Sub-tag 0 carries exactly 20 samples and ignores the length
                                // byte, so only the buffer bounds are checked.
                                if (!hasBytes(frame, pos + 3, 20)) {
                                    return null;
                                }
                                short[] ecgSubData = new short[20];
                                for (i = 0; i < 20; i++) {
                                    // Magnitude comes from the low six bits, and bit 0x40 makes it
                                    // negative. Only negatives are range-checked, so 0x5F decodes
                                    // to -31 and then to 0, while positive values can reach 63.
                                    ecgSubData[i] = (short) (frame[(pos + 3) + i] & 63);
                                    if (isFlag40Set(frame[(pos + 3) + i])) {
                                        ecgSubData[i] = (short) (-ecgSubData[i]);
                                        if (ecgSubData[i] < (short) -20 || ecgSubData[i] > (short) 20) {
                                            ecgSubData[i] = (short) 0;
                                        }
                                    }
                                }
                                return ecgSubData;
                            case (byte) 1:
                                short[] ecg = null;
                                // The length minus command, sub-tag and checksum gives the bytes
                                // after the sub-tag: 34 means 20 samples, a two-byte value and
                                // twelve bytes (33 results); 22 means the same without the twelve
                                // (21 results). Any other size returns null.
                                dataSize = (frame[pos] & 255) - 3;
                                if (dataSize == 34) {
                                    ecg = new short[33];
                                } else if (dataSize == 22) {
                                    ecg = new short[21];
                                }
                                // One extra byte is required because the value at index 20 is
                                // spread over two bytes.
                                if (ecg == null || !hasBytes(frame, pos + 3, ecg.length + 1)) {
                                    return null;
                                }

                                for (i = 0; i < 20; i++) {
                                    ecg[i] = (short) (frame[(pos + 3) + i] & 63);
                                    if (isFlag40Set(frame[(pos + 3) + i])) {
                                        ecg[i] = (short) (-ecg[i]);
                                        if (ecg[i] < (short) -20 || ecg[i] > (short) 20) {
                                            ecg[i] = (short) 0;
                                        }
                                    }
                                }

                                // Recombines the two 7-bit halves, so bytes 7 and 104 give 1000.
                                ecg[20] = (short) (((frame[((pos + 3) + 20)] & 127) << 7) | (frame[(((pos + 3) + 20) + 1)] & 127));
                                // A value outside 800 to 1200 is replaced by 1000, the same as in
                                // buildEcgFrame.
                                if (ecg[20] < 800 || ecg[20] > 1200) {
                                    ecg[20] = (short) 1000;
                                }
                                for (i = 21; i < ecg.length; i++) {
                                    // These trailing bytes are copied signed and unmasked, so a
                                    // byte of 0x80 or above comes out negative.
                                    ecg[i] = (short) frame[((pos + 3) + 22) + (i - 21)];
                                }

                                return ecg;
                            case (byte) 2:
                                // Sub-tag 2 carries 50 samples with the same sign-magnitude
                                // decoding and clamp.
                                if (!hasBytes(frame, pos + 3, 50)) {
                                    return null;
                                }
                                short[] dispData = new short[50];
                                for (i = 0; i < 50; i++) {
                                    dispData[i] = (short) (frame[(pos + 3) + i] & 63);
                                    if (isFlag40Set(frame[(pos + 3) + i])) {
                                        dispData[i] = (short) (-dispData[i]);
                                        if (dispData[i] < (short) -20 || dispData[i] > (short) 20) {
                                           dispData[i] = (short) 0;
                                        }
                                    }
                                }
                                return dispData;
                            default:
                                break;
                        }
                        // An unrecognised sub-tag falls through to the final null.
                        break;
                    case (byte) 19:
                        // The fifth value takes the low two bits of the byte at pos+6 and the
                        // sixth takes bits 4 to 6, so 0x35 gives 1 and 3. The first four bytes are
                        // read signed.
                        if (FrameUtil.isValidFrame(frame, pos, 7)) {
                            short[] paramData = new short[6];
                            paramData[0] = (short) frame[pos + 2];
                            paramData[1] = (short) frame[pos + 3];
                            paramData[2] = (short) frame[pos + 4];
                            paramData[3] = (short) frame[pos + 5];
                            paramData[4] = (short) (frame[pos + 6] & 3);
                            paramData[5] = (short) ((frame[pos + 6] >> 4) & 7);
                            return paramData;
                        }
                        break;
                    case (byte) 21:
                        if (FrameUtil.isValidFrame(frame, pos, 5)) {
                            short[] valueData = new short[1];
                            // Three 7-bit groups form up to 21 bits, high group first; the short
                            // cast keeps only the low 16, and bytes 0, 7, 104 give 1000.
                            int value = ((frame[pos + 2] & 127) << 14) | ((frame[pos + 3] & 127) << 7);
                            valueData[0] = (short) ((frame[pos + 4] & 127) | value);
                            return valueData;
                        }
                        break;
                    case (byte) 23:
                        // Six bytes are returned as signed values, unlike command 27, which masks
                        // each one to 7 bits.
                        if (FrameUtil.isValidFrame(frame, pos, 8)) {
                            short[] resetData = new short[6];
                            resetData[0] = (short) frame[pos + 2];
                            resetData[1] = (short) frame[pos + 3];
                            resetData[2] = (short) frame[pos + 4];
                            resetData[3] = (short) frame[pos + 5];
                            resetData[4] = (short) frame[pos + 6];
                            resetData[5] = (short) frame[pos + 7];
                            return resetData;
                        }
                        break;
                    case (byte) 24:
                        if (FrameUtil.isValidFrame(frame, pos, 3)) {
                            return new short[]{(short) frame[pos + 2]};
                        }
                        break;
                    case (byte) 27:
                        if (FrameUtil.isValidFrame(frame, pos, 8)) {
                            short[] selfTestData = new short[6];
                            selfTestData[0] = (short) (frame[pos + 2] & 127);
                            selfTestData[1] = (short) (frame[pos + 3] & 127);
                            selfTestData[2] = (short) (frame[pos + 4] & 127);
                            selfTestData[3] = (short) (frame[pos + 5] & 127);
                            selfTestData[4] = (short) (frame[pos + 6] & 127);
                            selfTestData[5] = (short) (frame[pos + 7] & 127);
                            return selfTestData;
                        }
                        break;
                    case (byte) 29:
                        if (FrameUtil.isValidFrame(frame, pos, 3)) {
                            return new short[]{(short) frame[pos + 2]};
                        }
                        break;
                    case (byte) 31:
                        // Unlike the other single-byte cases, this one returns null directly
                        // instead of breaking.
                        return FrameUtil.isValidFrame(frame, pos, 3) ? new short[]{(short) frame[pos + 2]} : null;
                    default:
                        break;
                }
                return null;
    }
            /**
             * Rounds to three decimals, so 1.23456 becomes 1234.56, rounds to 1235 and returns
             * 1.235.
             */
            private static float roundToMilli(float ct) {
                float scale = (long) Math.pow(10.0d, 3.0d);
                return Float.valueOf(Math.round(ct * scale) / scale);
        }

            private static int extractBit4(int checkData) {
                // Picks bit 4 alone, so 0x10 gives 1 and 0x0F gives 0.
                return (checkData >> 4) & 1;
        }

            private static byte[] buildStatusQuery() {
                return buildFrame(CMD_STATUS, new byte[]{ZERO_VALUE});
        }

            /**
             * Produces exactly the same frame as buildCodeFrame for the same argument.
             */
            private static byte[] buildCommandFrame(byte commandCode) {
                return buildFrame(CMD_CODE, new byte[]{commandCode});
        }

            /**
             * The caller's array becomes the whole payload, so the length byte is settings.length
             * + 2.
             */
            private static byte[] buildSettingsFrame(byte[] settings) {
                return buildFrame(CMD_SETTINGS, settings);
        }

            /**
             * Decodes as parseFrame's command 19 case does but never looks at the command byte, so
             * the caller must have matched it already.
             */
            private static short[] parseSixValues(byte[] frame, int pos) {
                if (!FrameUtil.isValidFrame(frame, pos, 7)) {
                    return null;
                }
                short[] paramData = new short[6];
                paramData[0] = (short) frame[pos + 2];
                paramData[1] = (short) frame[pos + 3];
                paramData[2] = (short) frame[pos + 4];
                paramData[3] = (short) frame[pos + 5];
                paramData[4] = (short) (frame[pos + 6] & 3);
                paramData[5] = (short) ((frame[pos + 6] >> 4) & 7);
                return paramData;
        }

            private static int extractLow4(int value) {
                // Keeps the low nibble, so 0x35 gives 5.
                return value & 15;
        }

            /**
             * Reads a sub-tag 1 payload in the layout buildEcgFrame writes, with the sub-tag at
             * index 0, samples at 1 to 20, halves at 21 and 22 and twelve bytes at 23 to 34;
             * arrays shorter than 35 bytes throw.
             */
            private static void logEcgPacket(byte[] frameData) {
                int[] ecgdata = new int[21];
                float ct = 0.0f;
                for (int j = 0; j < 20; j++) {
                    ecgdata[j] = frameData[j + 1] & 63;
                    if (isFlag40Set(frameData[j + 1])) {
                        ecgdata[j] = -ecgdata[j];
                        if (ecgdata[j] < -20 || ecgdata[j] > 20) {
                            ecgdata[j] = 0;
                        }
                    }
                    new StringBuilder("temp:").append(ecgdata[j]).append(",bin:").append(Integer.toBinaryString(frameData[j + 1]))
                            .append(",data:").append(frameData[j + 1]);
                }

                ecgdata[20] = ((frameData[21] & 127) << 7) | (frameData[22] & 127);
                int ecg = ecgdata[20];
                if (ecgdata[20] < 800 || ecgdata[20] > 1200) {
                    ecgdata[20] = 1000;
                }
                ct = ((float) ecgdata[20]) / 1000.0f;
                new StringBuilder("ecgdata:").append(ct).append(",ecg:").append(ecg);
                byte[] test = new byte[12];
                for (int i = 0; i < 12; i++) {
                    test[i] = frameData[23 + i];
                }
                // new String(byte[]) decodes the twelve bytes with the platform default charset.
                new StringBuilder("id:").append(new String(test));
        }

            private static byte[] buildZeroSetting() {
                // Mode frames differ only in the payload byte: 2 here, 1 in buildModeOne and 0 in
                // buildVersionQuery.
                return buildFrame(CMD_MODE, new byte[]{(byte) 2});
        }

            private static byte[] buildCodeFrame(byte op) {
                return buildFrame(CMD_CODE, new byte[]{op});
        }

            /**
             * Same as parseFrame's command 18 case, including the null on a non-positive size or a
             * short buffer, but without checking the command byte.
             */
            private static short[] parseUnsignedBytes(byte[] frame, int pos) {
                int length = (frame[pos] & 255) - 2;
                if (length <= 0 || !hasBytes(frame, pos + 2, length)) {
                    return null;
                }
                short[] data = new short[length];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (short) (frame[(pos + 2) + i] & 255);
                }
                return data;
        }

            private static boolean hasBytes(byte[] frame, int from, int count) {
                // Rejects a null array and negative offsets or counts before checking that the
                // last byte requested lies inside the array.
                return frame != null && from >= 0 && count >= 0 && from + count <= frame.length;
        }

            private static int extractBits3(int checkData) {
                // Same bits 4 to 6 that parseFrame stores as the sixth value of a command 19
                // frame; 0x35 gives 3.
                return (checkData >> 4) & 7;
        }

            private static byte[] buildVersionQuery() {
                return buildFrame(CMD_MODE, new byte[]{ZERO_VALUE});
        }

            private static short[] parseSingleValue(byte[] frame, int pos) {
                // Returns the byte at pos+2 as a signed value; parseOneByte behaves identically.
                if (!FrameUtil.isValidFrame(frame, pos, 3)) {
                    return null;
                }
                short data = (short) frame[pos + 2];
                return new short[]{data};
        }

            /**
             * Same encoding as the sample loop in buildEcgFrame: -5 becomes 69 and 5 stays 5.
             */
            private static byte encodeSignMagnitude(int value) {
                boolean dataSigned = false;
                if (value < 0) {
                    dataSigned = true;
                }
                return dataSigned ? (byte) (((byte) Math.abs(value)) | 64) : (byte) value;
        }

            private static byte[] buildModeOne() {
                return buildFrame(CMD_MODE, new byte[]{(byte) 1});
        }

            /**
             * Same decoding as parseFrame's command 21 case: three 7-bit groups, with only the low
             * 16 bits surviving the short cast.
             */
            private static short[] parseValue14(byte[] frame, int pos) {
                if (!FrameUtil.isValidFrame(frame, pos, 5)) {
                    return null;
                }
                short[] data = new short[1];
                byte[] temp = new byte[]{frame[pos + 2], frame[pos + 3], frame[pos + 4]};
                int value = ((temp[0] & 127) << 14) | ((temp[1] & 127) << 7);
                data[0] = (short) (value | (temp[2] & 127));
                return data;
        }

            private static byte[] buildStartRequest() {
                // buildStartAck uses the same command and differs only in its payload byte, 1
                // instead of 0.
                return buildFrame(CMD_START_REQ, new byte[]{ZERO_VALUE});
        }

            /**
             * Same as parseFrame's command 23 case, returning six signed bytes.
             */
            private static short[] parseSixBytes(byte[] frame, int pos) {
                if (!FrameUtil.isValidFrame(frame, pos, 8)) {
                    return null;
                }
                short[] data = new short[6];
                data[0] = (short) frame[pos + 2];
                data[1] = (short) frame[pos + 3];
                data[2] = (short) frame[pos + 4];
                data[3] = (short) frame[pos + 5];
                data[4] = (short) frame[pos + 6];
                data[5] = (short) frame[pos + 7];
                return data;
        }

            private static byte[] buildStartAck() {
                return buildFrame(CMD_START_REQ, new byte[]{(byte) 1});
        }

            private static short[] parseOneByte(byte[] frame, int pos) {
                if (!FrameUtil.isValidFrame(frame, pos, 3)) {
                    return null;
                }
                short data = (short) frame[pos + 2];
                return new short[]{data};
        }

            private static byte[] buildEventRequest() {
                return buildFrame(CMD_PARAMS, new byte[]{ZERO_VALUE});
        }

            /**
             * Mirrors the command 25 branch of parseFrame, reading the sub-tag at pos+2 without
             * checking the command byte at pos+1; sub-tags other than 0, 1 and 2 return null.
             */
            private static short[] parseEcgWave(byte[] frame, int pos) {
                int dataSize;
                int i;
                switch (frame[pos + 2]) {
                    case (byte) 0:
                        if (!hasBytes(frame, pos + 3, 20)) {
                            return null;
                        }
                        short[] waveData = new short[20];
                        for (i = 0; i < waveData.length; i++) {
                            waveData[i] = (short) (frame[(pos + 3) + i] & 63);
                            if (isFlag40Set(frame[(pos + 3) + i])) {
                                waveData[i] = (short) (-waveData[i]);
                                if (waveData[i] < (short) -20 || waveData[i] > (short) 20) {
                                    waveData[i] = (short) 0;
                                }
                            }
                        }
                        return waveData;
                    case (byte) 1:
                        short[] ecgData = null;
                        // As in parseFrame, only lengths 34 and 22 after the sub-tag are accepted,
                        // giving 33 or 21 values.
                        dataSize = (frame[pos] & 255) - 3;
                        if (dataSize == 34) {
                            ecgData = new short[33];
                        } else if (dataSize == 22) {
                            ecgData = new short[21];
                        }
                        if (ecgData == null || !hasBytes(frame, pos + 3, ecgData.length + 1)) {
                            return null;
                        }
                        for (i = 0; i < 20; i++) {
                            ecgData[i] = (short) (frame[(pos + 3) + i] & 63);
                            if (isFlag40Set(frame[(pos + 3) + i])) {
                                ecgData[i] = (short) (-ecgData[i]);
                                if (ecgData[i] < (short) -20 || ecgData[i] > (short) 20) {
                                    ecgData[i] = (short) 0;
                                }
                            }
                        }
                        ecgData[20] = (short) (((frame[((pos + 3) + 20)] & 127) << 7) | (frame[(((pos + 3) + 20) + 1)] & 127));
                        if (ecgData[20] < 800 || ecgData[20] > 1200) {
                            ecgData[20] = (short) 1000;
                        }
                        for (i = 21; i < ecgData.length; i++) {
                            ecgData[i] = (short) frame[((pos + 3) + 22) + (i - 21)];
                        }
                        return ecgData;
                    case (byte) 2:
                        if (!hasBytes(frame, pos + 3, 50)) {
                            return null;
                        }
                        short[] statusWave = new short[50];
                        for (i = 0; i < statusWave.length; i++) {
                            statusWave[i] = (short) (frame[(pos + 3) + i] & 63);
                            if (isFlag40Set(frame[(pos + 3) + i])) {
                                statusWave[i] = (short) (-statusWave[i]);
                                if (statusWave[i] < (short) -20 || statusWave[i] > (short) 20) {
                                    statusWave[i] = (short) 0;
                                }
                            }
                        }
                        return statusWave;
                    default:
                        break;
                }
                return null;
        }

            private static byte[] buildHeartbeat() {
                // A zero payload gives a five-byte frame whose checksum is 3 plus the command,
                // here 3 + 20 = 23.
                return buildFrame(CMD_HEARTBEAT, new byte[]{ZERO_VALUE});
        }

            private static short[] parseSixMasked(byte[] frame, int pos) {
                // Same as parseFrame's command 27 case: each of the six bytes is masked to 7 bits,
                // so none comes out negative.
                if (!FrameUtil.isValidFrame(frame, pos, 8)) {
                    return null;
                }
                short[] data = new short[6];
                data[0] = (short) (frame[pos + 2] & 127);
                data[1] = (short) (frame[pos + 3] & 127);
                data[2] = (short) (frame[pos + 4] & 127);
                data[3] = (short) (frame[pos + 5] & 127);
                data[4] = (short) (frame[pos + 6] & 127);
                data[5] = (short) (frame[pos + 7] & 127);
                return data;
        }

            private static byte[] buildStopRequest() {
                // Checksum is 3 + 21 = 24 for this five-byte frame.
                return buildFrame(CMD_STOP, new byte[]{ZERO_VALUE});
        }

            private static byte[] buildResetRequest() {
                return buildFrame(CMD_RESET, new byte[]{ZERO_VALUE});
        }

            private static byte[] buildPauseRequest() {
                return buildFrame(CMD_PAUSE, new byte[]{ZERO_VALUE});
        }

            private static byte[] buildInfoRequest() {
                return buildFrame(CMD_INFO, new byte[]{ZERO_VALUE});
        }

            private static byte[] buildSelfTestRequest() {
                return buildFrame(CMD_SELFTEST, new byte[]{ZERO_VALUE});
        }

            private static void debugPrintEncoding() {
                // Integer.toHexString sign-extends a negative byte, so the 0xFF start byte prints
                // as ffffffff.
                byte[] frame = buildFrame(TYPE_WAVE, new byte[]{(byte) 18, (byte) 4, (byte) 16, (byte) 110, (byte) 17, (byte) 7});
                for (int i = 0; i < frame.length; i++) {
                    new StringBuilder("get:").append(i).append(",").append(Integer.toHexString(frame[i]));
                }
        }

            private static void verifyChecksum() {
                // Sums every byte after the start marker: 3 + 200 + 50 + 30 = 283, whose low byte
                // is 27, as the text built below records.
                byte[] data = new byte[]{(byte) -1, (byte) 3, (byte) -56, (byte) 50, (byte) 30};
                int result = 0;
                for (int i = 1; i < data.length; i++) {
                    result += data[i] & 255;
                    new StringBuilder("checkSum:").append(i).append(",").append(result);
                }

                int temp = result & 255;
                new StringBuilder("checkSum:283=").append(temp).append(",byte(283)=27");
        }
    }
