/*
 * Placeholder list item that inflates the follow_table_empty layout and does nothing else: it
 * ignores content, getContent returns null and saveData always reports success.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

public class EmptyView extends BaseAdapterView {
    public EmptyView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_empty, null);
    }

    @Override
    public void setContent(Object content) {
    }

    @Override
    public void setupView(View view) { }

    @Override
    public Object getContent() { return null; }

    @Override
    public void initListener() { }

    @Override
    public boolean saveData(Object mContent) {
        return true;
    }
}
