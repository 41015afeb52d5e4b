/*
 * Counts down the pre-recording delay for EcgActivity, one tick per scheduler run, by changing the
 * activity's recLen and views on the UI thread; when recLen reaches zero it cancels the activity's
 * scheduledFuture, calls startRecord and swaps the countdown text for the start button.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.view.View;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final EcgActivity activity;

    CountdownTask(EcgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            // Ticks already queued after the count reached zero return here, so startRecord runs
            // only once per countdown.
            if (activity.recLen < 1) {
                return;
            }
            activity.recLen--;
            activity.ecgRaddyTv.setText(String.valueOf(activity.recLen));
            if (activity.recLen < 1) {
                if (activity.scheduledFuture != null) {
                    activity.scheduledFuture.cancel(true);
                }
                activity.startRecord();
                activity.ecgRaddyTv.setVisibility(View.GONE);
                activity.ecgStart.setVisibility(View.VISIBLE);
                activity.ecgStart.setText("60 s");
            }
        });
    }
}
