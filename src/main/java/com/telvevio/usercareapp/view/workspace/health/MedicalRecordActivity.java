/*
 * Shows a paged, pull-to-refresh list of one person's medical records, fetched seven per request
 * through MedicalRecordProxy, with MedicalRecordPageCallback filling the adapter and setting the
 * list's refresh and load-more states. The person id and origin come in as extras and are passed
 * on to the detail and add screens. curPageIndex is shared with the callback: a pull-to-refresh
 * sets it to 1, a load-more increments it, and the callback reads it to choose between replacing
 * and appending rows. A RESULT_OK return from the add or detail screen scrolls to the top and asks
 * the list to refresh.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.ButtonBarLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.proxy.MedicalRecordProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.MedicalRecordAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 病例
 */
@ActivityInject(
		contentViewId = R.layout.activity_medical_record,
		toolbarIndicator = R.mipmap.title_bar_back_icon,
		toolbarTitle = R.string.title_activity_null,
		toolbarDoTitle = R.string.title_activity_add
)
public class MedicalRecordActivity extends BaseActivity{

	/**
	 * Bound fields are package-private so MedicalRecordActivity_ViewBinding can assign them and
	 * MedicalRecordPageCallback can read medicalRecordList and nullRl.
	 */
	@BindView(R.id.medical_record_list)
	ZrcListView medicalRecordList;
	@BindView(R.id.toolbar_do_title)
	TextView toolbarDoTitle;
	@BindView(R.id.medical_record_add)
	ButtonBarLayout medicalRecordAdd;
	/**
	 * Empty-list layout: hidden before every request and shown again by the callback when a
	 * first-page request fails with code 200.
	 */
	@BindView(R.id.null_rl)
	RelativeLayout nullRl;

	private static final Dog dog = Dog.getDog("usercareapp", MedicalRecordActivity.class);

	/**
	 * Page name reported to the analytics SDK in onPause and onResumeView.
	 */
	private final String mPageName = "/Health/Medical/Record";
	/**
	 * Both request codes get the same handling in onActivityResult.
	 */
	private final int ADD_MEDICAL_RECORD_REQUEST_KEY = 101;
	private final int MEDICAL_RECORD_DETAIL_KEY = 102;

	private String from = "";

	/**
	 * Stays null when the extras carry no "people_id", and is then passed on as null to the proxy
	 * and to both child screens.
	 */
	private String peopleId = null;

	/**
	 * Package-private because the callback clears, fills and notifies this adapter and dismisses
	 * the dialog.
	 */
	MedicalRecordAdapter medicalRecordAdapter;
	CommProgressDialog progressDialog = null;

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		MobclickAgent.setDebugMode(true);
		// SDK在统计Fragment时，需要关闭Activity自带的页面统计，
		// 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

		//设置下拉刷新本地资源
		CustomZrcHeader header = new CustomZrcHeader(mContext);
		medicalRecordList.setHeadable(header);
		//设置加载更多本地资源
		CustomZrcFooter footer = new CustomZrcFooter(mContext);
		medicalRecordList.setFootable(footer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
	}

	@Override
	protected void initListener() {
		// Taps are ignored while StaticMethod.enableClick() returns false, so no detail screen
		// opens for those taps.
		medicalRecordList.setOnItemClickListener((parent, view, position, id) -> {
				if(!StaticMethod.enableClick()){
					return;
				}
				toDetail(position);
		});


		// Resetting to 1 makes the callback clear the adapter before adding the new rows.
		medicalRecordList.setOnRefreshStartListener(() -> {
			curPageIndex = 1;
			refreshData(curPageIndex);
		});
		// The index advances before the request, so after page 1 has loaded the next load-more
		// asks for page 2.
		medicalRecordList.setOnLoadMoreStartListener(() -> {
			curPageIndex++;
			refreshData(curPageIndex);
		});

		addToolbarListener(() -> {
			addMedicalRecord();
		});

		medicalRecordList.startLoadMore();
	}

	/**
	 * Created in initData; the callback posts its list-state changes through it.
	 */
	Handler handler;
	@Override
	protected void initData(Bundle extras) {
		handler = new Handler();
		medicalRecordAdapter = new MedicalRecordAdapter(mContext);
		medicalRecordList.setAdapter(medicalRecordAdapter);

		// Extras are optional; a missing key keeps the field's default.
		if (extras != null){
			if (extras.containsKey("people_id")){
				peopleId = extras.getString("people_id");
			}
			if (extras.containsKey("from")){
				from = extras.getString("from");
			}
		}

		// The blocking dialog appears only while the list has no rows, and cancelling it closes
		// this screen as well.
		if (medicalRecordAdapter != null && medicalRecordAdapter.getCount() == 0) {
			if (progressDialog == null){
				progressDialog = new CommProgressDialog(mContext);
			}
			progressDialog.show();
			progressDialog.setOnCancelListener((dialogInterface) -> {
				progressDialog.dismiss();
				finish();
			});
		}

		// The first request uses curPageIndex as initialised, which is 1.
		refreshData(curPageIndex);
	}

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

		// Only ever hides the empty layout, and only when rows exist; showing it is left to the
		// callback.
		if (medicalRecordAdapter != null && medicalRecordAdapter.getCount() != 0){
			nullRl.setVisibility(View.GONE);
		}
	}

	private void toDetail(int position){
		Intent intent = new Intent(this, MedicalRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("people_id", peopleId);
		bundle.putString("from", from);
		// The tapped record is passed as a Serializable extra, with the same person id and origin
		// this screen received.
		bundle.putSerializable("medical_record", medicalRecordAdapter.getItem(position));
		intent.putExtras(bundle);
		startActivityForResult(intent, MEDICAL_RECORD_DETAIL_KEY);
	}

	private void addMedicalRecord(){
		Intent intent = new Intent(this, EditMedicalRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("people_id", peopleId);
		intent.putExtras(bundle);
		startActivityForResult(intent, ADD_MEDICAL_RECORD_REQUEST_KEY);
	}

	@OnClick(R.id.medical_record_add)
	public void onClick() {
		addMedicalRecord();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the add or detail screen triggers the reload; any other result code
		// leaves the list as it is.
		if (requestCode == ADD_MEDICAL_RECORD_REQUEST_KEY || requestCode == MEDICAL_RECORD_DETAIL_KEY){
			if (resultCode == RESULT_OK){
				medicalRecordList.setSelection(0);
				medicalRecordList.refresh();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Declared package-private because MedicalRecordPageCallback reads it when the response
	 * arrives.
	 */
	int curPageIndex = 1;
	private void refreshData(int pageIndex){
		// Clears any earlier empty state before the request goes out.
		nullRl.setVisibility(View.GONE);

		// A new callback is created for each request, and the page size is fixed at 7.
		MedicalRecordProxy.getInstance(mContext).getMedicalRecordByPeopleId(peopleId, pageIndex, 7, new MedicalRecordPageCallback(this)
		);
	}
}
