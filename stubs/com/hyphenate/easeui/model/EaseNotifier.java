// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): tells the user of a new
// chat message by a short vibration and the notification sound, at most once every two seconds.
package com.hyphenate.easeui.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    private static final long QUIET_MILLIS = 2000;
    private static final long[] VIBRATION = {0, 180, 80, 120};

    private final Context context;
    private long lastNotifyTime;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        long now = System.currentTimeMillis();
        if (message == null || now - lastNotifyTime < QUIET_MILLIS) {
            return;
        }
        lastNotifyTime = now;
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATION, -1);
            }
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (SecurityException e) {
            // the app may lack the vibrate permission: the message is still shown
        }
    }
}
