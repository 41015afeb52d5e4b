/*
 * Shared failure callback carrying error stage, optional message and response code.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import android.support.annotation.Nullable;

public interface RequestFailCallBack {
    void onFail(int errorStage, @Nullable String errorMessage, int responseCode);
}
