/*
 * Pushes two tip messages for the current person into the push receiver, then checks the message
 * center. Its first row shows an unread count of 2 and the later tip's content, and opening that
 * row lists both tips in MessageActivityActivity. After the center is paused and resumed, the
 * unread count is no longer visible. The test uses CoreTestSupport.start rather than registering a
 * new user, and it takes the person's id from ServiceScreens.
 */
package com.telvevio.usercareapp.view.workspace.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.message.baidu.BaiduMQReceiver;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void pushedRemindersCountedUnreadThenListedAndRead() throws Exception {
        Context context = CoreTestSupport.start();
        String me = ServiceScreens.person(context).getString("people_id");
        BaiduMQReceiver push = new BaiduMQReceiver();
        // Both pushes carry the same userId and type MSG_TIP, and the center shows them in a
        // single row with a count of 2.
        push.onMessage(context, message("m1", me, "服药提醒", "早餐后服用降压药", "2026-03-01 08:00:00"), null);
        push.onMessage(context, message("m2", me, "测量提醒", "请测量今天的血压", "2026-03-01 19:00:00"), null);

        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(context, MessageCenterActivity.class)).setup();
        MessageCenterActivity center = controller.get();
        ListView rows = center.findViewById(R.id.message_list_id);
        // contentEquals compares the count view's CharSequence with "2". The await covers the
        // center's load after the pushes.
        TestBackend.await(() -> "2".contentEquals(((android.widget.TextView) ServiceScreens.row(rows, 0)
                .findViewById(R.id.message_new_list_item_count_tv_id)).getText()));
        assertTrue(ServiceScreens.text(ServiceScreens.row(rows, 0)).contains("请测量今天的血压"));

        ServiceScreens.clickRow(rows, 0);
        // CoreTestSupport.next builds the activity that the click started, so tips is a live
        // screen holding both messages.
        MessageActivityActivity tips = CoreTestSupport.next(center, MessageActivityActivity.class);
        ListView list = tips.findViewById(R.id.message_work_list_id);
        assertEquals(2, list.getAdapter().getCount());

        // After the tips have been opened, a pause and resume should make the center show the row
        // without its unread count.
        controller.pause().resume();
        TestBackend.await(() -> ServiceScreens.row(rows, 0).findViewById(R.id.message_new_list_item_count_tv_id)
                .getVisibility() != View.VISIBLE);
    }

    /**
     * Builds the push payload as a JSON string from the fields set here, with the type fixed to
     * MSG_TIP.
     */
    private static String message(String id, String userId, String title, String content, String time) {
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("userId", userId);
        m.put("type", MessageCenterActivity.MSG_TIP);
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", time);
        return m.toJSONString();
    }
}
