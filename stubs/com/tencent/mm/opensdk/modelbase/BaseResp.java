// WeChat OpenSDK stand-in (sign-in and share service, not rebuilt): no WeChat app is here, so no answers
// arrive; this is what one would carry.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
