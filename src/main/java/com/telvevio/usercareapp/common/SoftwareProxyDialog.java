/*
 * The Builder stores the notes text plus two button texts and their listeners. create inflates the
 * layout, sets the notes, and gives each button to CoreDialogs.bindButton with its DialogInterface
 * role before CoreDialogs.setContent attaches the layout. Each create call builds a new dialog
 * from the Builder's current values.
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
 * 新版本提示框：显示更新说明，负按钮为“立即更新”，正按钮为“下次再说”。
 */
public class SoftwareProxyDialog extends Dialog {

    public SoftwareProxyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 更新说明
         */
        public Builder setMessage(String message) {
            // A null message leaves the notes view empty.
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            // The button text is loaded from the resource id at once, so the setter needs a
            // context that can resolve resources.
            this.positiveButtonText = context.getString(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(text);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public SoftwareProxyDialog create() {
            // Uses the shared R.style.Dialog theme, the same one NumberPickerDialog uses.
            final SoftwareProxyDialog dialog = new SoftwareProxyDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.core_dialog_software_update, null);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            CoreDialogs.bindButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            CoreDialogs.bindButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // setContent runs after both buttons are bound, so the layout is attached with its
            // buttons already configured.
            CoreDialogs.setContent(dialog, context, layout);
            return dialog;
        }
    }
}
