/*
 * Callback interface that reports a failure as a FaceException or a success as a result of type T.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

import com.telvevio.usercareapp.view.workspace.faceplat.exception.FaceException;

/**
 * OnResultListener 识别回调
 */

public interface OnResultListener<T> {
    void onError(FaceException e);

    void onResult(T result);
}
