/*
 * Backs the reminder list with an in-memory list of DrugReminding rows and one index for the row
 * whose delete button is slid out. DrugHistoryActivity fills the list through clearData and
 * refreshData and moves the slide index through slideOnLeft and slideOnRight, calling
 * notifyDataSetChanged itself after each. getView binds a recycled row holder and shows the status
 * icon and delete button as the data and slide index require. Tapping delete asks the server to
 * remove the reminder, and the row leaves the list only when the server reports success.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.DrugReminding;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugHistoryAdapter extends BaseAdapter {

    private final Context context;
    private LayoutInflater inflater;

    public DrugHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows in arrival order; pages are appended, so an index here equals the row's list position.
     */
    private final ArrayList<DrugReminding> mViewInfos = new ArrayList<>();
    /**
     * -1 means no row shows its delete button; at most one row shows it at a time.
     */
    private int slideOnIndex = -1;

    /**
     * Appends and never replaces; callers clear first when a new page 1 arrives, and they notify
     * the list themselves.
     */
    public void refreshData(List<DrugReminding> content) {
        if (content != null) {
            mViewInfos.addAll(content);
        }
    }

    /**
     * The slide index is reset too, so it cannot point at a row of the old data.
     */
    public void clearData() {
        slideOnIndex = -1;
        mViewInfos.clear();
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public DrugReminding getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The holder caches the three child views in the row's tag, so recycled rows skip the
            // findViewById calls.
            convertView = inflater.inflate(R.layout.drug_history_list_item, null);
            vh = new ViewHolder();
            vh.drugNameTv = (TextView) convertView.findViewById(R.id.drug_history_item_name);
            vh.statusTv = (ImageView) convertView.findViewById(R.id.drug_history_item_status);
            vh.delTv = (TextView) convertView.findViewById(R.id.drug_history_item_del);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 滑出删除按钮;
        DrugReminding item = mViewInfos.get(position);
        if (item != null) {
            boolean slide = (slideOnIndex == position);
            vh.setContent(item, slide);
            // The position is stored on the delete button at every bind because recycled rows move
            // between positions; onClick reads it back.
            vh.delTv.setTag(position);
            vh.setListener();
        }
        return convertView;
    }

    public void slideOnLeft(View v, int position) {
        // Setting the index moves the delete button to this row and hides it on the row that had
        // it.
        slideOnIndex = position;
    }

    public void slideOnRight(View v, int position) {
        // 右滑隐藏删除按钮;
        if (slideOnIndex == position) {
            slideOnIndex = -1;
        }
    }

    class ViewHolder implements View.OnClickListener {
        TextView drugNameTv;
        ImageView statusTv;
        TextView delTv;

        public void setContent(DrugReminding info, boolean isSlide) {
            drugNameTv.setText(info.getCommonName());
            // Only status 1 shows the icon; null or any other value hides it.
            if(null != info.getStatus()){
                if(1 == info.getStatus())
                    statusTv.setVisibility(View.VISIBLE);
                else
                    statusTv.setVisibility(View.GONE);
            } else {
                statusTv.setVisibility(View.GONE);
            }
            if (isSlide)
                delTv.setVisibility(View.VISIBLE);
            else
                delTv.setVisibility(View.GONE);
        }

        private void setListener() {
            delTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(!StaticMethod.enableClick())
                return;
            int id = v.getId();
            // The reminder at the captured position is the one removed when the server call succeeds.
            final int position = (int) v.getTag();
            if (id == R.id.drug_history_item_del) {
                final DrugReminding target = mViewInfos.get(position);
                ServiceActivityProxy.getInstance(context).removeDrugReminding(target, new CSCallback.ResultBooleanCallback(){
                    @Override
                    public void onResultBooleanSuccess(Boolean result) {
                        // Removes the reminder object captured at tap time rather than the index.
                        mViewInfos.remove(target);
                        // Indexes shift after a removal, so the slide index is cleared and no row
                        // keeps its delete button open.
                        slideOnIndex = -1;
                        notifyDataSetChanged();
                        ToastUtil.showShortToast(context, "删除用药提醒成功");
                    }
                    @Override
                    public void onFail(int code, @Nullable String msg, int responseCode) {
                        ToastUtil.showShortToast(context, "删除用药提醒不成功");
                    }
                });
            }
        }
    }
}
