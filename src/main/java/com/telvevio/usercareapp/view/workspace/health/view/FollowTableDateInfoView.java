/*
 * Shows the next follow-up time of a follow-up form in one labelled text row. setContent merges
 * the incoming form into the held hypertension-form object, copying only the next follow time from
 * a diabetes form, and then writes the row. getContent returns null rather than the held form.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * @des 随访表 随访时间
 */
public class FollowTableDateInfoView extends BaseAdapterView {
    private Dog dog = Dog.getDog("usercareapp",FollowTableDateInfoView.class);

    @BindView(R.id.follow_table_gxy_date_tv)
    ColumnInfoGxyBaseTextView followTableGxyDateTv;

    /**
     * Held across calls. A diabetes form writes its next follow time into this object, which may
     * be a hypertension form passed in earlier.
     */
    private OutHypertensionFormInfo mHypertensionFormInfo =new OutHypertensionFormInfo();

    public FollowTableDateInfoView(Context context) {
        super(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.follow_table_gxy_date, null);
    }

    @Override
    public void initListener() {}

    @Override
    public void setContent(Object obj) {
        if(obj instanceof OutHypertensionFormInfo){
            mHypertensionFormInfo = (OutHypertensionFormInfo) obj;
        }
        if(obj instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo  mOutUhDiabetesFormInfo = (OutDiabetesFormInfo) obj;
            mHypertensionFormInfo.setNextFollowTime(mOutUhDiabetesFormInfo.getNextFollowTime());
        }
        setViewInfo(mHypertensionFormInfo);
    }

    private void setViewInfo(OutHypertensionFormInfo mHypertensionFormInfo) {
        // The row is null until setupView binds it, so before that, setContent only updates the
        // held form.
        if(null!= followTableGxyDateTv){
            // A null or empty time shows the null_hint_txt string instead of a date.
            if(TextUtils.isEmpty(mHypertensionFormInfo.getNextFollowTime()) || mHypertensionFormInfo.getNextFollowTime() == null){
                followTableGxyDateTv.setRightName(mContext.getResources().getText(R.string.null_hint_txt).toString());
            }
            else {
                // When StaticMethod.checkBoxStatus accepts the time with "-", the string is parsed
                // by StaticMethod.getDateByStr and reformatted with outNormalDateFormat. Otherwise
                // the raw string is shown unchanged.
                if (StaticMethod.checkBoxStatus(mHypertensionFormInfo.getNextFollowTime(), "-")) {
                    followTableGxyDateTv.setRightName(StaticMethod.outNormalDateFormat.format(StaticMethod.getDateByStr(mHypertensionFormInfo.getNextFollowTime())));
                } else {
                    followTableGxyDateTv.setRightName(mHypertensionFormInfo.getNextFollowTime());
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
        return null;
    }
}
