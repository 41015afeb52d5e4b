/*
 * Delivers a File on success; failures arrive through inherited onFail.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import java.io.File;

public interface ResultDownloadFileCallback extends RequestFailCallBack {
    void onDownloadFileSuccess(File file);
}
