/*
 * Provides the screen for adding a guardian to a resident. It collects the relationship, name,
 * phone, an optional ID card and an address, then submits them through a chain of asynchronous
 * server calls. initData loads the relationship dictionary into relationNames and reads the
 * resident's ID card and phone from the intent. The picker and the city dialog each store a code
 * in a view's tag and a display name as its right-hand text. On submit, onClick validates locally,
 * disables the button and calls checkOnlyGuardian, whose success calls guardList, whose success
 * calls addGuardian, which closes the screen. Leaving with any field filled asks for confirmation
 * first.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InGuardianInfo;
import com.telvevio.uhcontrol.model.out.OutDictionary;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.uhcontrol.proxy.DictionaryProxy;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.uilibrary.ui.PopUpSelectView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CityDialogSelectAbnormal;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskCardIdEditView;
import com.telvevio.usercareapp.common.ColumnInfoTaskIntergerEditView;
import com.telvevio.usercareapp.common.ColumnInfoTaskNameEditView;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.utils.CheckIDCard;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加监护人
 */

@ActivityInject(contentViewId = R.layout.activity_pguardian_add, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.pguardian_manage_add)
public class PguardianAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Logger used by the callbacks below for info-level traces of dictionary, guardian-list and
     * phone-check results.
     */
    private static final Dog dog = Dog.getDog("usercareapp", PguardianAddActivity.class);

    /**
     * Sent as the address instead of the detail text whenever the unknown checkbox is ticked;
     * hasEmptyInfo then skips the detail check.
     */
    public static final String ADDRESS_UNKNOW = "[地址不详]";
    /**
     * Copied from the latest phone-check callback; the submit flow itself continues inside that
     * callback rather than reading this field.
     */
    private boolean isPhoneUnique = false;

    private ColumnInfoTaskBaseTextView mPguardianView;
    private ColumnInfoTaskNameEditView mNameView;
    private ColumnInfoTaskIntergerEditView mPhoneView;
    private ColumnInfoTaskCardIdEditView mCardNumberView;
    private ColumnInfoTaskBaseTextView mAddressView;
    private EditText mAddressDetailEditView;
    private CheckBox mAddressDetailCheckBox;
    /**
     * Region data loaded in initData and handed to the city dialog; the chosen region code ends up
     * in mAddressView's tag.
     */
    private JSONObject mJsonObj;
    private View mSubmitButtonView;
    /**
     * Maps a dictionary code, as a string, to a relationship name for the picker; stays empty
     * until the dictionary request returns a non-empty list.
     */
    private Map<String, String> relationNames = new HashMap<>();

    /**
     * Page name reported by the analytics start and end calls in onResumeView and onPause.
     */
    private final String mPageName = "/Person/Guardian/Add";
    /**
     * The resident's own ID card from the intent; it is sent as the owner's card in addGuardian
     * and rejected if entered as the guardian's card.
     */
    private String cardId;
    /**
     * Resident's phone from the intent; submit refuses a guardian phone equal to it.
     */
    private String peoplePhone;
    private List<OutGuardianInfo> mOutGuardianInfos;
    private String from;
    /**
     * Reset to true at the start of each guardList and set to false when an existing guardian has
     * the entered ID card, which blocks addGuardian.
     */
    private boolean isCheckCardTure = true;//身份证号是否未重复
    private RelativeLayout errNetworkRl;
    private RelativeLayout errPageRl;

    /**
     * Analytics is switched to manual page tracking here, so the start and end calls in
     * onResumeView and onPause are the only page records for this screen.
     */
    @Override
    protected void initView() {

         /* 友盟统计 begin  */
        //友盟调试模式打开
        MobclickAgent.setDebugMode(true);
        //禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);
        //设置为普通场景类型
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        /* end  */

        errNetworkRl = (RelativeLayout) findViewById(R.id.err_network_rl);
        // These two error layouts are shown or hidden by the dictionary failure callback.
        errPageRl = (RelativeLayout) findViewById(R.id.err_page_rl);
        mSubmitButtonView = findViewById(R.id.pguardian_manage_submit_btn);

        // Custom field views whose getRightName() text is what validation and submission read; the
        // relationship and address views also carry a code in their tag.
        mPguardianView = (ColumnInfoTaskBaseTextView) findViewById(R.id.pguardian_manage_relationship_tv_id);
        mNameView = (ColumnInfoTaskNameEditView) findViewById(R.id.pguardian_manage_name_tv_id);
        mPhoneView = (ColumnInfoTaskIntergerEditView) findViewById(R.id.pguardian_manage_phone_tv_id);
        mCardNumberView = (ColumnInfoTaskCardIdEditView) findViewById(R.id.pguardian_manage_card_number_tv_id);
        mAddressView = (ColumnInfoTaskBaseTextView) findViewById(R.id.pguardian_manage_address_now_tv_id);
        mAddressDetailEditView = (EditText) findViewById(R.id.pguardian_manage_address_detail_et_id);
        mAddressDetailCheckBox = (CheckBox) findViewById(R.id.pguardian_manage_address_detail_cb_id);
    }


    @Override
    protected void initListener() {
        mPguardianView.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        mSubmitButtonView.setOnClickListener(this);

        // Ticking the unknown box hides the detail field with INVISIBLE, which keeps its layout
        // space, and unticking shows it again. Typed text stays in the field, but addGuardian
        // ignores it while the box is ticked.
        mAddressDetailCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mAddressDetailEditView.requestFocus();
                mAddressDetailEditView.setVisibility(View.INVISIBLE);
            } else {
                mAddressDetailEditView.requestFocus();
                mAddressDetailEditView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 友盟统计
     */
    @Override
    public void onPause() {
        // Ends the manual page record started in onResumeView, so each start has a matching end.
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }


    /**
     * Starts the dictionary request before reading the extras. The request is asynchronous, so
     * relationNames may still be empty if the picker is opened at once.
     */
    @Override
    protected void initData(Bundle extras) {
        // 监护关系
        guardianDictionary();

        // If the "cardId" or "people_phone" extra is absent the field is null, and the equality
        // checks in onClick then never match.
        cardId =  getIntent().getStringExtra("cardId");
        peoplePhone =  getIntent().getStringExtra("people_phone");
        mJsonObj = StaticMethod.initJsonData(this);
        from = getIntent().getStringExtra("from");
    }

    /**
     * Fetches the guardian-relationship dictionary and rebuilds relationNames on success; on
     * failure it shows one of the two error layouts instead.
     */
    private void guardianDictionary() {
        DictionaryProxy.getInstance(this).wordGuardian(new ResultListCallback<OutDictionary>() {
            @Override
            public void onResultListSuccess(List<OutDictionary> results) {
                dog.i("dictionaryGuard:" + results);
                // A null or empty list keeps the previous map, so the picker shows no options
                // rather than failing.
                if (results == null || results.size() <= 0) {
                    return;
                }
                // A fresh map replaces the old one, and a repeated code keeps the last name seen.
                // Keys are built by string concatenation, so code 2 becomes "2".
                relationNames = new HashMap<>();
                for (OutDictionary item : results) {
                    relationNames.put(item.getBianma() + "", item.getName());
                }
            }

            @Override
            public void onFail(int whatError, @Nullable String message, int extra) {
                dog.i("dictionaryGuardFail:" + whatError);
                // Returns before touching views that were not found.
                if (errNetworkRl == null || errPageRl == null) {
                    return;
                }
                // 1~4 为网络类错误
                if (whatError == 1 ||
                        whatError == 2 ||
                        whatError == 3 ||
                        whatError == 4) {
                    errNetworkRl.setVisibility(View.VISIBLE);
                    errPageRl.setVisibility(View.GONE);
                } else {
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 监护人列表
     */
    private void guardList() {
        // Cleared first so that a duplicate found on an earlier submit does not block this one.
        isCheckCardTure = true;
        // Fetches the existing guardians and proceeds to addGuardian only when none of them has
        // the entered ID card.
        ResidentProxy.getInstance(this).getGuardians(new ResultListCallback<OutGuardianInfo>() {
            @Override
            public void onResultListSuccess(List<OutGuardianInfo> outGuardianInfos) {
                dog.i("onGuardianInfoSuccess:" + outGuardianInfos);
                if (mCardNumberView == null || mContext == null) {
                    return;
                }
                mOutGuardianInfos = outGuardianInfos;
                for (OutGuardianInfo guardian : mOutGuardianInfos) {
                    // Stored guardians with an empty ID card are skipped. On the first match the
                    // user is told, the flag blocks submission, and the button is re-enabled
                    // before returning.
                    if (!TextUtils.isEmpty(guardian.getGuardianIdCard()) && mCardNumberView.getRightName().equals(guardian.getGuardianIdCard())) {
                        ToastUtil.showShortToast(mContext, R.string.workspace_item_pguardian_edit_wrong_re_other);
                        isCheckCardTure = false;

                        if (mSubmitButtonView == null) {
                            return;
                        }
                        mSubmitButtonView.setEnabled(true);
                        return;
                    }
                }
                // Reached only when the loop found no match, so addGuardian runs here.
                if (isCheckCardTure) {
                    addGuardian();
                }
            }

            @Override
            public void onFail(int whatError, @Nullable String message, int extra) {
                if (mContext == null) {
                    return;
                }

                // Code 200 is treated as a continuation: the button stays disabled while
                // addGuardian runs and re-enables it in its own callbacks. Any other code ends the
                // chain here.
                if (whatError != 200) {
                    mSubmitButtonView.setEnabled(true);
                }

                // Codes 1 and 3 get a connection-failure toast; every other code except 200 gets
                // the generic add-failure toast.
                if (whatError == 1 || whatError == 3) {
                    ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);

                } else if (whatError == 200) {
                    addGuardian();
                } else {
                    ToastUtil.showShortToast(mContext, R.string.pguardian_add_err);
                }
            }
        });
    }

    /**
     * 添加监护人
     */
    private void addGuardian() {
        // Builds the request from the form and posts it. Success shows a toast, re-enables the
        // button and closes the screen; failure re-enables the button and shows an error toast.
        ResidentProxy proxy = ResidentProxy.getInstance(this);
        InGuardianInfo inGuardianInfo = new InGuardianInfo();
        // The tag holds the region code chosen in the city dialog; when there is no tag, the
        // displayed text is sent as the area instead.
        if (mAddressView.getTag() != null) {
            inGuardianInfo.setAreaId(mAddressView.getTag());
        } else {
            inGuardianInfo.setAreaId(mAddressView.getRightName());
        }
        if (mAddressDetailCheckBox.isChecked()) {
            inGuardianInfo.setAddress(ADDRESS_UNKNOW);
        } else {
            inGuardianInfo.setAddress(mAddressDetailEditView.getText().toString());
        }

        // Same rule for the relationship: the dictionary code from the picker's tag is sent,
        // otherwise the displayed name.
        if (mPguardianView.getTag() != null) {
            inGuardianInfo.setContact(mPguardianView.getTag());
        } else {
            inGuardianInfo.setContact(mPguardianView.getRightName());
        }

        // The guardian's ID card may be an empty string because it is optional; the resident's own
        // card comes from the intent.
        inGuardianInfo.setGuardianIdCard(mCardNumberView.getRightName());
        inGuardianInfo.setIdCard(cardId);
        inGuardianInfo.setName(mNameView.getRightName());
        inGuardianInfo.setPhone(mPhoneView.getRightName());


        proxy.addGuardian(inGuardianInfo, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(@NonNull String result) {
                if (mContext == null) {
                    return;
                }

                if (mSubmitButtonView == null) {
                    return;
                }
                mSubmitButtonView.setEnabled(true);

                ToastUtil.showShortToast(mContext, R.string.pguardian_add_success);
                finish();
            }

            @Override
            public void onFail(int whatError, @Nullable String message, int extra) {
                if (mContext == null) {
                    return;
                }

                mSubmitButtonView.setEnabled(true);
                ToastUtil.showShortToast(mContext, R.string.pguardian_add_err);
            }
        });
    }

    //检查监护人电话是否唯一，结果在回调中接着提交
    private boolean checkOnlyGuardian() {
        // Checks the entered phone for uniqueness on the server; the answer arrives in the
        // callback, which continues to guardList.
        ResidentProxy.getInstance(this).checkOnlyGuardian(mPhoneView.getRightName(), new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean isHasOnlyGuard) {
                dog.i("onCheckOnlyGuardianSuccess" + isHasOnlyGuard);
                if (mContext == null) {
                    return;
                }
                // A false value stops the chain with a toast and re-enables the button.
                isPhoneUnique = isHasOnlyGuard;
                if (!isHasOnlyGuard) {
                    mSubmitButtonView.setEnabled(true);

                    ToastUtil.showShortToast(mContext, R.string.workspace_item_person_add_err_re_call_phone);
                } else {
                    guardList();
                }
            }

            @Override
            public void onFail(int whatError, @Nullable String message, int extra) {
                dog.i("onCheckOnlyGuardianFail");
                // A failed request only re-enables the button, with no message, and ends the
                // chain.
                if (mSubmitButtonView == null) {
                    return;
                }
                mSubmitButtonView.setEnabled(true);
            }
        });
        // onClick discards this value; the outcome acts only through the callback above.
        return isPhoneUnique;
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored whenever StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.pguardian_manage_relationship_tv_id:
                hideSoftKeyboard();
                // The picker lists relationNames. The chosen name becomes the visible text, and
                // its id becomes the tag that addGuardian sends as the contact.
                PopUpSelectView pop = new PopUpSelectView(mContext, relationNames, (position, id, idName) -> {
                    mPguardianView.setRightName(idName);
                    mPguardianView.setTag(id);
                }, v.getId());
                pop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.pguardian_manage_address_now_tv_id:
                hideSoftKeyboard();
                // The dialog receives the region data and the current code tag, and writes the
                // chosen code and display value back into the view the same way the relationship
                // picker does.
                CityDialogSelectAbnormal cityDialog = new CityDialogSelectAbnormal(PguardianAddActivity.this, mJsonObj, mAddressView.getTag(), R.style.Dialog);
                cityDialog.display((code, value) -> {
                    mAddressView.setRightName(value);
                    mAddressView.setTag(code);
                });
                break;
            case R.id.pguardian_manage_submit_btn:
                // Local checks run in order: empty fields, phone format, then a phone equal to the
                // resident's. The first failure shows a toast and returns with the button still
                // enabled.
                if (hasEmptyInfo()) {
                    return;
                }
                String phone = mPhoneView.getRightName();
                if (!StaticMethod.isPhone(phone)) {
                    ToastUtil.showShortToast(mContext, R.string.workspace_item_person_edit_err_call_phone);
                    return;
                }

                if (phone.equals(peoplePhone)) {
                    ToastUtil.showShortToast(mContext, R.string.workspace_item_person_add_err_re_people_phone);
                    return;
                }

                String cardNumber = mCardNumberView.getRightName();
                // The ID card is optional. When one is given, a validator result of "0" reports a
                // length error, any other result besides "ok" reports an invalid card, and a card
                // equal to the resident's own is rejected.
                if (!TextUtils.isEmpty(cardNumber)) {
                    if ("0".equals(CheckIDCard.idCardValidate(cardNumber))) {
                        ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_wrong_id_length);
                        return;
                    }

                    if (!"ok".equals(CheckIDCard.idCardValidate(cardNumber))) {
                        ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_wrong_identify);
                        return;
                    } else if (cardNumber.equals(cardId)) {
                        ToastUtil.showShortToast(mContext, R.string.workspace_item_pguardian_edit_wrong_re_me);
                        return;
                    }
                }

                // Disabled before the asynchronous chain so repeated taps cannot start a second
                // submission; the callbacks re-enable it where the chain stops.
                mSubmitButtonView.setEnabled(false);
                checkOnlyGuardian();
                break;
        }
    }

    /**
     * 检查基本信息
     *
     * @return 没有基本信息返回 true ,否则返回 false
     */
    private boolean hasEmptyInfo() {
        // Checks run in screen order and only the first empty field is reported. Values are
        // trimmed, so spaces alone count as empty. The ID card is not checked, so it may be left
        // blank.
        if (TextUtils.isEmpty(mNameView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_name);
            return true;
        }
        if (TextUtils.isEmpty(mPguardianView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_pguardian);
            return true;
        }
        if (TextUtils.isEmpty(mPhoneView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_phone);
            return true;
        }
        if (TextUtils.isEmpty(mAddressView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_address1);
            return true;
        }
        // The detail address is required only while the unknown checkbox is unticked.
        if (!mAddressDetailCheckBox.isChecked() &&
                TextUtils.isEmpty(mAddressDetailEditView.getText().toString().trim())) {
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_address2);
            return true;
        }

        return false;
    }

    /**
     * Returns true if any field holds text or the unknown box is ticked. Unlike hasEmptyInfo, only
     * the detail address is trimmed, so a name of a single space counts as a change.
     */
    private boolean hasChangedUserInfo() {
        if (!TextUtils.isEmpty(mPguardianView.getRightName())) {//监护关系
            return true;
        }
        if (!TextUtils.isEmpty(mNameView.getRightName())) {//姓名
            return true;
        }
        if (!TextUtils.isEmpty(mPhoneView.getRightName())) {//电话
            return true;
        }
        if (!TextUtils.isEmpty(mCardNumberView.getRightName())) {//身份证
            return true;
        }
        if (!TextUtils.isEmpty(mAddressView.getRightName())) {//住址
            return true;
        }
        if (!TextUtils.isEmpty(mAddressDetailEditView.getText().toString().trim())) {//住址
            return true;
        }

        // With every field empty, the checkbox alone decides.
        return mAddressDetailCheckBox.isChecked();//不详
    }

    @Override
    public void onBackPressed() {
        // A partly filled form sends the back press to the confirmation dialog instead of closing
        // the screen.
        if (hasChangedUserInfo()) {
            abandonDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void abandonDialog() {
        // The negative (abandon) button dismisses the dialog and closes the screen; the positive
        // button only dismisses it and keeps the user's input.
        new ExitDialog.Builder(mContext)
                .setMessage(R.string.common_dialog_abandon_title)
                .setNegativeButton(R.string.common_dialog_abandon, (dialog, which) -> {
                    dialog.dismiss();
                    PguardianAddActivity.this.finish();
                })
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss())
                .create().show();
    }
}
