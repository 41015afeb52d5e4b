package com.telvevio.usercareapp.view.easechat;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.telvevio.usercareapp.R;

/**
 * 视频通话页。Extras: "username" the peer's chat account, "isComingCall" true for a call that came in.
 * The chat stand-in has no media channel, so the screen only keeps the call's states: calling or
 * ringing, answered (the talk time runs), hung up (the screen closes).
 */
public class VideoCallActivity extends EaseBaseActivity {

    protected String username;
    protected boolean isComingCall;
    private TextView stateView;
    private Chronometer timeView;
    private Button answerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_activity_call);
        username = getIntent().getStringExtra("username");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);

        EaseUser user = EaseUserUtils.getUserInfo(username);
        String name = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username;
        ((TextView) findViewById(R.id.hospital_call_kind)).setText(callKind());
        EaseUserUtils.setUserAvatar(this, username, (ImageView) findViewById(R.id.hospital_call_avatar), 8);
        stateView = findViewById(R.id.hospital_call_state);
        stateView.setText(getString(isComingCall ? R.string.hospital_call_incoming : R.string.hospital_call_outgoing, name));
        timeView = findViewById(R.id.hospital_call_time);
        answerButton = findViewById(R.id.hospital_call_answer);
        answerButton.setVisibility(isComingCall ? View.VISIBLE : View.GONE);
        answerButton.setOnClickListener(v -> answer());
        findViewById(R.id.hospital_call_hang_up).setOnClickListener(v -> hangUp());
    }

    /** The title above the peer: a video or a voice call. */
    protected int callKind() {
        return R.string.hospital_call_video;
    }

    private void answer() {
        answerButton.setVisibility(View.GONE);
        stateView.setText(R.string.hospital_call_talking);
        timeView.setBase(SystemClock.elapsedRealtime());
        timeView.setVisibility(View.VISIBLE);
        timeView.start();
    }

    private void hangUp() {
        timeView.stop();
        finish();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }
}
