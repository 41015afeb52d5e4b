/*
 * Shows a programme's diet days as cards, and the row layout depends on whether a day's date is
 * today. Binding gives each card one of seven cycled backgrounds, its day number, date and an
 * adopted label. A tap opens DietDayActivity with a shared-element transition and asks it for a
 * result. The list is filled only through updateData, which swaps the contents without notifying,
 * so the caller must refresh the adapter afterwards.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.DietDay;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食病历列表适配器
 */
public class DietCaseListAdapter extends RecyclerView.Adapter<DietCaseListAdapter.ViewHolder> {

    private final ArrayList<DietDay> mViewInfos = new ArrayList<>();
    private final Context mContext;

    private final String programId;

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can inflate viewType
     * directly.
     */
    private final int VIEW_TODAY = R.layout.diet_case_today_item;

    private final int VIEW_NORMAL = R.layout.diet_case_item;

    /**
     * Backgrounds are chosen by position, not by day, and they repeat every seven rows.
     */
    private static final int[] DRAWABLES = new int[]{R.mipmap.bg_diet_day_one, R.mipmap.bg_diet_day_two
            , R.mipmap.bg_diet_day_three, R.mipmap.bg_diet_day_four, R.mipmap.bg_diet_day_five, R.mipmap.bg_diet_day_six
            , R.mipmap.bg_diet_day_seven};

    public static final int DETAIL_REQUEST_CODE = 101;

    /**
     * 替换列表数据
     */
    public void updateData(List<DietDay> dietDays) {
        // The list is cleared and refilled in place because the field is final, and this call does
        // no notify of its own.
        mViewInfos.clear();
        mViewInfos.addAll(dietDays);
    }

    @Override
    public int getItemCount() {
        return mViewInfos.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // For example, position 9 gives 9 % 7 = 2, so the third background is used.
        int drawableId = DRAWABLES[position % DRAWABLES.length];
        holder.ivDietBg.setImageResource(drawableId);
        final DietDay day = mViewInfos.get(position);
        holder.tvDayNum.setText(day.getDayNum() == null ? "" : day.getDayNum().toString());
        // The label is shown only for days that carry a non-empty adopt time.
        holder.tvLabel.setVisibility(TextUtils.isEmpty(day.getAdoptTime()) ? View.GONE : View.VISIBLE);
        holder.tvDate.setText(day.getTime());
        // The listener captures this row's day and background id, so the detail screen opens with
        // the same image the card shows.
        holder.flRoot.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DietDayActivity.class);
            intent.putExtra("data", day);
            intent.putExtra("bg", drawableId);
            intent.putExtra("programmeId", programId);
            // The context must be an Activity, or these casts fail. The card image and the date
            // are handed over as shared elements for the opening transition.
            ActivityOptionsCompat compat = ActivityOptionsCompat
                    .makeSceneTransitionAnimation((Activity) mContext,
                            Pair.create((View) holder.ivDietBg, "share"),
                            Pair.create((View) holder.tvDate, "share_date"));
            ((Activity) mContext).startActivityForResult(intent, DETAIL_REQUEST_CODE, compat.toBundle());
        });
        // This runs after the day number was set, so today's row shows the fixed label in its
        // place.
        if (getItemViewType(position) == VIEW_TODAY) {
            holder.tvDayNum.setText("今日食谱");
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A zero result from the date comparison selects the today layout, and every other result
        // selects the normal card.
        return StaticMethod.compareDateWithToday(mViewInfos.get(position).getTime()) == 0 ? VIEW_TODAY : VIEW_NORMAL;
    }

    /**
     * The context is kept and later cast to Activity for starting the detail screen. The programme
     * id is forwarded to that screen.
     */
    DietCaseListAdapter(Context context, String programId) {
        this.mContext = context;
        this.programId = programId;
    }

    /**
     * 项目viewHodler
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_root)
        FrameLayout flRoot;
        @BindView(R.id.iv_diet_bg)
        ImageView ivDietBg;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_center)
        LinearLayout llCenter;
        @BindView(R.id.tv_label)
        TextView tvLabel;


        ViewHolder(View view) {
            super(view);
            // The generated binding fills the annotated fields from this row view.
            ButterKnife.bind(this, view);
        }
    }
}
