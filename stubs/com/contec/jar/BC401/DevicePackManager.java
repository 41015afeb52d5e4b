// Contec BC401 urine analyser jar stand-in (the analyser is a device, not rebuilt): assembles the frames the
// analyser sends over Bluetooth and reads the results from them.
//
// Frame (both ways): 0xAA, type, payload length (2 bytes, high first), payload, checksum = low byte of the sum
// of type, both length bytes and the payload.
// Analyser -> app:
//   0x01 hello: payload = version (1 byte); newer analysers add their 9-byte serial (frame >= 14 bytes)
//   0x02 one result: payload = total count, index (0-based), record                  -> arrangeMessage 5
//   0x03 no stored results                                                            -> 8
//   0x04 stored results cleared                                                       -> 6
//   0x05 all results: payload = count, then that many records                         -> 21
//   record (20 bytes): year - 2000, month, day, hour, minute, second, then the grades of
//   URO BLD BIL KET GLU PRO PH NIT LEU SG VC MAL CR UCA (signed bytes)
// App -> analyser: 0x11 Request_AllData, 0x12 Request_AllData_all, 0x13 Delete_AllData (no payload).
// arrangeMessage answers 2 for a hello, 4 for a frame with a bad checksum or of unknown type, and 0 while a
// frame is incomplete.
package com.contec.jar.BC401;

import java.io.ByteArrayOutputStream;

public class DevicePackManager {
    private static final int HEAD = 0xAA;
    private static final int RECORD_SIZE = 20;

    public int mVersion;
    /** How much of an older analyser's transfer has arrived, 0..100. */
    public int Percent;
    public BC401_Data mBc401_Data = new BC401_Data();

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    static byte[] frame(int type, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(HEAD);
        out.write(type);
        out.write(payload.length >> 8);
        out.write(payload.length);
        out.write(payload, 0, payload.length);
        int sum = type + (payload.length >> 8) + (payload.length & 0xFF);
        for (byte b : payload) {
            sum += b & 0xFF;
        }
        out.write(sum);
        return out.toByteArray();
    }

    /** Takes the next len bytes read from the analyser; answers what the last complete frame was (see above). */
    public int arrangeMessage(byte[] buffer, int len) {
        pending.write(buffer, 0, len);
        byte[] data = pending.toByteArray();
        int pos = 0;
        int result = 0;
        while (true) {
            while (pos < data.length && (data[pos] & 0xFF) != HEAD) {
                pos++;
            }
            if (data.length - pos < 5) {
                break;
            }
            int length = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
            if (data.length - pos < length + 5) {
                break;
            }
            int type = data[pos + 1] & 0xFF;
            int sum = type + (data[pos + 2] & 0xFF) + (data[pos + 3] & 0xFF);
            for (int i = 0; i < length; i++) {
                sum += data[pos + 4 + i] & 0xFF;
            }
            if ((sum & 0xFF) == (data[pos + 4 + length] & 0xFF)) {
                result = handle(type, data, pos + 4, length);
            } else {
                result = 4;
            }
            pos += length + 5;
        }
        pending.reset();
        pending.write(data, pos, data.length - pos);
        return result;
    }

    private int handle(int type, byte[] data, int start, int length) {
        switch (type) {
            case 0x01:
                if (length < 1) {
                    return 4;
                }
                mVersion = data[start] & 0xFF;
                Percent = 0;
                return 2;
            case 0x02: {
                if (length < 2 + RECORD_SIZE) {
                    return 4;
                }
                int total = data[start] & 0xFF;
                int index = data[start + 1] & 0xFF;
                if (index == 0) {
                    mBc401_Data.Structs.clear();
                }
                mBc401_Data.Structs.add(record(data, start + 2));
                Percent = total == 0 ? 100 : Math.min(100, (index + 1) * 100 / total);
                return 5;
            }
            case 0x03:
                mBc401_Data.Structs.clear();
                return 8;
            case 0x04:
                mBc401_Data.Structs.clear();
                return 6;
            case 0x05: {
                int count = length < 1 ? 0 : data[start] & 0xFF;
                if (length < 1 + count * RECORD_SIZE) {
                    return 4;
                }
                mBc401_Data.Structs.clear();
                for (int i = 0; i < count; i++) {
                    mBc401_Data.Structs.add(record(data, start + 1 + i * RECORD_SIZE));
                }
                return 21;
            }
            default:
                return 4;
        }
    }

    private static BC401_Struct record(byte[] data, int at) {
        BC401_Struct s = new BC401_Struct();
        s.Year = data[at] & 0xFF;
        s.Month = data[at + 1] & 0xFF;
        s.Date = data[at + 2] & 0xFF;
        s.Hour = data[at + 3] & 0xFF;
        s.Min = data[at + 4] & 0xFF;
        s.Sec = data[at + 5] & 0xFF;
        s.URO = data[at + 6];
        s.BLD = data[at + 7];
        s.BIL = data[at + 8];
        s.KET = data[at + 9];
        s.GLU = data[at + 10];
        s.PRO = data[at + 11];
        s.PH = data[at + 12];
        s.NIT = data[at + 13];
        s.LEU = data[at + 14];
        s.SG = data[at + 15];
        s.VC = data[at + 16];
        s.MAL = data[at + 17];
        s.CR = data[at + 18];
        s.UCA = data[at + 19];
        return s;
    }
}
