/*
 * A RecyclerView adapter shows prescription scheme entries in two row kinds: section-title rows
 * and content rows. getItemViewType picks the kind for each entry, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills content rows with a cover image, a title with its
 * group count and a level, or fills title rows with only a head description. A tap on a content
 * row puts the bound entry in the in-memory store under "intent_scheme_detail" and then opens
 * PrescriptionSchemeDetailActivity. refreshData replaces the list and loadMoreData appends to it.
 */
package app.com.yarun.kangxi.business.ui.adapter.prescription;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.ui.basic.NoDoubleClickListener;
import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionSchemeDetailActivity;
import app.com.yarun.kangxi.business.utils.CommonUtils;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list of scheme entries. Entries with an action type (the section titles) use the
 * statistics layout; all others use the content row with cover, title and level.
 */
public class PrescriptionSchemeAdapter extends RecyclerView.Adapter {

    private static final String TAG = "PrescriptionSchemeAapter";

    /**
     * Never null: the constructor and refreshData both leave an empty list instead of null. After
     * refreshData this is the caller's own list, so loadMoreData adds into that same list object.
     */
    private List<PrescriptionSchemeInfo> mData;

    private Context mContext;

    /**
     * Only TYPE_NORMAL gets the content row; any other view type value gets the statistics row.
     */
    private final int TYPE_NORMAL = 1;

    private final int TYPE_TITLE = 2;

    public PrescriptionSchemeAdapter(Context context) {
        this.mContext = context;

        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_prescription_content_item,
                    parent, false);
            return new HolderView(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R
                    .layout.adapter_prescription_statistics_item, parent, false);
            return new StatisticsHolderView(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list or a null entry returns before binding, so the holder keeps whatever it
        // showed for its previous position.
        if (mData.size() <= 0 || mData.get(position) == null) {
            return;
        }

        PrescriptionSchemeInfo info = mData.get(position);
        if (holder instanceof HolderView) {
            HolderView holderView = (HolderView) holder;

            String url = info.getCoverImage();
            // With no URL the bundled default image is shown. Otherwise the default is the
            // placeholder while Picasso loads the URL, and NO_CACHE makes it skip its cache on the
            // read.
            if (StringUtil.isNullOrEmpty(url)) {
                Picasso.with(mContext)
                        .load(R.mipmap.ic_default1)
                        .into(holderView.iv_scheme_content);
            } else {
                Picasso.with(mContext)
                        .load(url)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.mipmap.ic_default1)
                        .into(holderView.iv_scheme_content);
            }
            // For example, title "Squat" with 3 groups shows as "Squat·3组".
            holderView.tv_action_name.setText(info.getTitle() + "·" + info.getGroups() + "组");
            holderView.tv_action_time.setText(info.getPracticeLevelstr());

            // The click listener is attached once per holder, so the entry travels on the tag.
            // Each bind replaces it, and a recycled row therefore opens the entry it currently
            // shows.
            holderView.layout_div.setTag(info);
        } else if (holder instanceof StatisticsHolderView) {
            StatisticsHolderView statisticsHolderView = (StatisticsHolderView) holder;

            // Title rows show only the head description; the cover, groups and level are not used
            // here.
            statisticsHolderView.tv_des.setText(info.getActionHeadDesc());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The section title entries built in PrescriptionSchemeTabAdapter.buildAdapterData are the
        // ones carrying an action type (a section without actions counts 0), so they get the
        // statistics row.
        return mData.get(position) != null && !StringUtil.isNullOrEmpty(mData.get(position).actionType) ? TYPE_TITLE : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null or empty list changes nothing and triggers no refresh.
     */
    public void loadMoreData(List<PrescriptionSchemeInfo> list) {
        if (list != null && list.size() > 0) {
            this.mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The given list is kept by reference, not copied; null becomes a fresh empty list so mData
     * stays non-null.
     */
    public void refreshData(List<PrescriptionSchemeInfo> list) {
        if (list == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = list;
        }
        notifyDataSetChanged();
    }


    public class HolderView extends RecyclerView.ViewHolder {

        TextView tv_action_name, tv_action_time;
        ImageView iv_scheme_content;
        LinearLayout layout_div;

        public HolderView(View itemView) {
            super(itemView);
            tv_action_name = (TextView) itemView.findViewById(R.id.tv_action_name);
            tv_action_time = (TextView) itemView.findViewById(R.id.tv_action_time);
            iv_scheme_content = (ImageView) itemView.findViewById(R.id.iv_scheme_content);
            layout_div = (LinearLayout) itemView.findViewById(R.id.layout_div);

            layout_div.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {

                    // The tag is read at click time, so a row that has not yet been bound has no
                    // tag and does nothing.
                    PrescriptionSchemeInfo schemeInfo = (PrescriptionSchemeInfo) view.getTag();
                    if (schemeInfo != null) {
                        Intent intent = new Intent(mContext, PrescriptionSchemeDetailActivity.class);
                        // The entry is saved before startActivity so that it is already in the
                        // store when the activity starts. Because the launch uses no new-task
                        // flag, mContext must be an Activity context.
                        StorageMgr.getInstance().getMemStorage().save("intent_scheme_detail", schemeInfo);
                        mContext.startActivity(intent);
                    }
                }
            });

            CommonUtils.setOnFocusable(layout_div);
        }
    }


    /**
     * Holder for section-title rows, which show only the description text.
     */
    public class StatisticsHolderView extends RecyclerView.ViewHolder {
        TextView tv_des;
        public StatisticsHolderView(View itemView) {
            super(itemView);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);

        }
    }
}
