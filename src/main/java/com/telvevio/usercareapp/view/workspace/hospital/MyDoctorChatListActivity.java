/*
 * Shows the user's conversations with their doctor team. It first fetches the user's archive. Only
 * when that archive carries a team id does it show the toolbar action, build the list from local
 * chat conversations and ask the server for its conversation list; otherwise it shows an empty
 * view with a hotline button. The toolbar action's visibility also serves as the flag that a team
 * exists, and both handler branches check it before showing data. Chat events and server results
 * never redraw directly: they post MSG_REFRESH (reload local conversations) or SERVER_REFRESH
 * (merge in server-only conversations) to a handler.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.helper.RecorderHelper;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.MongoHxChatList;
import com.telvevio.uhcontrol.model.in.InLoginInfo;
import com.telvevio.uhcontrol.model.out.OutAboutUsInfo;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uhcontrol.proxy.EaseProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.easechat.EaseChatDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的医生，聊天列表
 */
@ActivityInject(contentViewId = R.layout.activity_my_doctor_chat_list,
        toolbarTitle = R.string.service_my_doctor,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarDo = R.mipmap.nav_icon_my_doctor)
public class MyDoctorChatListActivity extends BaseActivity implements BaseActivity.ToolbarListener {

    /**
     * Page name reported to the analytics page start and end calls in onResumeView and onPause.
     */
    private final String mPageName = "/Hosptial/My/Doctor";

    @BindView(R.id.list)
    EaseConversationList conversationListView;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout listNullRlId;
    @BindView(R.id.toolbar_do_title)
    TextView toolbarDoTitle;
    @BindView(R.id.list_null_tv_id)
    TextView listNullTvId;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;

    private CommProgressDialog progressDialog = null;
    /**
     * Conversations currently shown by the list view, ordered newest first after a local reload,
     * with server-only entries appended after them.
     */
    private final List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Conversations the server reported that had no local match. They are kept so the
     * SERVER_REFRESH merge can append them again, and any that have since appeared locally are
     * removed from this list during that merge.
     */
    private final List<EMConversation> serverConversationList = new ArrayList<>();
    /**
     * Requests through this handler are coalesced, because refresh and refreshServer only send
     * when no message of that kind is already pending.
     */
    private final Handler handler = new MyHandler(this);
    private static final int MSG_REFRESH = 2;
    private static final int SERVER_REFRESH = 3;
    /**
     * Set in setUpView, and the list's item click listener forwards to it, so item clicks are
     * wired up only once a team was found.
     */
    private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;

