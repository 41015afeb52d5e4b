/*
 * Dialog in the round_corner_dialog style. Its Builder stores cancelability, a title and a content
 * layout id, and create inflates dialog_round_corner and adds the chosen layout inside its root
 * container.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.com.yarun.kangxi.R;

/**
 * 圆角对话框：内容布局放在圆角容器中
 */
public class RoundCornerDialog extends Dialog {

    public RoundCornerDialog(Context context) {
        super(context, R.style.round_corner_dialog);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private String title;
        private int contentLayoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 圆角对话框没有标题栏，不显示图标
         */
        public Builder setIcon(int icon) {
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.contentLayoutId = layoutId;
            return this;
        }

        public RoundCornerDialog create() {
            // Each create builds a fresh dialog and inflates the content layout again.
            RoundCornerDialog dialog = new RoundCornerDialog(context);
            dialog.setContentView(R.layout.dialog_round_corner);
            dialog.setCancelable(cancelable);
            dialog.setTitle(title);
            // An id of 0, the default when setContentView was never called, leaves the rounded
            // container empty.
            if (contentLayoutId != 0) {
                FrameLayout root = (FrameLayout) dialog.findViewById(R.id.dialog_round_corner_root_layout);
                // With attachToRoot true, the inflated layout becomes a child of the rounded root
                // FrameLayout.
                LayoutInflater.from(context).inflate(contentLayoutId, root, true);
            }
            return dialog;
        }
    }
}
