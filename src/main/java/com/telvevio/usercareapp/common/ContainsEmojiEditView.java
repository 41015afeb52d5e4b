/*
 * An EditText that undoes any insertion containing emoji: a TextWatcher snapshots the text and
 * cursor before each edit and, if the inserted run holds an emoji, restores the snapshot. The
 * resetText flag links the callbacks so that the restoring setText does not re-trigger the check.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.telvevio.usercareapp.utils.StaticMethod;

/**
 * 过滤表情输入的输入框：输入表情时恢复为输入前的文字
 */

public class ContainsEmojiEditView extends AppCompatEditText {

    private int cursorPos;
    private String inputAfterText;
    private boolean resetText;

    public ContainsEmojiEditView(Context context) {
        super(context);
        initEditText();
    }

    public ContainsEmojiEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ContainsEmojiEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While resetText is set, the change is our own restore, so the snapshot taken
                // before the emoji is kept.
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Only pure insertions of two or more chars are checked: with the cursor at 3
                    // and a two-char emoji typed, before is 0, count is 2, and the chars from 3 to
                    // 5 are tested.
                    if (before == 0 && count >= 2) {
                        // 表情符号的字符长度最小为2
                        if (StaticMethod.containsEmoji(s.subSequence(cursorPos, cursorPos
                                + count).toString())) {
                            resetText = true;
                            setText(inputAfterText);

                            CharSequence text = getText();
                            if (text != null)
                                Selection.setSelection((Spannable) text, text.length());
                        }
                    }
                } else {
                    // The restore's own onTextChanged lands here and clears the flag, so the next
                    // user edit is checked again.
                    resetText = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


}
