/*
 * Edits one guardian record. On start it requests the relation dictionary and, when an "id" extra
 * is given, the guardian's details; it fills the form from them and keeps the loaded record for
 * later comparison. The two requests can answer in either order, so whichever arrives second fills
 * in the relation name. Submitting runs local checks, then a chain of server calls: a phone
 * uniqueness check only if the phone changed, a scan of the guardian list only if the guardian ID
 * card changed, and finally changeGuard, which sends the form and closes the screen on success.
 * Back press with unsaved edits asks before discarding them.
 */
package com.telvevio.usercareapp.view.workspace.person.guardian;

import android.content.Intent;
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
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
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
 * The layout is the add-guardian one; only the toolbar title marks this as the edit screen.
 */
@ActivityInject(contentViewId = R.layout.activity_pguardian_add, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.pguardian_manage_edit)
public class PguardianEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record as loaded from the server, null until the detail reply arrives; hasChangedUserInfo
     * returns false while it is null, so submit then reports no change and back press leaves
     * directly.
     */
    private OutGuardianInfo mOutGuardianInfo;
    /**
     * Filled by the latest guardList reply and read only by its duplicate-card scan.
     */
    private List<OutGuardianInfo> mOutGuardianInfos;

    private CheckBox     mAddressDetailCheckBox;
    private View         mSubmitButtonView;
    private EditText     mAddressDetailEditView;
    private ColumnInfoTaskBaseTextView mAddressView;
    private ColumnInfoTaskBaseTextView mPguardianView;
    private ColumnInfoTaskCardIdEditView mCardNumberView;
    private ColumnInfoTaskNameEditView mNameView;
    private ColumnInfoTaskIntergerEditView mPhoneView;
    /**
     * Province/city/district data from StaticMethod.initJsonData, handed to the address dialog on
     * each click.
     */
    private JSONObject mJsonObj;
    /**
     * Set from the uniqueness reply in checkOnlyGuardian.
     */
    private boolean    isPhoneUnique  = false;   //是否唯一
    /**
     * Reset to true at the start of each guardList and set false when the entered card matches
     * another guardian.
     */
    private boolean    isCheckCardTrue = true;

    /**
     * Guardian record id from the "id" extra; with no id no detail is loaded.
     */
    private String id;
    /**
     * The resident's own ID card from the "cardId" extra; a guardian card equal to it is rejected,
     * and changeGuard sends it as the resident card.
     */
    private String idCard;
    /**
     * Phone as loaded; decides whether the uniqueness check runs and which success toast is shown.
     */
    private String mPhone;
    
	private RelativeLayout errNetworkRl;

    private RelativeLayout errPageRl;
    
    private static final Dog dog = Dog.getDog("usercareapp",PguardianEditActivity.class);
    private final String mPageName = "/Person/Guardian/Edit";
    /**
     * Relation code to display name, keyed by the dictionary code as a string; feeds the relation
     * popup and names the loaded contact code.
     */
    private Map<String, String> relationNames = new HashMap<>();
    /**
     * Resident's phone from the "people_phone" extra; the guardian phone may not equal it.
     */
    private String	peoplePhone;

    @Override
    protected void initView(){
        // Automatic activity duration tracking is off because the page is tracked by hand under
        // mPageName in onResumeView and onPause.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

		errNetworkRl = (RelativeLayout) findViewById(R.id.err_network_rl);
		errPageRl =  (RelativeLayout) findViewById(R.id.err_page_rl);
		
        mSubmitButtonView = findViewById(R.id.pguardian_manage_submit_btn);
        mPguardianView = (ColumnInfoTaskBaseTextView) findViewById(R.id.pguardian_manage_relationship_tv_id);
        mNameView = (ColumnInfoTaskNameEditView) findViewById(R.id.pguardian_manage_name_tv_id);
        mPhoneView = (ColumnInfoTaskIntergerEditView) findViewById(R.id.pguardian_manage_phone_tv_id);
        mCardNumberView = (ColumnInfoTaskCardIdEditView) findViewById(R.id.pguardian_manage_card_number_tv_id);
        mAddressView = (ColumnInfoTaskBaseTextView) findViewById(R.id.pguardian_manage_address_now_tv_id);
        mAddressDetailEditView = (EditText) findViewById(R.id.pguardian_manage_address_detail_et_id);
        mAddressDetailCheckBox = (CheckBox) findViewById(R.id.pguardian_manage_address_detail_cb_id);

    }

    @Override
    protected void initListener(){
        mSubmitButtonView.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        mPguardianView.setOnClickListener(this);
        // Checked means the address is unknown: the detail box is hidden (INVISIBLE keeps its
        // space), and changeGuard sends the "[地址不详]" marker instead of its text.
        mAddressDetailCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
		{
            if(isChecked){
                mAddressDetailEditView.requestFocus();
                mAddressDetailEditView.setVisibility(View.INVISIBLE);
            }else{
                mAddressDetailEditView.requestFocus();
                mAddressDetailEditView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView(){
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void initData(Bundle extras){
        // The dictionary is requested before the detail, but both answer asynchronously in either
        // order.
        guardianDictionary();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        idCard = intent.getStringExtra("cardId");
        peoplePhone = getIntent().getStringExtra("people_phone");
        if(id != null){
            detailGuard(id);
        }

        // 省市区数据
        mJsonObj = StaticMethod.initJsonData(PguardianEditActivity.this);
    }

    //监护人关系字典表
    private void guardianDictionary(){
        DictionaryProxy.getInstance(this).wordGuardian(new ResultListCallback<OutDictionary>()
		{
            @Override
            public void onResultListSuccess(List<OutDictionary> resultList){
                dog.i("dictionaryGuard:" + resultList);
                if(null != resultList && resultList.size() > 0){
                	// A new map replaces the current one; popups built on later clicks use it.
                	relationNames = new HashMap<>();
                    for(OutDictionary item : resultList){
                    	// Appending "" makes the code a String key, so it matches the contact code
                    	// from the detail reply.
                    	relationNames.put(item.getBianma()+"", item.getName());
                    }
                    // The guardian's details may have answered first: name its relation now.
                    if (mOutGuardianInfo != null && mPguardianView != null && !TextUtils.isEmpty(mOutGuardianInfo.getContact())) {
                        mPguardianView.setRightName(relationNames.get(mOutGuardianInfo.getContact()));
                    }
                }
            }

            @Override
            public void onFail(int errorType, @Nullable String errmsg, int errorCode) {
				// If either error panel is missing, there is nothing to show.
				if (errNetworkRl == null || errPageRl == null){
					return;
				}

				// 错误类型1~4为网络异常
				if (errorType == 1
						|| errorType == 2
						|| errorType == 3
						|| errorType == 4) {
					errNetworkRl.setVisibility(View.VISIBLE);
					errPageRl.setVisibility(View.GONE);
				} else {
					// Any other error type shows the page error panel instead.
					errNetworkRl.setVisibility(View.GONE);
					errPageRl.setVisibility(View.VISIBLE);
				}
            }
        });
    }
    
    //根据id获取监护人信息查询
    private void detailGuard(String id){
        ResidentProxy.getInstance(this).showGuardianDetail(id, new ResultBeanCallback<OutGuardianInfo>()
		{

			@Override
			public void onGetDataSuccess(OutGuardianInfo outGuardianInfo) {
				dog.i("onGuardianDetailSuccess:" + outGuardianInfo);
				// Views already released means the screen is gone; the reply is dropped.
				if (mPguardianView == null || mNameView == null || mPhoneView == null || mCardNumberView == null) {
					return;
				}
				mOutGuardianInfo = outGuardianInfo;
				// Kept for onClick and changeGuard to see whether the phone was edited.
				mPhone = outGuardianInfo.getPhone();
				if(outGuardianInfo.getContact() != null && !"".equals(outGuardianInfo.getContact())){
					// The relation name comes from relationNames; if the dictionary has not
					// answered yet, its reply names it. The tag keeps the raw contact code for
					// submitting.
					mPguardianView.setRightName(relationNames.get(outGuardianInfo.getContact()));
					mPguardianView.setTag(outGuardianInfo.getContact());
				} else {
					mPguardianView.setRightName("");
				}
				mNameView.setRightName(outGuardianInfo.getName());
				mPhoneView.setRightName(outGuardianInfo.getPhone());
				mCardNumberView.setRightName(outGuardianInfo.getGuardianIdCard());
				// The visible area text comes from the "areaId" entry of the map value, and the
				// tag holds the area id that is sent. hasChangedUserInfo rebuilds the same string
				// to compare against.
				mAddressView.setRightName(String.valueOf(outGuardianInfo.getMapValue().get("areaId")));
				mAddressView.setTag(outGuardianInfo.getAreaId());
				// The marker is stored as the address for an unknown address; checking the box
				// also runs its listener, which hides the field again.
				if("[地址不详]".equals(outGuardianInfo.getAddress())){
					mAddressDetailCheckBox.setChecked(true);
					mAddressDetailEditView.setVisibility(View.INVISIBLE);
				} else {
					mAddressDetailEditView.setVisibility(View.VISIBLE);
					mAddressDetailEditView.setText(outGuardianInfo.getAddress());
				}
			}

			@Override
			public void onFail(int errorType, @Nullable String errmsg, int errorCode) {
				dog.i("onGuardianDetailFail:" + errorType);
			}
        });
    }
    
    @Override
    public void onClick(View v){
        if(!StaticMethod.enableClick()){
            return;
        }
        switch(v.getId()){
            case R.id.pguardian_manage_relationship_tv_id:
                hideSoftKeyboard();
                // The popup lists relationNames; the choice shows its name and stores its code in
                // the tag, which changeGuard sends.
                new PopUpSelectView(mContext, relationNames, (position, key, value) -> {
					mPguardianView.setRightName(value);
					mPguardianView.setTag(key);
				}, v.getId()).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.pguardian_manage_address_now_tv_id:
                hideSoftKeyboard();
                // The dialog starts from the current area tag; the picked key becomes the new tag
                // and the value the shown text.
                new CityDialogSelectAbnormal(PguardianEditActivity.this,
                        mJsonObj, mAddressView.getTag(),
                        R.style.Dialog).display((key, value) ->
				{
					mAddressView.setRightName(value);
					mAddressView.setTag(key);
				});
                break;
            case R.id.pguardian_manage_submit_btn:
                // Checks run in order: empty fields, no change, phone format, phone equal to the
                // resident's, then card length and validity. Each failure shows one toast and
                // stops.
                if(hasEmptyInfo()){
                    return;
                }
                if(!hasChangedUserInfo()){
                    ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_without_change);
                    return;
                }
                String quickCallPhone = mPhoneView.getRightName();
                if(!StaticMethod.isPhone(quickCallPhone)){
                	ToastUtil.showShortToast(mContext, R.string.workspace_item_person_edit_err_call_phone);
                    return;
                }
                if(quickCallPhone.equals(peoplePhone)){
                	ToastUtil.showShortToast(mContext, R.string.workspace_item_person_add_err_re_people_phone);
                    return;
                }
                String cardNumber = mCardNumberView.getRightName();
                if(!TextUtils.isEmpty(cardNumber)){
                    // idCardValidate returns "0" for a wrong length and "ok" for a valid card; any
                    // other result means invalid.
                    if("0".equals(CheckIDCard.idCardValidate(cardNumber))){
                        ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_wrong_id_length);
                        return;
                    }else if(!"ok".equals(CheckIDCard.idCardValidate(cardNumber))){
                        ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_wrong_identify);
                        return;
                    }
                    // A guardian may not carry the resident's own ID card.
                    if(cardNumber.equals(idCard)){
                    	ToastUtil.showShortToast(mContext, R.string.workspace_item_pguardian_edit_wrong_re_me);
                        return;
                    }
                }
                // Stays disabled during the request chain; failing callbacks re-enable it, and
                // success finishes the screen.
                mSubmitButtonView.setEnabled(false);
                // 未更改联系人电话则跳过唯一性验证请求
                if(!mPhoneView.getRightName().equals(mPhone)){
                	// 检查监护人手机唯一性
                    checkOnlyGuardian();
                }else{
                	// 若联系人身份证号未更改，则不需要查询监护人列表，直接修改
                    if(mCardNumberView.getRightName().equals(mOutGuardianInfo.getGuardianIdCard())){
                        changeGuard();
                        return;
                    }
                    guardList();
                }
                break;
        }
    }
    
    //检查联系人电话和唯一性
    private boolean checkOnlyGuardian(){
        // onClick ignores the return value; the work continues in the callback.
        ResidentProxy.getInstance(this).checkOnlyGuardian(mPhoneView.getRightName(), new CSCallback.ResultBooleanCallback()
		{
            @Override
            public void onResultBooleanSuccess(Boolean b){
            	dog.i("onCheckOnlyGuardianSuccess" + b);
                isPhoneUnique = b;
                // 联系人电话唯一
                if(b){
                	// Same branch as onClick's unchanged-phone path: a card that equals the loaded
                	// one skips the list scan.
                	if(mCardNumberView == null){
                		return;
                	}
                	// 若联系人身份证号未更改，则不需要查询监护人列表，直接修改
                    if(mCardNumberView.getRightName().equals(mOutGuardianInfo.getGuardianIdCard())){
                        changeGuard();
                    }else{
                        guardList();
                    }
                }else{
                	if(mContext == null){
                		return;
                	}
                	// A duplicate phone ends the chain, so the button is enabled again for another
                	// try.
                	mSubmitButtonView.setEnabled(true);
                	ToastUtil.showShortToast(mContext, R.string.workspace_item_person_add_err_re_call_phone);
                }
            }

            @Override
            public void onFail(int errorType, @Nullable String errmsg, int errorCode) {
            	dog.i("onCheckOnlyGuardianFail");
            	if(mContext == null){
            		return;
            	}
            	mSubmitButtonView.setEnabled(true);
            	ToastUtil.showShortToast(mContext, R.string.pguardian_get_err);
            }
        });
        return isPhoneUnique;
    }
    
    //检测监护人身份证唯一性
    private void guardList(){
        // Reset so a duplicate found by an earlier submit does not carry over.
        isCheckCardTrue = true;
        ResidentProxy.getInstance(this).getGuardians(new ResultListCallback<OutGuardianInfo>()
		{
            @Override
            public void onResultListSuccess(List<OutGuardianInfo> resultList){
            	dog.i("onGuardianInfoSuccess:" + resultList);
            	if (mContext == null){
            		return;
            	}
                mOutGuardianInfos = resultList;
                for(OutGuardianInfo guardian : mOutGuardianInfos){
                	// 若身份证跟其他监护人重复，给出提示
                    if(!TextUtils.isEmpty(guardian.getGuardianIdCard()) && mCardNumberView.getRightName().equals(guardian.getGuardianIdCard())){
                    	ToastUtil.showShortToast(mContext, R.string.workspace_item_pguardian_edit_wrong_re_other);
                        isCheckCardTrue = false;
                        mSubmitButtonView.setEnabled(true);
                        return;
                    }
                }
                if(isCheckCardTrue)
                	changeGuard();
            }

            @Override
            public void onFail(int errorType, @Nullable String errmsg, int errorCode) {
            	if (mSubmitButtonView == null){
            		return;
            	}
            	// Error type 200 is treated as a go-ahead: the button stays disabled and
            	// changeGuard is sent.
            	if (errorType != 200) {
            		mSubmitButtonView.setEnabled(true);
            	}
            	
            	// Types 1 and 3 get the connection-failure toast; other errors except 200 get the
            	// generic one.
            	if ( errorType == 1 || errorType == 3) {
        			ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
        		} else if (errorType == 200) {
        			changeGuard();
        		} else {
        			if (mContext == null){
        				return;
        			}
        			ToastUtil.showShortToast(mContext, R.string.pguardian_add_err);
        		}
            }
        });
    }
    
    // 修改监护人信息
    private void changeGuard(){
    	ResidentProxy residentProxy = ResidentProxy.getInstance(this);
        final InGuardianInfo inGuardianInfo = new InGuardianInfo();
        
        inGuardianInfo.setId(id);
        // If the view is gone, nothing is sent.
        if(mPguardianView == null){
        	return;
        }
        // The tag holds the relation code from the detail or the popup; without it, the shown text
        // is sent as the contact.
        if(mPguardianView.getTag() != null){
            inGuardianInfo.setContact(mPguardianView.getTag());
        } else {
            inGuardianInfo.setContact((mPguardianView.getRightName()));
        }
        // Same rule for the area: the picked or loaded area id when present, otherwise the shown
        // text.
        if(mAddressView.getTag() != null){
            inGuardianInfo.setAreaId(mAddressView.getTag());
        } else {
            inGuardianInfo.setAreaId(mAddressView.getRightName());
        }
        // A checked box sends the unknown-address marker; an edited detail text is then ignored.
        if(mAddressDetailCheckBox.isChecked()){
            inGuardianInfo.setAddress("[地址不详]");
        } else {
            inGuardianInfo.setAddress(mAddressDetailEditView.getText().toString());
        }
        inGuardianInfo.setIdCard(idCard);
        inGuardianInfo.setGuardianIdCard(mCardNumberView.getRightName());
        inGuardianInfo.setName(mNameView.getRightName());
        inGuardianInfo.setPhone(mPhoneView.getRightName());
        residentProxy.changeGuardian(inGuardianInfo, new CSCallback.ResultStringCallback()
		{
            @Override
            public void onResultStringSuccess(@NonNull String s) {
            	dog.i("onChangeGuardianSuccess" + inGuardianInfo);
                if(mPhoneView == null || mContext == null){
                	return;
                }
                // The success toast differs when the phone was changed from the loaded one.
                if(mPhoneView.getRightName().equals(mPhone)){
                	ToastUtil.showShortToast(mContext, R.string.pguardian_edit_success);
                }else{
                    ToastUtil.showShortToast(mContext, R.string.pguardian_edit_change_phone_success);
                }
                finish();
            }

            @Override
            public void onFail(int errorType, @Nullable String errmsg, int errorCode) {
            	if(mContext == null){
            		return;
            	}
            	// Re-enabled so the user can submit again after a failed save.
            	mSubmitButtonView.setEnabled(true);
                ToastUtil.showShortToast(mContext, R.string.pguardian_edit_err);
            }
        });
    }
    
    /**
     * Compares the form with the loaded record field by field and stops at the first difference.
     * The relation is compared by display name, with a missing dictionary entry counting as "".
     * For the address, a checked box counts as changed unless the loaded address is the marker;
     * otherwise the detail text is compared with the loaded address.
     */
    private boolean hasChangedUserInfo(){
    	if(mOutGuardianInfo != null){
    		 if(!mNameView.getRightName().equals(mOutGuardianInfo.getName())) {
                 return true;
             } else if(!mPguardianView.getRightName().equals(relationNames.get(mOutGuardianInfo.getContact()) == null ? "" : relationNames.get(mOutGuardianInfo.getContact()))){
                 return true;
             } else if(!mPhoneView.getRightName().equals(mOutGuardianInfo.getPhone())){
                 return true;
             } else if(!mCardNumberView.getRightName().equals(StaticMethod.nullToSpace(mOutGuardianInfo.getGuardianIdCard()))){
                 return true;
             } else if(!mAddressView.getRightName().equals(String.valueOf(mOutGuardianInfo.getMapValue().get("areaId")))) {
                 return true;
             } else if(mAddressDetailCheckBox.isChecked()){
            	 return !"[地址不详]".equals(mOutGuardianInfo.getAddress());
             }else {
                 return !mAddressDetailEditView.getText().toString().equals(mOutGuardianInfo.getAddress());
             }
    	} else {
    		return false;
    	}
    }

    /**
     * Checks the required fields in form order and toasts the first empty one; trim makes
     * whitespace-only input count as empty. The guardian card is optional, and the address detail
     * is required only when the unknown box is unchecked.
     */
    private boolean hasEmptyInfo(){

        if(TextUtils.isEmpty(mNameView.getRightName().trim())){
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_name);
            return true;
        }

        if(TextUtils.isEmpty(mPguardianView.getRightName().trim())){
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_pguardian);
            return true;
        }

        if(TextUtils.isEmpty(mPhoneView.getRightName().trim())){
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_phone);
            return true;
        }

        if(TextUtils.isEmpty(mAddressView.getRightName().trim())){
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_address1);
            return true;
        }

        if(!mAddressDetailCheckBox.isChecked() && TextUtils.isEmpty(mAddressDetailEditView.getText().toString().trim())){
            ToastUtil.showShortToast(this, R.string.workspace_item_person_edit_empty_address2);
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed(){
        // With no loaded record, nothing counts as changed, so back leaves directly.
        if(hasChangedUserInfo()){
            abandonDialog();
        }else{
            super.onBackPressed();
        }
    }

    private void abandonDialog(){
        // The negative button discards the edits and closes the screen; the positive one only
        // dismisses the dialog and keeps editing.
        new ExitDialog.Builder(mContext)
                .setMessage(R.string.common_dialog_abandon_title)
                .setNegativeButton(R.string.common_dialog_abandon, (dialog, which) -> {
                    dialog.dismiss();
					finish();
                })
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss())
                .create().show();
    }
}
