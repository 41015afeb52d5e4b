// WeChat OpenSDK stand-in (sign-in and share service, not rebuilt): no WeChat app is here, so an image to
// share is only put together (kept as PNG bytes, none for a null bitmap).
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        imageData = bitmap == null ? null : WXMediaMessage.compress(bitmap, Bitmap.CompressFormat.PNG);
    }
}
