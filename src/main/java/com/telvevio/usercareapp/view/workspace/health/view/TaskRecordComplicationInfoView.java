/*
 * Lists a record's complications as rows of names taken from the complications_array resource.
 * setupView binds two containers and loads the name list, and setContent accepts an
 * OutComplication or an OutArchivesInfo before redrawing. StaticMethod.checkBoxStatus decides
 * whether the outer container is shown or hidden, while the rows go into the inner add container.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskRecordComplicationInfoView extends BaseAdapterView {
    /**
     * Empty archive whose complication seeds mComplication until setContent supplies one.
     */
    private final OutArchivesInfo outArchivesInfo = new OutArchivesInfo();
    private OutArchivesInfo.OutComplication mComplication;
    /**
     * Names indexed by the two-digit code suffix minus one; null until setupView runs.
     */
    private List<String> listTerms;
    @BindView(R.id.task_record_complication_ll)
    LinearLayout taskRecordComplicationLl;
    @BindView(R.id.task_record_complication_add_ll)
    LinearLayout taskRecordComplicationAddLl;

    public TaskRecordComplicationInfoView(Context context) {
        super(context);
        mComplication = outArchivesInfo.getComplication();
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.task_record_complication, null);
    }

    @Override
    public void setContent(Object obj) {
        if(obj instanceof OutArchivesInfo.OutComplication){
            mComplication = (OutArchivesInfo.OutComplication) obj;
        }
        if(obj instanceof OutArchivesInfo){
            mComplication = ((OutArchivesInfo) obj).getComplication();
        }

        setViewInfo(mComplication);
    }
    /**
     * 给view赋值
     * @param complication OutComplication
     */
    private void setViewInfo(OutArchivesInfo.OutComplication complication) {
        // Checking one bound field is enough, because setupView binds both containers and fills
        // listTerms in the same call.
        if (taskRecordComplicationLl != null) {
            //并发症
            if (StaticMethod.checkBoxStatus(complication.getComplications(), "complications")) {
                taskRecordComplicationLl.setVisibility(View.VISIBLE);
                addDefaultComplications(complication.getComplications());
            } else {
                taskRecordComplicationLl.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 增加并发症
     *
     * @param complicationsList 并发症编码，以逗号分隔，取末两位作为序号
     */
    private void addDefaultComplications(String complicationsList) {
        // Cleared first so a repeated setContent does not stack duplicate rows.
        taskRecordComplicationAddLl.removeAllViews();
        if (!TextUtils.isEmpty(complicationsList)) {
            // Unlike the other sections, codes here are split on the ASCII comma.
            String[] complicationCodes = complicationsList.split(",");
            for (String complicationCode : complicationCodes) {
                if (!TextUtils.isEmpty(complicationCode)) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.content_symptom_item_detail, null);
                    TextView contentComplicationItemDetail = (TextView) v.findViewById(R.id.content_complication_item_detail);
                    // The last two characters give a 1-based index, so a code ending in "03" shows
                    // listTerms.get(2), the third name. A code shorter than two characters, a
                    // non-digit suffix or an index outside the array throws.
                    int i = Integer.parseInt(complicationCode.substring(complicationCode.length() - 2, complicationCode.length()));
                    contentComplicationItemDetail.setText(listTerms.get(i - 1));
                    taskRecordComplicationAddLl.addView(v);
                }
            }
        }
    }
    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
        // Copied into an ArrayList so addDefaultComplications can read names by index.
        listTerms = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.complications_array)));
    }

    @Override
    public void initListener() {

    }

    @Override
    public Object getContent() {
        return null;
    }

    @Override
    public boolean saveData(Object data) {
        // Nothing is saved, and success is always reported.
        return true;
    }
}
