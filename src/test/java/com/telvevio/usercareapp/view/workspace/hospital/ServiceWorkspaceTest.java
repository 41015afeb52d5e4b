/*
 * Hosts the ServiceWorkspace fragment in a bare AppCompatActivity for a newly registered user and
 * checks its service-package strip and shortcut buttons. A package row opens WebViewActivity with
 * the package's info page URL and the package object. For a user not yet verified by face, the
 * doctor shortcut opens FacePlatActivity. The drug shortcut opens DrugHistoryActivity with the
 * person's id and a from_me marker.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutServicePackageType;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.WebViewActivity;
import com.telvevio.usercareapp.view.workspace.faceplat.FacePlatActivity;
import com.telvevio.usercareapp.view.workspace.hospital.drug.DrugHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceWorkspaceTest {

    @Test
    public void packagesOpenTheirPageAndShortcutsCarryThePerson() throws Exception {
        Context context = TestBackend.start();
        String peopleId = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // calls that follow.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ServiceWorkspace.newInstance()).commitNow();

        LinearLayout packages = host.findViewById(R.id.task_main_bottom_recent_service_rl);
        // The test waits until the strip has four children, and then treats the child at index 1,
        // not 0, as the first package row, which is expected to be sp_01.
        TestBackend.await(() -> packages.getChildCount() == 4);
        assertEquals(View.VISIBLE, packages.getVisibility());
        View first = packages.getChildAt(1);
        assertEquals("基础健康服务包", ((TextView) first.findViewById(R.id.service_list_item_title_tv_id)).getText().toString());
        CoreTestSupport.click(first);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the tail of the URL is checked, so the host part may vary. The id in the query must
        // match the id of the package carried in the Serializable extra.
        assertTrue(page.getStringExtra("url").endsWith("/ecservice/serve/serveinfo.jsp?id=sp_01"));
        assertEquals("sp_01", ((OutServicePackageType) page.getSerializableExtra("service_package_info_key")).getId());

        // Equal tops mean the doctor and dietitian shortcuts sit on the same row of the layout.
        assertEquals(host.findViewById(R.id.btn_my_doctor).getTop(), host.findViewById(R.id.rl_my_dietitian).getTop());
        // not yet verified by face: the banner shows, and the doctor asks for verification first
        assertEquals(View.VISIBLE, host.findViewById(R.id.buttom_rl).getVisibility());
        CoreTestSupport.click(host.findViewById(R.id.btn_my_doctor));
        assertEquals(FacePlatActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The drug shortcut does not wait for face verification. It passes this user's id, with
        // from set to from_me.
        CoreTestSupport.click(host.findViewById(R.id.service_workspace_durg_btn));
        Intent drugs = shadowOf(host).getNextStartedActivity();
        assertEquals(DrugHistoryActivity.class.getName(), drugs.getComponent().getClassName());
        assertEquals(peopleId, drugs.getStringExtra("people_id"));
        assertEquals("from_me", drugs.getStringExtra("from"));
    }
}
