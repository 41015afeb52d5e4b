// WeChat OpenSDK stand-in (sign-in and share service, not rebuilt): no WeChat app is here, so a web page to
// share is only put together.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
