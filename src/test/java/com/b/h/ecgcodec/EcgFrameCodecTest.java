/*
 * Checks EcgFrameCodec's framing, laid out as 0xFF, a length, a command, the body and a checksum
 * that is the sum of length, command and body. It also checks that EcgFrameDecoder turns frames
 * back into samples and returns null for a bad checksum or a short frame.
 */
package com.b.h.ecgcodec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EcgFrameCodecTest {
    private final EcgFrameDecoder decoder = new EcgFrameDecoder();

    @Test
    public void buildsCommandsAndDecodesDeviceFrames() {
        // Checksum 3 + 0x11 + 0 = 20 = 0x14.
        assertArrayEquals(new byte[]{-1, 3, 0x11, 0, 0x14}, EcgFrameCodec.buildFrame((byte) 17, new byte[]{0}));

        // three 14-bit samples 5, -5 and 8191, 7-bit groups high first
        byte[] samples = EcgFrameCodec.buildFrame((byte) 1, new byte[]{0, 5, 0x7f, 0x7b, 0x3f, 0x7f});
        assertArrayEquals(new short[]{5, -5, 8191}, decoder.decode(samples, 1));

        // data frame, subtag 2: sign-magnitude values with 0x40 as the sign
        byte[] body = new byte[51];
        body[0] = 2;
        // 0x45 is 0x40 | 5, so -5. 0x07 has no sign bit, so 7. Zero bytes stay 0.
        body[1] = 0x45;
        body[2] = 0x07;
        short[] wave = decoder.decode(EcgFrameCodec.buildFrame((byte) 25, body), 1);
        assertArrayEquals(new short[]{-5, 7, 0}, new short[]{wave[0], wave[1], wave[2]});
    }

    @Test
    public void checksumOfFFIsSentAsFEAndChecked() {
        // 3 + 24 + 228 = 255
        byte[] frame = EcgFrameCodec.buildFrame((byte) 24, new byte[]{(byte) 228});
        assertArrayEquals(new byte[]{-1, 3, 24, (byte) 228, (byte) 0xFE}, frame);
        // The one body byte decodes back as a single sample equal to the signed byte.
        assertArrayEquals(new short[]{(byte) 228}, decoder.decode(frame, 1));

        byte[] ack = EcgFrameCodec.buildFrame((byte) 31, new byte[]{0});
        // A checksum that no longer matches makes decode return null.
        ack[4]++;
        assertNull(decoder.decode(ack, 1));
        // The length byte claims more bytes than the frame holds, so decode returns null.
        byte[] truncated = {-1, 8, 1, 0, 5};
        assertNull(decoder.decode(truncated, 1));
    }
}
