/*
 * Delivers one page of T plus paging counts; failures arrive through inherited onFail.
 */
package com.telvevio.uhcontrol.httpservice.callback;

import java.util.List;

public interface ResultPageListCallback<T> extends RequestFailCallBack {
    void onResultPageListSuccess(int totalPage, int totalResult, int showCount, int currentPage, List<T> resultList);
}
