/*
 * Binds a list of family members to list rows. Each row shows a display name, an avatar whose
 * default background depends on sex, and a panel of shortcut buttons that opens record screens for
 * that member's user id. A per-position flag array decides whether the panel is shown. The more
 * and up buttons set or clear a flag and call notifyDataSetChanged so getView rebinds every
 * visible row. getView writes the row position into every button's tag, and the holder's single
 * click handler reads it back to find the member; the edit click goes to the caller's
 * EditCallBack.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telvevio.uhcontrol.model.FamilyRelationship;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.InspectionRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.service.ServicePackageActivity;
import com.telvevio.usercareapp.view.workspace.health.service.ServiceRecordActivity;
import com.telvevio.usercareapp.view.workspace.health.statistics.MonitorRecordActivity;
import com.telvevio.usercareapp.view.workspace.hospital.EatRecordActivity;
import com.telvevio.usercareapp.view.workspace.hospital.SportRecordActivity;
import com.telvevio.usercareapp.view.workspace.person.healthInfo.HealthInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class NewMyFamilyAdapter extends BaseAdapter {
    /**
     * Adapter-owned backing list whose contents refreshData replaces; a position here is the same
     * index used in isexp and in the button tags.
     */
    private final ArrayList<FamilyRelationship> mViewInfos = new ArrayList<>();
    /**
     * Receives the clicked edit button itself; its tag holds the row position as an Integer, so
     * the receiver can call getItem to reach the member.
     */
    private EditCallBack editCallBack;
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Expanded flag per row position; stays null until refreshData is called with state true, and
     * setContent indexes it by position for every bound row.
     */
    private boolean[] isexp;

    public NewMyFamilyAdapter(Context context, EditCallBack editCallBack) {
        this.context = context;
        this.editCallBack = editCallBack;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新适配器的数据集
     */
    public void refreshData(List<FamilyRelationship> familyRelationships, boolean state) {
        // The list is cleared and refilled rather than reassigned, so later changes to the
        // caller's list do not reach the adapter. Nothing here notifies the view, so the caller
        // must call notifyDataSetChanged afterwards.
        mViewInfos.clear();
        mViewInfos.addAll(familyRelationships);
        // true rebuilds the flags at the new size with every row collapsed. false keeps the old
        // flags keyed by index, so a row stays expanded only if it keeps its position, and the
        // array must still cover every new position.
        if (state) {
            isexp = new boolean[familyRelationships.size()];
            for (int i = 0; i < familyRelationships.size(); i++) {
                isexp[i] = false;
            }
        }
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public FamilyRelationship getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the index and change when refreshData reorders the
        // list.
        return position;
    }

    /**
     * Caches the child views of one inflated row and is stored as that row's tag, so a recycled
     * row skips findViewById. It also serves as the click listener for all of the row's buttons.
     */
    class ViewHolder implements View.OnClickListener {
        RelativeLayout headRl;
        CircleImageView myFamilyItemHead;
        TextView name;
        ImageView editBtn;
        ImageView moreBtn;
        ImageView upBtn;
        RelativeLayout btnsRl;
        TextView xtBtn;
        TextView xyBtn;
        TextView eatBtn;
        TextView sportBtn;
        TextView healthInfoBtn;
        TextView serviceRecordBtn;
        TextView servicePackageBtn;
        TextView inspectionBtn;
        FamilyRelationship info;

        /**
         * Called from getView on every bind, including for recycled rows, so each visible property
         * is set on both branches to overwrite what the previous item left behind.
         */
        void setContent(FamilyRelationship info, int position) {
            this.info = info;
            // A non-empty note takes precedence; a null or empty note falls back to the user name.
            if (!TextUtils.isEmpty(info.getUserNote())) {
                name.setText(info.getUserNote());
            } else {
                name.setText(info.getUserName());
            }

            // Expanded rows show the button panel and hide the more button; collapsed rows do the
            // reverse.
            if (isexp[position]) {
                btnsRl.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.GONE);
            } else {
                btnsRl.setVisibility(View.GONE);
                moreBtn.setVisibility(View.VISIBLE);
            }
            //头像性别区分展示
            int err;
            // Only the exact value "sex_02" picks the female artwork; null, empty or any other
            // value uses the default one. err then serves as the placeholder for the image load
            // below.
            if (info != null && !TextUtils.isEmpty(info.getUserSex()) && "sex_02".equals(info.getUserSex())) {
                myFamilyItemHead.setBackgroundResource(R.mipmap.head_img_big_bg_nv);
                err = R.drawable.head_img_big_bg_nv;
            } else {
                myFamilyItemHead.setBackgroundResource(R.mipmap.head_img_big_bg);
                err = R.drawable.head_img_big_bg;
            }
            // The photo string alone decides which loader runs: values StaticMethod.isUrl accepts
            // go to Glide, and everything else, including null, goes to PictureUtil with the same
            // fallback drawable.
            String headUlr = info.getUserPhoto();
            //刷新头像
            if (StaticMethod.isUrl(headUlr)) {
                // The placeholder shows while the request runs, so a recycled row does not keep
                // the previous member's face.
                RequestOptions options = new RequestOptions()
                        .placeholder(err);
                Glide.with(context)
                        .load(headUlr)
                        .listener(new RequestListener<Drawable>() {
                            // Returning false does not consume the failure, so Glide still runs
                            // its normal failure handling on the target.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // Returning false lets Glide still put the drawable into the view.
                                return false;
                            }
                        })
                        .apply(options)
                        .into(myFamilyItemHead);
            } else {
                // The numeric arguments are passed through unchanged to PictureUtil, and err is
                // handed over as its fallback image.
                PictureUtil.loadPrivateImage(context, headUlr, myFamilyItemHead, 148, 148, 5, false, err);
            }
        }

        /**
         * Runs on every getView; it registers this same holder again on each button, so repeated
         * calls leave one listener per button.
         */
        private void setListener() {
            editBtn.setOnClickListener(this);
            moreBtn.setOnClickListener(this);
            upBtn.setOnClickListener(this);
            xyBtn.setOnClickListener(this);
            xtBtn.setOnClickListener(this);
            eatBtn.setOnClickListener(this);
            sportBtn.setOnClickListener(this);
            healthInfoBtn.setOnClickListener(this);
            serviceRecordBtn.setOnClickListener(this);
            servicePackageBtn.setOnClickListener(this);
            inspectionBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // When StaticMethod.enableClick returns false the click is dropped entirely, expand
            // and collapse included.
            if (!StaticMethod.enableClick()) {
                return;
            }
            // One Bundle variable is shared by the cases that need one; each of those cases
            // creates a fresh Bundle, so no extras leak between launches.
            Bundle bundle = null;
            int id = v.getId();
            switch (id) {
                case R.id.edit_btn:
                    editCallBack.clickEdit(v);
                    break;
                case R.id.more_btn:
                    // The tag is the position that getView set, unboxed from Integer. After
                    // notifyDataSetChanged, setContent reads the flag and shows the panel for that
                    // row.
                    isexp[(int) v.getTag()] = true;
                    notifyDataSetChanged();
                    break;
                case R.id.up_btn:
                    isexp[(int) v.getTag()] = false;
                    notifyDataSetChanged();
                    break;
                // The monitor screen takes its type and user id as separate intent extras.
                // startActivity is called without FLAG_ACTIVITY_NEW_TASK, so the adapter expects
                // an Activity context.
                case R.id.my_family_item_xt_btn:   //血糖仪记录
                    Intent intent = new Intent(context, MonitorRecordActivity.class);
                    intent.putExtra("monitor_type_key", MonitorRecordActivity.MONITOR_TYPE_SUGAR);
                    intent.putExtra("monitor_ID_key", mViewInfos.get((int) v.getTag()).getUserId());
                    context.startActivity(intent);
                    break;
                case R.id.my_family_item_xy_btn:   //血压计记录
                    Intent intent1 = new Intent(context, MonitorRecordActivity.class);
                    intent1.putExtra("monitor_type_key", MonitorRecordActivity.MONITOR_TYPE_PRESSURE);
                    intent1.putExtra("monitor_ID_key", mViewInfos.get((int) v.getTag()).getUserId());
                    context.startActivity(intent1);
                    break;
                // This case and the ones after it share one pattern: a Bundle with people_id set
                // to the member's user id and from set to "from_other". Only the target activity
                // differs.
                case R.id.my_family_item_eat_btn:   //饮食记录
                    bundle = new Bundle();
                    bundle.putString("people_id", mViewInfos.get((int) v.getTag()).getUserId());
                    bundle.putString("from", "from_other");
                    Intent intent2 = new Intent(context, EatRecordActivity.class);
                    intent2.putExtras(bundle);
                    context.startActivity(intent2);
                    break;
                case R.id.my_family_item_sport_btn:   //运动记录
                    bundle = new Bundle();
                    bundle.putString("people_id", mViewInfos.get((int) v.getTag()).getUserId());
                    bundle.putString("from", "from_other");
                    Intent intent3 = new Intent(context, SportRecordActivity.class);
                    intent3.putExtras(bundle);
                    context.startActivity(intent3);
                    break;
                case R.id.my_family_item_health_info_btn:   //个人信息
                    bundle = new Bundle();
                    bundle.putString("people_id", mViewInfos.get((int) v.getTag()).getUserId());
                    bundle.putString("from", "from_other");
                    Intent intent4 = new Intent(context, HealthInfoActivity.class);
                    intent4.putExtras(bundle);
                    context.startActivity(intent4);
                    break;
                case R.id.my_family_item_service_record:   //服务记录
                    bundle = new Bundle();
                    bundle.putString("people_id", mViewInfos.get((int) v.getTag()).getUserId());
                    bundle.putString("from", "from_other");
                    Intent intent5 = new Intent(context, ServiceRecordActivity.class);
                    intent5.putExtras(bundle);
                    context.startActivity(intent5);
                    break;
                case R.id.my_family_item_service_package_btn:   //服务包
                    bundle = new Bundle();
                    bundle.putString("people_id", mViewInfos.get((int) v.getTag()).getUserId());
                    bundle.putString("from", "from_other");
                    Intent intent6 = new Intent(context, ServicePackageActivity.class);
                    intent6.putExtras(bundle);
                    context.startActivity(intent6);
                    break;
                case R.id.my_family_item_inspection:   //体检中心
                    bundle = new Bundle();
                    bundle.putString("people_id", mViewInfos.get((int) v.getTag()).getUserId());
                    bundle.putString("from", "from_other");
                    Intent intent7 = new Intent(context, InspectionRecordActivity.class);
                    intent7.putExtras(bundle);
                    context.startActivity(intent7);
                    break;


            }
        }
    }

    /**
     * Reuses convertView when one is given, then binds the item at this position and re-tags every
     * button with that position.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent skips the row root's layout params from the XML; the
            // SuppressLint annotation silences the lint warning about this.
            convertView = inflater.inflate(R.layout.my_family_list_new_item, null);

            viewHolder = new ViewHolder();
            viewHolder.headRl = (RelativeLayout) convertView.findViewById(R.id.my_family_item_head_rl);
            viewHolder.myFamilyItemHead = (CircleImageView) convertView.findViewById(R.id.my_family_item_head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.my_family_item_name);
            viewHolder.editBtn = (ImageView) convertView.findViewById(R.id.edit_btn);
            viewHolder.moreBtn = (ImageView) convertView.findViewById(R.id.more_btn);
            viewHolder.upBtn = (ImageView) convertView.findViewById(R.id.up_btn);

            viewHolder.btnsRl = (RelativeLayout) convertView.findViewById(R.id.btns_rl);
            viewHolder.xtBtn = (TextView) convertView.findViewById(R.id.my_family_item_xt_btn);
            viewHolder.xyBtn = (TextView) convertView.findViewById(R.id.my_family_item_xy_btn);
            viewHolder.eatBtn = (TextView) convertView.findViewById(R.id.my_family_item_eat_btn);
            viewHolder.sportBtn = (TextView) convertView.findViewById(R.id.my_family_item_sport_btn);
            viewHolder.healthInfoBtn = (TextView) convertView.findViewById(R.id.my_family_item_health_info_btn);
            viewHolder.serviceRecordBtn = (TextView) convertView.findViewById(R.id.my_family_item_service_record);
            viewHolder.servicePackageBtn = (TextView) convertView.findViewById(R.id.my_family_item_service_package_btn);
            viewHolder.inspectionBtn = (TextView) convertView.findViewById(R.id.my_family_item_inspection);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder created above in its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FamilyRelationship info = mViewInfos.get(position);
        // A null list entry skips binding, so the row keeps whatever content it showed before.
        if (info != null) {
            viewHolder.setContent(info, position);
        }

        // Tags must be rewritten on every bind because recycled rows move between positions. For
        // example, a row view first bound to position 0 and reused for position 7 gets tag 7, so
        // its clicks open member 7 rather than member 0.
        viewHolder.editBtn.setTag(position);
        viewHolder.moreBtn.setTag(position);
        viewHolder.upBtn.setTag(position);
        viewHolder.xyBtn.setTag(position);
        viewHolder.xtBtn.setTag(position);
        viewHolder.eatBtn.setTag(position);
        viewHolder.sportBtn.setTag(position);
        viewHolder.healthInfoBtn.setTag(position);
        viewHolder.serviceRecordBtn.setTag(position);
        viewHolder.servicePackageBtn.setTag(position);
        viewHolder.inspectionBtn.setTag(position);
        viewHolder.setListener();
        return convertView;
    }

    /**
     * 编辑
     */
    public interface EditCallBack {

        /**
         * Called only for the edit button; the position can be read from the view's tag.
         */
        public void clickEdit(View v);
    }
}
