/*
 * Confirmation dialog built through its Builder. The setters resolve string resource ids at once,
 * while create inflates core_dialog_exit, fills in title and message, binds both buttons through
 * CoreDialogs.bindButton and sizes the window through CoreDialogs.setContent. The dialog class
 * itself only passes the theme on. Each create call builds a new dialog and a new view.
 */
package com.telvevio.usercareapp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * 确认对话框：标题、提示语和两个按钮。Built like TimePickerDialog.Builder: the positive button is
 * the left "cancel" side and the negative button the right "confirm" side; a button whose text is
 * not set is hidden.
 */
public class ExitDialog extends Dialog {

    /**
     * create always passes R.style.Dialog as the theme.
     */
    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource id is turned into text through the builder's context right away.
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * The listener may be null: the button then shows its text but ignores clicks.
         */
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(text);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public ExitDialog create() {
            final ExitDialog dialog = new ExitDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.core_dialog_exit, null);
            // Without a title, the layout's own title text stays.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            // The which value (BUTTON_POSITIVE or BUTTON_NEGATIVE) lets one listener tell the two
            // buttons apart.
            CoreDialogs.bindButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            CoreDialogs.bindButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // The content is set last, after every view in the layout is filled in.
            CoreDialogs.setContent(dialog, context, layout);
            return dialog;
        }
    }
}
