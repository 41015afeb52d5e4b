/*
 * Pairs a MtBuf with an ICallBack; call() forwards to the callback, and CallBack itself never
 * reads the buffer.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

public class CallBack {
    public MtBuf m_mtbuf;
    public ICallBack m_icall;

    public CallBack(MtBuf mt, ICallBack icall) {
        m_mtbuf = mt;
        m_icall = icall;
    }

    public void call() {
        m_icall.call();
    }
}
