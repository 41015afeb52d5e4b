/*
 * Shows the images of one OutMedicalRecord in a RecyclerView, with one row per entry of its image
 * list. Each entry is read as a raw Map for its "imagePath" and "imageDescribe" values. setData
 * swaps the record and setImageSize changes the load size, and neither calls a notify method.
 * Tapping an image opens ImageDetailActivity, passing the whole record and the tapped row's
 * adapter position.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.ImageDetailActivity;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.Map;

public class MedicalRecordDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts with a fresh record so that getItemCount has an object to query before setData is
     * first called.
     */
    private OutMedicalRecord outMedicalRecord = new OutMedicalRecord();
    /**
     * Passed to the image loader as both width and height, giving square loads; it stays 300 until
     * setImageSize changes it.
     */
    private int size = 300;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here because onBindViewHolder uses it both to load images and to
        // start ImageDetailActivity.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medical_record_detail_item, parent, false);

        return new MedicalRecordDetailAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The entry at this position is cast to a raw Map, and its "imagePath" value goes to
        // PictureUtil.loadPrivateImage with size for both dimensions and image_loading_bg as the
        // last argument.
        PictureUtil.loadPrivateImage(mContext, ((Map) outMedicalRecord.getImageList().get(position)).get("imagePath"),
                viewHolder.medicalRecordImage, size, size,
                0, false, R.mipmap.image_loading_bg);
        // A new listener replaces the old one on every bind, so a recycled holder never keeps the
        // click behaviour of its previous row.
        viewHolder.medicalRecordImage.setOnClickListener(view->{
            if (StaticMethod.enableClick()) {
                Intent intent = new Intent(mContext, ImageDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position is read when the click happens, not captured at bind time, so it
                // matches the holder's current place in the adapter.
                bundle.putInt("position", viewHolder.getAdapterPosition());
                bundle.putSerializable("medical_record", outMedicalRecord);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // The "imageDescribe" value is cast to String, so a value of any other type throws
        // ClassCastException here.
        viewHolder.medicalRecordTip.setText((String) ((Map) outMedicalRecord.getImageList().get(position)).get("imageDescribe"));
    }

    public void setData(OutMedicalRecord outMedicalRecord) {
        this.outMedicalRecord = outMedicalRecord;
    }

    @Override
    public int getItemCount() {
        return outMedicalRecord.getImageList().size();
    }

    public void setImageSize(int imageSize) {
        this.size = imageSize;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, which assigns them
     * directly, so they are not private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.medical_record_image)
        ImageView medicalRecordImage;
        @BindView(R.id.medical_record_tip)
        TextView medicalRecordTip;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
