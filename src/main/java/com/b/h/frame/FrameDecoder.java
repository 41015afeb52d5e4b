package com.b.h.frame;

/**
 * Decodes one device frame. offset points at the length byte that follows the 0xFF start marker;
 * returns the frame's values, or null when the frame is not understood or fails its checks.
 */
public interface FrameDecoder {
    short[] decode(byte[] data, int offset);
}
