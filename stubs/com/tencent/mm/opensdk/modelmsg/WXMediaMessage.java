// WeChat OpenSDK stand-in (sign-in and share service, not rebuilt): no WeChat app is here, so a message to
// share is only put together.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** What a message carries: a web page or an image. */
    public interface IMediaObject {
    }

    public String title;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Keeps the thumbnail as JPEG bytes (none for a null bitmap). */
    public void setThumbImage(Bitmap bitmap) {
        thumbData = bitmap == null ? null : compress(bitmap, Bitmap.CompressFormat.JPEG);
    }

    static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 85, out);
        return out.toByteArray();
    }
}
