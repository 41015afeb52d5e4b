/*
 * A list adapter in which each item is a BaseAdapterView that inflates and fills its own row,
 * while the adapter only orders the items and runs their lifecycle calls.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowTableGxyAdapter  extends BaseAdapter {
    private LayoutInflater inflater;
    private final ArrayList<BaseAdapterView> mViewInfos = new ArrayList<>();

    public FollowTableGxyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public BaseAdapterView getItem(int i) {
        return mViewInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new row is inflated on every call, so row state must
        // live in the BaseAdapterView, which reapplies its own content through
        // setContent(getContent()).
        BaseAdapterView adapterView = mViewInfos.get(i);
        view = adapterView.getView(inflater);
        adapterView.setupView(view);
        adapterView.initListener();
        adapterView.setContent(adapterView.getContent());
        return view;
    }
    /**
     * Appends without notifying; clearData empties the list, and the caller must refresh the view
     * after either.
     */
    public void refreshData(List<BaseAdapterView> viewInfos) {
        mViewInfos.addAll(viewInfos);
    }
    public void clearData() {
        mViewInfos.clear();
    }
}
