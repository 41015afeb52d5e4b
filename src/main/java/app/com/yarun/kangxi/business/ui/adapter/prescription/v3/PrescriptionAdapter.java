/*
 * Displays a list of prescriptions as RecyclerView cards and turns taps on those cards into calls
 * on a host-supplied PrescriptionOpen. The list is filled through refreshData or loadMoreData.
 * onBindViewHolder picks each card's state label, action button and progress bar from the
 * prescription's state code. Click handling records which row is downloading or waiting to start,
 * and refreshReadyToStart later uses that row. Download progress comes back through the
 * PrescriptionDownloadControl stored on a row's layout tag. Every update redraws the whole list
 * through notifyDataSetChanged.
 */
package app.com.yarun.kangxi.business.ui.adapter.prescription.v3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.basic.view.HorizontalProgressBarWithNumber;
import app.com.yarun.kangxi.business.utils.CommonUtils;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionAdapter extends RecyclerView.Adapter{

    /**
     * Backing list, indexed by adapter position; view tags hold these indexes, so reordering it
     * also changes what a tapped tag points at.
     */
    private List<PrescriptionInfo> mData;

    private Context mContext;

    /**
     * Host callbacks that receive every user action and the download on/off flag.
     */
    private PrescriptionOpen mPrescriptionOpen;

    /**
     * State codes compared directly with PrescriptionInfo.getState(); a code outside 0 to 4
     * matches no case in onBindViewHolder or the click switch.
     */
    private final int STATE_DISABLE = 0;
    private final int STATE_RUNING = 1;
    private final int STATE_NOT_START = 2;
    private final int STATE_DONE = 3;
    private final int STATE_EXPIRE = 4;

    /**
     * Position of the row whose quick start began a download, or -1 when none has; only that row
     * shows progressValue in its progress bar.
     */
    private int current_download_pos = -1;

    /**
     * Download flag and last reported percentage, both shared by the pdc callbacks and
     * onBindViewHolder.
     */
    private boolean isDownload = false;
    private int progressValue = 0;

    private LinearLayout current_download_ll;

    /**
     * Row the user chose to start, or -1; refreshReadyToStart reads it once and then clears it.
     */
    private int readyToUseingPosition = -1;

    public PrescriptionAdapter(Context context, PrescriptionOpen mPrescriptionOpen) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mPrescriptionOpen = mPrescriptionOpen;
    }

    /**
     * Handed to the host through the tag of a row's download layout, and meant to be called in
     * order: begin, then setProgress any number of times, then done.
     */
    private PrescriptionDownloadControl pdc = new PrescriptionDownloadControl() {
        @Override
        public void begin(LinearLayout ll) {
            // With a null layout only the field is cleared, and the flag and progress stay as they
            // were.
            current_download_ll = ll;
            if (current_download_ll != null) {
                isDownload =true;
                mPrescriptionOpen.setDownload(isDownload);
                progressValue = 0;
            }
        }

        @Override
        public void done() {
            isDownload = false;
            // Setting 100 makes the downloading row hide its progress bar on the next bind.
            progressValue = 100;
            notifyDataSetChanged();
            mPrescriptionOpen.setDownload(isDownload);
        }

        @Override
        public void setProgress(int progress) {
            progressValue = progress;
            // Each progress report rebinds every visible row, not just the downloading one.
            notifyDataSetChanged();
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_prescription_list_item_v3, parent, false);
        return new HolderView(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrescriptionInfo info = mData.get(position);
        if (info != null) {
            HolderView hv = (HolderView) holder;
            // Movement types 1 and 4 share the walking cover, 2 uses the strength cover, and any
            // other type gives 0, which the next line replaces with the default image.
            int cover = info.getMovementType() == 4 ? R.mipmap.bg_prescription_walk1 : (info.getMovementType() == 1 ? R.mipmap.bg_prescription_walk1 : (info.getMovementType() == 2 ? R.mipmap.bg_prescription_strength1 : 0));

            //封面图片
            Picasso.with(mContext).load(cover != 0 ? cover : R.mipmap.ic_default1).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.mipmap.ic_default1).into(hv.iv_prescription_coverimage);
            hv.tv_prescription_name.setText(info.getTitle());
            hv.tv_prescription_days_value.setText("" + info.getTimetype());
            hv.tv_prescription_rate_value.setText("" + info.getOnedaytimes());
            hv.tv_prescription_scheme_value.setText("" + info.getSchemes());
            hv.tv_prescription_times_value.setText("" + info.getSchedules());
            hv.tv_prescription_start_time_value.setText(info.getPracticeBeginDate());

            // Disabled, done and expired cards hide the action button, while running and
            // not-started cards show it with their own text, icon and colour.
            switch (info.getState()) {
                case STATE_DISABLE:
                    //不可用
                    hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_disable));
                    hv.go_next_ll.setVisibility(View.GONE);
                    break;
                case STATE_RUNING:
                    //进行中
                    hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_in_use));
                    hv.tv_go_next.setText(mContext.getString(R.string.prescription_quick_start));
                    hv.iv_go_next.setImageResource(R.mipmap.prescription_icon_quick_start);
                    hv.go_next_ll.setBackgroundColor(mContext.getResources().getColor(R.color.presctiption_quick_start_bg));
                    hv.go_next_ll.setVisibility(View.VISIBLE);
                    break;
                case STATE_NOT_START:
                    //未开始
                    hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_unuse));
                    hv.tv_go_next.setText(mContext.getString(R.string.prescription_open));
                    hv.iv_go_next.setImageResource(R.mipmap.prescription_icon_start);
                    hv.go_next_ll.setBackgroundColor(mContext.getResources().getColor(R.color.kangxi_maincolor));
                    hv.go_next_ll.setVisibility(View.VISIBLE);
                    break;
                case STATE_DONE:
                    //已完成
                    hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_done));
                    hv.go_next_ll.setVisibility(View.GONE);
                    break;
                case STATE_EXPIRE:
                    //处方已过期
                    hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_expired));
                    hv.go_next_ll.setVisibility(View.GONE);
                    break;
            }

            // The button's tag is the row position, which the click handler reads back. The text
            // view's tag carries the row's download layout, so quick start can find it from the
            // button alone.
            hv.go_next_ll.setTag(position);
            hv.tv_go_next.setTag(hv.download_ll);

            hv.iv_prescription_coverimage.setTag(position);
            // The cover listener is set on every bind, while the button listener is set once in
            // HolderView.
            hv.iv_prescription_coverimage.setOnClickListener(mClickListener);

            // Only the downloading row shows live progress, hidden once it reaches 100. Other rows
            // show the bar only while not started.
            if (position == current_download_pos) {
                hv.practice_download_progressbar.setProgress(progressValue);
//                下载完成之后隐藏进度条
                if (progressValue == 100){
                    hv.practice_download_progressbar.setVisibility(View.GONE);
                }else{
                    hv.practice_download_progressbar.setVisibility(View.VISIBLE);
                }
            }else{
                if (info.getState() == STATE_NOT_START) {
                    hv.practice_download_progressbar.setVisibility(View.VISIBLE);
                }else{
                    hv.practice_download_progressbar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check is kept even though every assignment here sets a non-null list.
        return mData == null ? 0 : mData.size();
    }


    public void loadMoreData(List<PrescriptionInfo> data) {
        if (data != null && data.size() > 0) {
            // Each new entry's bgid equals its position after appending. For example, with 3 items
            // held and 2 passed, data[0] and data[1] get 3 and 4.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setBgid(mData.size() + i);
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike loadMoreData, this replaces the whole list and renumbers bgid from 0. Passing null
     * empties the list, and it still refreshes.
     */
    public void refreshData(List<PrescriptionInfo> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setBgid(i);
            }
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 将使用中的处方标记为已完成
     */
    public void refreshDonePrescription() {
        // Only the first running entry changes. Nothing is notified here, so its card shows the
        // new state when it is next bound.
        if (mData != null && mData.size() != 0) {
            for (int i = 0; i < mData.size(); i++) {
                PrescriptionInfo pi = mData.get(i);
                if (pi.getState() == STATE_RUNING) {
                    pi.setState(STATE_DONE);
                    break;
                }
            }
        }
    }

    public void deleteData(String courseId) {

    }


    /**
     * 将准备开始的处方设为使用中并移到首位
     */
    public void refreshReadyToStart() {
        if (mData != null && mData.size() != 0) {
            // A position out of range, including the -1 left when no start is pending, leaves the
            // list untouched.
            if (readyToUseingPosition >= mData.size()) {
                return;
            }
            if (readyToUseingPosition < 0) {
                return;
            }
            PrescriptionInfo pi = null;
            // The loop leaves pi holding the first running entry, now demoted to not started, or
            // null if none is running.
            for (int i = 0; i < mData.size(); i++) {
                pi = mData.get(i);
                if (pi.getState() == STATE_RUNING) {
                    pi.setState(STATE_NOT_START);
                    break;
                }else{
                    pi=null;
                }
            }

            // The chosen item becomes running and moves to index 0, and the old first item takes
            // the chosen slot.
            if (pi == null){

                // Example: [A running, B, C] with position 2 makes A not started, C running, and
                // the list [C, B, A]. Position 0 only marks the first entry running.
                PrescriptionInfo readyToUseing = mData.get(readyToUseingPosition);
                readyToUseing.setState(STATE_RUNING);
                mData.set(readyToUseingPosition, mData.get(0));
                mData.set(0, readyToUseing);
            }else{
                pi.setState(STATE_NOT_START);

                PrescriptionInfo readyToUseing = mData.get(readyToUseingPosition);
                readyToUseing.setState(STATE_RUNING);
                mData.set(readyToUseingPosition, mData.get(0));
                mData.set(0, readyToUseing);
            }

            // Cleared so a second call without a new tap does nothing.
            readyToUseingPosition = -1;
            notifyDataSetChanged();
        }
    }


    NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Both clickable views store their row position as an Integer tag.
            int pos = (int) v.getTag();
            PrescriptionInfo pmodel = mData.get(pos);

            // Cover codes here use the walk and strength images without the "1" suffix that the
            // list cards show, and type 1 or 4 maps to walk, 2 to strength, any other to 0. This
            // runs for both views before the id check.
            pmodel.setCoverimage(pmodel.getMovementType()==4? R.mipmap.bg_prescription_walk:(pmodel.getMovementType()==1? R.mipmap.bg_prescription_walk:(pmodel.getMovementType()==2? R.mipmap.bg_prescription_strength:0)));


            if (v.getId() == R.id.iv_prescription_coverimage) {

                // Tapping the cover of a not-started card opens it and marks it running. A running
                // card only shows its type, and other states ignore the tap.
                if (pmodel.getState() ==STATE_NOT_START || pmodel.getState() == STATE_RUNING) {
                    if (pmodel.getState() == STATE_NOT_START) {
                        mPrescriptionOpen.open(pmodel);
                    }
                    //设置状态为使用中
                    pmodel.setState(STATE_RUNING);

                    mPrescriptionOpen.showPrescriptionType(pmodel);
                }
            } else if (v.getId() == R.id.go_next_ll) {
                switch (pmodel.getState()) {
                    case STATE_RUNING:
                        // 处方使用中
                        if (pmodel.getSchemes() == 1) {
                            //快速开始  单个动作练习

                            LinearLayout ll = (LinearLayout) ((TextView) v.findViewById(R.id.tv_go_next)).getTag();

                            // Putting pdc on the layout's tag lets whoever receives the layout
                            // report begin, progress and done back to this adapter.
                            ll.setTag(pdc);

                            mPrescriptionOpen.quickStart(pmodel, ll);
                            // v is go_next_ll itself, and findViewById matches the view's own id,
                            // so this reads the same row position as the tag read at the top.
                            current_download_pos = (int) ((LinearLayout) v.findViewById(R.id.go_next_ll)).getTag();
                        } else {
                            //查看详情
                            mPrescriptionOpen.showPrescriptionScheme(pmodel);
                        }
                        break;

                    case STATE_NOT_START:
                        //准备开始练习处方该程序
                        mPrescriptionOpen.open(pmodel);
                        // The card's state is not changed yet; refreshReadyToStart applies the
                        // move to the top once the host calls it.
                        readyToUseingPosition = (int) ((LinearLayout) v.findViewById(R.id.go_next_ll)).getTag();
                        break;
                }
            }
        }
    };
//    -----------------------------------------------------------------------------------------课程操作

    public interface PrescriptionOpen {

        /**
         * 展示处方类型
         *
         * @param model
         */
        void showPrescriptionType(PrescriptionInfo model);


        /**
         * 展示处方方案（课程列表）
         *
         * @param model
         */
        void showPrescriptionScheme(PrescriptionInfo model);


        /**
         * 快速开始
         *
         * @param model
         */
        void quickStart(PrescriptionInfo model, LinearLayout ll);

        /**
         * 开始处方
         *
         * @param model
         */
        void open(PrescriptionInfo model);

        /**
         * 设置处方是否正在下载
         * @param loading
         */
        void setDownload(boolean loading);
    }

    /**
     * Holds one card's views, looked up once per inflated item; the button listener is attached
     * here, so recycled holders keep it.
     */
    public class HolderView extends RecyclerView.ViewHolder {

        RelativeLayout practice_action_layout;
        LinearLayout ly_root;
        ImageView iv_prescription_coverimage;
        TextView tv_prescription_name, tv_prescription_start_time_value, tv_prescription_state, tv_prescription_days_value
                , tv_prescription_times_value, tv_prescription_rate_value, tv_prescription_scheme_value;
        LinearLayout go_next_ll;
        LinearLayout download_ll;
        ImageView iv_go_next;
        TextView tv_go_next;
        HorizontalProgressBarWithNumber practice_download_progressbar;
        public HolderView(View itemView) {
            super(itemView);

            tv_prescription_state = (TextView) itemView.findViewById(R.id.tv_prescription_state);
            iv_prescription_coverimage = (ImageView) itemView.findViewById(R.id.iv_prescription_coverimage);
            go_next_ll = (LinearLayout) itemView.findViewById(R.id.go_next_ll);
            download_ll = (LinearLayout) itemView.findViewById(R.id.download_ll);
            ly_root = (LinearLayout) itemView.findViewById(R.id.ly_root);
            iv_go_next = (ImageView) itemView.findViewById(R.id.iv_go_next);
            tv_go_next = (TextView) itemView.findViewById(R.id.tv_go_next);
            tv_prescription_name = (TextView) itemView.findViewById(R.id.tv_prescription_name);

            tv_prescription_start_time_value = (TextView) itemView.findViewById(R.id.tv_prescription_start_time_value);
            tv_prescription_days_value = (TextView) itemView.findViewById(R.id.tv_prescription_days_value);
            tv_prescription_times_value = (TextView) itemView.findViewById(R.id.tv_prescription_times_value);
            tv_prescription_rate_value = (TextView) itemView.findViewById(R.id.tv_prescription_rate_value);
            tv_prescription_scheme_value = (TextView) itemView.findViewById(R.id.tv_prescription_scheme_value);
            practice_download_progressbar = (HorizontalProgressBarWithNumber) itemView.findViewById(R.id.practice_download_progressbar);
            practice_action_layout = (RelativeLayout) itemView.findViewById(R.id.practice_action_layout);
            go_next_ll.setOnClickListener(mClickListener);

            CommonUtils.setOnFocusable(iv_prescription_coverimage);
        }
    }

    /**
     * The LinearLayout given to begin is kept by the adapter; a null layout leaves the download
     * flag unchanged.
     */
    public interface PrescriptionDownloadControl {
        /**
         * 准备下载
         *
         * @param ll
         */
        void begin(LinearLayout ll);

        /**
         * 下载完成
         */
        void done();

        /**
         * 设置下载进度
         *
         * @param progress 进度值
         */
        void setProgress(int progress);
    }
}
