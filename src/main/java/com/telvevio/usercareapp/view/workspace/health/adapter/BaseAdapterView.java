/*
 * Abstract contract for one self-contained row over data type T. FollowTableGxyAdapter calls
 * getView, setupView, initListener and then setContent with getContent's result, in that order,
 * each time it shows the row.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseAdapterView<T> {
    protected final Context mContext;

    public BaseAdapterView(Context context) {
        this.mContext = context;
    }

    public abstract View getView(LayoutInflater inflater);

    public abstract void setupView(View view);
    public abstract boolean saveData(T info);
    public abstract Object getContent();
    public abstract void setContent(T info);
    public abstract void initListener();
}
