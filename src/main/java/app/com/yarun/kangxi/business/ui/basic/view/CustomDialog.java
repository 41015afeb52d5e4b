/*
 * Dialog in the app's CustomDialog style, assembled by its Builder from the dialog_custom layout.
 * The Builder collects a title, a message or custom content view, two optional buttons with
 * listeners, and cancelability. create then fills the layout and hides the title, message and
 * button areas that were not set. Each create call makes a new dialog from the same stored
 * settings.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;

/**
 * 统一样式的对话框：标题、消息或自定义内容、取消/确定两个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private View contentView;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // Resource ids are resolved immediately through the Builder's context.
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            // The resource text is converted to a plain String before it is stored, so any styling
            // spans in the resource are dropped.
            return setPositiveButton(context.getText(text).toString(), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(text).toString(), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.dialog_custom);
            dialog.setCancelable(cancelable);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            // A null title hides both the title text and its separator line. An empty string still
            // shows them.
            if (title == null) {
                titleView.setVisibility(View.GONE);
                dialog.findViewById(R.id.top_line).setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            LinearLayout middle = (LinearLayout) dialog.findViewById(R.id.middleLayout);
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            // A content view takes precedence over the message. It replaces every child of the
            // middle layout, including the message view, and fills the full width.
            if (contentView != null) {
                middle.removeAllViews();
                // A view can have only one parent, so it is detached first. This lets the same
                // view be reused across create calls.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                middle.addView(contentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (message != null) {
                messageView.setText(message);
            } else {
                // With neither a content view nor a message, the message view is hidden.
                messageView.setVisibility(View.GONE);
            }

            bindButton(dialog, (Button) dialog.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) dialog.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // The divider between the buttons shows only when both buttons exist.
            if (positiveButtonText == null || negativeButtonText == null) {
                dialog.findViewById(R.id.button_line).setVisibility(View.GONE);
            }
            // With no buttons at all, the whole button bar and the line above it are hidden.
            if (positiveButtonText == null && negativeButtonText == null) {
                dialog.findViewById(R.id.bottom_bt_layout).setVisibility(View.GONE);
                dialog.findViewById(R.id.operation_layout_above_line).setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * A button is shown only when it has text. With text but no listener, a click just
         * dismisses the dialog. With a listener, the click passes the dialog and its BUTTON code
         * to the listener, which must dismiss the dialog itself.
         */
        private static void bindButton(final CustomDialog dialog, Button button, CharSequence text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
