/*
 * Edit text that shows a clear icon as its right compound drawable only while it is focused and
 * not empty. The icon is refreshed on every text change and focus change. When a touch is released
 * over the icon's horizontal range, the text is cleared and every registered ClearCallBack is
 * called in the order it was added.
 */
package com.telvevio.uilibrary.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 带清除按钮的输入框：有内容且获得焦点时在右侧显示清除图标，点击后清空内容并通知 ClearCallBack。
 */
public class ClearEditTextView extends AppCompatEditText {

    /**
     * 清除按钮被点击
     */
    public interface ClearCallBack {
        void onClearClick();
    }

    private final List<ClearCallBack> clearCallBacks = new ArrayList<>();

    private Drawable clearDrawable;

    public ClearEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 布局里设置了右侧图标就用它，否则用系统的清除图标
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon is a square 1.2 times the text size: 30 px text gives 36 px.
            // Bounds are needed because setCompoundDrawables uses them exactly as given.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        } else if (clearDrawable.getBounds().isEmpty()) {
            // A layout-supplied drawable may have no bounds, so its intrinsic size is used to make
            // it render.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // Hides the icon at once if the view starts unfocused or empty, including a
        // layout-supplied right drawable.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addClearCallBack(ClearCallBack callBack) {
        clearCallBacks.add(callBack);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            // 父类构造时就会回调 onFocusChanged/onTextChanged
            return;
        }
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables; only the right slot is toggled.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is shown, so releases over the hidden area fall through to
        // normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area starts one icon width left of the right padding and runs to the view's
            // right edge, so the padding counts too: width 500, padding 20 and a 36 px icon give
            // 444 to 500.
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Clearing fires onTextChanged, which hides the icon before the callbacks run.
                // Returning true consumes the release.
                setText("");
                for (ClearCallBack callBack : clearCallBacks) {
                    callBack.onClearClick();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
