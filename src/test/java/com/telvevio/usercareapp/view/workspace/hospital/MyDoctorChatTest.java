/*
 * Drives the patient-side doctor chat with Robolectric against a test backend. setUp registers a
 * user, seeds an archive that puts them in the hospital team, and logs them into the chat SDK with
 * the escrow account stored under key "01". The first test goes from the chat list's toolbar
 * action to the team's doctor list and opens a chat with doc_zhang. It sends a text and checks
 * that the SDK conversation, the on-screen list and the server's saved copy each hold that one
 * message, and that a reopened chat list shows the chat once. The second test saves a message on
 * the server first, then checks that the chat list shows it and opens it.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.MongoHxMessage;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutEscrowAccount;
import com.telvevio.uhcontrol.proxy.EaseProxy;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.easechat.EaseChatDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.HospitalEndpoints;
import backend.PersonEndpoints;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDoctorChatTest {

    private Context context;
    private String peopleId;

    @Before
    public void setUp() throws Exception {
        // The backend has to be started first, because register and the proxies below all take the
        // context it returns.
        context = TestBackend.start();
        UserInfo user = TestBackend.register(context, TestBackend.newPhone(), "secret12");
        peopleId = user.getId();
        // The seeded archive carries HospitalEndpoints.TEAM_ID, which the first test later expects
        // as the teamId extra when the team action is clicked.
        PersonEndpoints.seedArchive(peopleId, archiveInTeam());
        // The chat credentials come from the escrow entry under key "01". If that entry is
        // missing, the next line fails with a NullPointerException.
        OutEscrowAccount chat = user.getEscrowAccountMap().get("01");
        EaseHelper.getInstance().easeLogin(chat.getAccountId(), chat.getAccountPwd(), "王芳");
        // Both tests need a live chat session, so setUp stops here rather than letting a later
        // conversation lookup fail with a less clear error.
        assertTrue(EaseHelper.getInstance().isLoggedIn());
    }

    /** An archive the doctors' side placed in the seeded service team. */
    static JSONObject archiveInTeam() {
        JSONObject mapValue = new JSONObject();
        // mapValue.teamId holds a display text, while peopleInfo.teamId below holds the id the
        // screens pass on. The two are separate fields.
        mapValue.put("teamId", "慢病管理团队");
        JSONObject people = new JSONObject();
        people.put("name", "王芳");
        people.put("teamId", HospitalEndpoints.TEAM_ID);
        people.put("provideId", HospitalEndpoints.PROVIDE_ID);
        people.put("mapValue", mapValue);
        JSONObject archive = new JSONObject();
        archive.put("peopleInfo", people);
        return archive;
    }

    @Test
    public void teamDoctorConsultOpensTheChatAndASentMessageIsMirrored() throws Exception {
        // setup() runs create, start and resume, so loading begins here. The toolbar action is not
        // assumed to be visible at once, which is why the test waits for it below.
        MyDoctorChatListActivity chats = Robolectric.buildActivity(MyDoctorChatListActivity.class).setup().get();
        TextView teamAction = chats.findViewById(R.id.toolbar_do_title);
        TestBackend.await(() -> teamAction.getVisibility() == View.VISIBLE);
        CoreTestSupport.click(teamAction);
        // getNextStartedActivity pops the intent that the click recorded, so it is read exactly
        // once.
        Intent toTeam = shadowOf(chats).getNextStartedActivity();
        assertEquals(HospitalEndpoints.TEAM_ID, toTeam.getStringExtra("teamId"));

        HospitalFreeDoctorActivity team = Robolectric.buildActivity(HospitalFreeDoctorActivity.class, toTeam).setup().get();
        // The null check guards the cast until the list view exists. The count of 2 is the number
        // of doctors the backend's seeded team holds.
        TestBackend.await(() -> team.findViewById(android.R.id.list) != null
                && ((ListView) team.findViewById(android.R.id.list)).getCount() == 2);
        ListView doctors = team.findViewById(android.R.id.list);
        // The idle lets pending layout run, so the rows exist as child views before getChildAt
        // reads them.
        CoreTestSupport.idle(100);
        // The test does not assume which order the two doctors come in: zhang is 0 when position 0
        // is doc_zhang, otherwise 1. getChildAt uses the same index, which matches the adapter
        // position while the list sits at its top with no header rows.
        int zhang = ((EaseUser) doctors.getItemAtPosition(0)).getUsername().equals("doc_zhang") ? 0 : 1;
        // The row is expected to contain a Button, because findButton returns null otherwise and
        // this call would throw.
        findButton(doctors.getChildAt(zhang)).performClick();
        Intent toChat = shadowOf(team).getNextStartedActivity();
        assertEquals("doc_zhang", toChat.getStringExtra("userId"));

        EaseChatDetailActivity chat = Robolectric.buildActivity(EaseChatDetailActivity.class, toChat).setup().get();
        CoreTestSupport.idle(100);
        // The title shows the doctor's display name, not the userId passed in the intent.
        assertEquals("张明华", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.hospital_chat_input)).setText("您好，我最近血压偏高");
        chat.findViewById(R.id.hospital_chat_send).performClick();

        // The SDK's local conversation with doc_zhang should hold exactly the one sent text
        // message.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("doc_zhang").getAllMessages();
        assertEquals(1, sent.size());
        assertEquals("您好，我最近血压偏高", ((EMTextMessageBody) sent.get(0).getBody()).getMessage());
        assertEquals(1, ((ListView) chat.findViewById(R.id.hospital_chat_list)).getCount());
        // The server copy arrives asynchronously, so the test waits for it. The saved record is
        // tied to the SDK message through the EXT_MSG_ID attribute, whose value must equal the
        // record's msgId.
        TestBackend.await(() -> HospitalEndpoints.savedMessages(peopleId).size() == 1);
        JSONObject mirrored = HospitalEndpoints.savedMessages(peopleId).get(0);
        assertEquals("doc_zhang", mirrored.getString("toUserId"));
        assertEquals("1", mirrored.getString("type"));
        assertEquals("您好，我最近血压偏高", mirrored.getString("content"));
        assertEquals(sent.get(0).getStringAttribute(EaseChatDetailActivity.EXT_MSG_ID, null), mirrored.getString("msgId"));

        // reopened, the list holds the chat once
        MyDoctorChatListActivity reopened = Robolectric.buildActivity(MyDoctorChatListActivity.class).setup().get();
        EaseConversationList list = reopened.findViewById(R.id.list);
        TestBackend.await(() -> list.getAdapter() != null && list.getCount() > 0);
        // Idling after the await lets any second load settle, so a late duplicate row would still
        // be caught by the count check.
        CoreTestSupport.idle(100);
        assertEquals(1, list.getCount());
    }

    @Test
    public void chatListAddsTheServersConversationsAndOpensTheChat() {
        // This message is saved through the proxy and not sent through the chat SDK, so any row
        // the list shows for doc_li has to come from the server.
        MongoHxMessage earlier = new MongoHxMessage();
        earlier.setToUserId("doc_li");
        earlier.setSource("2");
        earlier.setType("1");
        earlier.setContent("李护士，药什么时候吃？");
        // The callback stores either the Boolean result or the code and message, so a failure
        // shows its server text in the assertEquals instead of showing up as a timeout.
        AtomicReference<Object> saved = new AtomicReference<>();
        EaseProxy.getInstance(context).saveMessage(earlier, "", new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                saved.set(result);
            }

            @Override
            public void onFail(int code, String msg, int raw) {
                saved.set(code + " " + msg);
            }
        });
        TestBackend.await(() -> saved.get() != null);
        assertEquals(true, saved.get());

        MyDoctorChatListActivity chats = Robolectric.buildActivity(MyDoctorChatListActivity.class).setup().get();
        EaseConversationList list = chats.findViewById(R.id.list);
        // The test waits for exactly one conversation, built from the saved message. The non-null
        // ext field shows that the row carries extra data.
        TestBackend.await(() -> list.getAdapter() != null && list.getCount() == 1);
        assertEquals("doc_li", list.getItem(0).conversationId());
        assertNotNull(list.getItem(0).getExtField());
        // When a row is present, the empty-state layout is hidden.
        assertEquals(View.GONE, chats.findViewById(R.id.list_null_rl_id).getVisibility());

        // performItemClick with a null view at position 0 goes straight to the item click
        // listener. The chat screen is expected to receive chatType 1 for this conversation.
        list.performItemClick(null, 0, 0);
        Intent toChat = shadowOf(chats).getNextStartedActivity();
        assertEquals(EaseChatDetailActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("doc_li", toChat.getStringExtra("userId"));
        assertEquals(1, toChat.getIntExtra("chatType", 0));
    }

    /**
     * Searches the view tree depth-first and returns the first Button in child order, or null if
     * the tree holds none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
