/*
 * Shows family members in a RecyclerView, one row per OutPeopleInfo held in the adapter's own
 * list. refreshData appends to that list and clearInfos empties it, so a full reload needs
 * clearInfos first. Each new holder gets the click listener, and setData then gets the head-image
 * listener each time a row is bound. setData fills the name, relation, team, doctor, sex icon,
 * device tags, age and head image from one record.
 */
package com.telvevio.usercareapp.view.workspace.person.family;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutOtherDeviceInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyListAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter; refreshData copies the elements in, so later changes to the caller's
     * list do not show here.
     */
    private final List<OutPeopleInfo> infos = new ArrayList<>();
    private FamilyItemClickListener mItemClickListener;
    private AsyncHeadImageListener mAsyncHeadImageListener;

    private static final String DEVICE_TYPE_PRESSURE = "01"; // 血压计
    private static final String DEVICE_TYPE_BLOOD = "02"; // 血糖仪

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_family_list_item, parent, false);
        // The click listener current at this moment is captured into the holder, so setting a new
        // one later affects only holders created afterwards.
        return new MyFamilyViewHolder(itemView, mItemClickListener);
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds; position must be within infos
     * or get throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyFamilyViewHolder) holder).setData(infos.get(position), mAsyncHeadImageListener);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public void setOnItemClickListener(FamilyItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    void setOnAsyncHeadImageListener(AsyncHeadImageListener asyncHeadImageListener) {
        this.mAsyncHeadImageListener = asyncHeadImageListener;
    }

    public OutPeopleInfo getItem(int position) {
        return infos.get(position);
    }

    void clearInfos() {
        infos.clear();
    }

    /**
     * Appends rather than replaces: calling it twice with the same list shows each person twice
     * unless clearInfos runs in between.
     */
    public void refreshData(List<OutPeopleInfo> infos) {
        this.infos.addAll(infos);
    }

    /**
     * The four action areas and the row itself share one handler. The clicked view and the row
     * position go to the listener, which tells them apart by view id.
     */
    public static class MyFamilyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.my_family_item_head)
        CircleImageView myFamilyItemHead;
        @BindView(R.id.my_family_item_relation)
        TextView myFamilyItemRelation;
        @BindView(R.id.my_family_item_name)
        TextView myFamilyItemName;
        @BindView(R.id.task_sign_resident_file_top_sex)
        ImageView taskSignResidentFileTopSex;
        @BindView(R.id.task_sign_resident_file_top_age)
        TextView taskSignResidentFileTopAge;
        @BindView(R.id.my_family_item_team)
        TextView myFamilyItemTeam;
        @BindView(R.id.my_family_item_doctor)
        TextView myFamilyItemDoctor;
        @BindView(R.id.my_family_item_blood_pressure_tag)
        ImageView myFamilyItemBloodPressureTag;
        @BindView(R.id.my_family_item_blood_sugar_tag)
        ImageView myFamilyItemBloodSugarTag;

        @BindView(R.id.my_family_item_blood_pressure)
        View myFamilyItemBloodPressure;
        @BindView(R.id.my_family_item_blood_sugar)
        View myFamilyItemBloodSugar;
        @BindView(R.id.my_family_item_inspection)
        View myFamilyItemInspection;
        @BindView(R.id.my_family_item_service_record)
        View myFamilyItemServiceRecord;

        private final FamilyItemClickListener mListener;

        /**
         * ButterKnife.bind must run before the listener calls, because the four action fields stay
         * null until it fills them.
         */
        MyFamilyViewHolder(View rootView, FamilyItemClickListener listener) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            mListener = listener;

            myFamilyItemBloodPressure.setOnClickListener(this);
            myFamilyItemBloodSugar.setOnClickListener(this);
            myFamilyItemInspection.setOnClickListener(this);
            myFamilyItemServiceRecord.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        private void setData(OutPeopleInfo info, AsyncHeadImageListener listener) {
            myFamilyItemName.setText(info.getName());

            // A non-empty guardian string is shown as it is; otherwise StaticMethod derives the
            // relation from the contact value and the sex.
            String relation;
            String guardian = info.getGuardian();
            if (TextUtils.isEmpty(guardian)) {
                relation = StaticMethod.getRelationWithGuardianAndSex(
                        info.getContact(), info.getSex());
            } else {
                relation = guardian;
            }
            myFamilyItemRelation.setText(relation);
            // Team comes from the record's value map rather than a typed getter; a missing key
            // leaves the text empty, and any other value is shown through String.valueOf.
            Object teamId = info.getMapValue().get("teamId");
            myFamilyItemTeam.setText(teamId == null ? null : String.valueOf(teamId));
            Object doctorId = info.getMapValue().get("doctorId");
            // The doctor text needs both the map's doctorId and a non-empty typed doctor id; if
            // either is missing the text is cleared, so a recycled row does not keep the previous
            // person's doctor.
            if (doctorId == null || TextUtils.isEmpty(info.getDoctorId())) {
                myFamilyItemDoctor.setText(null);
            } else {
                myFamilyItemDoctor.setText(String.valueOf(doctorId));
            }
            // Only sex_01 and sex_02 have their own icon; null or any other code falls to sex_09.
            if ("sex_01".equals(info.getSex())) {
                taskSignResidentFileTopSex.setImageResource(R.mipmap.sex_01);
            } else if ("sex_02".equals(info.getSex())) {
                taskSignResidentFileTopSex.setImageResource(R.mipmap.sex_02);
            } else {
                taskSignResidentFileTopSex.setImageResource(R.mipmap.sex_09);
            }

            // A tag shows whenever the map has its device-type key, whatever the value; for
            // example, a map holding only "01" shows the pressure tag and hides the sugar tag, and
            // a null map hides both.
            Map<String, OutOtherDeviceInfo> deviceInfoMap = info.getDeviceInfoMap();
            if (deviceInfoMap != null) {
                myFamilyItemBloodPressureTag.setVisibility(deviceInfoMap
                        .containsKey(DEVICE_TYPE_PRESSURE) ? View.VISIBLE : View.GONE);
                myFamilyItemBloodSugarTag.setVisibility(deviceInfoMap
                        .containsKey(DEVICE_TYPE_BLOOD) ? View.VISIBLE : View.GONE);
            } else {
                myFamilyItemBloodPressureTag.setVisibility(View.GONE);
                myFamilyItemBloodSugarTag.setVisibility(View.GONE);
            }

            // The age text is whatever StaticMethod.getAge returns for the birth date, turned into
            // a string.
            taskSignResidentFileTopAge.setText(String.valueOf(StaticMethod.getAge(info.getBirthDate())));

            String headImg = info.getHeadImg();
            // The tag is replaced on every bind, even with an empty value, so it always reflects
            // the record currently shown.
            myFamilyItemHead.setTag(headImg);
            if (TextUtils.isEmpty(headImg)) {
                myFamilyItemHead.setImageResource(R.mipmap.head_img_big_bg);
            } else {
                // A non-empty URL is loaded only through the listener, which also gets the adapter
                // position to relate the request to its row.
                if (listener != null) {
                    listener.updateImage(myFamilyItemHead, getAdapterPosition(), headImg);
                }
            }
        }

        /**
         * The listener gets the clicked view as well as getAdapterPosition, which can be
         * RecyclerView.NO_POSITION (-1) while the row is being removed or before layout.
         */
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The position is an adapter position, which callers can pass to getItem to reach the record.
     */
    public interface FamilyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called from setData with the row's head view, its adapter position and a non-empty image
     * URL.
     */
    public interface AsyncHeadImageListener {
        void updateImage(ImageView imageView, int position, String url);
    }
}
