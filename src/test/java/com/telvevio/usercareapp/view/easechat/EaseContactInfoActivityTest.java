/*
 * Checks the contact card against the test back end's hospital data. Each test first makes a new
 * person a member of a team by seeding their archive and opens the doctor chat list, which reads
 * that archive; the card is then opened for one team member and must fill its name and job title
 * from the team's current data. The first test also checks that the outdated nickname passed in is
 * replaced, and that EaseHelper's contact list holds the current names of both team doctors.
 */
package com.telvevio.usercareapp.view.easechat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.EaseHelper;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.hospital.MyDoctorChatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.HospitalEndpoints;
import backend.PersonEndpoints;
import support.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EaseContactInfoActivityTest {

    @Test
    public void cardShowsAndKeepsTheTeamsCurrentDoctors() throws Exception {
        openChatsAsAMemberOf(HospitalEndpoints.TEAM_ID);

        // Deliberately outdated: the card must show the back end's 张明华 instead of this nickname.
        EaseUser stale = new EaseUser("doc_zhang");
        stale.setNickname("张医生");
        stale.setHealthId("doc_zhang");
        EaseContactInfoActivity card = Robolectric.buildActivity(EaseContactInfoActivity.class,
                new Intent().putExtra("userInfo", stale)).setup().get();
        TextView name = card.findViewById(R.id.contact_name);
        // The name arrives from the back end later, so the card is read only once it shows.
        TestBackend.await(() -> "张明华".equals(name.getText().toString()));
        assertEquals("主治医师", ((TextView) card.findViewById(R.id.contact_job_type)).getText().toString());
        assertEquals("张明华", EaseHelper.getInstance().getContactList().get("doc_zhang").getNickname());
        assertEquals("李静", EaseHelper.getInstance().getContactList().get("doc_li").getNickname());
    }

    @Test
    public void healthCommissionerCardShowsTheFixedJobTitle() throws Exception {
        // Seeds a one-member team of type type_healthcommissioner, which the card must show as
        // 健康专员.
        HospitalEndpoints.seedTeamMember("team_hc", "hc_wang", "王健", "type_healthcommissioner");
        openChatsAsAMemberOf("team_hc");

        EaseContactInfoActivity card = Robolectric.buildActivity(EaseContactInfoActivity.class,
                new Intent().putExtra("userInfo", new EaseUser("hc_wang"))).setup().get();
        TextView name = card.findViewById(R.id.contact_name);
        TestBackend.await(() -> "王健".equals(name.getText().toString()));
        assertEquals("健康专员", ((TextView) card.findViewById(R.id.contact_job_type)).getText().toString());
    }

    /** A new person whose archive puts them in the team; the chat list reads the archive first and keeps the person's team. */
    private static void openChatsAsAMemberOf(String teamId) throws Exception {
        Context context = TestBackend.start();
        UserInfo user = TestBackend.register(context, TestBackend.newPhone(), "secret12");
        JSONObject people = new JSONObject();
        people.put("teamId", teamId);
        people.put("provideId", HospitalEndpoints.PROVIDE_ID);
        people.put("mapValue", new JSONObject());
        JSONObject archive = new JSONObject();
        archive.put("peopleInfo", people);
        PersonEndpoints.seedArchive(user.getId(), archive);
        MyDoctorChatListActivity chats = Robolectric.buildActivity(MyDoctorChatListActivity.class).setup().get();
        // The toolbar title turning visible is taken as the sign that the chat list has read the
        // archive, so a card opened afterwards sees the person's team.
        TestBackend.await(() -> chats.findViewById(R.id.toolbar_do_title).getVisibility() == View.VISIBLE);
    }
}
