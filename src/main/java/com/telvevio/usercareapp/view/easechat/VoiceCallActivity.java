package com.telvevio.usercareapp.view.easechat;

import com.telvevio.usercareapp.R;

/**
 * 语音通话页：the same extras and states as the video call screen, under the voice call title.
 */
public class VoiceCallActivity extends VideoCallActivity {

    @Override
    protected int callKind() {
        return R.string.hospital_call_voice;
    }
}
