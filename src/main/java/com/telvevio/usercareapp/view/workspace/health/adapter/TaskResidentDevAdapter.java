/*
 * Shows a fixed list of three test types, each row with an icon, a name and a binding icon. icon
 * and name are parallel arrays indexed by row position. The binding icons come from setDev, which
 * must be called before the list is drawn, because getView reads bindingIcon.length. Rows past the
 * end of the bindingIcon array get no binding image.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class TaskResidentDevAdapter extends BaseAdapter {

    /**
     * The row count comes from this array's length. name must have the same length, since getView
     * indexes both with the same position.
     */
    private final int[] icon = new int[]{R.mipmap.task_resident_file_type11
            , R.mipmap.task_resident_file_type22, R.mipmap.task_resident_file_type33};

    /**
     * Stays null until setDev is called.
     */
    private int[] bindingIcon;

    private final int[] name = new int[]{R.string.inspection_record_blood_sugar
            , R.string.inspection_record_blood_pressure, R.string.routine_urine_title};

    private LayoutInflater inflater;
    private final Context mContext;

    public TaskResidentDevAdapter(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return icon.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's icon resource id, boxed as an Integer.
        return icon[position];
    }

    public void setDev(int[] resId) {
        // Copies the caller's array, so later changes to it do not affect the rows.
        this.bindingIcon = resId.clone();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_resident_file_test_type_list_item, null);
        }

        ImageView taskImg = convertView.findViewById(R.id.task_resident_file_list_item_img);
        TextView taskName = convertView.findViewById(R.id.task_resident_file_list_item_tv);
        ImageView bindingImg = convertView.findViewById(R.id.task_resident_file_list_item_dev_binding_img);

        taskImg.setImageResource(icon[position]);
        taskName.setText(mContext.getResources().getString(name[position]));
        // Clearing the drawable for positions without a binding icon keeps a recycled row from
        // showing another row's icon. For example, with a one-element array, rows 1 and 2 get no
        // image.
        if (position < bindingIcon.length) {
            bindingImg.setImageResource(bindingIcon[position]);
        } else {
            bindingImg.setImageDrawable(null);
        }

        return convertView;
    }
}
