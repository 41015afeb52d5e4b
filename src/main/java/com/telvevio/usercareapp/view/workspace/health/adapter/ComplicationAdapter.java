/*
 * A RecyclerView adapter that shows one card per map key, each card listing that key's strings as
 * detail lines. The card for position i is found by taking the i-th key in the HashMap's iteration
 * order on every bind. Two known keys get a fixed icon and title. A card with any other key keeps
 * whatever icon and title its recycled holder last showed.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplicationAdapter extends RecyclerView.Adapter{

    /**
     * A HashMap, so card order follows hash iteration rather than insertion order; it stays stable
     * only while the map is unchanged.
     */
    private final Map<String, List<String>> viewInfos = new HashMap<>();
    private final Context context;

    public ComplicationAdapter(Context mContext) {
        this.context = mContext;
    }

    @NonNull
    @Override
    public ComplicationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_complication_item, viewGroup,false);
        ComplicationViewHolder viewHolder = new ComplicationViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ComplicationViewHolder holder = (ComplicationViewHolder) viewHolder;
        // Copies all keys to an array on each bind just to index one, so the cost grows with the
        // map's size.
        String values[] = new String[viewInfos.keySet().size()];
        String key = viewInfos.keySet().toArray(values)[i];
        if("高血压随访表".equals(key)){
            holder.mImageView.setImageResource(R.mipmap.new_gxy_list_item_icon);
            holder.mTextView.setText("高血压产生的影响");
        }else if("糖尿病随访表".equals(key)){
            holder.mImageView.setImageResource(R.mipmap.new_tnb_list_item_icon);
            holder.mTextView.setText("糖尿病产生的影响");
        }
        // The key's list must be non-null, or size() fails.
        List<String> list = viewInfos.get(key);
        // Old detail lines are cleared first so that a recycled holder does not append to the
        // previous card's lines.
        holder.mLinearLayout.removeAllViews();
        for(int a=0;a<list.size();a++){
            // Inflated with no parent, so layout_ attributes on the detail layout's root are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.content_complication_item_detail, null);
            TextView textView = (TextView) view.findViewById(R.id.content_complication_item_detail);
            textView.setText(list.get(a));
            holder.mLinearLayout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return viewInfos.size();
    }


    private static class ComplicationViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;
        private ImageView mImageView;
        private LinearLayout mLinearLayout;

        private ComplicationViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.content_complication_item_title);
            mImageView = (ImageView) itemView.findViewById(R.id.content_complication_title_icon_1);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.content_complication_item_list);
        }
    }

    /**
     * Merges into the map: a repeated key replaces its list and new keys add cards; nothing
     * notifies the RecyclerView.
     */
    public void refreshData(Map<String, List<String>> viewInfos) {
        this.viewInfos.putAll(viewInfos);
    }
    public void clearInfos(){
        viewInfos.clear();
    }
}
