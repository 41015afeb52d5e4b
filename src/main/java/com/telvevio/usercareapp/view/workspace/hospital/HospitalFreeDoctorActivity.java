/*
 * Lists a service team's doctors as chat contacts. initData takes the team and provider ids from
 * the extras and, when a team id is present, requests the doctors under a progress dialog. Each
 * doctor that converts to an EaseUser is saved as a contact and kept in list order, and
 * showDoctors puts a ContactListFragment with them into the container. A missing team id or a
 * failed request instead makes one of three placeholder views visible.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutDoctorUser;
import com.telvevio.uhcontrol.proxy.ServiceTeamProxy;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.easechat.ContactListFragment;
import com.telvevio.usercareapp.view.easechat.EaseChatDetailActivity;
import com.telvevio.usercareapp.view.easechat.EaseContactInfoActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费问医生：服务团队的医生（extras "teamId"、"provideId"，由 MyDoctorChatListActivity 传入）。
 * The doctors are kept as chat contacts; a row opens the doctor's card, its consult button the chat.
 */
@ActivityInject(contentViewId = R.layout.hospital_activity_free_doctor, toolbarTitle = R.string.hospital_free_doctor_title,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class HospitalFreeDoctorActivity extends BaseActivity {

    private View nullView;
    private View errNetworkView;
    private View errPageView;
    /**
     * Created only when a request is sent.
     */
    private CommProgressDialog progressDialog;

    @Override
    protected void initView() {
        nullView = findViewById(R.id.list_null_rl_id);
        errNetworkView = findViewById(R.id.err_network_rl);
        errPageView = findViewById(R.id.err_page_rl);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle extras) {
        // Null extras count as missing keys, and provideId goes to the request even when it is
        // null.
        String teamId = extras == null ? null : extras.getString("teamId");
        String provideId = extras == null ? null : extras.getString("provideId");
        // Without a team id no request is sent, and the container stays empty behind the empty
        // view.
        if (TextUtils.isEmpty(teamId)) {
            nullView.setVisibility(View.VISIBLE);
            return;
        }
        progressDialog = new CommProgressDialog(mContext);
        progressDialog.show();
        ServiceTeamProxy.getInstance(mContext).getServiceTeamDoctorList(teamId, provideId, new ResultListCallback<OutDoctorUser>() {
            @Override
            public void onResultListSuccess(List<OutDoctorUser> doctors) {
                // Dismissed before the isFinishing check, so the dialog closes even when the
                // screen is going away.
                progressDialog.dismiss();
                if (isFinishing()) {
                    return;
                }
                // LinkedHashMap keeps the server's order. A repeated username replaces the earlier
                // value but keeps its first position.
                Map<String, EaseUser> contacts = new LinkedHashMap<>();
                for (OutDoctorUser doctor : doctors) {
                    EaseUser user = StaticMethod.doctorUser2EaseUser(doctor);
                    // Doctors that convert to null are skipped, so the list can be shorter than
                    // the response, or even empty.
                    if (user != null) {
                        EaseHelper.getInstance().saveContact(user);
                        contacts.put(user.getUsername(), user);
                    }
                }
                showDoctors(contacts);
            }

            @Override
            public void onFail(int code, @Nullable String msg, int failCode) {
                progressDialog.dismiss();
                // Code 200 counts as empty and 1 to 4 inclusive as a network error. Anything else,
                // such as 500, counts as a page error.
                if (code == 200) {
                    nullView.setVisibility(View.VISIBLE);
                } else if (code >= 1 && code <= 4) {
                    errNetworkView.setVisibility(View.VISIBLE);
                } else {
                    errPageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showDoctors(Map<String, EaseUser> contacts) {
        ContactListFragment fragment = new ContactListFragment();
        fragment.setContactsMap(contacts);
        fragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {
                // The card gets the whole EaseUser as the userInfo extra.
                startActivity(new Intent(mContext, EaseContactInfoActivity.class).putExtra("userInfo", user));
            }

            @Override
            public void onListButtonClicked(EaseUser user) {
                // Without a chat account yet, the card looks it up before the chat opens.
                if (TextUtils.isEmpty(user.getHealthId())) {
                    onListItemClicked(user);
                } else {
                    // The chat is keyed by the health id, with the username passed as accountId.
                    startActivity(new Intent(mContext, EaseChatDetailActivity.class)
                            .putExtra("userId", user.getHealthId()).putExtra("accountId", user.getUsername())
                            .putExtra("chatType", 1));
                }
            }
        });
        // commitAllowingStateLoss lets this run from the asynchronous callback even after the
        // activity has saved its state, at the cost of the change not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.hospital_free_doctor_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResumeView() {
    }
}
