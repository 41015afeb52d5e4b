package com.telvevio.usercareapp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * What the builder dialogs (ExitDialog, NumberPickerDialog, SoftwareProxyDialog) share with
 * TimePickerDialog: a window 78% of the screen wide in the middle, and buttons hidden when no text
 * is set.
 */
final class CoreDialogs {

    private CoreDialogs() {
    }

    /**
     * Shows the text on the button and reports its clicks to the listener as which; without text
     * the button is hidden.
     */
    static void bindButton(Dialog dialog, TextView button, String text, DialogInterface.OnClickListener listener,
                           int which) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        if (listener != null) {
            button.setOnClickListener(v -> listener.onClick(dialog, which));
        }
    }

    /**
     * Sets the layout as the dialog's content in a window 78% of the screen wide, centred.
     */
    static void setContent(Dialog dialog, Context context, View layout) {
        dialog.setContentView(layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.78F);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
    }
}
