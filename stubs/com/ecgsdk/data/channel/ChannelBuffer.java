/*
 * Stand-in for the outside ECG SDK's channel buffers (no registry serves them): values added to a
 * channel are kept as big-endian bytes until takeBytes hands them over.
 */
package com.ecgsdk.data.channel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

abstract class ChannelBuffer {
    public final int channel;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final DataOutputStream out = new DataOutputStream(bytes);

    ChannelBuffer(int channel) {
        this.channel = channel;
    }

    final void writeShort(int value) {
        try {
            out.writeShort(value);
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw
        }
    }

    /** The bytes added since the last call, or null when there are none. */
    public final synchronized byte[] takeBytes() {
        if (bytes.size() == 0) {
            return null;
        }
        byte[] data = bytes.toByteArray();
        bytes.reset();
        return data;
    }
}
