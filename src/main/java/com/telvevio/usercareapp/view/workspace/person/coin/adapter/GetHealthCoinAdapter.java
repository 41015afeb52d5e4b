/*
 * Fills a ListView with health-coin tasks. Each row shows a title and content, a button that is
 * enabled or shown as done according to getIsOk(), and an icon picked by task type. A button click
 * is dispatched on getIntegralTaskType(). itt_01 calls IntegralProxy.signIn; on success it marks
 * the item done, redraws the list, shows a toast and tells the owner through
 * OnAdapterChangeCallback. itt_03 and itt_04 open other screens with the person's details, and
 * itt_02 and itt_05 show information dialogs. The row position travels from getView to the click
 * handler through the button's tag.
 */
package com.telvevio.usercareapp.view.workspace.person.coin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.out.OutIntegralTask;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.IntegralProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.EditMedicalRecordActivity;
import com.telvevio.usercareapp.view.workspace.person.guardian.PguardianAddActivity;

import java.util.List;

public class GetHealthCoinAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Cached size of mData, set only in the constructor and refreshData. Items added to or removed
     * from the list elsewhere are not counted until refreshData runs again.
     */
    private int count;
    private List<OutIntegralTask> mData;
    private LayoutInflater inflater;
    /**
     * Used only for the itt_03 and itt_04 extras, so it must not be null when those buttons are
     * tapped.
     */
    private OutPeopleInfo mOutPeopleInfo;
    /**
     * May be null; the sign-in success path checks it before calling.
     */
    private final OnAdapterChangeCallback callback;

    public GetHealthCoinAdapter(Context context, OutPeopleInfo mOutPeopleInfo, List<OutIntegralTask> mData, OnAdapterChangeCallback callback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
        this.mOutPeopleInfo = mOutPeopleInfo;
        this.callback = callback;
        // mData must be non-null, because size() is called on it at construction.
        count = this.mData.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public OutIntegralTask getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list and recounts, but does not call notifyDataSetChanged. The caller must do
     * that for the ListView to redraw.
     */
    public void refreshData(List<OutIntegralTask> data) {
        mData = data;
        count = mData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so the findViewById lookups run once
        // per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.get_health_coin_list_item, null);
            holder.title = (TextView) rowView.findViewById(R.id.get_health_coin_item_title_tv_id);
            holder.content = (TextView) rowView.findViewById(R.id.get_health_coin_item_content_tv_id);
            holder.btn = (TextView) rowView.findViewById(R.id.get_health_coin_item_btn_id);
            holder.iv = (ImageView) rowView.findViewById(R.id.get_health_coin_item_iv_id);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        OutIntegralTask h = mData.get(position);
        if (h != null) {
            holder.setContent(h, position);
        }
        // The position is rewritten on every bind, so a recycled button reports the row it now
        // shows and not the one it was inflated for.
        holder.btn.setTag(position);
        holder.setListener();
        return rowView;
    }

    /**
     * One holder per row view. It also acts as the button's click listener, which reads the row
     * from the button tag.
     */
    class ViewHolder implements View.OnClickListener {
        private TextView title = null;
        private TextView content = null;
        private TextView btn = null;
        private ImageView iv = null;

        public void setContent(OutIntegralTask h, int position) {
            title.setText(h.getTitle());
            content.setText(h.getContent());
            // A finished task gets a transparent, disabled button. An unfinished one gets the blue
            // rounded button, enabled again, because a recycled row may have been disabled before.
            if (h.getIsOk()) {//已完成
                btn.setText("已完成");
                btn.setTextColor(ContextCompat.getColor(GetHealthCoinAdapter.this.context, R.color.black_light_txt));
                btn.setBackgroundResource(R.color.colorTransparent);
                btn.setEnabled(false);
            } else {//未完成
                btn.setText("去做任务");
                btn.setTextColor(ContextCompat.getColor(GetHealthCoinAdapter.this.context, R.color.white));
                btn.setBackgroundResource(R.drawable.bg_blue_with_big_corners);
                btn.setEnabled(true);
            }

            // Maps the task type to an internal code and then to an icon. For example, "itt_04"
            // becomes "02" and shows health_coin_list_icon4. An unknown type becomes "" and takes
            // the default icon, the same one as "itt_01".
            String taskCode = StaticMethod.nullToSpace(h.getIntegralTaskType());
            switch (taskCode) {
                case "itt_01":
                    taskCode = "000000";
                    break;
                case "itt_02":
                    taskCode = "00";
                    break;
                case "itt_03":
                    taskCode = "01";
                    break;
                case "itt_04":
                    taskCode = "02";
                    break;
                case "itt_05"://分享一次个人材料
                    taskCode = "03";
                    break;
                default:
                    taskCode = "";
                    break;
            }

            switch (taskCode) {
                case "000000"://每日签到
                    iv.setBackgroundResource(R.mipmap.health_coin_list_icon1);
                    break;
                case "00":
                    iv.setBackgroundResource(R.mipmap.health_coin_list_icon2);
                    break;
                case "01":
                    iv.setBackgroundResource(R.mipmap.person_center_option_pguardian_normal);
                    break;
                case "02":
                    iv.setBackgroundResource(R.mipmap.health_coin_list_icon4);
                    break;
                case "03"://分享个人材料
                    iv.setBackgroundResource(R.mipmap.health_coin_list_icon5);
                    break;
                default:
                    iv.setBackgroundResource(R.mipmap.health_coin_list_icon1);
                    break;
            }
        }

        private void setListener() {
            btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returns at once when StaticMethod.enableClick() is false, before any row is looked
            // up.
            if(!StaticMethod.enableClick()){
                return;
            }
            int id = v.getId();
            final int position = (int) v.getTag();
            // Checks the item itself as well as the disabled button, so a task that is already
            // done never starts an action.
            if (mData.get(position).getIsOk()) {//已完成
                return;
            }
            if (id == R.id.get_health_coin_item_btn_id) {
                String taskCode = StaticMethod.nullToSpace(mData.get(position).getIntegralTaskType());
                switch (taskCode) {
                    case "itt_01":
                        // Sends the task id and frequency to signIn. On success the item is marked
                        // done in place, and notifyDataSetChanged redraws it as finished before
                        // the toast shows the coins from getIntegral(). On failure nothing changes
                        // and the row stays actionable.
                        IntegralProxy.getInstance(context).signIn(mData.get(position).getIntegralTaskId(), mData.get(position).getFrequency(), new CSCallback.ResultStringCallback() {
                            @Override
                            public void onResultStringSuccess(@NonNull String s) {
                                mData.get(position).setIsOk(true);
                                GetHealthCoinAdapter.this.notifyDataSetChanged();
                                ToastUtil.showShortToast(context, "签到成功,您已获取" + mData.get(position).getIntegral() + "健康币!");
                                if (callback != null) {
                                    callback.onItt01Success();
                                }
                            }

                            @Override
                            public void onFail(int errType, @Nullable String errMsg, int errCode) {
                            }
                        });
                        break;
                    case "itt_02":
                        showItt02Dialog();
                        break;
                    case "itt_03":
                        Intent intent = new Intent(context, PguardianAddActivity.class);
                        // Passes the ID card and phone, plus a "from" marker naming this screen,
                        // to the guardian-add screen.
                        intent.putExtra("cardId", mOutPeopleInfo.getIdCard());
                        intent.putExtra("people_phone", mOutPeopleInfo.getPhone());
                        intent.putExtra("from", "GetHealthCoin");
                        context.startActivity(intent);
                        break;
                    case "itt_04":
                        Bundle bundle = new Bundle();
                        // Passes the whole people info under out_people_info_key, and its id
                        // under people_id, the key the record screen reads.
                        bundle.putSerializable("out_people_info_key", mOutPeopleInfo);
                        bundle.putString("people_id", mOutPeopleInfo.getId());
                        Intent intent2 = new Intent(context, EditMedicalRecordActivity.class);
                        intent2.putExtras(bundle);
                        // The same "from" marker as the itt_03 branch, added to the intent next to
                        // the bundle extras.
                        intent2.putExtra("from", "GetHealthCoin");
                        context.startActivity(intent2);
                        break;
                    case "itt_05"://分享个人材料
                        showItt05Dialog();
                        break;
                }
            }
        }
    }

    /**
     * Shows information only; its single button dismisses the dialog and changes no data.
     */
    private void showItt02Dialog() {
        new ExitDialog.Builder(context).setTitle(R.string.dialog_itt02_title).setMessage(R.string.dialog_itt02_content)
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    private void showItt05Dialog() {
        new ExitDialog.Builder(context).setTitle(R.string.dialog_itt05_title).setMessage(R.string.dialog_itt05_content)
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Called only after an itt_01 sign-in succeeds, once the row has already been marked done and
     * redrawn.
     */
    public interface OnAdapterChangeCallback {
        void onItt01Success();
    }
}
