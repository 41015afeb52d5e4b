package com.dallatec.service.callback;

/**
 * Outcome of a device operation.
 */
public interface ProgressListener {
    void onFailure();

    void onSuccess();
}
