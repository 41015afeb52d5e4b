/*
 * Shows practice records as cards with a cover image, a title, the last exercise date, weekly,
 * monthly and total counts as underlined text, and a score colored by band. `refreshData` and
 * `loadMoreData` fill `mData`. `onItemDismiss` forwards the swiped record's course id, record id
 * and type to the practice listener rather than removing the row. The caller then reports the
 * outcome through `deleteData`, which removes the row, or `deleteFailData`, which rebinds it.
 * `getLastId` returns the last record's id as text.
 */
package app.com.yarun.kangxi.business.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.healthBank.PracticeDetailInfo;
import app.com.yarun.kangxi.business.ui.adapter.helper.ItemTouchHelperAdapter;
import app.com.yarun.kangxi.business.utils.DateUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoAudioCurrentActionAapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    private static final String TAG = "VideoAudioCurrentActionAapter";
    private Context mContext;
    private ClickListener mClickListener;
    private List<PracticeDetailInfo> mData;
    /**
     * Type code fixed at construction: "2" hides the score panel in every holder, and the value is
     * also passed along with delete requests.
     */
    private String mType;
    private MyPracticeCourseAndHealthcareAapter.OnPracticeChangeListener practiceListener;

    public VideoAudioCurrentActionAapter(Context context, String type, MyPracticeCourseAndHealthcareAapter.OnPracticeChangeListener practiceChangeListener) {
        mContext = context;
        mClickListener = new ClickListener();
        mData = new ArrayList<PracticeDetailInfo>();
        this.mType = type;
        practiceListener = practiceChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_practice_healthcare_item,
                parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData.get(position) == null) {
            return;
        }
        HolderView holderView = (HolderView) holder;
        // Positions are stored as tags because one shared `ClickListener` serves every row and
        // reads the row from the clicked view.
        holderView.layout_div.setTag(position);
        holderView.layout_div.setOnClickListener(mClickListener);
        holderView.tv_text3.setTag(position);
        holderView.tv_text3.setOnClickListener(mClickListener);
        // 正方形模板背景
        Picasso.with(mContext).load(R.mipmap.ic_square_transparent).into(holderView.iv_mark_bg);
        if (StringUtil.isNullOrEmpty(mData.get(position).getCoverImage())) {
            Picasso.with(mContext).load(R.mipmap.ic_default1).into(holderView.iv_bg);
        } else {
            Picasso.with(mContext).load(mData.get(position).getCoverImage()).placeholder(R.mipmap.ic_default1).into(holderView.iv_bg);
        }

        // 护理法名字
        holderView.tv_text1.setText(StringUtil.isNullOrEmpty(mData.get(position).getTitle()) ? "" : mData.get(position).getTitle());
        // 上次练习时间
        String lastTime = "";
        // Any exception while formatting the date is logged and the line stays empty; a missing
        // date also leaves it empty.
        try {
            String date = mData.get(position).getLastExerciseDate();
            if( !StringUtil.isNullOrEmpty(date)) {
                lastTime = mContext.getResources().getString(R.string.last_exercise_date) + "  " + DateUtil.dateFormat(date, "yyyy-MM-dd");
            }
        } catch (Exception e) {
            LogUtil.e(TAG,e);
        }
        holderView.tv_text2.setText(lastTime);
        // 周月共练习次数
        String practiceCounts = "周练习" + mData.get(position).getWeeknum() + "次    月练习" + mData.get(position).getMonthnum() + "次    共练习" + mData.get(position).getTotalnum() + "次";
        holderView.tv_text3.setText(practiceCounts);
        // 下划线
        holderView.tv_text3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holderView.tv_text3.getPaint().setAntiAlias(true);

        // Score bands: 80 and above use `score_80`, 60 to 79 use `score_60`, and anything lower
        // uses the default; for example, 75 picks `score_60`. Both score texts get the same color.
        int scolor = R.color.score_default;
        int score = mData.get(position).getScore();
        //最近评分
        holderView.tv_text4.setText("" + mData.get(position).getScore());
        if (score >= 80) {
            scolor = R.color.score_80;

        }else if ( score >= 60 && score < 80){
            scolor = R.color.score_60;
        }else{
            scolor = R.color.score_default;
        }

        holderView.tv_text4.setTextColor(mContext.getResources().getColor(scolor));
        holderView.tv_text5.setTextColor(mContext.getResources().getColor(scolor));

    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds the `Integer` position set during bind, so it unboxes to the row
            // index.
            int position = (int) v.getTag();
            int viewId = v.getId();
            if (viewId == R.id.layout_div) {
                if (StringUtil.equals("1", mType)) {
                } else if (StringUtil.equals("2", mType)) {
                }
            } else if (viewId == R.id.tv_text3) {
            }
        }
    }

    public class HolderView extends RecyclerView.ViewHolder {
        private RelativeLayout layout_div;
        private TextView tv_text1;
        private TextView tv_text2;
        private TextView tv_text3;//周月共练习次数
        private RelativeLayout layout_right_div;
        private TextView tv_text4;//最近评分
        private TextView tv_text5;//最近评分
        private ImageView iv_mark_bg;
        private ImageView iv_bg;

        public HolderView(View itemView) {
            super(itemView);
            layout_div = (RelativeLayout) itemView.findViewById(R.id.layout_div);
            iv_mark_bg = (ImageView) itemView.findViewById(R.id.iv_mark_bg);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_text1 = (TextView) itemView.findViewById(R.id.tv_text1);
            tv_text2 = (TextView) itemView.findViewById(R.id.tv_text2);
            tv_text3 = (TextView) itemView.findViewById(R.id.tv_text3);
            tv_text4 = (TextView) itemView.findViewById(R.id.tv_text4);
            tv_text5 = (TextView) itemView.findViewById(R.id.tv_text5);
            layout_right_div = (RelativeLayout) itemView.findViewById(R.id.layout_right_div);
            // Since `mType` is fixed at construction, the choice is made once per holder.
            // `INVISIBLE` keeps the panel's space in the layout, unlike `GONE`.
            if (StringUtil.equals("2", mType)) {/** -- 类型2不显示评分 --*/
                layout_right_div.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     *  添加的时候
     * @param infos
     */
    public void loadMoreData(List<PracticeDetailInfo> infos) {
        if (infos != null && infos.size() > 0) {
            mData.addAll(infos);
            notifyDataSetChanged();
        }
    }

    /**
     *  刷新的时候
     * @param infos
     */
    public void refreshData(List<PracticeDetailInfo> infos) {
        if (infos == null) {
            mData = new ArrayList<PracticeDetailInfo>();
        } else {
            mData = infos;
        }
        notifyDataSetChanged();
    }

    /**
     * 删除失败后
     */
    public void deleteFailData(int id) {
        // Looks up the first record whose course id matches and rebinds only that row, so its view
        // is redrawn from data that was not removed.
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getUcourseid() == id) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 删除成功后
     */
    public void deleteData(int id) {
        // Removes only the first matching record and reports that single removal so the list
        // animates. The loop breaks at once because indices shift after a removal.
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getUcourseid() == id) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /** 获取最后一个id */
    public String getLastId() {
        // Returns the last record's id as text, or an empty string when there are no records.
        if (mData != null && mData.size() > 0) {
            return String.valueOf(mData.get(mData.size() - 1).getId());
        }
        return "";
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Refuses every drag move; the list order is never changed here.
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        // The bounds check ignores stale positions. The row is not removed here; removal waits for
        // a later `deleteData` call with the same course id.
        if (practiceListener != null && mData != null && position < mData.size()) {
            practiceListener.onDelete(mData.get(position).getUcourseid(), mData.get(position).getId(), mType);
        }
    }
}
