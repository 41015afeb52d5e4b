/*
 * Shows the vital-sign block of a diabetes follow-up form as label/value rows: blood pressure
 * twice, height, weight and BMI each with a "next" variant, one code-list field, and a variable
 * list of extra signs. The host inflates the layout with getView, binds the fields with setupView,
 * then passes an OutDiabetesFormInfo to setContent, which keeps it and fills every row through
 * setViewInfo. A missing value shows the null_hint_txt string followed by the unit. The whole
 * block is hidden when StaticMethod.isSignInfoEmpty reports the model as empty, and saveData
 * writes nothing back.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

/**
 * 糖尿病随访检测指标
 *
 */
public class DiabetesSignInfoView extends BaseAdapterView {
    @BindView(R.id.follow_table_tnb_sign_root)
    LinearLayout followTableTnbSignRoot;
    @BindView(R.id.follow_table_tnb_sign_xy_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignXyTv;
    @BindView(R.id.follow_table_tnb_sign_xy_next_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignXyNextTv;
    @BindView(R.id.follow_table_tnb_sign_sg_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignSgTv;
    @BindView(R.id.follow_table_tnb_sign_tz_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignTzTv;
    @BindView(R.id.follow_table_tnb_sign_mbtz_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignMbtzTv;
    @BindView(R.id.follow_table_tnb_sign_bmi_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignBmiTv;
    @BindView(R.id.follow_table_tnb_sign_mbbmi_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignMbbmiTv;
    @BindView(R.id.follow_table_tnb_sign_xl_tv)
    ColumnInfoGxyBaseTextView followTableTnbSignXlTv;
    @BindView(R.id.follow_table_tnb_sign_other_list)
    LinearLayout followTableTnbSignOtherList;

    /**
     * Starts as an empty model so getContent and setViewInfo have an object before any content
     * arrives; only an OutDiabetesFormInfo replaces it.
     */
    private OutDiabetesFormInfo mOutDiabetesFormInfo = new OutDiabetesFormInfo();

    private final String ACROSTARSIUM_YES = "1";
    private final String ACROSTARSIUM_NO = "0";

    public DiabetesSignInfoView(Context context) {
        super(context);


    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_tnb_sign, null);
    }

    @Override
    public void setContent(Object content) {
        // Any other content type leaves the previous model in place, and the rows are still
        // redrawn from it.
        if (content instanceof OutDiabetesFormInfo) {
            mOutDiabetesFormInfo = (OutDiabetesFormInfo) content;
        }
        setViewInfo(mOutDiabetesFormInfo);
    }

    private void setViewInfo(OutDiabetesFormInfo outDiabetesFormInfo) {
        // The bound fields are null until setupView has run and again after unbind, so content set
        // at those times is only stored and is drawn on a later setContent call.
        if (followTableTnbSignXyTv != null) {
            if (StaticMethod.isSignInfoEmpty(outDiabetesFormInfo)) {
                followTableTnbSignRoot.setVisibility(View.GONE);
                return;
            }
            // Visibility is restored on every call because an earlier call with an empty model may
            // have hidden the block.
            followTableTnbSignRoot.setVisibility(View.VISIBLE);
//            末次血压
            followTableTnbSignXyTv.setRightName((outDiabetesFormInfo.getSystolic() == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : outDiabetesFormInfo.getSystolic()) + "/" +
                    (outDiabetesFormInfo.getDiastolic() == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : outDiabetesFormInfo.getDiastolic()) + " mmHg");

            // Each half of a reading falls back to the hint text on its own, so systolic 130 with
            // diastolic null shows "130/", then the hint, then " mmHg".
            followTableTnbSignXyNextTv.setRightName((outDiabetesFormInfo.getNextSystolic() == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : outDiabetesFormInfo.getNextSystolic()) + "/" +
                    (outDiabetesFormInfo.getNextDiastolic() == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : outDiabetesFormInfo.getNextDiastolic()) + " mmHg");

            // Height is checked before multiplying because unboxing a null would throw; a stored
            // 1.5 becomes the double 150.0 and shows as "150.0 cm".
            if (outDiabetesFormInfo.getHeight() != null)
            setViewDetail(followTableTnbSignSgTv, outDiabetesFormInfo.getHeight() * 100.0, " cm");
            else setViewDetail(followTableTnbSignSgTv, mContext.getResources().getText(R.string.null_hint_txt), " cm");

            // Weight and BMI values pass through unchanged and show in their toString form; the
            // BMI rows get no unit.
            setViewDetail(followTableTnbSignTzTv, outDiabetesFormInfo.getWeight(), " kg");
            setViewDetail(followTableTnbSignMbtzTv, outDiabetesFormInfo.getNextWeight(), " kg");
            setViewDetail(followTableTnbSignBmiTv, outDiabetesFormInfo.getBmi(), "");
            setViewDetail(followTableTnbSignMbbmiTv, outDiabetesFormInfo.getNextBMI(), "");

            // A single code or a comma-separated code list is translated. Each code becomes its
            // label followed by a newline, and the commas are dropped, so "daof_01" shows one line
            // and "daof_02,daof_06" shows two. An empty value shows "-".
            if (!TextUtils.isEmpty(outDiabetesFormInfo.getDorsalArteryOfFoot())){
                setViewDetail(followTableTnbSignXlTv, outDiabetesFormInfo.getDorsalArteryOfFoot().replace("daof_01", "触及正常\n").replace("daof_02", "减弱双侧\n").replace("daof_03", "减弱左侧\n")
                        .replace("daof_04", "减弱右侧\n").replace("daof_05", "消失双侧\n").replace("daof_06", "消失左侧\n").replace("daof_07", "消失右侧\n").replace(",", ""), "");
            }else {
                setViewDetail(followTableTnbSignXlTv, "-", "");
            }
            addDefaultOtherSignView(outDiabetesFormInfo.getOtherSigns(), outDiabetesFormInfo.getOtherSignsVal());
        }
    }

    /**
     * Any non-null value, whether a number, a string or the hint CharSequence, is joined with the
     * unit through string concatenation; null becomes the hint plus the unit, for example the hint
     * followed by " kg".
     */
    private void setViewDetail(ColumnInfoGxyBaseTextView columnInfoGxyBaseTextView, Object content, String unit){
        if (content == null) {
            columnInfoGxyBaseTextView.setRightName(mContext.getResources().getText(R.string.null_hint_txt) + unit);
        } else {
            columnInfoGxyBaseTextView.setRightName(content + unit);
        }
    }

    private void addDefaultOtherSignView(String otherSigns, String otherSignsValue) {
        // The list is cleared first so repeated setContent calls rebuild the rows instead of
        // appending duplicates; with no names, the list stays empty.
        followTableTnbSignOtherList.removeAllViews();
        if (!TextUtils.isEmpty(otherSigns)) {
            // A single LayoutParams, full width and one title-row height, is shared by every row
            // created below.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mContext
                    .getResources().getDimensionPixelSize(R.dimen.follow_table_title_row_height));
            String[] signNames = otherSigns.split(",");
            // Names and values are paired by index; a null value string gives an empty array, so
            // every row then shows only its left name.
            String[] signValues = otherSignsValue == null ? new String[0] : otherSignsValue.split(",");
            for (int i = 0; i < signNames.length; i++) {
                // Empty names are skipped, but i still advances and keeps the values aligned:
                // names "A,,B" with values "1,2,3" give rows A=1 and B=3. A name with no value at
                // its index keeps the row's default right text.
                if (!TextUtils.isEmpty(signNames[i])) {
                    ColumnInfoGxyBaseTextView otherView = new ColumnInfoGxyBaseTextView(mContext);
                    otherView.setLayoutParams(lp);
                    otherView.setLeftName(signNames[i]);
                    if (i < signValues.length) {
                        otherView.setRightName(signValues[i]);
                    }
                    followTableTnbSignOtherList.addView(otherView);
                }
            }
        }
    }

    @Override
    public void setupView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public Object getContent() {
        // Returns the model last accepted by setContent, or the initial empty one.
        return mOutDiabetesFormInfo;
    }

    @Override
    public boolean saveData(Object mContent) {
        // Nothing is collected from these rows, and the save always reports success.
        return true;
    }

    @Override
    public void initListener() {

    }


}
