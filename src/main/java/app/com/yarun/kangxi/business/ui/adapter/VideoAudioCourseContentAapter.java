/*
 * Lists the actions of a course's content. Each row shows an image, a 1-based index, the action
 * name, the group count, minutes and seconds, calories, and either a repetition number or a step
 * count. `mData` is replaced by `refreshData` or extended by `loadMoreData`, and both trigger a
 * full rebind. The class is also an item-touch adapter whose move callback refuses every move by
 * returning false.
 */
package app.com.yarun.kangxi.business.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.CourseContentInfo;
import app.com.yarun.kangxi.business.ui.adapter.helper.ItemTouchHelperAdapter;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoAudioCourseContentAapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    private static final String TAG = "VideoAudioCourseContentAapter";
    private Context mContext;
    private ClickListener mClickListener;
    private List<CourseContentInfo> mData;
    private String mType;
    private MyPracticeCourseAndHealthcareAapter.OnPracticeChangeListener practiceListener;
    /**
     * Prints up to three decimals and drops trailing zeros: 12.5 prints "12.5", 3.0 prints "3",
     * and 1.2346 rounds to "1.235".
     */
    private NumberFormat formatter = new DecimalFormat("0.###");

    public VideoAudioCourseContentAapter(Context context, String type, MyPracticeCourseAndHealthcareAapter.OnPracticeChangeListener practiceChangeListener) {
        mContext = context;
        mClickListener = new ClickListener();
        // Starts with an empty list so `getItemCount` and `loadMoreData` work before any refresh.
        mData = new ArrayList<CourseContentInfo>();
        this.mType = type;
        practiceListener = practiceChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_videoaudio_course_content_item,
                parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseContentInfo courseContentInfo = mData.get(position);
        // A null entry is skipped, and none of the holder's views are set for that position.
        if (courseContentInfo == null) {
            return;
        }
        HolderView holderView = (HolderView) holder;

        // An empty image URL loads the default image directly; otherwise the URL is loaded with
        // the default shown as a placeholder until it arrives.
        if (StringUtil.isNullOrEmpty(courseContentInfo.getActionImage())) {
            Picasso.with(mContext).load(R.mipmap.ic_default1).into(holderView.iv_content);
        } else {
            Picasso.with(mContext).load(courseContentInfo.getActionImage()).placeholder(R.mipmap.ic_default1).into(holderView.iv_content);
        }
        // 动作名字
        holderView.tv_action_title.setText(courseContentInfo.getActionName());
        // Display index is 1-based: position 0 shows "1".
        holderView.tv_id.setText("" + (position+1));
        holderView.tv_group_value.setText("" + courseContentInfo.getGroup());

        // The minute label and value are hidden together when minutes are 0, so 0 min 45 s shows
        // only the seconds.
        if( courseContentInfo.getMin() == 0 ){
            holderView.tv_duration_min.setVisibility(View.GONE);
            holderView.tv_duration_minute_value.setVisibility(View.GONE);
        }else{
            holderView.tv_duration_min.setVisibility(View.VISIBLE);
            holderView.tv_duration_minute_value.setVisibility(View.VISIBLE);
        }
            // The minute text is set whether or not it is visible, which keeps recycled holders
            // consistent.
            holderView.tv_duration_minute_value.setText( "" + courseContentInfo.getMin());

        holderView.tv_duration_second_value.setText("" + courseContentInfo.getSec());
        holderView.tv_calorie_ca_value.setText(formatter.format (courseContentInfo.getCarolie()));
        // This step text is a default; the branch below overwrites it with the number when the
        // number is positive.
        holderView.tv_step_value.setText("" + courseContentInfo.getSteps());

        // The whole count block is hidden only when both number and steps are 0; for example,
        // number 0 with steps 120 still shows the block as a step count.
        if( courseContentInfo.getNumber() == 0 && courseContentInfo.getSteps() == 0 ){
            holderView.ly_count.setVisibility(View.GONE);
        }else{
            // Number wins whenever it is positive. Otherwise steps are shown when they are not
            // negative.
            if( courseContentInfo.getNumber() > 0 ){
                // Title, value and unit text are switched together so the block reads as a
                // repetition count rather than steps.
                holderView.tv_step_title.setText(mContext.getString(R.string.videoaudio_practice_number_name));
                holderView.tv_step_value.setText("" + courseContentInfo.getNumber());
                holderView.tv_step.setText(mContext.getString(R.string.videoaudio_practice_number));
            }else if ( courseContentInfo.getSteps() >= 0 ){
                holderView.tv_step_title.setText(mContext.getString(R.string.videoaudio_step_count));
                holderView.tv_step_value.setText("" + courseContentInfo.getSteps());
                holderView.tv_step.setText(mContext.getString(R.string.videoaudio_step));
            }

            holderView.ly_count.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Guards the count, although the constructor and `refreshData` both keep `mData` non-null.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    public class HolderView extends RecyclerView.ViewHolder {
        private TextView tv_id;
        private TextView tv_group_value;//组数
        private TextView tv_duration_minute_value;//时间(分钟)
        private TextView tv_duration_second_value;//时间(秒)
        private TextView tv_action_title;//动作名字
        private TextView tv_calorie_ca_value;//大卡
        private ImageView iv_content;
        private TextView tv_duration_min;
        private TextView tv_step_value;//动作次数
        private LinearLayout ly_count;
        private TextView tv_step;
        private TextView tv_step_title;

        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        public HolderView(View itemView) {
            super(itemView);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);

            tv_action_title = (TextView) itemView.findViewById(R.id.tv_action_title);
            tv_group_value = (TextView) itemView.findViewById(R.id.tv_group_value);
            tv_duration_minute_value = (TextView) itemView.findViewById(R.id.tv_duration_minute_value);
            tv_duration_second_value = (TextView) itemView.findViewById(R.id.tv_duration_second_value);
            tv_calorie_ca_value = (TextView) itemView.findViewById(R.id.tv_calorie_ca_value);

            tv_duration_min = (TextView) itemView.findViewById(R.id.tv_duration_min);
            tv_step_value = (TextView) itemView.findViewById(R.id.tv_step_value);
            ly_count = (LinearLayout) itemView.findViewById(R.id.ly_count);
            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
            tv_step_title = (TextView) itemView.findViewById(R.id.tv_step_title);
        }
    }

    /**
     *  添加的时候
     * @param infos
     */
    public void loadMoreData(List<CourseContentInfo> infos) {
        // Null or empty input is ignored. Because `refreshData` stores the caller's list itself,
        // `addAll` here appends into that same list object.
        if (infos != null && infos.size() > 0) {
            mData.addAll(infos);
            notifyDataSetChanged();
        }
    }

    /**
     *  刷新的时候
     * @param infos
     */
    public void refreshData(List<CourseContentInfo> infos) {
        // Null is replaced by a fresh empty list so later `addAll` calls and size checks work; a
        // non-null list is kept by reference, not copied.
        if (infos == null) {
            mData = new ArrayList<CourseContentInfo>();
        } else {
            mData = infos;
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        if (practiceListener != null && mData != null && position < mData.size()) {
        }
    }
}
