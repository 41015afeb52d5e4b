// Easemob chat SDK stand-in (local replacement, no chat server): result callback of login, logout and sending.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
