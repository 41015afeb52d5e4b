package com.telvevio.uhcontrol.httpservice.callback;

import java.util.List;

public interface ResultPageListCallback<T> extends RequestFailCallBack {
    void onResultPageListSuccess(int page, int size, int total, int pageCount, List<T> messages);
}
