// Easemob chat SDK stand-in (local replacement, no chat server): content kept as a file on this device.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getFileName() {
        return localUrl == null ? null : new File(localUrl).getName();
    }
}
