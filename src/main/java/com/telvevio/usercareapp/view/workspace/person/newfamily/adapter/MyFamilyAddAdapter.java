/*
 * Backs a list of family-relationship entries, where each row shows the action its state allows:
 * confirm an incoming add, apply to add, a waiting label, an unregistered label, or nothing.
 * Callers fill the list with addData or clearData and must refresh the view themselves, because
 * neither method notifies. getView recycles rows through a ViewHolder, which draws one entry's
 * name, status views and avatar, and handles taps on the two action buttons. Each tap reads the
 * row position stored in the button's tag and calls the resident proxy. On success it edits the
 * shared list and calls notifyDataSetChanged so the rows redraw.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.FamilyRelationship;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.uilibrary.ui.CircleImageView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyAddAdapter extends BaseAdapter {

    private final Dog dog = Dog.getDog("usercareapp", MyFamilyAddAdapter.class);
    private final Context context;
    /**
     * Rows in display order. getView, getItem and both click callbacks read and change this one
     * list, so every position is an index into it.
     */
    private final ArrayList<FamilyRelationship> mViewInfos = new ArrayList<FamilyRelationship>();
    private LayoutInflater inflater = null;

    public MyFamilyAddAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the end without clearing and without skipping duplicates, so an entry passed
     * twice shows on two rows.
     */
    public void addData(List<FamilyRelationship> dataList) {
        mViewInfos.addAll(dataList);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public FamilyRelationship getItem(int position) {
        // Like ArrayList.get, a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal. If the row at 1 is
        // deleted, the row that was at 2 then reports id 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView already holds its ViewHolder in its tag, so the findViewById
        // lookups run only once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_family_list_add_item, null);
            holder = new ViewHolder();
            holder.headRl = (RelativeLayout) convertView.findViewById(R.id.my_family_item_head_rl);
            holder.myFamilyItemHead = (CircleImageView) convertView.findViewById(R.id.my_family_item_head);
            holder.name = (TextView) convertView.findViewById(R.id.my_family_item_name);

            holder.addBtn = (TextView) convertView.findViewById(R.id.my_family_add_btn);
            holder.sqBtn = (TextView) convertView.findViewById(R.id.my_family_sq_btn);
            holder.waitTv = (TextView) convertView.findViewById(R.id.my_family_wait_tv);
            holder.unRegTv = (TextView) convertView.findViewById(R.id.my_family_unreg_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FamilyRelationship info = mViewInfos.get(position);
        // A null entry skips setContent, so a recycled row keeps the text, buttons and avatar of
        // whatever it showed before.
        if (info != null) {
            holder.setContent(info);
        }

        // The tags are rewritten on every bind because recycled buttons still carry the previous
        // row's position. onClick reads the tag back to find the entry.
        holder.addBtn.setTag(position);
        holder.sqBtn.setTag(position);

        // Registers this holder again on each bind. Setting it again only replaces the same
        // listener.
        holder.setListener();

        return convertView;
    }

    /**
     * Caches one row's views and binds an entry to them. It is also the click listener for that
     * row's two buttons.
     */
    class ViewHolder implements View.OnClickListener {
        /**
         * The entry last bound by setContent. onClick ignores it and looks the entry up by the tag
         * position instead.
         */
        FamilyRelationship info;

        RelativeLayout headRl;
        CircleImageView myFamilyItemHead;
        TextView name;

        TextView addBtn;
        TextView sqBtn;
        TextView waitTv;
        TextView unRegTv;

        void setContent(FamilyRelationship userInfo) {
            info = userInfo;

            name.setText(userInfo.getUserName());

            // All four status views are hidden first, so a recycled row keeps none from its old
            // entry. The checks below then show only the ones this entry calls for.
            sqBtn.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
            waitTv.setVisibility(View.GONE);
            unRegTv.setVisibility(View.GONE);

            // A true hasUser shows the apply button, false shows the unregistered label, and null
            // shows neither. A successful apply sets it to null so that button disappears.
            if (userInfo.getHasUser() != null) {
                if (userInfo.getHasUser()) {
                    sqBtn.setVisibility(View.VISIBLE);
                } else {
                    //此用户未注册，没有申请添加功能
                    unRegTv.setVisibility(View.VISIBLE);
                }
            }

            // The state is checked apart from hasUser, so two views can show together. For
            // example, hasUser true with state "0" shows both the apply and the confirm button.
            // State "1" shows the waiting label, and any other non-empty value adds nothing.
            if (!TextUtils.isEmpty(userInfo.getUserState())) {
                if ("1".equals(userInfo.getUserState())) {
                    waitTv.setVisibility(View.VISIBLE);
                } else if ("0".equals(userInfo.getUserState())) {
                    addBtn.setVisibility(View.VISIBLE);
                }
            }

            int defaultImg = R.drawable.head_img_big_bg;
            // A sex code equal to "sex_02" selects the alternate background and placeholder. Any
            // other value, including empty or null, keeps the default pair.
            if (info != null && !TextUtils.isEmpty(info.getUserSex()) && "sex_02".equals(info.getUserSex())) {
                myFamilyItemHead.setBackgroundResource(R.mipmap.head_img_big_bg_nv);
                defaultImg = R.drawable.head_img_big_bg_nv;
            } else {
                myFamilyItemHead.setBackgroundResource(R.mipmap.head_img_big_bg);
                defaultImg = R.drawable.head_img_big_bg;
            }

            String userPhoto = userInfo.getUserPhoto();
            // Values that StaticMethod.isUrl accepts are fetched by Glide with the chosen
            // placeholder. Every other value, null included, goes to PictureUtil.loadPrivateImage
            // along with the same default image.
            if (StaticMethod.isUrl(userPhoto)) {
                RequestOptions options = new RequestOptions().placeholder(defaultImg);
                Glide.with(context)
                        .load(userPhoto)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves the failure to Glide's own handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide still set the drawable itself; only
                                // this avatar is redrawn when an image arrives.
                                myFamilyItemHead.invalidate();
                                return false;
                            }
                        })
                        .apply(options)
                        .into(myFamilyItemHead);
            } else {
                PictureUtil.loadPrivateImage(context, userPhoto, myFamilyItemHead, 148,148,5,false, defaultImg);
            }
        }

        private void setListener() {
            addBtn.setOnClickListener(this);
            sqBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When StaticMethod.enableClick returns false, the tap is dropped before any lookup or
            // request.
            if (!StaticMethod.enableClick()) {
                return;
            }
            int id = v.getId();
            // The Integer tag set in getView is unboxed here. It gives the row's position at its
            // last bind.
            final int position = (int) v.getTag();
            if (id == R.id.my_family_add_btn) {
                //确认添加家庭成员
                final FamilyRelationship info = mViewInfos.get(position);
                // Confirming sends the entry's id, while applying below sends its userId.
                ResidentProxy.getInstance(context).confirmAddFamily(info.getId(), new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(@NonNull String result) {
                        ToastUtil.showShortToast(context, "确认添加家人成功");
                        // The row that was tapped is removed, wherever it now sits in the list.
                        mViewInfos.remove(info);
                        notifyDataSetChanged();
                    }

                    // A failed confirm shows no message and leaves the row unchanged.
                    @Override
                    public void onFail(int errorType, @Nullable String errorMessage, int code) {

                    }
                });

            } else if (id == R.id.my_family_sq_btn) {
                //申请添加家庭成员
                final FamilyRelationship info = mViewInfos.get(position);
                ResidentProxy.getInstance(context).applyAddFamily(info.getUserId(), new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(@NonNull String result) {
                        ToastUtil.showShortToast(context, "申请添加家人成功");
                        // The row is kept but switched to state "1" with hasUser null. When
                        // setContent runs again it shows only the waiting label.
                        info.setUserState("1");
                        info.setHasUser(null);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int errorType, @Nullable String errorMessage, int code) {
                        // Shows the server's message when there is one, otherwise a fixed failure
                        // text. The entry is left as it was.
                        ToastUtil.showShortToast(context, TextUtils.isEmpty(errorMessage) ? "申请添加家人失败" : errorMessage);
                    }
                });
            }
        }

    }

}
