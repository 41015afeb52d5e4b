/*
 * Lists medical records, one row per OutMedicalRecord, with a title, a creation time and up to
 * three thumbnail images. Row views are reused, each with a ButterKnife-bound ViewHolder kept in
 * its tag. Images load through PictureUtil at a fixed size. The backing list changes only through
 * clearData and refreshData, which do not notify the list, and refreshData appends to what is
 * already there.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutMedicalRecord;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.PictureUtil;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordAdapter extends BaseAdapter {
    private final ArrayList<OutMedicalRecord> mViewInfos = new ArrayList<>();
    private final Context mContext;
    private LayoutInflater inflater;
    /**
     * Passed as both width and height to every thumbnail load.
     */
    public static final int contentSize = 800;

    public MedicalRecordAdapter(Context context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    public void refreshData(List<OutMedicalRecord> item) {
        mViewInfos.addAll(item);
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public OutMedicalRecord getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.medical_record_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OutMedicalRecord item = mViewInfos.get(position);
        // A null entry skips binding, so the recycled row keeps its previous record.
        if (item != null) {
            holder.setContent(item, mContext);
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.image_1)
        ImageView image1;
        @BindView(R.id.image_2)
        ImageView image2;
        @BindView(R.id.image_3)
        ImageView image3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setContent(OutMedicalRecord info, Context context) {
            title.setText(info.getTitle());
            // The create time is handed to the formatter directly, without the string parsing the
            // title rows of other lists use.
            time.setText(StaticMethod.outDetailDateFormat.format(info.getCreateTime()));

            // Slots are blanked first because the holder is reused; a record with one image would
            // otherwise show the previous record's second and third images.
            image1.setImageBitmap(null);
            image2.setImageBitmap(null);
            image3.setImageBitmap(null);

            // getImageList must not be null. Slots fill in list order from each entry's
            // "imagePath", so two images fill image1 and image2 and leave image3 blank, and any
            // beyond the third are ignored.
            if (info.getImageList().size() > 0) {
                PictureUtil.loadPrivateImage(context, info.getImageList().get(0).get("imagePath"), image1, contentSize, contentSize, 0, false, R.mipmap.image_loading_bg);
            }
            if (info.getImageList().size() > 1) {
                PictureUtil.loadPrivateImage(context, info.getImageList().get(1).get("imagePath"), image2, contentSize, contentSize, 0, false, R.mipmap.image_loading_bg);
            }
            if (info.getImageList().size() > 2) {
                PictureUtil.loadPrivateImage(context, info.getImageList().get(2).get("imagePath"), image3, contentSize, contentSize, 0, false, R.mipmap.image_loading_bg);
            }
        }
    }
}
