/*
 * Shows short or long toasts through one shared Toast that is built lazily from the toast_view
 * layout and placed at the bottom, 200 pixels up. Each public method passes the application
 * context, so the cached Toast is built from that context and not from the caller's. The text and
 * resource-id variants both write into the layout's tvTextToast view before showing, and any
 * exception is caught and ignored.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.com.yarun.kangxi.R;

/**
 * ToastView
 */
public class MyToast {

    /**
     * Created on first use and then reused, so each new message replaces the text of the same
     * Toast.
     */
    private static Toast toast;
    /**
     * The inflated layout, kept with the Toast and set on it again on every call.
     */
    private static View view;

    private MyToast() {
    }

    @SuppressLint("ShowToast")
    private static void getToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
            view = View.inflate(context, R.layout.toast_view, null);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        toast.setView(view);
    }


    public static void showShortToast(Context context, CharSequence txt) {
        // Passes the application context, so the static Toast never keeps an activity as its
        // context.
        showToast(context
                        .getApplicationContext(), txt,
                Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int strId) {
        showToast(context
                        .getApplicationContext(), strId,
                Toast.LENGTH_SHORT);
    }


    public static void showLongToast(Context context, CharSequence txt) {
        showToast(context
                        .getApplicationContext(), txt,
                Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int strId) {
        showToast(context
                        .getApplicationContext(), strId,
                Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence txt, int duration) {
        try {
            getToast(context);
            // The layout must contain a TextView with id tvTextToast; if this lookup or cast
            // fails, the catch below ensures nothing is shown.
            TextView tv = (TextView) toast.getView().findViewById(R.id.tvTextToast);
            tv.setText(txt);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {

        }

    }

    private static void showToast(Context context, int strId, int duration) {
        // A zero id is ignored, so no toast is built or shown.
        if (strId == 0) return;
        try {
            getToast(context);
            TextView tv = (TextView) toast.getView().findViewById(R.id.tvTextToast);
            tv.setText(strId);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {

        }

    }


}
