/*
 * Event object that MtBuf posts on EventBus. The one-argument form carries only a status message;
 * the three-argument form also carries the parsed records and the device's OutputStream. Fields
 * are set only in the constructors.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

import com.telvevio.uhcontrol.model.in.InRoutineUrineData;

import java.io.OutputStream;
import java.util.List;

public class AnyEventType {
    private String mMsg;
    private List<InRoutineUrineData> mInRoutineUrineDatas;
    private OutputStream mOutputStream;

    public AnyEventType(String s) {
        mMsg = s;
    }

    public AnyEventType(String msg, List<InRoutineUrineData> inRoutineUrineDatas, OutputStream outputStream) {
        mMsg = msg;
        mInRoutineUrineDatas = inRoutineUrineDatas;
        mOutputStream = outputStream;
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Null when the event was built with the message-only constructor.
     */
    public List<InRoutineUrineData> getInRoutineUrineDatas() {
        return mInRoutineUrineDatas;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }
}
