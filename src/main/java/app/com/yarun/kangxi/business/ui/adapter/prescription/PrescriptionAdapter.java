/*
 * Shows prescription cards in a RecyclerView. Each card has a cover chosen from the movement type,
 * summary numbers, a state label and an action button whose text, icon, color and visibility
 * follow the state. Cover and button clicks go through one shared listener, which reads the row
 * position from the view's tag and calls back into the host's PrescriptionOpen. Quick-starting a
 * running single-scheme prescription hands the host that row's download layout, tagged with the
 * adapter's PrescriptionDownloadControl, and its begin/setProgress/done calls update shared
 * progress fields and rebind the list. Opening a not-started prescription records its position,
 * which refreshReadyToStart later uses to reorder and re-state the list.
 */
package app.com.yarun.kangxi.business.ui.adapter.prescription;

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

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionAdapter extends RecyclerView.Adapter{

    /**
     * State codes compared with PrescriptionInfo.getState(). Any other value goes to the default
     * branch in binding, which sets neither the label nor the button.
     */
    private final int STATE_DISABLE = 0;//该处方未启用
    private final int STATE_RUNING = 1;//正在执行
    private final int STATE_NOT_START = 2;//尚未开始
    private final int STATE_DONE = 3;//执行完毕
    private final int STATE_EXPIRE = 4;//处方过期

    private Context mContext;
    private List<PrescriptionInfo> mData;

    /**
     * Host callbacks. Every click outcome and every download-flag change is reported through it.
     */
    private PrescriptionOpen mPrescriptionOpen;

    /**
     * Row whose progress bar follows progressValue. -1 means none. It is set on a quick-start
     * click and is not reset by done().
     */
    private int current_download_pos = -1;

    /**
     * Layout passed to begin. The download state starts only when it is non-null.
     */
    private LinearLayout current_download_ll;
    /**
     * Value reported to the host through setDownload on begin and done.
     */
    private boolean isDownload =false;

    /**
     * One value shared by every row, but only the row at current_download_pos shows it. At 100
     * that row hides its bar.
     */
    private int progressValue = 0;

    /**
     * Set by a click on a not-started card's button. refreshReadyToStart uses it and resets it to
     * -1.
     */
    private int readyToUseingPosition = -1;

    /**
     * Implemented by the host. The click listener and the download control call these methods.
     */
    public interface PrescriptionOpen {
        public void showPrescriptionType(PrescriptionInfo info);

        public void showPrescriptionScheme(PrescriptionInfo info);

        public void open(PrescriptionInfo info);
        public void quickStart(PrescriptionInfo info,LinearLayout ll);

        public void setDownload(boolean isDownload);
    }

    /**
     * Handed to the host as the tag of the layout passed to quickStart. The expected order is
     * begin, then any number of setProgress calls, then done.
     */
    public interface PrescriptionDownloadControl{

        public void begin(LinearLayout ll);


        public void setProgress(int progress);

        public void done();

    }

    /**
     * The single control instance, shared by every quick start.
     */
    private PrescriptionDownloadControl pdc = new PrescriptionDownloadControl() {

        @Override
        public void begin(LinearLayout ll) {
            current_download_ll = ll;
            // With a null layout, isDownload and progress stay as they were and the host is not
            // told about any download.
            if (current_download_ll != null) {
                isDownload = true;
                mPrescriptionOpen.setDownload(isDownload);
                progressValue = 0;
            }
        }

        @Override
        public void setProgress(int progress) {
            progressValue = progress;
            // Rebinds every row on each progress step, not just the downloading row.
            notifyDataSetChanged();
        }


        @Override
        public void done() {
            isDownload = false;
            // 100 makes the next bind hide the bar at current_download_pos.
            progressValue = 100;
            notifyDataSetChanged();
            mPrescriptionOpen.setDownload(isDownload);
        }
    };

    /**
     * Starts with an empty list, so getItemCount is 0 until data is loaded.
     */
    public PrescriptionAdapter(Context ctx,PrescriptionOpen prescriptionOepn){
        mContext = ctx;
        mData = new ArrayList<>();
        mPrescriptionOpen = prescriptionOepn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever its viewType.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_prescription_list_item,parent,false);
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrescriptionInfo tmpData = mData.get(position);
        // A null entry leaves a recycled holder showing its previous content.
        if(tmpData == null)
            return ;
        HolderView hv = (HolderView)holder;
        int coverimage=0;
        // Types 4 and 1 share the walk cover and type 2 uses the strength cover. Any other type
        // keeps 0 and falls back to the default image.
        if(tmpData.getMovementType()==4){//走步处方
            coverimage= R.mipmap.bg_prescription_walk;
        }
        else if(tmpData.getMovementType()==1){//有氧运动处方
            coverimage= R.mipmap.bg_prescription_walk;
        }
        else if(tmpData.getMovementType()==2){//力量练习处方
            coverimage= R.mipmap.bg_prescription_strength;
        }
        // A zero coverimage loads the default image, which is also the placeholder shown while
        // loading.
        Picasso.with(mContext).load(coverimage != 0 ? coverimage : R.mipmap.ic_default1).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.mipmap.ic_default1).into(hv.iv_prescription_coverimage);
        hv.tv_prescription_name.setText(tmpData.getTitle());
        // Numbers are made into strings with + "" so setText gets a CharSequence. A bare int would
        // be read as a string resource id.
        hv.tv_prescription_days_value.setText(tmpData.getTimetype() + "");
        hv.tv_prescription_rate_value.setText(tmpData.getOnedaytimes()+"");
        hv.tv_prescription_scheme_value.setText(tmpData.getSchemes()+"");
        hv.tv_prescription_times_value.setText(tmpData.getSchedules()+"");
        hv.tv_prescription_start_time_value.setText(tmpData.getPracticeBeginDate());
        // Only running and not-started cards show the action button. Running shows quick start and
        // not-started shows open.
        switch (tmpData.getState()){
            case STATE_DISABLE:
                hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_disable));
                hv.go_next_ll.setVisibility(View.GONE);
                break;
            case STATE_RUNING:
                hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_in_use));
                hv.tv_go_next.setText(mContext.getString(R.string.prescription_quick_start));
                hv.iv_go_next.setImageResource(R.mipmap.prescription_icon_quick_start);
                hv.go_next_ll.setBackgroundColor(mContext.getResources().getColor(R.color.presctiption_quick_start_bg));
                hv.go_next_ll.setVisibility(View.VISIBLE);
                break;
            case STATE_NOT_START:
                hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_unuse));
                hv.tv_go_next.setText(mContext.getString(R.string.prescription_open));
                hv.iv_go_next.setImageResource(R.mipmap.prescription_icon_start);
                hv.go_next_ll.setBackgroundColor(mContext.getResources().getColor(R.color.kangxi_maincolor));
                hv.go_next_ll.setVisibility(View.VISIBLE);
                break;
            case STATE_DONE:
                hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_done));
                hv.go_next_ll.setVisibility(View.GONE);
                break;
            case STATE_EXPIRE:
                hv.tv_prescription_state.setText(mContext.getString(R.string.prescription_expired));
                hv.go_next_ll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The button and cover tags carry the position for the click listener. tv_go_next carries
        // this row's download layout so the listener can pass it to quickStart.
        hv.go_next_ll.setTag(position);
        hv.tv_go_next.setTag(hv.download_ll);
        hv.iv_prescription_coverimage.setTag(position);
        // The cover listener is set on every bind. The button listener was set once in the holder
        // constructor.
        hv.iv_prescription_coverimage.setOnClickListener(this.mClickListener);
        // Only the quick-started row follows the shared progress. For example, progressValue 40
        // shows its bar at 40, and 100 hides the bar.
        if (position == current_download_pos) {

            hv.practice_download_progressbar.setProgress(progressValue);

            if (progressValue == 100) {
                hv.practice_download_progressbar.setVisibility(View.GONE);

            } else {
                hv.practice_download_progressbar.setVisibility(View.VISIBLE);
            }
        } else {
            // Other rows show the bar only when not started, with whatever progress that bar
            // already holds.
            if(tmpData.getState() == STATE_NOT_START){
                hv.practice_download_progressbar.setVisibility(View.VISIBLE);
            }else {
                hv.practice_download_progressbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(mData ==null )
            return 0;
        else
            return mData.size();
    }

    /**
     * Appends a page and ignores null or empty input. Each new item's bgid continues from the old
     * size, so with 5 loaded and 3 new the new items get 5, 6 and 7.
     */
    public void loadMoreData(List<PrescriptionInfo> data){
        if(data ==null || data.size()<=0)
            return ;

        int midDataSize =mData.size();
        for (int i = 0; i < data.size(); i++) {
            PrescriptionInfo info = data.get(i);
            int index = midDataSize + i;
            info.setBgid(index);
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and numbers bgid from 0. The elements are copied into the adapter's
     * own list, so the caller's list is not kept. Null empties the list.
     */
    public void refreshData(List<PrescriptionInfo> data){
        if(data == null){
            mData = new ArrayList<>();
        }else {
            for (int i = 0; i < data.size(); i++) {
                PrescriptionInfo info = data.get(i);
                info.setBgid(i);
            }

            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void deleteData(String prescriptionId){

    }

    /**
     * Marks the first running prescription as done. No notify call is made here, so rows keep
     * showing the old state until the next rebind.
     */
    public void refreshDonePrescription(){
        if(mData == null || mData.size() == 0)
            return ;

        for (int i = 0; i < mData.size(); i++) {
            PrescriptionInfo prescriptionInfo = mData.get(i);
            if (prescriptionInfo.getState() == STATE_RUNING) {
                prescriptionInfo.setState(STATE_DONE);
                break;
            }
        }
    }

    //将一个尚未开始的处方调整到正在使用的位置，同时将原正在使用的处方变为尚未开始状态
    public void refreshReadyToStart(){
        // Acts only while a position recorded by a not-started click is in range. Otherwise
        // nothing changes and the recorded position is kept.
        if(mData == null || mData.size() == 0)
            return ;
        if (0<=readyToUseingPosition&&readyToUseingPosition < mData.size()) {
            PrescriptionInfo doWithInfo = null;
            PrescriptionInfo prescriptionInfo = null;
            int runningIndex = 0;
            // Finds the first running prescription, if any, and demotes it to not started.
            for (int i = 0; i < mData.size(); i++) {
                prescriptionInfo = mData.get(i);
                if (prescriptionInfo.getState() == STATE_RUNING) {
                    prescriptionInfo.setState(STATE_NOT_START);
                    doWithInfo = prescriptionInfo;
                    runningIndex = i;
                    break;
                }
            }

            // No running prescription was found: the chosen one becomes running and trades places
            // with index 0. With position 3 chosen, the items at 0 and 3 swap.
            if (doWithInfo == null) {
                doWithInfo = mData.get(readyToUseingPosition);
                prescriptionInfo = doWithInfo;
                doWithInfo.setState(STATE_RUNING);
                mData.set(readyToUseingPosition, mData.get(0));
                mData.set(0, doWithInfo);
            } else {
                prescriptionInfo.setState(STATE_NOT_START);
                doWithInfo = mData.get(readyToUseingPosition);
                doWithInfo.setState(STATE_RUNING);
                mData.set(runningIndex, doWithInfo);
                mData.set(readyToUseingPosition, prescriptionInfo);
            }
            // Cleared so a second call does nothing until another open click.
            readyToUseingPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the card's views once per holder and attaches the button listener once.
     */
    public class HolderView extends RecyclerView.ViewHolder{
        TextView tv_prescription_state;
        ImageView iv_prescription_coverimage;
        LinearLayout go_next_ll;
        LinearLayout download_ll;
        ImageView iv_go_next;
        TextView tv_go_next;
        TextView tv_prescription_name;
        TextView tv_prescription_start_time_value;
        TextView tv_prescription_days_value;
        TextView tv_prescription_times_value;
        TextView tv_prescription_rate_value;
        TextView tv_prescription_scheme_value;
        HorizontalProgressBarWithNumber practice_download_progressbar;
        RelativeLayout practice_action_layout;

        public HolderView(View itemView) {
            super(itemView);
            tv_prescription_state = (TextView)itemView.findViewById(R.id.tv_prescription_state);
            iv_prescription_coverimage = (ImageView)itemView.findViewById(R.id.iv_prescription_coverimage);
            go_next_ll = (LinearLayout) itemView.findViewById(R.id.go_next_ll);
            download_ll = (LinearLayout) itemView.findViewById(R.id.download_ll);
            iv_go_next = (ImageView)itemView.findViewById(R.id.iv_go_next);
            tv_go_next = (TextView)itemView.findViewById(R.id.tv_go_next);
            tv_prescription_name = (TextView)itemView.findViewById(R.id.tv_prescription_name);
            tv_prescription_start_time_value = (TextView)itemView.findViewById(R.id.tv_prescription_start_time_value);
            tv_prescription_days_value = (TextView)itemView.findViewById(R.id.tv_prescription_days_value);
            tv_prescription_times_value = (TextView)itemView.findViewById(R.id.tv_prescription_times_value);
            tv_prescription_rate_value = (TextView)itemView.findViewById(R.id.tv_prescription_rate_value);
            tv_prescription_scheme_value = (TextView)itemView.findViewById(R.id.tv_prescription_scheme_value);
            practice_download_progressbar = (HorizontalProgressBarWithNumber) itemView.findViewById(R.id.practice_download_progressbar);
            practice_action_layout = (RelativeLayout) itemView.findViewById(R.id.practice_action_layout);
            go_next_ll.setOnClickListener(mClickListener);
        }
    }

	/**
	 * Shared by the cover and button of every row. Both views carry the row position as their tag.
	 */
	NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
		
		@Override
		public void onNoDoubleClick(View v) {
			// The tag holds the position from the last bind and is unboxed to int, so each view
			// this listener is attached to must have an Integer tag.
			int position = (int)v.getTag();
            PrescriptionInfo info = mData.get(position);
            int coverimage=0;
            if(info.getMovementType()==4){//走步处方
                coverimage= R.mipmap.bg_prescription_walk;
            }
            else if(info.getMovementType()==1){//有氧运动处方
                coverimage= R.mipmap.bg_prescription_walk;
            }
            else if(info.getMovementType()==2){//力量练习处方
                coverimage= R.mipmap.bg_prescription_strength;
            }
            // Works out the cover the same way binding does and stores it on the info passed to
            // the host.
            info.setCoverimage(coverimage);
            // A cover click opens the type view only for running or not-started cards.
            if(v.getId() == R.id.iv_prescription_coverimage){
                if(info.getState() == STATE_NOT_START || info.getState() == STATE_RUNING) {
                    mPrescriptionOpen.showPrescriptionType(info);
                }
            }else if(v.getId() == R.id.go_next_ll){
                switch (info.getState()){
                    case STATE_DISABLE:
                        break;
                    case STATE_RUNING:
                        // A prescription with exactly one scheme quick-starts. Any other count
                        // shows the scheme choice.
                        if (info.getSchemes() == 1) {//单一处方
                            // The button's tv_go_next child holds this row's download layout from
                            // binding. That layout is tagged with the shared control before the
                            // host receives it.
                            LinearLayout download_ll = (LinearLayout) ((TextView)v.findViewById(R.id.tv_go_next)).getTag();
                            download_ll.setTag(pdc);
                            mPrescriptionOpen.quickStart(info,download_ll);
                            LinearLayout lay = (LinearLayout) v.findViewById(R.id.go_next_ll);
                            // findViewById matches the clicked view's own id, so lay is the button
                            // itself and its tag is this row's position.
                            current_download_pos = (int) lay.getTag();
                        } else {
                            mPrescriptionOpen.showPrescriptionScheme(info);
                        }
                        break;
                    case STATE_NOT_START:
                        // After the host is asked to open the prescription, its position is kept
                        // for refreshReadyToStart.
                        mPrescriptionOpen.open(info);
                        LinearLayout lay = (LinearLayout) v.findViewById(R.id.go_next_ll);
                        int pos = (int) lay.getTag();
                        readyToUseingPosition = pos;
                        break;
                    case STATE_DONE:
                        break;
                    case STATE_EXPIRE:
                        break;
                    default:
                        break;
                }
            }
		}
	};
}
