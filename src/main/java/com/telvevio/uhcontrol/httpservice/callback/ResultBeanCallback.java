/*
 * Delivers one result of type T; failures arrive through inherited onFail.
 */
package com.telvevio.uhcontrol.httpservice.callback;

public interface ResultBeanCallback<T> extends RequestFailCallBack {
    void onGetDataSuccess(T resultBean);
}
