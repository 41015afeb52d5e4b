/*
 * Drives the community hospital screens under Robolectric against the test backend. Each test
 * starts the core, registers and logs in a new person through ServiceScreens.person, builds a
 * screen for the hospital id "hospital_01", and waits for the backend's answer to fill its list.
 * It then checks what is shown, taps a row, and follows the activity that tap starts. Waiting on a
 * list count is what makes the later checks safe, since the data arrives after setup returns.
 */
package com.telvevio.usercareapp.view.workspace.community;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityInfoActivityTest {

    @Test
    public void hospitalShownThenADepartmentOpened() throws Exception {
        Context context = CoreTestSupport.start();
        // Called for its registration: the app is logged in as a fresh person before the hospital
        // screen loads its data.
        ServiceScreens.person(context);
        CommunityInfoActivity hospital = Robolectric.buildActivity(CommunityInfoActivity.class,
                new Intent(context, CommunityInfoActivity.class).putExtra("hospitalId", "hospital_01")).setup().get();
        GridView departments = hospital.findViewById(R.id.community_info_hospital_department_gv_id);
        // The grid is filled from the backend after setup. The name and match checks below run
        // only once all four departments are in.
        TestBackend.await(() -> departments.getAdapter().getCount() == 4);
        assertEquals("和平社区卫生服务中心",
                ((TextView) hospital.findViewById(R.id.community_info_hospital_name_tv_id)).getText().toString());
        // ServiceScreens.text joins only visible TextViews under the tab bar, so this passes only
        // while the matched hospital's name is actually shown.
        assertTrue(ServiceScreens.text(hospital.findViewById(R.id.community_info_match_hospital_left_tb_id)).contains("市第一人民医院"));

        // clickRow performs the item click through CoreTestSupport.click on a helper view, which
        // gets it past the app's double-tap guard. Position 1 is the grid's second department.
        ServiceScreens.clickRow(departments, 1);
        DepartMentInfoActivity department = CoreTestSupport.next(hospital, DepartMentInfoActivity.class);
        TextView name = department.findViewById(R.id.community_department_title_tv);
        // The department title is loaded by the new screen, so it is awaited rather than asserted
        // right away.
        TestBackend.await(() -> "中医科".contentEquals(name.getText()));
    }

    @Test
    public void noticesSearchedByTitleThenOneOpened() throws Exception {
        Context context = CoreTestSupport.start();
        ServiceScreens.person(context);
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(context, NoticeListActivity.class).putExtra("hospitalId", "hospital_01")).setup().get();
        android.widget.ListView list = notices.findViewById(R.id.task_to_file_list_id);
        // Five notices are listed for the hospital before any search.
        TestBackend.await(() -> list.getAdapter().getCount() == 5);

        ((TextView) notices.findViewById(R.id.task_to_file_search_txt_id)).setText("疫苗");
        // The search button applies the typed title. Only one notice matches "疫苗", so the count
        // falling to 1 shows the filter took effect.
        CoreTestSupport.click(notices.findViewById(R.id.task_to_file_search_btn));
        TestBackend.await(() -> list.getAdapter().getCount() == 1);

        ServiceScreens.clickRow(list, 0);
        NoticeDetailInfoActivity detail = CoreTestSupport.next(notices, NoticeDetailInfoActivity.class);
        TextView title = detail.findViewById(R.id.notice_detail_title_tv_id);
        TestBackend.await(() -> "流感疫苗接种开始预约".contentEquals(title.getText()));
    }
}
