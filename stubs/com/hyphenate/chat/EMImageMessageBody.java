// Easemob chat SDK stand-in (local replacement, no chat server): an image message's content (a local file).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath());
    }

    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }
}
