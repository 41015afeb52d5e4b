/*
 * Shows one action's intensity options as selectable rows. Each row carries the shared action
 * title and a value that is formatted according to a unit code. `refreshData` sets the mode flags
 * and lists, then preselects the middle row. Tapping a row moves the selection, notifies the
 * `Listener` and rebinds every row so only the checked one is highlighted. When the test flag is
 * 1, `getItemCount` and `onBindViewHolder` read the test list; otherwise they read the normal
 * list.
 */
package app.com.yarun.kangxi.business.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.IntensityVideo;
import app.com.yarun.kangxi.business.model.courses.practice.IntensityVideoTest;
import app.com.yarun.kangxi.business.utils.TimeUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.util.List;

public class PracticeIntensityVideoAapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Position of the highlighted row. It is 0 until `refreshData` runs, `refreshData` sets it to
     * the middle row, and a tap sets it to the tapped row; callers read it through
     * `getCheckedIndex`.
     */
    private int checkedIndex;
    /**
     * When this is 1, rows come from `mIntensityVideoTests`; any other value selects
     * `mIntensityVideos`.
     */
    private int mIsTest;
    /**
     * Unit code: 1 shows intensity with a default rate unit, 2 shows a count with a default count
     * unit, and 3 shows a duration formatted by `TimeUtil`. For any other value `onBindViewHolder`
     * does not set the value text.
     */
    private int mType;
    private String mActionTitle;
    private Listener mListener;
    private List<IntensityVideo> mIntensityVideos;
    private List<IntensityVideoTest> mIntensityVideoTests;

    public PracticeIntensityVideoAapter(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_paractice_intensity_video,
                parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;
        // Records the bound position so the holder's click listener knows which row was tapped.
        holderView.position = position;
        // Both texts get the main color on the checked row and the dialog text color elsewhere, so
        // every bind must reset the colors of recycled rows.
        if (position == checkedIndex) {
            holderView.actionTitleTv.setTextColor(mContext.getResources().getColor(
                    R.color.kangxi_maincolor));
            holderView.intensityVideoTv.setTextColor(mContext.getResources().getColor(
                    R.color.kangxi_maincolor));
        } else {
            holderView.actionTitleTv.setTextColor(mContext.getResources().getColor(
                    R.color.dialog_msg_color));
            holderView.intensityVideoTv.setTextColor(mContext.getResources().getColor(
                    R.color.dialog_msg_color));
        }
        holderView.actionTitleTv.setText(mActionTitle);
        if (mIsTest == 1) {//测试数据
            IntensityVideoTest test = mIntensityVideoTests.get(position);
            if (mType == 1) {
                // A null or empty unit from the item falls back to the built-in literal; otherwise
                // the item's own unit is appended, e.g. intensity 90 with unit "x" shows "90x".
                holderView.intensityVideoTv.setText(test.getIntensity()+(StringUtil.isNullOrEmpty(test.getUnit())? "步/分钟" :test.getUnit()));
            } else if (mType == 2) {
                // In test mode, code 2 shows the maximum intensity, while the normal branch below
                // shows the plain intensity.
                holderView.intensityVideoTv.setText(test.getMaxIntensity()+(StringUtil.isNullOrEmpty(test.getUnit()) ? "个" : test.getUnit()));
            }
            if (mType == 3) {
                // Test duration comes from `getMaxDuration`, whereas normal items pass their
                // intensity to the same formatter.
                holderView.intensityVideoTv.setText(TimeUtil.disToTimeWithLanuage(test.getMaxDuration()));
            }
        } else {
            IntensityVideo video = mIntensityVideos.get(position);
            if (mType == 1) {
                holderView.intensityVideoTv.setText(video.getIntensity()+(StringUtil.isNullOrEmpty(video.getUnit())? "步/分钟": video.getUnit()));
            } else if (mType == 2) {
                holderView.intensityVideoTv.setText(video.getIntensity()+(StringUtil.isNullOrEmpty(video.getUnit())?"个":video.getUnit()));
            }
            if (mType == 3) {
                holderView.intensityVideoTv.setText(TimeUtil.disToTimeWithLanuage(video.getIntensity()));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mIsTest == 1) {
            // A null list counts as empty, so nothing is bound before `refreshData` supplies data.
            return mIntensityVideoTests != null ? mIntensityVideoTests.size() : 0;
        } else {
            return mIntensityVideos != null ? mIntensityVideos.size() : 0;
        }
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * `type` becomes the test flag and `intensityUnit` becomes the unit code. The selection is
     * preselected to the middle index `(size - 1) / 2`: size 5 gives 2, size 4 gives 1, and size 0
     * gives -1 / 2, which Java truncates to 0. A null list also gives 0.
     */
    public void refreshData(int type, int intensityUnit, String actionTitle,
                            List<IntensityVideo> intensityVideos, List<IntensityVideoTest> intensityVideoTests) {
        mIsTest = type;
        mType = intensityUnit;
        mActionTitle = actionTitle;
        mIntensityVideos = intensityVideos;
        mIntensityVideoTests = intensityVideoTests;
        if (mIsTest == 1) {
            checkedIndex = mIntensityVideoTests != null ? (mIntensityVideoTests.size() - 1) / 2 : 0;
        } else {
            checkedIndex = mIntensityVideos != null ? (mIntensityVideos.size() - 1) / 2 : 0;
        }
        // A full rebind is needed because both the data and the highlighted row may have changed.
        notifyDataSetChanged();
    }

    /**
     * Called after a tap has already updated `checkedIndex`; it passes no arguments, so the
     * receiver reads `getCheckedIndex`.
     */
    public interface Listener {
        void onListen();
    }

    public class HolderView extends RecyclerView.ViewHolder {
        private LinearLayout intensityVideoContentLayout;
        private TextView actionTitleTv;
        private TextView intensityVideoTv;
        private int position;

        public HolderView(View itemView) {
            super(itemView);
            intensityVideoContentLayout = (LinearLayout) itemView.findViewById(R.id.intensity_video_content_layout);
            actionTitleTv = (TextView) itemView.findViewById(R.id.action_title_tv);
            intensityVideoTv = (TextView) itemView.findViewById(R.id.intensity_video_tv);
            // The click handler relies on `position` having been set by the latest bind of this
            // holder.
            intensityVideoContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedIndex = position;
                    if (mListener != null) {
                        mListener.onListen();
                    }
                    // Rebinding every row clears the highlight on the previously checked row as
                    // well as applying it to the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
