/*
 * Handles the download of one prescription's audio, with a new instance for each playVoice call.
 * On success it plays the file through the activity's VoicerManager. When playback ends or the
 * download fails, it sends what 1 to the activity's stopHandler, which closes the voice popup and
 * stops its animation.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Message;
import android.support.annotation.Nullable;

import com.telvevio.uhcontrol.httpservice.callback.ResultDownloadFileCallback;

import java.io.File;

class PrescriptionVoiceCallback implements ResultDownloadFileCallback {

    final HealthPrescriptionActivity activity;

    PrescriptionVoiceCallback(HealthPrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFileSuccess(File file) {
        // With no voicer, the method returns and no stop message is sent.
        if (activity.mVoicer == null) {
            return;
        }
        // The listener given to playRecord sends the stop message, so the popup closes when
        // playback finishes.
        activity.mVoicer.playRecord(file, () -> {
            activity.dog.i("onRecordSend[][]");
            // A plain Message is enough, because stopHandler only checks what.
            Message message = new Message();
            message.what = 1;
            activity.stopHandler.sendMessage(message);
        });
    }

    /**
     * Failures stop the voice popup and animation through stopHandler.
     */
    @Override
    public void onFail(int statusCode, @Nullable String errorMessage, int exceptionType) {
        activity.dog.i("onDownloadFileFail[" + statusCode + "][" + errorMessage + "]");
        Message message = new Message();
        message.what = 1;
        activity.stopHandler.sendMessage(message);
    }
}
