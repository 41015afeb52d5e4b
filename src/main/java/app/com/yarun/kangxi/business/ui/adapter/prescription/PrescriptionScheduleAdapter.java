/*
 * Lists the schedule entries of a prescription, showing each entry's text with a green finished
 * flag or a red unfinished flag. Every row's container carries its PrescriptionScheduleInfo as its
 * tag and uses the click listener passed to the constructor. The caller's listener can therefore
 * tell which entry was tapped from the clicked view's tag. Data comes in through refreshData,
 * which replaces the list, or loadMoreData, which appends to it, and both rebind every row.
 */
package app.com.yarun.kangxi.business.ui.adapter.prescription;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionScheduleInfo;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Only state 2 counts as finished. Every other value shows the red flag and the unfinished
     * text.
     */
    private final int STATE_DONE = 2;//已完成

    private Context mContext;
    private List<PrescriptionScheduleInfo> mData;
    /**
     * One listener for all rows, attached once per holder, so rebinding changes only the tag.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    public PrescriptionScheduleAdapter(Context ctx,NoDoubleClickListener noDoubleClickListener){
        mContext = ctx;
        mData = new ArrayList<>();
        mNoDoubleClickListener = noDoubleClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_prescription_type_item,parent,false);
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrescriptionScheduleInfo tmpData = mData.get(position);
        // A null entry leaves a recycled holder showing its previous content.
        if(tmpData == null)
            return ;
        HolderView hv = (HolderView)holder;
        hv.tv_course_name.setText(tmpData.getUprescriptionschedulestr());
        if(tmpData.getState() == STATE_DONE) {
            hv.iv_flag.setImageResource(R.mipmap.prescription_icon_green_flag);
            hv.tv_is_done.setText(R.string.prescription_finish);
            hv.tv_is_done.setTextColor(mContext.getResources().getColor(R.color.biz_audio_progress_second));

        }else {
            hv.iv_flag.setImageResource(R.mipmap.prescription_icon_red_flag);
            hv.tv_is_done.setText(R.string.prescription_unfinish);
            hv.tv_is_done.setTextColor(mContext.getResources().getColor(R.color.kangxi_gray_2));
        }
        // Updated on every bind, so a recycled row reports the entry it shows now rather than an
        // earlier one.
        hv.prescription_type_list_rl.setTag(tmpData);
    }

    @Override
    public int getItemCount() {
        if(mData ==null )
            return 0;
        else
            return mData.size();
    }

    /**
     * Appends and ignores null or empty input.
     */
    public void loadMoreData(List<PrescriptionScheduleInfo> data){
        if(data ==null || data.size()<=0)
            return ;

        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up at the next rebind. Null gives an empty list.
     */
    public void refreshData(List<PrescriptionScheduleInfo> data){
        if(data == null){
            mData = new ArrayList<>();
        }else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    public class HolderView extends RecyclerView.ViewHolder{
        ImageView iv_flag;
        TextView tv_course_name;
        TextView tv_is_done;
        RelativeLayout prescription_type_list_rl;
        /**
         * Looks up the row's views once and attaches the shared listener to the row container.
         */
        public HolderView(View itemView) {
            super(itemView);
            iv_flag = (ImageView)itemView.findViewById(R.id.iv_flag);
            tv_course_name = (TextView)itemView.findViewById(R.id.tv_course_name);
            tv_is_done = (TextView)itemView.findViewById(R.id.tv_is_done);
            prescription_type_list_rl = (RelativeLayout)itemView.findViewById(R.id.prescription_type_list_rl);
            prescription_type_list_rl.setOnClickListener(mNoDoubleClickListener);
        }
    }
}
