/*
 * Shows a day's recipes in a RecyclerView, each with a meal icon, a title and content. When
 * setToday(true) is set, the recipe whose meal matches the current hour gets a gray background and
 * the marker icon. updateData replaces the list and setToday changes the flag, but neither calls a
 * notify method, so the caller must refresh the view. ViewHolder gets its views through
 * ButterKnife binding.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.DietCookbook;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CookbookAdapter extends RecyclerView.Adapter<CookbookAdapter.ViewHolder> {
    private final ArrayList<DietCookbook> mViewInfos = new ArrayList<>();
    // 是否为今天的食谱(是否显示高亮标识，只有今天才有高亮)
    private boolean isToday = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_cook_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DietCookbook dietCookbook = mViewInfos.get(position);

        boolean needHighLight;
        // 需要高亮
        if (isToday && isFunnel(dietCookbook.getCookbookType())) {
            needHighLight = true;
        } else {
            needHighLight = false;
        }

        // Both branches always set background and marker visibility, so a recycled holder drops an
        // earlier highlight.
        holder.llRoot.setBackgroundColor(needHighLight ? 0xFFF2F2F2 : Color.WHITE);
        holder.fabFunnel.setVisibility(needHighLight ? View.VISIBLE : View.GONE);

        holder.ivDietSample.setImageResource(getPic(dietCookbook.getCookbookType()));
        holder.tvTitle.setText(dietCookbook.getCookbookTitle());
        holder.tvContent.setText(dietCookbook.getCookbookContent());
    }

    @Override
    public int getItemCount() {
        return mViewInfos.size();
    }

    /**
     * Clears the list and then copies in the new items. Passing an empty list leaves the adapter
     * with zero rows.
     */
    public void updateData(List<DietCookbook> list) {
        mViewInfos.clear();
        mViewInfos.addAll(list);
    }


    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_diet_sample)
        ImageView ivDietSample;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_center)
        LinearLayout llCenter;
        @BindView(R.id.fab_funnel)
        ImageView fabFunnel;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads the device's current hour each time it is called. The windows are hours 6 to 9 for
     * breakfast, 10 to 14 for lunch and 17 to 19 for dinner. At 9:30 the hour is 9, so only
     * breakfast matches. At 10:05 the hour is 10, so only lunch matches. Hours 15 and 16, and any
     * unknown type, match nothing.
     */
    private boolean isFunnel(String cookbookType) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if ("早餐".equals(cookbookType)) {
            return hour > 5 && hour < 10;
        } else if ("午餐".equals(cookbookType)) {
            return hour > 9 && hour < 15;
        } else if ("晚餐".equals(cookbookType)) {
            return hour > 16 && hour < 20;
        }
        return false;
    }

    /**
     * Unknown or null meal types fall back to the generic meal icon.
     */
    private int getPic(String cookbookType) {
        if ("早餐".equals(cookbookType)) {
            return R.mipmap.icon_breakfast;
        } else if ("午餐".equals(cookbookType)) {
            return R.mipmap.icon_lunch;
        } else if ("晚餐".equals(cookbookType)) {
            return R.mipmap.icon_dinner;
        } else {
            return R.mipmap.icon_meal;
        }
    }
}
