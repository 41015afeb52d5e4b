/*
 * Shows a doctor contact's profile from the EaseUser passed under "userInfo" and starts a chat
 * with them. When the team row is visible, it also fetches the logged-in user's service team
 * doctors, saves each one to EaseHelper's contacts, and redraws the page if one matches the shown
 * contact. The user field holds the last contact drawn and is what the send button acts on.
 * Starting a chat needs the contact's health id; when it is missing, PersonProxy looks it up
 * first.
 */
package com.telvevio.usercareapp.view.easechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutDoctorUser;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.uhcontrol.proxy.ServiceTeamProxy;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.List;

/**
 * 联系人信息
 */

public class EaseContactInfoActivity extends EaseBaseActivity {

	/**
	 * These fields are filled by ButterKnife.bind in onCreate and are null before it runs.
	 */
	@BindView(R.id.top_iv_bg)
	ImageView topIv;
	@BindView(R.id.contact_head)
	ImageView contactHead;
	@BindView(R.id.contact_name)
	TextView contactName;
	@BindView(R.id.department_type)
	TextView departmentType;
	@BindView(R.id.contact_job_type)
	TextView contactJobType;
	@BindView(R.id.contact_top_frame)
	RelativeLayout contactTopFrame;
	@BindView(R.id.contact_team)
	TextView contactTeam;
	@BindView(R.id.contact_brief)
	TextView contactBrief;
	@BindView(R.id.contact_team_layout)
	View contactTeamLayout;
	@BindView(R.id.contact_send_message)
	Button contactSendMessage;

	/**
	 * Last contact passed to setUpViewByEaseUser, including null; the send button reads it.
	 */
	private EaseUser user;

	@Override
	protected void onCreate(Bundle savedinstanceState) {
		super.onCreate(savedinstanceState);
		setContentView(R.layout.activity_contact_info);
		// Binding must come before initData, because setUpViewByEaseUser writes to the bound
		// views.
		ButterKnife.bind(this);
		initData();

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topIv.getLayoutParams();
		// Banner height is 329/750 of the display width in integer maths, e.g. 1080 * 329 / 750 =
		// 473.
		params.height = width * 329 / 750;
		topIv.setLayoutParams(params);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		OutPeopleInfo peopleInfo = LoginProxy.getInstance(this).getLoginUser();
		if (bundle != null) {
			EaseUser easeUser = bundle.getParcelable("userInfo");
			// A contact without a team gets the string form of the login user's "teamId" map
			// entry.
			if (peopleInfo != null && easeUser != null && TextUtils.isEmpty(easeUser.getTeam())) {
				easeUser.setTeam(String.valueOf((peopleInfo.getMapValue().get("teamId"))));
			}
			// Called even when the bundle holds no user, which leaves user null and draws nothing.
			setUpViewByEaseUser(easeUser);
		}
		//获取团队信息
		if (contactTeamLayout.getVisibility() == View.VISIBLE) {//团队信息可见，专家时不可见
			if (peopleInfo != null && peopleInfo.getTeamId() != null) {
				String teamId = peopleInfo.getTeamId();
				String teamName = String.valueOf((peopleInfo.getMapValue().get("teamId")));
				ServiceTeamProxy.getInstance(this).getServiceTeamDoctorList(teamId, peopleInfo.getProvideId(), new ResultListCallback<OutDoctorUser>() {
					@Override
					public void onResultListSuccess(List<OutDoctorUser> data) {
						for (int i = 0; i < data.size(); i++) {
							OutDoctorUser doctor = data.get(i);
							EaseUser easeUser = StaticMethod.doctorUser2EaseUser(doctor);
							if (easeUser != null) {
								// Every returned doctor is saved, but only the one matching the
								// shown contact redraws the page, keeping the team name and the
								// health id already known.
								if (user != null && easeUser.getUsername().equals(user.getUsername())) {
									easeUser.setTeam(teamName);
									easeUser.setHealthId(user.getHealthId());
									setUpViewByEaseUser(easeUser);
								}
								EaseHelper.getInstance().saveContact(easeUser);
							}
						}
					}

					@Override
					public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {

					}
				});
			}
		}
	}

	/**
	 * set data
	 *
	 */
	private void setUpViewByEaseUser(EaseUser easeUser) {
		// Assigned before the null check, so a null contact also clears user.
		this.user = easeUser;
		if (easeUser != null) {
			// Returns early if the views were not bound.
			if (contactName == null) return;
			contactName.setText(easeUser.getNickname());
			// Falls back to the good-at text when the brief is empty.
			if (!TextUtils.isEmpty(easeUser.getBrief())) {
				contactBrief.setText(easeUser.getBrief());
			} else {
				contactBrief.setText(easeUser.getGoodAt());
			}

			// For a contact in the experts list, the team row is hidden and the button is
			// relabelled for a video consultation.
			if (EaseHelper.getInstance().getExpertsList().containsKey(easeUser.getUsername())) {
				contactTeamLayout.setVisibility(View.GONE);
				contactSendMessage.setText("视频问诊");
			}
			contactTeam.setText(easeUser.getTeam());
			contactJobType.setText(easeUser.getJobType());
			// An empty department shows a fixed placeholder label.
			departmentType.setText(TextUtils.isEmpty(easeUser.getDepartmentType()) ? "无科室" : easeUser.getDepartmentType());
			EaseUserUtils.setUserAvatar(this, easeUser.getUsername(), contactHead, 2);
		}
	}

	@OnClick({R.id.toolbar_title_left, R.id.contact_send_message})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_title_left:
				onBackPressed();
				break;
			case R.id.contact_send_message://开始咨询
				if (user != null) {
					// Without a health id, the escrow account for the username is fetched, and the
					// chat opens from the callback.
					if (TextUtils.isEmpty(user.getHealthId())) {
						PersonProxy.getInstance(this).getEscrowAccount(user.getUsername(), "doctor", "01", new ResultBeanCallback<OutEscrowAccount>() {
							@Override
							public void onGetDataSuccess(OutEscrowAccount data) {
								// The health id is taken only when the returned userId matches the
								// contact, then saved. The chat starts only if the page is still
								// open and a health id is now present.
								if (data.getUserId().equals(user.getUsername())) {
									user.setHealthId(data.getAccountId());
									EaseHelper.getInstance().saveContact(user);
								}
								if (!isFinishing() && !TextUtils.isEmpty(user.getHealthId()))
                                    startActivity(new Intent(EaseContactInfoActivity.this, EaseChatDetailActivity.class).putExtra("userId", user.getHealthId()).putExtra("accountId", user.getUsername()));
                            }

							@Override
							public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
								Log.d("getEscrowAccount", "onFail: " + errorMessage);
							}
						});

					} else {
						// The chat page takes the health id as "userId" and the username as
						// "accountId".
						startActivity(new Intent(this, EaseChatDetailActivity.class).putExtra("userId", user.getHealthId()).putExtra("accountId", user.getUsername()));
					}
				}
				break;
			default:
				break;
		}
	}
}
