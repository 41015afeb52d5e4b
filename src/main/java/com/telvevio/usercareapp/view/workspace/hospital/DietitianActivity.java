/*
 * Shows a person's dietitian consultation as a message list and lets the user send text replies.
 * initData picks the person id from the "people_id" extra or the logged-in user, sets up the
 * adapter and loads page 1 through getList; the last message of a loaded page supplies
 * dietConsultId, which is attached to every outgoing message. mViewInfos holds the messages the
 * list shows, and size is a rough message count that decides whether a send must first re-fetch
 * the list to learn a consult id. While resumed, the activity listens for pushed messages and
 * appends those of type "msg_dietitian" on the UI thread.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.MessageListener;
import com.telvevio.uhcontrol.httpservice.callback.ResultPageListCallback;
import com.telvevio.uhcontrol.model.DietConsultMsg;
import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.uhcontrol.proxy.MessageProxy;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.hospital.adapter.DietitianAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 营养师解答页面
 */
@ActivityInject(contentViewId = R.layout.activity_dietitian, toolbarTitle = R.string.dietitian_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
@SuppressLint("SimpleDateFormat")
public class DietitianActivity extends BaseActivity implements MessageListener.newMessageListener {

    /**
     * Logger used by the load callbacks.
     */
    private final Dog dog = Dog.getDog("usercareapp", DietitianActivity.class);
    /**
     * Same key is passed to the analytics page start and page end calls, so both must use this
     * value.
     */
    private final String mPageName = "/Health/Dietitian";
    @BindView(R.id.list_id)
    ListView mListView;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.et_sendmessage)
    EditText etSendmessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    private DietitianAdapter dietitianAdapter;
    private CommProgressDialog progressDialog = null;
    /**
     * Stays at 1 in this class; getList, the re-fetch before sending and the first-page check in
     * onFail all use it.
     */
    private int curPageIndex = 1;//列表初始页号
    private String peopleId = "";//用户ID
    /**
     * Consult id taken from the last message of the latest loaded page; it stays empty until a
     * load returns messages.
     */
    private String dietConsultId = "";
    /**
     * 0 means the conversation is known to be empty; a connection failure on the first load sets
     * it to 1 so that a later send re-fetches the list to get a consult id.
     */
    private int size = 0;
    /**
     * Rebuilt into the adapter in full after each send or incoming message.
     */
    private final ArrayList<DietConsultMsg> mViewInfos = new ArrayList<>();


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // mListView, bottomLl, etSendmessage and btnSend stay null until this bind runs.
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onPause() {
        // The listener is removed before the superclass pause, so no pushed message is handled
        // while paused.
        MessageProxy.getInstance(mContext).removeNewMessageListener(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // Added again on each resume, which pairs with the removal in onPause.
        MessageProxy.getInstance(mContext).addNewMessageListener(this);//获取消息
    }

    @Override
    protected void initData(Bundle extras) {
        //初始化用户信息，获取当前登陆的用户
        MyLoginInfo.getInstance(this).readInfo(this);
        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        // Cancelling the loading dialog both dismisses it and finishes the activity.
        progressDialog.setOnCancelListener(dialog -> {
            progressDialog.dismiss();
            finish();
        });

        if (extras != null) {
            if (extras.containsKey("people_id")) {
                peopleId = extras.getString("people_id");
            }
        }
        // Falls back to the logged-in user when the extra is missing or empty.
        if (TextUtils.isEmpty(peopleId)) {//用户id为空时
            peopleId = CSConfig.loginInfo.getId();
        }

        // A new adapter is made only when none exists or it is empty, so an adapter that already
        // has data is kept.
        if (dietitianAdapter == null || (dietitianAdapter.getCount() == 0)) {//营养师解答信息列表适配器
            dietitianAdapter = new DietitianAdapter(peopleId, this, MyLoginInfo.getInstance().photo);
        }
        mListView.setAdapter(dietitianAdapter);
        dietitianAdapter.notifyDataSetChanged();
        curPageIndex = 1;
        getList(curPageIndex);//获取营养师解答信息列表
    }

    /**
     * 获取营养师解答信息列表
     *
     * @param pageId 页号
     */
    private void getList(int pageId) {
        // The dialog is dismissed in both callbacks, but only while mListView is still set.
        progressDialog.show();
        ServiceActivityProxy.getInstance(this).getDietitianList(peopleId, pageId, new ResultPageListCallback<DietConsultMsg>() {
            @Override
            public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo,
                                                List<DietConsultMsg> list) {
                dog.i("onDietitianSuccess:" + list);
                // The result can arrive after the views are cleared; it is then dropped and the
                // dialog stays as it is.
                if ((mListView == null) ||
                        (dietitianAdapter == null))
                    return;
                progressDialog.dismiss();
                // An empty page changes nothing: visibility, size and dietConsultId keep their
                // values.
                if (list == null || list.size() == 0) {
                } else {
                    bottomLl.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    // The page is appended to mViewInfos, but clearData followed by
                    // refreshData(list) makes the adapter show only this page.
                    mViewInfos.addAll(list);
                    size = mViewInfos.size();
                    dietConsultId = list.get(list.size() - 1).getDietConsultId();
                    dietitianAdapter.clearData();
                    dietitianAdapter.refreshData(list);
                    dietitianAdapter.notifyDataSetChanged();
                    mListView.setSelection(mListView.getBottom());
                }
            }

            @Override
            public void onFail(int code, @Nullable String errMsg, int errcode) {
                dog.i("onDietitianFail:" + code);
                if (mListView == null) {
                    return;
                }
                progressDialog.dismiss();
                // Failures are reported only while on the first page.
                if (curPageIndex == 1) {
                    // Example: code 3 shows the connection toast and sets size to 1 while
                    // dietConsultId is still empty, so the next send takes the re-fetch branch.
                    if (code == 1 || code == 3) {
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                        size = 1;
                    } else if (!TextUtils.isEmpty(errMsg)) {
                        if (code == 903) {
                            // Code 903 with NO_DATA means an empty conversation, so size 0 lets a
                            // send go straight out with an empty consult id; any other errcode
                            // under 903 leaves size unchanged.
                            if (errcode == ErrorCode.NO_DATA.getCode()) {//营养师解答信息为空
                                size = 0;
                            } else if (errcode == ErrorCode.EXCEPTION.getCode()) {//程序异常
                                ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                                size = 1;
                            }
                        } else {//未知异常
                            ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                            size = 1;
                        }
                    } else {//未知异常
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_net_fail);
                        size = 1;
                    }
                }
            }
        });
    }


    @OnClick({R.id.btn_more, R.id.btn_send})
    public void onClick(View view) {
        // Clicks rejected by the shared click guard are ignored.
        if (!StaticMethod.enableClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_more:
                break;
            case R.id.btn_send:
                // Blank or whitespace-only text is ignored, and the button stays enabled.
                if (TextUtils.isEmpty(etSendmessage.getText().toString().trim())) {
                    return;
                }
                // Blocks repeat sends; the send callbacks and the re-fetch failure path enable it
                // again.
                btnSend.setEnabled(false);
                // Example: size 1 with an empty dietConsultId (after a failed first load)
                // re-fetches the list before sending, while size 0 or a known consult id sends at
                // once.
                if (size > 0 && TextUtils.isEmpty(dietConsultId)) {
                    ServiceActivityProxy.getInstance(this).getDietitianList(peopleId, curPageIndex, new ResultPageListCallback<DietConsultMsg>() {
                        @Override
                        public void onResultPageListSuccess(int totalPage, int totalCount, int pageSize, int pageNo, List<DietConsultMsg> list) {
                            dog.i("onDietitianSuccess:" + list);
                            if ((mListView == null) || (dietitianAdapter == null))
                                return;
                            // With no messages, the send goes out with dietConsultId still empty.
                            if (list == null || list.size() == 0) {
                                size = 0;
                                sendDietitianMsg();
                            } else {
                                // Replaces rather than appends, unlike getList; the adapter is not
                                // refreshed here, and the list is redrawn on a successful send.
                                mViewInfos.clear();
                                mViewInfos.addAll(list);
                                size = mViewInfos.size();
                                dietConsultId = list.get(list.size() - 1).getDietConsultId();
                                sendDietitianMsg();
                            }
                        }

                        @Override
                        public void onFail(int code, @Nullable String errMsg, int errcode) {
                            // NO_DATA counts as an empty conversation and still sends; any other
                            // failure aborts the send.
                            if (errcode == ErrorCode.NO_DATA.getCode()) {//营养师解答信息为空
                                size = 0;
                                sendDietitianMsg();
                            } else {
                                btnSend.setEnabled(true);
                                ToastUtil.showShortToast(mContext, "发送不成功");
                            }
                        }
                    });
                } else {
                    sendDietitianMsg();
                }
                break;
        }
    }

    /**
     * 发送营养咨询信息
     */
    private void sendDietitianMsg() {
        // The timestamp is the device's local time in the pattern shown, and the formatter is
        // created on each call.
        String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        DietConsultMsg dietConsultMsg = new DietConsultMsg();
        dietConsultMsg.setFromUser(peopleId);
        dietConsultMsg.setCreateTime(sendTime);
        dietConsultMsg.setMessageContent(etSendmessage.getText().toString().trim());
        dietConsultMsg.setMessageType(1);
        // Carries whatever consult id is current, which is empty if none has been loaded.
        dietConsultMsg.setDietConsultId(dietConsultId);
        ServiceActivityProxy.getInstance(mContext).sendDietitianMsg(dietConsultMsg, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean aBoolean) {
                btnSend.setEnabled(true);
                etSendmessage.setText("");
                // The message is added locally only after the server confirms it, and size counts
                // it.
                mViewInfos.add(dietConsultMsg);
                size++;
                // The adapter is cleared and refilled with the whole of mViewInfos.
                dietitianAdapter.clearData();
                dietitianAdapter.refreshData(mViewInfos);
                dietitianAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getBottom());
            }

            @Override
            public void onFail(int code, @Nullable String errMsg, int errcode) {
                btnSend.setEnabled(true);
                ToastUtil.showShortToast(mContext, "发送不成功");
            }
        });
    }

    @Override
    public void onNewMessage(OutMessageInfo info) {
        // Only dietitian messages are shown; other message types are ignored.
        if (info.getType().equals("msg_dietitian")) {
            // The list views are updated here, so the work is posted to the UI thread.
            runOnUiThread(() -> {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                DietConsultMsg dietConsultMsg = new DietConsultMsg();
                // The pushed message's user id goes into toUser, and createTime is the local time
                // of receipt, not a server time.
                dietConsultMsg.setToUser(info.getUserId());
                dietConsultMsg.setCreateTime(time);
                dietConsultMsg.setMessageContent(info.getContent());
                dietConsultMsg.setMessageType(1);
                dietConsultMsg.setDietConsultId(dietConsultId);

                mViewInfos.add(dietConsultMsg);
                dietitianAdapter.clearData();
                dietitianAdapter.refreshData(mViewInfos);
                dietitianAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getBottom());
            });

        }
    }

}
