/*
 * Filters text that a keyboard commits. The whole commit is refused if its text holds any
 * character outside the allowed set; otherwise it goes on to the wrapped connection.
 */
package com.telvevio.usercareapp.common;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * LimitEditView 的输入连接：只接受汉字、字母和空格（姓名输入），其余键盘输入被丢弃。
 */
class LimitInputConnection extends InputConnectionWrapper {

    LimitInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // The class covers common CJK ideographs, ASCII letters and space. A chunk such as "张3" is
        // refused whole because of the digit, while null and empty text pass.
        if (text != null && !text.toString().matches("[\\u4e00-\\u9fa5a-zA-Z ]*")) {
            return false;
        }
        return super.commitText(text, newCursorPosition);
    }
}
