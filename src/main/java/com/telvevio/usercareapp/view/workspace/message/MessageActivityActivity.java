/*
 * Shows one type of message, chosen by the MSG_TYPE_KEY extra, in a pull-to-refresh list that
 * loads in pages. initView builds the views and the MessageProxy, and initData relies on them, so
 * initView has to run first. initData reads the type, sets the title and empty text, and loads
 * page 1. Refresh, load-more and initData all go through getMessageList and share curPageIndex.
 * Between onResumeView and onPause the activity is registered with the proxy, so live messages of
 * the same type are added to the list.
 */
package com.telvevio.usercareapp.view.workspace.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.httpservice.callback.MessageListener;
import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.uhcontrol.proxy.MessageProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CustomZrcFooter;
import com.telvevio.usercareapp.common.CustomZrcHeader;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.message.adapter.MessageActivityAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(
        contentViewId = R.layout.activity_message_work,
        toolbarTitle = R.string.message_activity,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class MessageActivityActivity extends BaseActivity implements ZrcListView.OnItemClickListener, View.OnClickListener, MessageListener.newMessageListener
{
    private TextView leftTitle;
    private ZrcListView mMessageListView;
    private MessageActivityAdapter mMessageAdapter;
    private Handler handler;

    private RelativeLayout mNullBg;
    private TextView nullTxtView;

    private String msgType;
    private MessageProxy proxy;

    /**
     * Analytics page name, started in onResumeView and ended in onPause.
     */
    private final String mPageName = "/Message/Activity";

    @Override
    protected void initView() {

        //设置调试模式
        MobclickAgent.setDebugMode(true);
        //页面统计由 onPageStart/onPageEnd 手动完成
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        mNullBg = (RelativeLayout) findViewById(R.id.list_null_rl_id);
        nullTxtView = (TextView) findViewById(R.id.list_null_tv_id);
        ((ImageView)findViewById(R.id.err_page_iv)).setImageResource(R.mipmap.icon_no_msg);

        leftTitle = (TextView) findViewById(R.id.toolbar_title_left);
        initListView();

        // Proxy used by every load, read and listener call; onPause and getMessageList expect it
        // to be set here.
        proxy = MessageProxy.getInstance(this);
    }


    private void initListView()
    {
        mMessageListView = (ZrcListView) findViewById(R.id.message_work_list_id);

        CustomZrcHeader header = new CustomZrcHeader(mContext);
        mMessageListView.setHeadable(header);

        CustomZrcFooter footer = new CustomZrcFooter(mContext);
        mMessageListView.setFootable(footer);

        // Created here, so later posts run on the looper of the thread that runs initView.
        handler = new Handler();

    }


    @Override
    protected void initListener()
    {
        leftTitle.setOnClickListener(this);
        mMessageListView.setOnItemClickListener(this);

        mMessageListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {

                // Pull-to-refresh restarts from page 1, so getMessageList clears the adapter
                // before adding rows.
                curPageIndex = 1;
                getMessageList(curPageIndex);

            }
        });



        mMessageListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart()
            {
                // Load-more advances the shared page index; after page 1 the next call asks for
                // page 2 with the page size of 20.
                curPageIndex = curPageIndex + 1;
                getMessageList(curPageIndex);
            }
        });


    }



    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.toolbar_title_left:
                // The toolbar's left title ends the screen with RESULT_CANCELED for a caller that
                // used startActivityForResult.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back only sets the result; super.onKeyDown still does the default handling.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Page index shared by initData and both list listeners; page 1 replaces the rows, and higher
     * pages add to them.
     */
    private int curPageIndex = 1;
    /**
     * Page size; a page with fewer rows than this is treated as the last one.
     */
    private final int count = 20;

    @Override
    protected void initData(Bundle bundle) {

        // bundle must be non-null; an absent or unknown type keeps the generic title and empty
        // text below.
        msgType = bundle.getString(MessageCenterActivity.MSG_TYPE_KEY);

        String title = "服务消息";
        String strNull = "您还没有任何消息… …";

        if (MessageCenterActivity.MSG_HEALTH.equals(msgType))
        {
            title = "健康监测消息";
            strNull = "暂无监测消息~";
        }
        else if (MessageCenterActivity.MSG_ACTIVITY.equals(msgType))
        {
            title = "服务活动消息";
            strNull = "暂无服务活动消息~";
        }
        else if (MessageCenterActivity.MSG_TIP.equals(msgType))
        {
            title = "提醒消息";
            strNull = "暂无提醒消息~";
        }
        else if (MessageCenterActivity.MSG_SYSTEM.equals(msgType))
        {
            title = "系统消息";
            strNull = "暂无系统消息~";
        }
        setTitle(title);
        nullTxtView.setText(strNull);

        // When checkLogin() returns true, only the empty panel is shown and nothing is loaded.
        if (CSSystem.getInstance(this).checkLogin())
        {
            mNullBg.setVisibility(View.VISIBLE);
            mMessageListView.setVisibility(View.GONE);
            return;
        }

        mNullBg.setVisibility(View.GONE);
        mMessageListView.setVisibility(View.VISIBLE);
        // The adapter is created once and reused if initData runs again.
        if (mMessageAdapter == null)
        {
            mMessageAdapter = new MessageActivityAdapter(mContext);
        }
        mMessageListView.setAdapter(mMessageAdapter);

        curPageIndex = 1;
        getMessageList(curPageIndex);
    }


    /**
     * Fetches one page of count messages from the proxy, then calls readMessageByType for the type
     * on every load, even when the page comes back empty.
     */
    private void getMessageList(final int pageIndex)
    {
        final List<OutMessageInfo> list = proxy.getMessageByType(msgType, count, pageIndex);
        proxy.readMessageByType(msgType);
        // An empty page stops both the refresh header and the load-more footer; on page 1 it also
        // shows the empty panel, while on later pages the existing rows stay.
        if (list == null || list.size() == 0)
        {
            finishLoad();
            if (pageIndex == 1)
            {
                mNullBg.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Page 1 clears the old rows, so a refresh does not keep stale entries.
        if (pageIndex == 1)
        {
            mNullBg.setVisibility(View.GONE);
            mMessageAdapter.clearData();
        }
        mMessageAdapter.refreshData(list);
        mMessageAdapter.notifyDataSetChanged();
        // The footer and header states are set in a posted runnable, which runs after the adapter
        // change has been queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fewer than count rows means there are no more pages. For example, 7 rows stops
                // load-more, while exactly 20 keeps it enabled.
                if (list.size() < count)
                {
                    mMessageListView.stopLoadMore();
                }
                else
                {
                    mMessageListView.startLoadMore();
                    mMessageListView.setLoadMoreSuccess();
                }
                mMessageListView.setRefreshSuccess();
            }
        });
    }


    private void setMessageRead(List<OutMessageInfo> datas)
    {
        if (datas == null)
        {
            return;
        }
        for (int i = 0; i < datas.size(); i++)
        {
            OutMessageInfo item = datas.get(i);
            if (!item.isRead() && proxy != null)
            {
                proxy.readMessage(item);
            }
        }
    }


    @Override
    public void onPause() {
        // The listener is removed before the base pause, so onNewMessage is not registered while
        // the screen is paused.
        proxy.removeNewMessageListener(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // Registered here and removed in onPause, so resume and pause calls stay paired.
        proxy.addNewMessageListener(this);
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /**
     * Resets both the refresh header and the load-more footer.
     */
    private void finishLoad()
    {
        mMessageListView.setRefreshSuccess();
        mMessageListView.stopLoadMore();
    }

    @Override
    public void onNewMessage(OutMessageInfo message) {
        // Only messages of the shown type are added; getType() must not return null.
        if (message.getType().equals(msgType)) {
            mMessageAdapter.refreshData(message);
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ZrcListView listView, View view, int position, long id)
    {
        // Returns early when StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) return;
        OutMessageInfo messageInfo = mMessageAdapter.getItem(position);
        // getItem may return null for the position; only unread items are marked read.
        if (messageInfo != null && !messageInfo.isRead())
        {
            proxy.readMessage(messageInfo);
        }
        // Hides the row's indicator image right away, without waiting for an adapter refresh.
        view.findViewById(R.id.message_activity_list_item_iv_id).setVisibility(View.INVISIBLE);
    }

}
