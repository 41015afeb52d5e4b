/*
 * Full-width popup of centered text rows built in code: one row per option, then a 取消 row that
 * only dismisses. Both constructors first call init to create the white vertical layout and
 * configure the window, then add rows through addRow, which puts a 1 px gray line before every row
 * except the first. A row click dismisses the popup and then calls the listener, with either the
 * list index and the caller's id, or the map entry's index, key and value. Showing the window is
 * left to the caller.
 */
package com.telvevio.uilibrary.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 底部弹出的选择列表：每行一个选项，最后一行为“取消”。选中后关闭并回调。
 */
public class PopUpSelectView extends PopupWindow {

    /**
     * 选中第 position 项；id 为打开弹窗的控件id
     */
    public interface OnPopUpItemClickListener {
        void onPopUpItemClick(int position, int id);
    }

    /**
     * 选中 Map 中的第 position 项，key 为它的键（编码），value 为显示的名称
     */
    public interface OnPopUpMapItemClickListener {
        void onPopUpItemClick(int position, String key, String value);
    }

    private final Context context;
    /**
     * Vertical container of rows. It is assigned from init before any row is added, because addRow
     * reads it.
     */
    private final LinearLayout content;

    public PopUpSelectView(Context context, List<String> items, final OnPopUpItemClickListener listener,
                           final int id) {
        super(context);
        this.context = context;
        this.content = init();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            addRow(items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener runs after dismissing and gets the row index; the cancel row
                    // never calls it.
                    listener.onPopUpItemClick(position, id);
                }
            });
        }
        addCancelRow();
    }

    public PopUpSelectView(Context context, Map<String, String> items,
                           final OnPopUpMapItemClickListener listener, int id) {
        super(context);
        this.context = context;
        this.content = init();
        // Entries are copied in the map's iteration order, so position and key order depend on the
        // Map type; a LinkedHashMap keeps insertion order.
        final List<Map.Entry<String, String>> entries = new ArrayList<>(items.entrySet());
        for (int i = 0; i < entries.size(); i++) {
            final int position = i;
            addRow(entries.get(i).getValue(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onPopUpItemClick(position, entries.get(position).getKey(),
                            entries.get(position).getValue());
                }
            });
        }
        addCancelRow();
    }

    private LinearLayout init() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch and a non-null background lets a touch outside or the back
        // key dismiss the popup, because PopupWindow needs a background for that on older platform
        // versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return layout;
    }

    private void addRow(String text, View.OnClickListener listener) {
        // The separator goes before each row except the first, so n options give n + 1 rows,
        // counting cancel, and n separators.
        if (content.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.LTGRAY);
            // The separator height is one raw pixel, not dp.
            content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        // 14 dp of padding, converted to pixels for the display density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addCancelRow() {
        addRow("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
