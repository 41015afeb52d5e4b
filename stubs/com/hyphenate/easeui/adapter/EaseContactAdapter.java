// EaseUI stand-in (the app's customised copy of Easemob's chat UI kit, rewritten): the contact list's rows, each
// with the initial letter heading its group, avatar, name and a consult button. The button's tag is the row's
// position.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

/**
 * Builds each contact row in code and fills it from the list. A group header shows the user's
 * initial letter only when it differs from the previous row's letter. The name falls back to the
 * username when the nickname is empty. The consult button, tagged with its position, is shown only
 * while a click listener is set.
 */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> {
    private View.OnClickListener childViewOnClickListener;

    /** resource is not read: the rows are built here. */
    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
    }

    public void setChildViewOnClickListener(View.OnClickListener listener) {
        this.childViewOnClickListener = listener;
        notifyDataSetChanged();
    }

    private static class Holder {
        TextView header;
        ImageView avatar;
        TextView name;
        Button button;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = newRow(parent.getContext());
        }
        holder = (Holder) convertView.getTag();
        EaseUser user = getItem(position);
        String letter = user.getInitialLetter();
        String previous = position > 0 ? getItem(position - 1).getInitialLetter() : null;
        if (!TextUtils.isEmpty(letter) && !letter.equals(previous)) {
            holder.header.setText(letter);
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
        EaseUserUtils.setUserAvatar(getContext(), user.getUsername(), holder.avatar, 4);
        holder.button.setTag(position);
        holder.button.setOnClickListener(childViewOnClickListener);
        holder.button.setVisibility(childViewOnClickListener == null ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static View newRow(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(10 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        Holder holder = new Holder();
        holder.header = new TextView(context);
        holder.header.setPadding(pad, pad / 2, pad, pad / 2);
        holder.header.setBackgroundColor(0xFFEEEEEE);
        row.addView(holder.header);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(pad, pad, pad, pad);
        holder.avatar = new ImageView(context);
        int size = Math.round(40 * density);
        line.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));
        holder.name = new TextView(context);
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.name.setPadding(pad, 0, pad, 0);
        line.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.button = new Button(context);
        holder.button.setText("咨询");
        // the button must not take the row's clicks
        holder.button.setFocusable(false);
        line.addView(holder.button);
        row.addView(line);
        row.setTag(holder);
        return row;
    }
}
