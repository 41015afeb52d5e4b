/*
 * Progress dialog with a horizontal bar that neither the back key nor outside touches can close,
 * so the caller must dismiss it.
 */
package com.telvevio.usercareapp.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度框：横向进度条，下载过程中不可取消。
 */
public class CustomerProgressDialog extends ProgressDialog {

    public CustomerProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
