/*
 * Screen for editing a user's height and weight with two ruler widgets. It starts them from a
 * UserOtherInfo passed in the bundle, mirrors each ruler into a text view, and on the toolbar save
 * action writes the text values back and saves through PersonProxy. On success it returns both
 * values to the caller as string extras and finishes. It also reports page visits to MobclickAgent
 * under mPageName.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zkk.view.rulerview.RulerView;

@ActivityInject(contentViewId = R.layout.activity_health_info_height_weight,
        toolbarTitle = R.string.my_health_height_weight,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarDoTitle = R.string.title_activity_save)
public class HealthInfoHeightWeightActivity extends BaseActivity implements BaseActivity.ToolbarListener{
	private static final Dog dog = Dog.getDog("usercareapp", HealthInfoHeightWeightActivity.class);

	//****************** ↓↓↓↓ 行为统计需要的变量 ↓↓↓↓ ******************//
	//该Activity在统计中的页面名称
	private final String mPageName = "/Person/Info/HealthHeightWeight";
	//****************** ↑↑↑↑ 行为统计需要的变量 ↑↑↑↑ ******************//

	@BindView(R.id.toolbar_do_title)
	TextView toolbarDoTitle;

	/**
	 * Holds the record passed in under "user_other_info_key". It is edited in place and sent on
	 * save.
	 */
	private UserOtherInfo mUserOtherInfo;

	/* 身高 */
	@BindView(R.id.height_vaule_tv)
	TextView heightVauleTv;
	@BindView(R.id.ruler_height)
	RulerView rulerHeight;

	/* 体重 */
	@BindView(R.id.weight_vaule_tv)
	TextView weightVauleTv;
	@BindView(R.id.ruler_weight)
	RulerView rulerWeight;

	/**
	 * Starting ruler values, used only when the record lacks a height or weight. For example, a
	 * record with weight 72.5 but no height starts at 165 and 72.5.
	 */
	private float selectHeight = 165;
	private float selectWeight = 60;

	@Override
	protected void initView() {
		ButterKnife.bind(this);

		// 开启友盟调试模式
		MobclickAgent.setDebugMode(true);
		// 关闭默认的Activity时长统计
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

		// The text views, not the rulers, are what onToolbarDo reads. Each ruler move rewrites its
		// text as the float's string, for example 170.5 becomes "170.5".
		rulerHeight.setOnValueChangeListener(selectValue -> heightVauleTv.setText(""+selectValue));
		rulerWeight.setOnValueChangeListener(selectValue -> weightVauleTv.setText(""+selectValue));
	}

	@Override
	protected void initListener() {
		addToolbarListener(this);
	}

	@Override
	protected void initData(Bundle bundle) {
		// Without this key the record stays null and the rulers keep their layout defaults.
		if (bundle != null && bundle.containsKey("user_other_info_key")){
			mUserOtherInfo = (UserOtherInfo) bundle.getSerializable("user_other_info_key");
		}
		if (mUserOtherInfo != null){
			if (mUserOtherInfo.getHeight() != null){
				// The height is turned into a string and parsed back, so a stored 170.0 becomes
				// "170.0" and then 170.0f.
				selectHeight = Float.parseFloat("" + mUserOtherInfo.getHeight());
			}
			if (mUserOtherInfo.getWeight() != null){
				selectWeight = Float.parseFloat("" + mUserOtherInfo.getWeight());
			}
			// This relies on initView having already bound the rulers. Height runs 80 to 250 in
			// 0.5 steps and weight 30 to 250 in 0.1 steps.
			rulerHeight.setValue(selectHeight, 80, 250, 0.5f);
			rulerWeight.setValue(selectWeight, 30, 250, 0.1f);

			heightVauleTv.setText("" + selectHeight);
			weightVauleTv.setText("" + selectWeight);
		}
	}

	//****************** ↓↓↓↓ 行为统计需要的函数 ↓↓↓↓ ******************//
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onResumeView() {
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}
	//****************** ↑↑↑↑ 行为统计需要的函数 ↑↑↑↑ ******************//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void onToolbarDo() {
		// Disabled so a second tap cannot start a parallel save. Only the failure path enables it
		// again; success finishes the screen.
		toolbarDoTitle.setEnabled(false);

		// Reads the displayed strings, so the saved value is whatever the listener or initData
		// last wrote, parsed as a double.
		mUserOtherInfo.setHeight(Double.parseDouble(heightVauleTv.getText().toString()));
		mUserOtherInfo.setWeight(Double.parseDouble(weightVauleTv.getText().toString()));
		final ProgressDialog progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
		PersonProxy personProxy = PersonProxy.getInstance(this);
		personProxy.saveUserOtherInfo(mUserOtherInfo, new CSCallback.ResultBooleanCallback() {

			@Override
			public void onResultBooleanSuccess(Boolean aBoolean) {
				// If the context is gone, the callback returns before dismissing the dialog or
				// touching any view.
				if (mContext == null) {
					return;
				}
				progressDialog.dismiss();
				ToastUtil.showShortToast(mContext, "保存成功");
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, HealthInfoActivity.class);
				// Values go back as strings, for example a weight of 60.0 is sent as "60.0".
				mIntent.putExtra("weight", "" + mUserOtherInfo.getWeight());
				mIntent.putExtra("height", "" + mUserOtherInfo.getHeight());
				//设置结果并返回setResult(返回码,意图)
				setResult(RESULT_OK,mIntent);
				// 结束当次Activity
				finish();
			}

			@Override
			public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
				if (mContext == null) {
					return;
				}
				progressDialog.dismiss();
				toolbarDoTitle.setEnabled(true);
				ToastUtil.showShortToast(mContext, "保存不成功");
			}
		});
	}
}
