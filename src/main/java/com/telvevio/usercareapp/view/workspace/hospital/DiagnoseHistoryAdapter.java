/*
 * Backs the diagnosis history list with one growing list of records, in the order they arrive.
 * Callers clear the list, add a page of records and then notify on their own, since neither method
 * notifies. Each row view is inflated once and reused through a tagged holder. The holder fills in
 * the diagnosing doctor's name and the diagnosis time.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiagnosisData;
import com.telvevio.usercareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云诊断消息历史adapter
 *
 */
public class DiagnoseHistoryAdapter extends BaseAdapter {
    /**
     * Is the only store of rows. getCount and getItem both read this list, so it must change only
     * together with a notifyDataSetChanged call.
     */
    private final ArrayList<OutDiagnosisData> mViewInfos = new ArrayList<>();

    private LayoutInflater inflater;

    public DiagnoseHistoryAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public void clearData() {
        mViewInfos.clear();
    }

    public void refreshData(List<OutDiagnosisData> newSet) {
        // Appends without removing duplicates; a null list makes addAll throw.
        mViewInfos.addAll(newSet);

    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public OutDiagnosisData getItem(int position) {
        return mViewInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a refresh that clears the
        // rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already carries its holder in its tag, so this inflate and bind happen
        // once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diagnose_history_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OutDiagnosisData data = getItem(position);
        // A null record leaves the recycled view showing the previous row's text.
        if (data != null) {
            viewHolder.setContent(data);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.diagnose_doctor_name)
        TextView diagnoseDoctorName;
        @BindView(R.id.diagnose_time)
        TextView diagnoseTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setContent(OutDiagnosisData data) {
            // Reads from the record's loose value map. A missing key gives null text rather than
            // the string "null" that String.valueOf would produce.
            final Object object = data.getMapValue().get("diagnosisDoctor");
            diagnoseDoctorName.setText(object == null ? null : String.valueOf(object));
            diagnoseTime.setText(data.getDiagnosisTime());
        }
    }
}
