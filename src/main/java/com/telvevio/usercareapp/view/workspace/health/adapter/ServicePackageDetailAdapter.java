/*
 * Shows service packages in a RecyclerView split into a basic section and a personal section, each
 * led by a header row. setData sorts the packages into two lists by service-type code. Positions
 * are then laid out as basic header, basic items, personal header, personal items; a section and
 * its header are left out when its list is empty. getItemCount, getItemViewType and
 * onBindViewHolder must all agree on this layout. View types are layout resource ids, so
 * onCreateViewHolder inflates the type directly.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutServicePackage;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

public class ServicePackageDetailAdapter extends RecyclerView.Adapter {

    /**
     * 基础服务包
     */
    private final List<OutServicePackage> basicPackageList;

    /**
     * 私人订制服务包
     */
    private final List<OutServicePackage> personalPackageList;

    public ServicePackageDetailAdapter() {
        basicPackageList = new ArrayList<>();
        personalPackageList = new ArrayList<>();
    }

    /**
     * Appends to both lists without clearing them or notifying the view. Packages with any other
     * type code are dropped, and calling this twice adds each package again.
     */
    public void setData(List<OutServicePackage> packageList) {
        for (OutServicePackage pkg : packageList) {
            if ("pt_01".equals(pkg.getServiceType())) {
                // 基础服务包
                this.basicPackageList.add(pkg);
            } else if ("pt_02".equals(pkg.getServiceType())){
                // 私人订制服务包
                this.personalPackageList.add(pkg);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is itself a layout id, so it is passed straight to inflate.
        if (viewType== SERVICE_TYPE_DETAIL) {
            return new PackageDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return new PackageHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackageDetailViewHolder) {
            String servicePackage;
            String servicePackageLevel;
            // Maps the adapter position back to a list index. For example, with 2 basic and 3
            // personal packages: position 0 is the basic header and positions 1–2 are basic (index
            // position-1). Position 3 is the personal header, and positions 4–6 are personal
            // (index position-2-2, so position 4 gives index 0). When one list is empty, only one
            // header comes first and position-1 is used.
            if (basicPackageList.isEmpty()) {
                servicePackage = personalPackageList.get(position - 1).getInstructions();
                servicePackageLevel = personalPackageList.get(position - 1).getPackageLevel();
            } else if (personalPackageList.isEmpty()) {
                servicePackage = basicPackageList.get(position - 1).getInstructions();
                servicePackageLevel = basicPackageList.get(position - 1).getPackageLevel();
            } else if (position > basicPackageList.size()) {
                servicePackage = personalPackageList.get(position - 2 - basicPackageList.size()).getInstructions();
                servicePackageLevel = personalPackageList.get(position - 2 - basicPackageList.size()).getPackageLevel();
            } else {
                servicePackage = basicPackageList.get(position - 1).getInstructions();
                servicePackageLevel = basicPackageList.get(position - 1).getPackageLevel();
            }
            PackageDetailViewHolder viewHolder = (PackageDetailViewHolder)holder;
            viewHolder.tvPackageInstructions.setText(servicePackage);
            viewHolder.tvPackageLevel.setText(servicePackageLevel);
        } else if (holder instanceof PackageHeadViewHolder) {
                // With basic items present, the header at position 0 gets the basic title and the
                // later header (position above the basic size) gets the personal title. With no
                // basic items, the only header is the personal one.
                if (!basicPackageList.isEmpty()) {
                    // 基础服务包
                    if (position > basicPackageList.size()) {
                        ((PackageHeadViewHolder)holder).tvHeadName.setText(R.string.service_personal_package);
                    } else {
                        ((PackageHeadViewHolder)holder).tvHeadName.setText(R.string.service_basic_package);
                    }
                } else {
                    // 私人订制服务包
                    ((PackageHeadViewHolder)holder).tvHeadName.setText(R.string.service_personal_package);
                }
            }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (!basicPackageList.isEmpty()) {
            count += 1;
        }
        if (!personalPackageList.isEmpty()) {
            count += 1;
        }
        // Counts one header per non-empty list. For example, 2 basic and 3 personal packages give
        // 2 + 5 = 7 rows, and two empty lists give 0.
        return count + basicPackageList.size() + personalPackageList.size();
    }

    private static final int SERVICE_TYPE_HEAD = R.layout.service_package_head_item;
    private static final int SERVICE_TYPE_DETAIL = R.layout.service_package_detail_item;

    @Override
    public int getItemViewType(int position) {
        if (!basicPackageList.isEmpty() && position == 0) {
            return SERVICE_TYPE_HEAD;
        }
        // The personal header sits at 0 when there is no basic section, and at 1 + basic size
        // otherwise; for example, 2 basic packages put it at 3.
        if ((!personalPackageList.isEmpty()) && (position == (basicPackageList.isEmpty() ? 0 : 1) + basicPackageList.size())) {
            return SERVICE_TYPE_HEAD;
        }
        return SERVICE_TYPE_DETAIL;
    }

    /**
     * Holds the title view for a section header row.
     */
    private static class PackageHeadViewHolder extends RecyclerView.ViewHolder {

        final TextView tvHeadName;

        PackageHeadViewHolder(View itemView) {
            super(itemView);
            tvHeadName = itemView.findViewById(R.id.service_head_name);
        }

    }

    /**
     * Holds the level and instructions views for one package row.
     */
    private static class PackageDetailViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPackageLevel;
        final TextView tvPackageInstructions;

        PackageDetailViewHolder(View itemView) {
           super(itemView);
           tvPackageLevel = itemView.findViewById(R.id.service_package_level);
           tvPackageInstructions = itemView.findViewById(R.id.service_package_instructions);
        }

    }

}
