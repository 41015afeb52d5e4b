/*
 * Connects ModifyUseNoteActivity's note field and toolbar confirm title to the views with matching
 * ids, searching the window's decor view unless another root is passed. Each view is required and
 * must have the stated type. unbind nulls both fields and the stored target.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ModifyUseNoteActivity_ViewBinding implements Unbinder {
    private ModifyUseNoteActivity target;

    @UiThread
    public ModifyUseNoteActivity_ViewBinding(ModifyUseNoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyUseNoteActivity_ViewBinding(ModifyUseNoteActivity target, View source) {
        this.target = target;

        target.userNoteId = Utils.findRequiredViewAsType(source, R.id.nickname_id, "field 'userNoteId'", EditText.class);
        target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyUseNoteActivity target = this.target;
        // A second unbind finds the target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNoteId = null;
        target.toolbarDoTitle = null;
    }
}
