/*
 * Sends the app's incoming-call broadcast before and after an EMClient login and checks which call
 * screen it starts. Logged out, nothing starts; logged in, a video call opens VideoCallActivity
 * with the caller as username and isComingCall set, and a voice call opens VoiceCallActivity,
 * whose answer and hang-up buttons are then driven. Every broadcast is followed by idling the main
 * looper so the receiver has run before the started activities are read.
 */
package com.telvevio.usercareapp.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.easechat.VideoCallActivity;
import com.telvevio.usercareapp.view.easechat.VoiceCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    private static final String INCOMING_CALL = "com.telvevio.usercareapp.action.INCOMING_CALL";

    @Test
    public void incomingCallOpensItsCallScreenOnlyWhenLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast within the app's own receivers.
        Intent call = new Intent(INCOMING_CALL).setPackage(app.getPackageName())
                .putExtra("from", "doc_zhang").putExtra("type", "video");
        app.sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
        // No login yet, so no call screen may be started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The callback ignores the outcome; the next broadcast shows whether the login took
        // effect.
        EMClient.getInstance().login("p_caller_test", "pwd", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        app.sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("doc_zhang", video.getStringExtra("username"));
        assertTrue(video.getBooleanExtra("isComingCall", false));

        // A copy of the same call with only the type changed to voice.
        app.sendBroadcast(new Intent(call).putExtra("type", "voice"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent voice = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), voice.getComponent().getClassName());

        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, voice).setup().get();
        screen.findViewById(R.id.hospital_call_answer).performClick();
        assertEquals("通话中", ((TextView) screen.findViewById(R.id.hospital_call_state)).getText().toString());
        screen.findViewById(R.id.hospital_call_hang_up).performClick();
        // Hanging up must finish the call screen.
        assertTrue(screen.isFinishing());
    }
}
