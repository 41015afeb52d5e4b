/*
 * Lets the user edit a free-text remark. The screen opens showing the text passed in the "remark"
 * extra and enables saving only once the text has at least two characters. On save it returns the
 * text to the caller under the same key with RESULT_OK, then closes.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;

@ActivityInject(contentViewId = R.layout.activity_ecg_remark,toolbarIndicator = R.mipmap.title_bar_back_icon,toolbarTitle = R.string.ecg_remark_title)
public class EcgRemarkActivity extends BaseActivity {

    @BindView(R.id.ecg_remark_content_tv)
    ContainsEmojiEditView ecgRemarkContentTv;
    @BindView(R.id.ecg_remark_save_btn)
    Button ecgRemarkSaveBtn;

    @Override
    protected void initView() {
        // The bound fields stay null until this runs, so it has to come before their use in
        // initListener and initData.
        ButterKnife.bind(this);
    }


    @Override
    protected void initListener() {
        ecgRemarkContentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or one-character text disables the save button, and two or more characters
                // enable it.
                if (s.length() > 1) {
                    ecgRemarkSaveBtn.setEnabled(true);
                } else {
                    ecgRemarkSaveBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        String remark = getIntent().getStringExtra("remark");
        // A missing extra gives null, which leaves the field empty, and if the watcher is already
        // attached this also sets the save button's state.
        ecgRemarkContentTv.setText(remark);
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * Reached through the binding's debounced listener, so quick repeated taps trigger a single
     * save.
     */
    @OnClick(R.id.ecg_remark_save_btn)
    public void onClick() {
        String remark = ecgRemarkContentTv.getText().toString();
        Log.i("usercareapp",remark);
        setResult(RESULT_OK, new Intent().putExtra("remark",remark));
        finish();
    }
}
