/*
 * Centered wait dialog with a single tip TextView. The message is given either as a String, shown
 * as is, or as an integer code that setMsg(int) maps to one of three fixed texts, leaving the text
 * empty for any other code. The two short constructors apply the CustomProgressDialog style.
 */
package app.com.yarun.kangxi.business.ui.basic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import app.com.yarun.kangxi.R;

/**
 * 等待中提示框
 */
public class KangxiProgressDialog extends Dialog {
    private TextView tv;

    public KangxiProgressDialog(Context context, String msg) {
        // Delegates with the default style so callers pass only context and message.
        this(context, R.style.CustomProgressDialog, msg);
    }

    public KangxiProgressDialog(Context context, int msg) {
        this(context, R.style.CustomProgressDialog, msg);
    }

    public KangxiProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        setContentView(R.layout.kangxi_progress_dialog);

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        tv = (TextView) findViewById(R.id.dialog_tip_tv);
        // A String message is shown exactly as given, including null.
        tv.setText(msg);
    }

    public KangxiProgressDialog(Context context, int theme, int msg) {
        super(context, theme);
        setContentView(R.layout.kangxi_progress_dialog);

        tv = (TextView) findViewById(R.id.dialog_tip_tv);

        // Called only after tv is found, so the null check in setMsg(int) does not skip the text.
        setMsg(msg);

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
    }

    public void setMsg(int msg) {
        if (tv == null) {
            return;
        }
        // Three fixed codes have texts; any other value clears the tip, for example 50001078 shows
        // nothing.
        switch (msg) {
            case 50001075:
                tv.setText("\u68c0\u67e5\u8bfe\u7a0b\u6570\u636e");
                break;
            case 50001076:
                tv.setText("\u6b63\u5728\u7ec4\u7ec7\u8bfe\u7a0b\u8d44\u6e90");
                break;
            case 50001077:
                tv.setText("\u51c6\u5907\u8bfe\u7a0b\u7ec3\u4e60\u6570\u636e\u4e2d");
                break;
            default:
                tv.setText("");
                break;
        }
    }

    public void setMsg(String msg) {
        // Looks the view up again if tv is unset, so a String message can still be shown.
        if (tv == null) {
            tv = (TextView) findViewById(R.id.dialog_tip_tv);
        }
        tv.setText(msg);
    }

}
