/*
 * Base activity that, when its concrete class carries ActivityInject, fixes portrait orientation,
 * inflates the annotated layout and runs a fixed setup sequence: toolbar title, subclass views,
 * back button, toolbar action, subclass listeners, intent extras, then saved state. The back
 * button and toolbar action act through click listeners that first consult
 * StaticMethod.enableClick. The action forwards to the single registered ToolbarListener.
 * Subclasses also supply onResumeView, run on every resume, and can use the helpers for the title,
 * home indicator and soft keyboard.
 */
package com.telvevio.usercareapp.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telvevio.uilibrary.launcher.util.KeyUtils;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.utils.StaticMethod;

public abstract class BaseActivity extends AppCompatActivity {
    protected InputMethodManager inputMethodManager;
    public Context mContext;
    private ToolbarListener   listener;
    private int mToolbarTitle;
    private int mToolbarDo;
    private int mToolbarDoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only annotated subclasses get a layout and the setup calls; without the annotation none
        // of initView, initListener or initData runs.
        if (getClass().isAnnotationPresent(ActivityInject.class)) {
            ActivityInject inject = getClass().getAnnotation(ActivityInject.class);
            int contentViewId = inject.contentViewId();
            mToolbarTitle = inject.toolbarTitle();
            mToolbarDo = inject.toolbarDo();
            mToolbarDoTitle = inject.toolbarDoTitle();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // contentViewId is passed on without the -1 check used for the toolbar values, so an
            // annotated class needs a real layout id here.
            setContentView(contentViewId);
            // The title is applied before initView, so a subclass can still overwrite it there or
            // later with setTitle.
            initTitle();
            initView();
            // initBackView dereferences toolbar_title_left without a null check, so every
            // annotated layout needs that view.
            initBackView();
            initDoTitle();
            // initListener runs after initDoTitle, which is fine because the toolbar click reads
            // the listener field only when clicked, so a listener registered here still receives
            // clicks.
            initListener();
            // getExtras may be null when the intent carried no extras, so initData implementations
            // must allow a null Bundle.
            initData(getIntent().getExtras());
            restoreSavedInstanceState(savedInstanceState);
        }
    }

    public interface ToolbarListener{
        void onToolbarDo();
    }

    /**
     * Holds one listener only; a second call replaces the first.
     */
    protected void addToolbarListener(ToolbarListener listeners) {
        listener = listeners;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeView();
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle extras);

    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
    }

    protected abstract void onResumeView();

    private void initDoTitle() {
        TextView toolbar_do_title = (TextView) findViewById(R.id.toolbar_do_title);
        if (toolbar_do_title != null) {
            if (mToolbarDo != -1) {
                toolbar_do_title.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext,mToolbarDo),null);
            }
            if (mToolbarDoTitle != -1) {
                toolbar_do_title.setText(mToolbarDoTitle);
            }
            // The action view is clickable only when an icon or a text was configured; with both
            // left at -1 it gets no click listener at all.
            if (mToolbarDoTitle != -1 || mToolbarDo != -1) {
                toolbar_do_title.setOnClickListener(v -> {
                    if (!StaticMethod.enableClick()){
                        return;
                    }
                    if (listener != null) {
                        listener.onToolbarDo();
                    }
                });
            }
        }
    }

    private void initTitle() {
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar_title != null) {
            if (mToolbarTitle != -1) {
                toolbar_title.setText(mToolbarTitle);
            }
        }
    }

    /**
     * Unlike initTitle this has no null check, so it needs a toolbar_title view in the current
     * layout.
     */
    protected void setTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    private void initBackView() {
        ((TextView) findViewById(R.id.toolbar_title_left)).setOnClickListener(v -> {
            if (!StaticMethod.enableClick()){
                return;
            }
            KeyUtils.sendBack();
        });
    }

    /**
     * Has no effect unless a support action bar has been set up.
     */
    protected void setToolbarIndicator(int ResId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(ResId);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the input method manager is active and some view holds
        // focus, since the focused view supplies the window token.
        if (inputMethodManager.isActive()) {
            if (getCurrentFocus()!=null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

}
