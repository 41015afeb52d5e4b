/*
 * Runs a screen where the user rates a service and writes a comment, then sends the rating to one
 * of two `ServiceActivityProxy` calls. `initData` reads an `OutServiceActivity` and/or an
 * `OutServiceProjectItem` from the bundle. It shows any evaluation the item already carries and
 * preselects a rating. Each radio change writes a rating code into whichever model is present and
 * may fill the text box with the matching label. A text watcher keeps the submit button and the
 * character count in step with the input. `onClick` validates the input, builds the request from
 * the activity if it is usable and otherwise from the item, and closes the screen on success. The
 * item and its original rating code are saved and restored across recreation.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.in.InServiceActivityEvaluation;
import com.telvevio.uhcontrol.model.in.InServiceEvaluation;
import com.telvevio.uhcontrol.model.out.OutServiceActivity;
import com.telvevio.uhcontrol.model.out.OutServiceProjectItem;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.utils.ToastUtilSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务评价
 */

@ActivityInject(
        contentViewId = R.layout.activity_service_evaluate,
        toolbarTitle = R.string.activity_service_evaluate_title,
        toolbarDoTitle = R.string.title_activity_null,
        toolbarIndicator = R.mipmap.title_bar_back_icon
)
public class ServiceEvaluateActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Bundle key under which the caller passes the `OutServiceProjectItem`; `onSaveInstanceState`
     * reuses it to save the same object.
     */
    public static final String SERVICE_ITEM_KEY = "service_item_key";

    @BindView(R.id.evaluate_type_radio_group)
    RadioGroup evaluateTypeRadioGroup;
    @BindView(R.id.evaluate_text)
    EditText evaluateText;
    @BindView(R.id.evaluate_submit_btn)
    Button evaluateSubmitBtn;
    @BindView(R.id.layout_no_evaluate)
    View layoutNoEvaluate;
    @BindView(R.id.layout_with_evaluate)
    View layoutWithEvaluate;
    @BindView(R.id.tv_evaluate_time)
    TextView tvEvaluateTime;
    @BindView(R.id.tv_evaluate_txt)
    TextView tvEvaluateTxt;
    @BindView(R.id.tv_evaluate_type)
    TextView tvEvaluateType;
    @BindView(R.id.iv_evaluate_type)
    ImageView ivEvaluateType;
    @BindView(R.id.count_tv)
    TextView countTv;

    /**
     * Rating labels in a fixed order: index 0 general, 1 satisfied, 2 very satisfied, 3
     * dissatisfied. `setContentWithServiceProjectItem` reads labels by these indices, and
     * `onCheckedChanged` checks the text box against this list, so the order of the adds in
     * `initData` must not change.
     */
    private final List<String> evaluateTypeList = new ArrayList<>();

    /**
     * Read from the bundle key "service_activity_key". When it has a non-null id and rating code,
     * `onClick` submits through the activity endpoint, even if an item is also present.
     */
    private OutServiceActivity serviceActivity;

    private OutServiceProjectItem serviceProjectItem;

    /**
     * Evaluate type the service item carried when loaded, before the radio group changes it.
     */
    private String itemEvaluateType;

    /**
     * Saved-state key for `itemEvaluateType`, so the originally loaded code survives recreation
     * even after radio changes have overwritten the item's own code.
     */
    private static final String SERVICE_ITEM_TYPE_KEY = "service_item_type_key";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        evaluateTypeRadioGroup.setOnCheckedChangeListener(this);
        evaluateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit from three characters up, which matches the length check in
                // `onClick`: "ab" leaves it disabled, "abc" enables it. The count view shows the
                // current length.
                if (s.length() > 2) {
                    evaluateSubmitBtn.setEnabled(true);
                } else {
                    evaluateSubmitBtn.setEnabled(false);
                }
                countTv.setText(s.length() + "");
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        evaluateTypeList.add(getString(R.string.evaluate_type_general));
        evaluateTypeList.add(getString(R.string.evaluate_type_satisfied));
        evaluateTypeList.add(getString(R.string.evaluate_type_very_satisfied));
        evaluateTypeList.add(getString(R.string.evaluate_type_dissatisfied));

        // The bundle may hold either object or both; with both, `onClick` prefers the activity.
        if (bundle != null) {
            if (bundle.containsKey("service_activity_key")) {
                serviceActivity = (OutServiceActivity) bundle.getSerializable("service_activity_key");
            }
            if (bundle.containsKey(SERVICE_ITEM_KEY)) {
                serviceProjectItem = (OutServiceProjectItem) bundle.getSerializable(SERVICE_ITEM_KEY);
                // Taken before the radio check below, because `onCheckedChanged` replaces the
                // item's code once the listener is registered.
                itemEvaluateType = serviceProjectItem.getEvaluateType();
                setContentWithServiceProjectItem(serviceProjectItem);
            }
        }

        // Preselects very satisfied. With the listener registered, this stores "evaluatetype_01"
        // in the present model and fills an empty text box with that label.
        evaluateTypeRadioGroup.check(R.id.evaluate_type_1);
    }

    @OnClick(R.id.evaluate_submit_btn)
    public void onClick() {
        //1.防止重复点击；
        if (!StaticMethod.enableClick()) {
            return;
        }
        //2.输入的评价字数不少于3个字！
        if (evaluateText.getText().toString().length() < 3) {
            ToastUtil.showShortToast(mContext, R.string.toast_evaluate_no_text);
            return;
        }


        // The activity path needs a non-null id and rating code. The code comes from
        // `onCheckedChanged`, which stores "evaluatetype_00" when the selection is cleared, so
        // that value also passes this check.
        if (serviceActivity != null && serviceActivity.getId() != null && serviceActivity.getEvaluateType() != null) {
            // A dissatisfied rating only adds a toast; the submission still goes ahead.
            if ("evaluatetype_04".equals(serviceActivity.getEvaluateType())) {
                ToastUtil.showShortToast(mContext, R.string.toast_evaluate_dissatisfied);
            }
            // The text is written to the model first and then copied into the request, so the
            // model keeps the typed text even if the request fails.
            serviceActivity.setEvaluateText(evaluateText.getText().toString());
            InServiceActivityEvaluation inServiceActivityEvaluation = new InServiceActivityEvaluation();
            inServiceActivityEvaluation.setActivityId(serviceActivity.getId());
            inServiceActivityEvaluation.setActivityAddr(serviceActivity.getActivityAddr());
            inServiceActivityEvaluation.setActivityTime(serviceActivity.getActivityTime());
            inServiceActivityEvaluation.setEvaluateText(serviceActivity.getEvaluateText());
            inServiceActivityEvaluation.setEvaluateType(serviceActivity.getEvaluateType());
            inServiceActivityEvaluation.setPeopleId(serviceActivity.getPeopleId());
            inServiceActivityEvaluation.setServiceType(serviceActivity.getServiceType());

            // Disabled while the request runs so it cannot be sent twice. Success finishes the
            // screen; `onEvaluateFail` enables the button again.
            evaluateSubmitBtn.setEnabled(false);
            ServiceActivityProxy.getInstance(mContext).evaluateActivity(
                    inServiceActivityEvaluation, new CSCallback.ResultBooleanCallback() {
                        @Override
                        public void onResultBooleanSuccess(Boolean object) {
                            ToastUtilSuccess.showShortToast(getApplicationContext(), R.string.activity_service_evaluate_success);
                            finish();
                        }

                        @Override
                        public void onFail(int code, @Nullable String message, int time) {
                            onEvaluateFail(code, message);
                        }
                    });
        } else if (serviceProjectItem != null && serviceProjectItem.getId() != null && serviceProjectItem.getEvaluateType() != null) {
            if ("evaluatetype_04".equals(serviceProjectItem.getEvaluateType())) {
                ToastUtil.showShortToast(mContext, R.string.toast_evaluate_dissatisfied);
            }
            serviceProjectItem.setEvaluateText(evaluateText.getText().toString());
            // The item request carries only the id, text, rating code and evaluator id, fewer
            // fields than the activity request.
            InServiceEvaluation inServiceEvaluation = new InServiceEvaluation();
            inServiceEvaluation.setId(serviceProjectItem.getId());
            inServiceEvaluation.setEvaluateText(serviceProjectItem.getEvaluateText());
            inServiceEvaluation.setEvaluateType(serviceProjectItem.getEvaluateType());
            inServiceEvaluation.setEvaluatePeopleId(serviceProjectItem.getEvaluatePeopleId());

            evaluateSubmitBtn.setEnabled(false);
            ServiceActivityProxy.getInstance(mContext).evaluateService(
                    inServiceEvaluation, new CSCallback.ResultBooleanCallback() {
                        @Override
                        public void onResultBooleanSuccess(Boolean object) {
                            ToastUtilSuccess.showShortToast(getApplicationContext(), R.string.activity_service_evaluate_success);
                            finish();
                        }

                        @Override
                        public void onFail(int code, @Nullable String message, int time) {
                            onEvaluateFail(code, message);
                        }
                    });
        } else {
            // Reached when neither model has both an id and a rating code, for example when the
            // screen was opened with an empty bundle.
            ToastUtil.showShortToast(mContext, R.string.toast_evaluate_no_type);
        }
    }

    private void onEvaluateFail(int code, @Nullable String message) {
        // Does nothing when the context or the bound button is already null, so in that case the
        // button stays disabled. Codes 1 and 3 share the connection toast, 903 appends the server
        // message, and any other code shows a generic failure.
        if (mContext != null && evaluateSubmitBtn != null) {
            switch (code) {
                case 1:
                case 3:
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                    break;
                case 903:
                    ToastUtil.showShortToast(mContext, "评价失败!" + message);
                    break;
                default:
                    ToastUtil.showShortToast(mContext, "评价失败!");
                    break;
            }
            evaluateSubmitBtn.setEnabled(true);
        }

    }

    private void setContentWithServiceProjectItem(OutServiceProjectItem serviceProjectItem) {
        // Uses the originally loaded code rather than the item's current one, so radio changes do
        // not switch layouts. The no-evaluation layout shows only when code, text and evaluator id
        // are all empty; any one non-empty value shows the existing evaluation.
        boolean noEvaluate = TextUtils.isEmpty(itemEvaluateType)
                && TextUtils.isEmpty(serviceProjectItem.getEvaluateText())
                && TextUtils.isEmpty(serviceProjectItem.getEvaluatePeopleId());
        layoutNoEvaluate.setVisibility(noEvaluate ? View.VISIBLE : View.GONE);
        layoutWithEvaluate.setVisibility(noEvaluate ? View.GONE : View.VISIBLE);
        // With a null time the time view is left unchanged.
        if (serviceProjectItem.getEvaluateTime() != null) {
            tvEvaluateTime.setText(StaticMethod.outDetailDateFormat.format(StaticMethod.getDateByStr(serviceProjectItem.getEvaluateTime())));
        }
        tvEvaluateTxt.setText(serviceProjectItem.getEvaluateText());
        if (!TextUtils.isEmpty(itemEvaluateType)) {
            // The labels are indexed by `evaluateTypeList` order, not by code number:
            // "evaluatetype_01" reads index 2 and "evaluatetype_03" reads index 0. An unknown
            // non-empty code falls back to satisfied.
            switch (itemEvaluateType){
                case "evaluatetype_01"://01非常满意
                    tvEvaluateType.setText(evaluateTypeList.get(2));
                    ivEvaluateType.setBackgroundResource(R.mipmap.icon_very_satisfied_checked);
                    break;
                case "evaluatetype_02": //02满意
                    tvEvaluateType.setText(evaluateTypeList.get(1));
                    ivEvaluateType.setBackgroundResource(R.mipmap.icon_satisfied_checked);
                    break;
                case "evaluatetype_03": // 03 一般
                    tvEvaluateType.setText(evaluateTypeList.get(0));
                    ivEvaluateType.setBackgroundResource(R.mipmap.icon_general_checked);
                    break;
                case "evaluatetype_04": // 04不满意
                    tvEvaluateType.setText(evaluateTypeList.get(3));
                    ivEvaluateType.setBackgroundResource(R.mipmap.icon_dissatisfied_checked);
                    break;
                default: //默认 满意
                    tvEvaluateType.setText(evaluateTypeList.get(1));
                    ivEvaluateType.setBackgroundResource(R.mipmap.icon_satisfied_checked);
                    break;
            }
        }
    }

    /**
     * Called when the checked radio button has changed. When the
     * selection is cleared, checkedId is {@link View#NO_ID}.
     *
     * @param group     the group in which the checked radio button has changed
     * @param checkedId the unique identifier of the newly checked radio button
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the checked id from the group instead of `checkedId`. Both blocks run
        // independently, so when both models exist each one receives the same code.
        if (serviceActivity != null) {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.evaluate_type_1://非常满意
                    serviceActivity.setEvaluateType("evaluatetype_01");
                    // Replaces the text only when the trimmed text is empty or exactly one of the
                    // four preset labels. Switching from very satisfied to satisfied swaps the
                    // label, but user-written text is kept. Setting the text fires
                    // `afterTextChanged`, which updates the count and the button.
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_very_satisfied);
                    }
                    break;
                case R.id.evaluate_type_2://满意
                    serviceActivity.setEvaluateType("evaluatetype_02");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_satisfied);
                    }
                    break;
                case R.id.evaluate_type_3://一般
                    serviceActivity.setEvaluateType("evaluatetype_03");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_general);
                    }
                    break;
                case R.id.evaluate_type_4://不满意
                    serviceActivity.setEvaluateType("evaluatetype_04");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_dissatisfied);
                    }
                    break;
                default:
                    // A cleared selection (`NO_ID`) stores "evaluatetype_00" and leaves the text
                    // unchanged.
                    serviceActivity.setEvaluateType("evaluatetype_00");
                    break;
            }
        }

        if (serviceProjectItem != null) {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.evaluate_type_1://非常满意
                    serviceProjectItem.setEvaluateType("evaluatetype_01");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_very_satisfied);
                    }
                    break;
                case R.id.evaluate_type_2://满意
                    serviceProjectItem.setEvaluateType("evaluatetype_02");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_satisfied);
                    }
                    break;
                case R.id.evaluate_type_3://一般
                    serviceProjectItem.setEvaluateType("evaluatetype_03");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_general);
                    }
                    break;
                case R.id.evaluate_type_4://不满意
                    serviceProjectItem.setEvaluateType("evaluatetype_04");
                    if (evaluateTypeList.contains(evaluateText.getText().toString().trim()) ||
                            TextUtils.isEmpty(evaluateText.getText().toString().trim())) {
                        evaluateText.setText(R.string.evaluate_type_dissatisfied);
                    }
                    break;
                default:
                    serviceProjectItem.setEvaluateType("evaluatetype_00");
                    break;
            }
        }
        // Moves the cursor to the end after a label may have been inserted.
        if (!TextUtils.isEmpty(evaluateText.getText())) {
            Editable text = evaluateText.getText();
            //光标移到文字末尾
            evaluateText.setSelection(text.length());
        }

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i("ServiceEvaluateActivity", "onSaveInstanceState: " + serviceProjectItem);
        // Only the item and its original code are written here.
        outState.putSerializable(SERVICE_ITEM_KEY, serviceProjectItem);
        outState.putString(SERVICE_ITEM_TYPE_KEY, itemEvaluateType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        // Restores the item and its original code, then redraws the evaluation views. The code
        // falls back to the item's current code when the saved key is absent. The super call comes
        // last.
        if (savedInstanceState != null) {
            serviceProjectItem = (OutServiceProjectItem) savedInstanceState.getSerializable(SERVICE_ITEM_KEY);
            if (serviceProjectItem != null) {
                itemEvaluateType = savedInstanceState.containsKey(SERVICE_ITEM_TYPE_KEY)
                        ? savedInstanceState.getString(SERVICE_ITEM_TYPE_KEY) : serviceProjectItem.getEvaluateType();
                setContentWithServiceProjectItem(serviceProjectItem);
            }
            Log.i("ServiceEvaluateActivity", "restoreSavedInstanceState: " + serviceProjectItem);
        }
        super.restoreSavedInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
