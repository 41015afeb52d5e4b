/*
 * Edits one of three two-option health answers, chosen by the "type" extra: eating preference,
 * allergic food or taboo food. initData relabels the screen for the type and preselects a radio
 * button from the passed UserOtherInfo. The radio group shows or hides the free-text field for the
 * two food types. The toolbar save action checks the choice, writes it into the same UserOtherInfo
 * and saves it through PersonProxy; on success it returns the updated values to the caller and
 * finishes. Umeng page tracking starts in onResumeView and ends in onPause.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

@ActivityInject(
		contentViewId = R.layout.activity_allergic_food,
		toolbarTitle = R.string.my_health_info_allergic_food,
		toolbarDoTitle = R.string.title_activity_save,
		toolbarIndicator = R.mipmap.title_bar_back_icon)
public class AllergicFoodActivity extends BaseActivity implements BaseActivity.ToolbarListener{

	private static final String EAT_LOVE = "eat_love";
	private static final String ALLERGIC_FOOD = "allergic_food";
	private static final String TABOO_FOOD = "taboo_food";
	private UserOtherInfo mUserOtherInfo;
	/**
	 * Holds the "type" extra, compared against the three constants above; ALLERGIC_FOOD keeps the
	 * layout's own texts, while EAT_LOVE and TABOO_FOOD replace them in initData.
	 */
	private String type = "";

	private final String mPageName = "/Person/Info/AllergicFood";

	@BindView(R.id.toolbar_do_title)
	TextView toolbarDoTitle;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.hint_txt)
	TextView hintText;
	@BindView(R.id.allergic_food_text)
	ContainsEmojiEditView allergicFoodText;
	@BindView(R.id.rb_1_id)
	RadioButton rb1Id;
	@BindView(R.id.rb_2_id)
	RadioButton rb2Id;
	@BindView(R.id.rg_id)
	RadioGroup rgId;

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		//以下是友盟统计页面
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		/** 设置页面采集模式 */
		MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	@Override
	protected void initListener() {
		addToolbarListener(this);
		// For the allergic and taboo types, the first option shows the text field and the second
		// hides it; for eating preference this listener never changes its visibility.
		rgId.setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == R.id.rb_1_id){
				if (ALLERGIC_FOOD.equals(type)||TABOO_FOOD.equals(type)){
					allergicFoodText.setVisibility(View.VISIBLE);
				}
			}else if (checkedId == R.id.rb_2_id){
				if (ALLERGIC_FOOD.equals(type)||TABOO_FOOD.equals(type)){
					allergicFoodText.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initData(Bundle extras) {
		type = extras.getString("type");
		if (!TextUtils.isEmpty(type)){
			if (EAT_LOVE.equals(type)){
				rb1Id.setText(getString(R.string.my_health_info_eat1));
				rb2Id.setText(getString(R.string.my_health_info_eat2));
				toolbarTitle.setText(getString(R.string.my_health_info_eat));
				hintText.setText(getString(R.string.eat_love_hint));
			}else if (TABOO_FOOD.equals(type)){
				toolbarTitle.setText(getString(R.string.my_health_info_taboo_food));
				hintText.setText(getString(R.string.taboo_food_hint));
			}
		}
		if(extras.containsKey("user_other_info_key")){
			mUserOtherInfo = (UserOtherInfo)extras.getSerializable("user_other_info_key");
		}
		if (null != mUserOtherInfo){
			// The stored codes differ by type: a dietary preference of 0 selects the first button
			// and 1 the second, while for allergic and taboo food 1 selects the first button and
			// fills the text, and 0 selects the second. If the group's listener is already
			// registered, these setChecked calls also set the text field's visibility through it.
			if (null != mUserOtherInfo.getDietaryPreference()&&EAT_LOVE.equals(type)){
				if (mUserOtherInfo.getDietaryPreference()==0){
					rb1Id.setChecked(true);
				}else if (1 == mUserOtherInfo.getDietaryPreference()){
					rb2Id.setChecked(true);
				}
			}
			if (null != mUserOtherInfo.getHasAllergicFood()&&ALLERGIC_FOOD.equals(type)){
				if (mUserOtherInfo.getHasAllergicFood()==0){
					rb2Id.setChecked(true);
				}else if (1 == mUserOtherInfo.getHasAllergicFood()){
					rb1Id.setChecked(true);
					allergicFoodText.setText(mUserOtherInfo.getAllergicFood());
				}
			}
			if (null != mUserOtherInfo.getHasTabooFood()&&TABOO_FOOD.equals(type)){
				if (mUserOtherInfo.getHasTabooFood()==0){
					rb2Id.setChecked(true);
				}else if (1 == mUserOtherInfo.getHasTabooFood()){
					rb1Id.setChecked(true);
					allergicFoodText.setText(mUserOtherInfo.getTabooFood());
				}
			}
		}
	}

	/**
	 * Override 系统方法手动创建统计
	 */

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onResumeView() {
		// Paired with onPageEnd in onPause under the same page name, so each visit is tracked as
		// one page view.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void onToolbarDo() {
		// Saving is refused until one option is chosen, with a message that matches the type.
		if (!rb1Id.isChecked()&&!rb2Id.isChecked()){
			if (EAT_LOVE.equals(type)){
				ToastUtil.showShortToast(this,R.string.eat_love_can_not_null);
			}else if (ALLERGIC_FOOD.equals(type)){
				ToastUtil.showShortToast(this,R.string.allergic_food_can_not_null);
			}else if (TABOO_FOOD.equals(type)){
				ToastUtil.showShortToast(this,R.string.taboo_food_can_not_null);
			}
			return;
		}
		// For allergic or taboo food, the first option needs non-blank text; surrounding spaces
		// are trimmed both here and when the text is stored.
		if (ALLERGIC_FOOD.equals(type)){
			if (rb1Id.isChecked()&&TextUtils.isEmpty(allergicFoodText.getText().toString().trim())){
				ToastUtil.showShortToast(this,R.string.allergic_food_name_can_not_null);
				return;
			}
		}
		if (TABOO_FOOD.equals(type)){
			if (rb1Id.isChecked()&&TextUtils.isEmpty(allergicFoodText.getText().toString().trim())){
				ToastUtil.showShortToast(this,R.string.taboo_food_name_can_not_null);
				return;
			}
		}
		// Writes the choice back with the same codes initData reads; choosing the second food
		// option also clears the stored food text.
		if (EAT_LOVE.equals(type)){
			if (rb1Id.isChecked()){
				mUserOtherInfo.setDietaryPreference(0);
			} if (rb2Id.isChecked()){
				mUserOtherInfo.setDietaryPreference(1);
			}
		}else if (ALLERGIC_FOOD.equals(type)){
			if (rb1Id.isChecked()){
				mUserOtherInfo.setHasAllergicFood(1);
				mUserOtherInfo.setAllergicFood(allergicFoodText.getText().toString().trim());
			}if (rb2Id.isChecked()){
				mUserOtherInfo.setHasAllergicFood(0);
				mUserOtherInfo.setAllergicFood("");
			}
		}else if (TABOO_FOOD.equals(type)){
			if (rb1Id.isChecked()){
				mUserOtherInfo.setHasTabooFood(1);
				mUserOtherInfo.setTabooFood(allergicFoodText.getText().toString().trim());
			}if (rb2Id.isChecked()){
				mUserOtherInfo.setHasTabooFood(0);
				mUserOtherInfo.setTabooFood("");
			}
		}
		// Disabling the save title blocks a second submission while the request runs; only the
		// failure path enables it again, since success finishes the activity.
		toolbarDoTitle.setEnabled(false);
		final ProgressDialog progressDialog = ProgressDialog.show(mContext,"提示","正在保存...");
		PersonProxy.getInstance(this).saveUserOtherInfo(mUserOtherInfo, new CSCallback.ResultBooleanCallback() {
			@Override
			public void onResultBooleanSuccess(Boolean data) {
				// Both callbacks return without touching the UI when mContext is null.
				if(mContext == null){
					return;
				}
				progressDialog.dismiss();
				ToastUtil.showShortToast(mContext,"保存成功");
				Intent intent = new Intent();
				intent.setClass(mContext,HealthInfoActivity.class);
				intent.putExtra("dietaryPreference",mUserOtherInfo.getDietaryPreference());
				intent.putExtra("hasAllergicFood",mUserOtherInfo.getHasAllergicFood());
				intent.putExtra("hasTabooFood",mUserOtherInfo.getHasTabooFood());
				intent.putExtra("allergicFood",mUserOtherInfo.getAllergicFood());
				intent.putExtra("tabooFood",mUserOtherInfo.getTabooFood());
				// -1 is Activity.RESULT_OK; the extras carry all three codes and both texts,
				// whichever type was edited.
				setResult(-1,intent);
				finish();
			}
			@Override
			public void onFail(int errCode, @Nullable String msg, int responseCode) {
				if(mContext == null){
					return;
				}
				progressDialog.dismiss();
				toolbarDoTitle.setEnabled(true);
				ToastUtil.showShortToast(mContext,"保存不成功");
			}
		});

	}
}
