/*
 * Delivers a list of T on success; failures arrive through inherited onFail.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import java.util.List;

public interface ResultListCallback<T> extends RequestFailCallBack {
    void onResultListSuccess(List<T> resultList);
}
