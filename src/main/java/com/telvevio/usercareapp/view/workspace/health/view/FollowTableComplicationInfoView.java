/*
 * Shows the complication list of a follow-up form as one inflated row per entry inside a container
 * layout. The constructor builds a code-to-label map from two string arrays, and setupView binds
 * the container. Each setContent call merges the incoming form into the held hypertension-form
 * object and redraws the rows from its comma-separated complications string. Rows added by one
 * redraw are tracked so that the next redraw removes exactly those and leaves the layout's other
 * children in place.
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

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 随访表 并发症信息
 */
public class FollowTableComplicationInfoView extends BaseAdapterView {
    private final Dog dog = Dog.getDog("usercareapp",FollowTableComplicationInfoView.class);

    @BindView(R.id.follow_table_gxy_complication_ll)
    LinearLayout followTableGxyComplicationLl;

    /**
     * Held across calls. A diabetes form only overwrites its complications, so other fields from
     * an earlier hypertension form remain, and that earlier object is itself modified.
     */
    private OutHypertensionFormInfo mHypertensionFormInfo =new OutHypertensionFormInfo();

    private final static String split =",";
    private final Map<String, String> complicationMap = new HashMap<>();
    /**
     * Rows this view added to the container, kept so they can be removed before the next redraw
     * without touching the layout's own children.
     */
    private final List<View> complicationRows = new ArrayList<>();

    public FollowTableComplicationInfoView(Context context) {
        super(context);

        String[] keysArray = mContext.getResources().getStringArray(R.array.complication_keys_array);
        String[] valuesArray = mContext.getResources().getStringArray(R.array.complication_values_array);
        // Pairs are built by index, so keys[i] maps to values[i]. If the two arrays differ in
        // length, the map stays empty and every lookup yields null text.
        if (keysArray.length == valuesArray.length) {
            for (int i = 0; i < keysArray.length; i++) {
                complicationMap.put(keysArray[i], valuesArray[i]);
            }
        }
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.follow_table_gxy_complication, null);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setContent(Object obj) {
        if(obj instanceof OutHypertensionFormInfo){
            mHypertensionFormInfo = (OutHypertensionFormInfo) obj;
        }
        if(obj instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo  mOutUhDiabetesFormInfo = (OutDiabetesFormInfo) obj;
            mHypertensionFormInfo.setComplications(mOutUhDiabetesFormInfo.getComplications());
        }
        setViewInfo(mHypertensionFormInfo);
    }

    private void setViewInfo(OutHypertensionFormInfo mHypertensionFormInfo) {
        // The container is null until setupView binds it, so a setContent call made earlier only
        // stores the form.
        if(null!= followTableGxyComplicationLl){
            for (View row : complicationRows) {
                followTableGxyComplicationLl.removeView(row);
            }
            complicationRows.clear();
            if(TextUtils.isEmpty(mHypertensionFormInfo.getComplications())){
                followTableGxyComplicationLl.setVisibility(View.GONE);
            }else {
                String[] complications = mHypertensionFormInfo.getComplications().split(split);
                // A single entry equal to "无并发症" (no complications) adds no rows and leaves the
                // container's visibility as it was. For example, "a,b" splits into two rows, while
                // "无并发症,a" also gives two rows, one of them for that entry.
                if(complications.length == 1 && "无并发症".equals(complications[0])){
                    dog.i("setViewInfo:noComplication");
                }else {
                    followTableGxyComplicationLl.setVisibility(View.VISIBLE);
                    for (String complication : complications) {
                        View complicationItem = LayoutInflater.from(mContext).inflate(R.layout.content_symptom_item_detail,null);
                        TextView complicationItemTv = (TextView) complicationItem.findViewById(R.id.content_complication_item_detail);
                        // A code missing from the map gives null, which leaves that row's text
                        // empty.
                        complicationItemTv.setText(complicationMap.get(complication));
                        followTableGxyComplicationLl.addView(complicationItem);
                        complicationRows.add(complicationItem);
                    }
                }
            }
        }
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    public boolean saveData(Object obj) {
        return true;
    }

    @Override
    public Object getContent() {
        return mHypertensionFormInfo;
    }
}
