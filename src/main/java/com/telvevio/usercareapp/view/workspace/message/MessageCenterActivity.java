/*
 * Lists the message categories and opens MessageActivityActivity for the one tapped. Each resume
 * rebuilds two placeholder rows, tip and system, with a new adapter. When checkLogin() returns
 * false, it also registers a listener on MessageProxy. That listener fills the rows whose status
 * matches a map key with unread counts and the latest content, then refreshes the adapter. The
 * MSG_* constants are the type keys passed to MessageActivityActivity through the MSG_TYPE_KEY
 * extra.
 */
package com.telvevio.usercareapp.view.workspace.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.httpservice.callback.MessageListener;
import com.telvevio.uhcontrol.model.view.UnMessageViewInfo;
import com.telvevio.uhcontrol.proxy.MessageProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.info.MessageInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.message.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ActivityInject(
        contentViewId = R.layout.activity_message_center,
        toolbarTitle = R.string.workspace_message_title,
        toolbarIndicator = R.mipmap.title_bar_back_icon)
public class MessageCenterActivity extends BaseActivity implements
		AdapterView.OnItemClickListener
{

	private ListView mMessageListView;
	private MessageAdapter mMessageAdapter;
	/**
	 * Intent extra key that carries a row's status string as the message type.
	 */
	public static final String MSG_TYPE_KEY = "msg_type_key";
    public static final String MSG_HEALTH = "msg_health";
    public static final String MSG_HEALTH_TITLE = "健康消息";
    public static final String MSG_ACTIVITY = "msg_activity";
	public static final String MSG_TIP = "msg_tip";
	public static final String MSG_SYSTEM = "msg_system";
    public static final String MSG_SYSTEM_TITLE = "系统消息";
    public static final String MSG_DIETITIAN = "msg_dietitian";
    public static final String MSG_DIETITIAN_TITLE = "新消息";
	private CSSystem mCSSystem;

	private MessageProxy proxy;

	/**
	 * Rows shown in the list; each status string is matched against the keys of the unread map.
	 */
	private List<MessageInfo> datas = new ArrayList<MessageInfo>();

	@Override
	protected void initView()
	{
		mCSSystem = CSSystem.getInstance(this);
		mMessageListView = (ListView) findViewById(R.id.message_list_id);
		mMessageListView.setOnItemClickListener(this);

		proxy = MessageProxy.getInstance(mContext);
	}

	@Override
	protected void onResumeView() {

		// Rebuilt on each resume, so counts stay blank until the proxy reports unread data.
		datas.clear();

		MessageInfo tipMsg = new MessageInfo();
		tipMsg.setMessageTitle("");
		tipMsg.setMessageContent("暂无消息");
		tipMsg.setMessageTime("");
		tipMsg.setMessageCount("");
		// The status holds the type key, later used for matching and as the intent extra.
		tipMsg.setMessageStatus(MSG_TIP);

		MessageInfo systemMsg = new MessageInfo();
		systemMsg.setMessageTitle("");
		systemMsg.setMessageContent("暂无消息");
		systemMsg.setMessageTime("");
		systemMsg.setMessageCount("");
		systemMsg.setMessageStatus(MSG_SYSTEM);

		datas.add(tipMsg);
		datas.add(systemMsg);
		// A new adapter on each resume; the unread callback refreshes whichever adapter is
		// current.
		mMessageAdapter = new MessageAdapter(mContext, datas);
		mMessageListView.setAdapter(mMessageAdapter);

		if (!mCSSystem.checkLogin())
		{
			loadUnReadView();
		}
	}

	private void loadUnReadView()
	{
		// Registers the listener; onDestroy clears it again with null.
		proxy.setUnReadMessageListViewListener(messageNumListListener);
	}

	private final MessageListener.MessageNumListListener messageNumListListener = new MessageListener.MessageNumListListener() {

		@Override
		public void onUnReadMessageView(Map<String, UnMessageViewInfo> maps)
		{
			// Skips the update when the list view has not been set.
			if (mMessageListView == null)
			{
				return;
			}
			// Each key is compared with every row's status, and keys with no matching row are
			// ignored. For example, an entry under MSG_SYSTEM with 3 unread sets the system row's
			// count to "3".
			for (String item : maps.keySet())
			{
				for (MessageInfo data : datas)
				{
					if (data.getMessageStatus().equals(item))
					{
						UnMessageViewInfo msg = maps.get(item);
						data.setMessageCount("" + msg.getUnReadNum());
						// Empty content, time or title from the latest message leaves the
						// placeholder values in place.
						if(!TextUtils.isEmpty(msg.getMessageInfo().getContent()))
							data.setMessageContent(msg.getMessageInfo().getContent());
						if(!TextUtils.isEmpty(msg.getMessageInfo().getCreateTime()))
							data.setMessageTime(msg.getMessageInfo().getCreateTime());
						if(!TextUtils.isEmpty(msg.getMessageInfo().getTitle()))
							data.setMessageTitle(msg.getMessageInfo().getTitle());
					}
				}
			}
			refreshView(datas);
		}
	};

	private void refreshView(List<MessageInfo> datas)
	{
		// For the only caller, the argument is the list already held, so the field keeps the same
		// list.
		this.datas = datas;
		if (mMessageAdapter != null) {
			mMessageAdapter.refreshData(datas);

			mMessageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initData(Bundle extras) {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (!StaticMethod.enableClick()) return;
		Intent intent = new Intent(mContext, MessageActivityActivity.class);
		// The tapped row's status becomes the type that MessageActivityActivity reads in initData;
		// the request code is 0.
		intent.putExtra(MSG_TYPE_KEY, mMessageAdapter.getItem(position)
				.getMessageStatus());
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onDestroy() {
		// Clears the proxy's listener so it no longer points at this destroyed activity.
		proxy.setUnReadMessageListViewListener(null);
		super.onDestroy();
	}
}
