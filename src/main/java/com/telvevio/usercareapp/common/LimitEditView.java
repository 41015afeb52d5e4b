/*
 * An AppCompatEditText whose only change is that input methods talk to it through a
 * LimitInputConnection wrapping the default connection.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class LimitEditView extends AppCompatEditText {

    public LimitEditView(Context context) {
        super(context);
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super is still called, so outAttrs is filled as for a plain edit text before the wrapping.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 用自定义的输入连接包装默认的输入连接
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }


}
