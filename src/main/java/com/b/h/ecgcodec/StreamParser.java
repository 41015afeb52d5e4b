package com.b.h.ecgcodec;

import com.b.h.frame.FrameDecoder;

/**
 * State of the device byte-stream splitter: the decoder for whole frames, the listener for decoded
 * messages, the incomplete tail carried to the next read and the count of bytes skipped since the
 * last frame. A frame is at most 0xFF, L and 255 more bytes, so the tail always fits.
 */
public final class StreamParser {
    public final FrameDecoder decoder;
    public ProtocolListener listener;
    public final byte[] pending = new byte[512];
    public int pendingLength = 0;
    public int skipped = 0;
    public final Object lock = new Object();

    public StreamParser(FrameDecoder decoder) {
        this.decoder = decoder;
    }
}
