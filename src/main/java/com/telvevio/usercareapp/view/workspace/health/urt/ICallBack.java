/*
 * Single no-argument hook that CallBack.call() forwards to.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

public interface ICallBack {
    void call();
}
