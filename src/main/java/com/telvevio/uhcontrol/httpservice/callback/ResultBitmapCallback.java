/*
 * Delivers a Bitmap on success; failures arrive through inherited onFail.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import android.graphics.Bitmap;

public interface ResultBitmapCallback extends RequestFailCallBack {
     void onGetBitmapSuccess(Bitmap bitmap);
}