    @Override
    protected void initView() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        ButterKnife.bind(this);
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        // Cancelling the loading dialog closes the whole screen rather than leaving a half-loaded
        // list.
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });

        setUpViewWithState();
    }

    private void setUpViewWithState() {
        // Stays hidden until the archive shows a team; its visibility later decides whether
        // MSG_REFRESH and SERVER_REFRESH show data.
        toolbarDoTitle.setVisibility(View.GONE);

        ArchivesProxy.getInstance(mContext).getArchiveDetail(null, new ResultBeanCallback<OutArchivesInfo>() {
            @Override
            public void onGetDataSuccess(OutArchivesInfo result) {
                // A null result, missing people info or an empty team id all lead to the no-team
                // view.
                if (result == null || result.getPeopleInfo() == null || TextUtils.isEmpty(result.getPeopleInfo().getTeamId())){
                    noTeamView();
                } else {
                    setUpView(result.getPeopleInfo().getTeamId(),result.getPeopleInfo().getProvideId());
                }
                // Separately from the team check, any returned people info is written into the
                // shared login info and then saved locally.
                if (result != null){
                    if (result.getPeopleInfo() != null){
                        OutPeopleInfo peopleInfo = result.getPeopleInfo();
                        InLoginInfo loginInfo = CSConfig.loginInfo;
                        loginInfo.setPeopleInfo(peopleInfo);
                        new RecorderHelper(mContext).putLocalUserInfo(loginInfo);
                    }
                }
            }

            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                noTeamView();
            }
        });
    }

    private void setUpView(String teamId,String provideId) {
        toolbarDoTitle.setVisibility(View.VISIBLE);
        // The team and provider ids are stored on the toolbar view as tags so onToolbarDo can read
        // them later.
        toolbarDoTitle.setTag(R.id.tag_team_id,teamId);
        toolbarDoTitle.setTag(R.id.tag_provide_id,provideId);
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (conversationList.size() == 0) {
            conversationListView.init(conversationList);
        } else {
            listNullRlId.setVisibility(View.GONE);
            conversationListView.init(conversationList);
        }
        listItemClickListener = conversation -> {
            Bundle bundle = new Bundle();
            EaseUser user = EaseUserUtils.getUserInfo(conversation.conversationId());
            // 进入聊天界面，传入会话id、账号和聊天类型
            bundle.putString("userId", conversation.conversationId());
            if (user != null) {
                bundle.putString("accountId", user.getUsername());
            }
            // Single chats are passed as 1, and every other conversation type as 2.
            bundle.putInt("chatType", EMConversation.EMConversationType.Chat.equals(conversation.getType()) ? 1 : 2);
            startActivity(new Intent(this, EaseChatDetailActivity.class)
                    .putExtras(bundle));
        };

        conversationListView.setOnItemClickListener((parent, view1, position, id) -> {
            EMConversation conversation = conversationListView.getItem(position);
            listItemClickListener.onListItemClicked(conversation);
        });
        // Passing true sends the server request; the merge path (false) runs later through
        // SERVER_REFRESH.
        getConversationFromServer(true);
    }

    /**
     * Used when no team is found or the archive request fails: it dismisses the loader, shows an
     * empty message and reveals the bottom hotline button.
     */
    private void noTeamView() {
        progressDialog.dismiss();
        listNullRlId.setVisibility(View.VISIBLE);
        listNullTvId.setText("没有任何记录，\n请拨打热线电话咨询。");
        flBottom.setVisibility(View.VISIBLE);
        // Each tap requests the about-us info and dials the phone number it returns; on failure
        // only a non-empty error message is shown.
        flBottom.setOnClickListener(view1 ->
                PersonProxy.getInstance(mContext).
                        introduceMe(new ResultBeanCallback<OutAboutUsInfo>() {
                            @Override
                            public void onGetDataSuccess(OutAboutUsInfo result) {
                                StaticMethod.callDial(mContext,result.getPhone());
                            }

                            @Override
                            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                                if (!TextUtils.isEmpty(errorMessage)){
                                    ToastUtil.showShortToast(mContext,errorMessage);
                                }
                            }
                        }));

    }

    private EMMessageListener emMessageListener;

    private void initEmMessageListener() {
        // Only onMessageReceived acts: it plays the notifier for the first message of the batch
        // and requests a local reload, while the other callbacks are left empty.
        emMessageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                if (messages != null && messages.size() > 0) {
                    EaseUI.getInstance().getNotifier().vibrateAndPlayTone(messages.get(0));
                }
                refresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
        // Paired with popActivity in onStop.
        EaseUI.getInstance().pushActivity(this);
    }

    /**
     * Builds the local list ordered newest first. A conversation with messages is keyed by its
     * last message time. One without messages is kept only if its ext field holds JSON with a
     * parsable updateTime (getConversationFromServer stores server entries there), and is keyed by
     * that time. Any other conversation is left out.
     */
    private List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates while holding the map's lock.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                } else {
                    String jsonStr = conversation.getExtField();
                    if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                            JSONObject object = new JSONObject(jsonStr);
                            String updateTime = object.getString("updateTime");
                            Date date = StaticMethod.getDateByStr(updateTime);
                            if (date != null) {
                                sortList.add(new Pair<>(date.getTime(), conversation));
                            }
                        } catch (JSONException e) {
                            // A malformed ext field, or one lacking updateTime, drops only that
                            // conversation.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // A failing sort is caught and printed, and the list keeps its unsorted order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 获取聊天列表
     *
     * @param requestFromServer true 从服务器请求会话列表，false 将服务器返回的会话合并到本地列表
     */
    private void getConversationFromServer(boolean requestFromServer) {
        if (!requestFromServer) {
            // Walks backwards so that removing element i does not shift entries still to be
            // visited. Example: local [A, B] and server [B, C] leave the server list as [C] and
            // the shown list as [A, B, C].
            for (int i = serverConversationList.size() - 1; i >= 0; i--) {
                EMConversation serverConversation = serverConversationList.get(i);
                for (EMConversation emConversation : conversationList) {
                    if (emConversation.conversationId().equals(serverConversation.conversationId())) {
                        serverConversationList.remove(serverConversation);
                    }
                }
            }
            conversationList.addAll(serverConversationList);
            // Data is shown only when there is some and a team was found; otherwise the empty view
            // is made visible.
            if (conversationList.size() != 0 && toolbarDoTitle.getVisibility() != View.GONE) {
                listNullRlId.setVisibility(View.GONE);
                conversationListView.init(conversationList);
            } else {
                listNullRlId.setVisibility(View.VISIBLE);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // On failure SERVER_REFRESH is still posted, so previously kept server conversations get
        // merged again.
        EaseProxy.getInstance(mContext).getConversationList(1, new ResultPageListCallback<MongoHxChatList>() {
            @Override
            public void onFail(int errorType, @Nullable String errorMessage, int responseCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                refreshServer();
            }

            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo, List<MongoHxChatList> mData) {
                if (mContext != null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    for (MongoHxChatList listBean : mData) {
                        boolean isExics = false;
                        for (EMConversation emConversation : conversationList) {
                            // Matches a server entry to the local conversation whose id equals its
                            // tohxId; an empty tohxId never matches.
                            if (!TextUtils.isEmpty(listBean.getTohxId()) && listBean.getTohxId().equals(emConversation.conversationId())) {
                                Date date = StaticMethod.getDateByStr(listBean.getUpdateTime());
                                EMMessage emMessage = emConversation.getLastMessage();
                                // A server update newer than the last local message (counted as 0
                                // when there is none) is stored as the ext field, which
                                // loadConversationList uses for sorting; otherwise any stale ext
                                // field is cleared. Example: server time 5000 ms against a last
                                // message at 3000 ms stores the entry.
                                if (date != null && date.getTime() > (emMessage == null ? 0 : emMessage.getMsgTime())) {
                                    emConversation.setExtField(JSON.toJSONString(listBean));
                                } else if (!TextUtils.isEmpty(emConversation.getExtField())) {
                                    emConversation.setExtField(null);
                                }
                                isExics = true;
                                break;
                            }
                        }
                        EaseUser user = EaseUserUtils.getUserInfo(listBean.getToUserId());
                        // A missing cached user, or one whose nickname equals its username, is
                        // rebuilt entirely from the server entry. An existing user lacking a
                        // health id has those fields filled in. Any other user is saved unchanged.
                        if (user == null || user.getUsername().equals(user.getNickname())) {
                            user = new EaseUser(listBean.getToUserId());
                            user.setAvatar(listBean.getHeadimg());
                            user.setNickname(listBean.getUsername());
                            user.setSex(listBean.getSex());
                            user.setHealthId(listBean.getTohxId());
                        } else if (TextUtils.isEmpty(user.getHealthId())) {
                            user.setAvatar(listBean.getHeadimg());
                            user.setNickname(listBean.getUsername());
                            user.setSex(listBean.getSex());
                            user.setHealthId(listBean.getTohxId());
                        }
                        EaseHelper.getInstance().saveContact(user);
                        if (!isExics) {
                            // Passing true creates the local conversation if it doesn't exist. It
                            // is also kept in serverConversationList so the SERVER_REFRESH merge can
                            // add it back after MSG_REFRESH has reloaded only local conversations.
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(listBean.getTohxId(), EaseCommonUtils.getConversationType(1), true);
                            conversation.setExtField(JSON.toJSONString(listBean));
                            conversationList.add(conversation);
                            serverConversationList.add(conversation);
                            // The list view is refreshed at once, and a coalesced merge is queued
                            // for each new server-only conversation.
                            conversationListView.refresh();
                            refreshServer();
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param usernameList 时间与会话的配对列表，按时间倒序排列
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> usernameList) {
        // Sorts by the paired time in descending order. For times 100 and 200, con2 > con1 returns
        // 1, so 200 comes first. Equal times compare as 0 and keep their order, since
        // Collections.sort is stable.
        Collections.sort(usernameList, (con1, con2) -> {
            if (con1.first.equals(con2.first)) {
                return 0;
            } else if (con2.first > con1.first) {
                return 1;
            } else {
                return -1;
            }
        });
    }

    /**
     * Static, with a weak reference, so a pending message does not keep a closed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        final WeakReference<MyDoctorChatListActivity> mActivity;

        MyHandler(MyDoctorChatListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyDoctorChatListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    // Reloads local conversations only, so server-only entries vanish from the
                    // list until the next SERVER_REFRESH merge.
                    activity.conversationList.clear();
                    // 获取本地的会话列表
                    activity.conversationList.addAll(activity.loadConversationList());
                    // With no data or no team, the list view is not re-initialised, only
                    // refreshed.
                    if (activity.conversationList.size() != 0 && activity.toolbarDoTitle.getVisibility() != View.GONE) {
                        // 改变会话界面状态为有数据
                        activity.listNullRlId.setVisibility(View.GONE);
                        activity.conversationListView.init(activity.conversationList);
                    }
                    activity.conversationListView.refresh();
                    break;
                case SERVER_REFRESH:
                    // The merge runs only when a team was found.
                    if (activity.toolbarDoTitle.getVisibility() != View.GONE) {
                        activity.getConversationFromServer(false);
                    }
                    activity.conversationListView.refresh();
                    break;
            }
        }
    }

    /**
     * Skips sending when a MSG_REFRESH is already queued, so a burst of chat events causes a
     * single reload.
     */
    private void refresh() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }


    private void refreshServer() {
        if (!handler.hasMessages(SERVER_REFRESH)) {
            handler.sendEmptyMessage(SERVER_REFRESH);
        }
    }


    /**
     * Any conversation change triggers the same coalesced local reload.
     */
    private final EMConversationListener convListener = () -> refresh();

    @Override
    protected void initListener() {
        addToolbarListener(this);
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    public void onPause() {
        //友盟
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
        super.onPause();
    }

    @Override
    public void onResumeView() {
        //友盟
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        //注册监听
        EMClient.getInstance().chatManager().addConversationListener(convListener);
        // A new message listener is created on every resume, replacing any earlier one, and onStop
        // removes the current one.
        if (emMessageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
        }
        initEmMessageListener();

        // The local list is reloaded on every resume.
        refresh();
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
        EMClient.getInstance().chatManager().removeConversationListener(convListener);
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }


    @Override
    public void onToolbarDo() {
        Intent intent = new Intent(this, HospitalFreeDoctorActivity.class);
        // Starts from the extras this screen was opened with, then adds the team and provider ids
        // stored as tags in setUpView; tags that were never set add no keys.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        Object teamId = toolbarDoTitle.getTag(R.id.tag_team_id);
        Object provideId = toolbarDoTitle.getTag(R.id.tag_provide_id);
        if (teamId != null) {
            bundle.putString("teamId",(String) teamId);
        }
        if (provideId != null){
            bundle.putString("provideId",(String) provideId);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
