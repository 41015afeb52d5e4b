package com.b.h.ecgcodec;

/**
 * Receives each decoded frame as its message id and values. Id -1 reports skipped bytes.
 */
public interface ProtocolListener {
    void onMessage(int messageId, short[] message);
}
