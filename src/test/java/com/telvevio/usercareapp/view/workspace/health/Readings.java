/*
 * Stores blood-pressure and blood-sugar readings and waits until each is saved. Each helper fills
 * an outgoing data object and passes it to the proxy with a callback that records the answer in an
 * AtomicReference. It then polls TestBackend.await until that reference is set, so the reading is
 * stored when the call returns.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.out.OutBloodPressureData;
import com.telvevio.uhcontrol.model.out.OutBloodSugarData;
import com.telvevio.uhcontrol.proxy.MachineProxy;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import support.TestBackend;

/** Test data: readings of the logged-in person stored through the app's own MachineProxy. */
public final class Readings {

    private Readings() {
    }

    public static void pressure(Context context, int sbp, int dbp, Date when) {
        OutBloodPressureData data = new OutBloodPressureData();
        data.setSbp(sbp);
        data.setDbp(dbp);
        data.setUseTime(when);
        // The callback may run on another thread, and the AtomicReference publishes its result to
        // the polling loop. Null means no answer yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        MachineProxy.getInstance(context).addBloodPressureData(data, callback(answer));
        TestBackend.await(() -> answer.get() != null);
    }

    public static void sugar(Context context, double glu, int type, Date when) {
        OutBloodSugarData data = new OutBloodSugarData();
        data.setGlu(glu);
        data.setType(type);
        data.setUseTime(when);
        AtomicReference<Object> answer = new AtomicReference<>();
        MachineProxy.getInstance(context).addBloodSugarData(data, callback(answer));
        TestBackend.await(() -> answer.get() != null);
    }

    private static CSCallback.ResultBooleanCallback callback(AtomicReference<Object> answer) {
        return new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                // Any non-null Boolean, true or false, ends the caller's wait, so the value itself
                // is not checked.
                answer.set(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                // A refused save becomes an AssertionError carrying the error code and message.
                // rawCode is not included.
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        };
    }
}
