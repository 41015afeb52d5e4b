/*
 * Checks the service detail screen reached from the health-service list and the forms it opens.
 * detail(row) builds the list screen, waits for its three services, taps the given row and returns
 * the detail activity that was started. Each test then waits on asynchronously loaded fields
 * before asserting. Row 1, the follow-up, leads to the hypertension form and to the traditional
 * Chinese medicine result and its answers. Row 2, the check-up, leads to the elderly self-care
 * form and the diabetes form.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;
import com.telvevio.usercareapp.view.workspace.health.ChineseMedicineResultAllActivity;
import com.telvevio.usercareapp.view.workspace.health.ChineseMedicineResultQuestionActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableGxyActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableOldActivity;
import com.telvevio.usercareapp.view.workspace.health.FollowTableTnbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    private MyHealthServiceActivity activities;
    private ListView list;

    /**
     * Each call starts the backend support afresh and builds a new list screen; the row index
     * follows the list order of coming talk, follow-up, check-up. The activities field keeps that
     * screen so the activity it started can be taken from it.
     */
    private ServiceDetailActivity detail(int row) throws Exception {
        Context context = CoreTestSupport.start();
        activities = Robolectric.buildActivity(MyHealthServiceActivity.class,
                new Intent(context, MyHealthServiceActivity.class).putExtras(ServiceScreens.person(context))).setup().get();
        list = activities.findViewById(R.id.task_health_service_list_id);
        TestBackend.await(() -> list.getAdapter().getCount() == 3);
        ServiceScreens.clickRow(list, row);
        return CoreTestSupport.next(activities, ServiceDetailActivity.class);
    }

    @Test
    public void followUpShowsItsFormsAndPoctThenTheHypertensionAndTcmResults() throws Exception {
        ServiceDetailActivity detail = detail(1);
        TableLayout poct = detail.findViewById(R.id.follow_table_gxy_supplementary_item_tl);
        // The supplementary test table is filled after loading; four child rows are expected for
        // this follow-up.
        TestBackend.await(() -> poct.getChildCount() == 4);
        TextView systolic = detail.findViewById(R.id.content_service_detail_hypertension_systolic);
        // contentEquals compares the TextView's CharSequence by content, so the wait ends once the
        // loaded systolic value 148 is shown.
        TestBackend.await(() -> "148".contentEquals(systolic.getText()));
        // This follow-up has no diabetes part, so its frame stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.content_service_detail_diabetes_frame).getVisibility());

        CoreTestSupport.click(detail.findViewById(R.id.content_service_detail_hypertension_btn));
        FollowTableGxyActivity form = CoreTestSupport.next(detail, FollowTableGxyActivity.class);
        ListView sections = form.findViewById(R.id.task_record_new_right_listview_id);
        // All section rows are joined into one string so that each expected piece is found
        // whichever section holds it; the joined text also serves as the failure message.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            shown.append(ServiceScreens.text(ServiceScreens.row(sections, i)));
        }
        assertTrue(shown.toString(), shown.indexOf("头痛头晕") >= 0 && shown.indexOf("148/92 mmHg") >= 0
                && shown.indexOf("硝苯地平缓释片") >= 0 && shown.indexOf("情志调摄，饮食调养，艾灸足三里") >= 0);
        // the person has no name yet: the form names no one
        assertEquals("", ((ColumnInfoGxyBaseTextView) form.findViewById(R.id.follow_table_gxy_base_name_tv)).getRightName());

        CoreTestSupport.click(detail.findViewById(R.id.content_service_detail_chinese_btn));
        ChineseMedicineResultAllActivity tcm = CoreTestSupport.next(detail, ChineseMedicineResultAllActivity.class);
        // The result text puts each constitution with its score on its own line, and here the
        // 75-point one comes before the 50-point one.
        assertEquals("气虚质  (75分)\n痰湿质  (50分)",
                ((TextView) tcm.findViewById(R.id.chinese_medicine_result_tv_id2)).getText().toString());
        CoreTestSupport.click(tcm.findViewById(R.id.chinese_medicine_result_questions_tv_id));
        ChineseMedicineResultQuestionActivity answers = CoreTestSupport.next(tcm, ChineseMedicineResultQuestionActivity.class);
        ListView questions = answers.findViewById(R.id.chinese_medicine_questions_lv);
        // The answers list fills asynchronously; nine rows are expected, and row 1 must hold the
        // answer "经常".
        TestBackend.await(() -> questions.getAdapter().getCount() == 9);
        assertTrue(ServiceScreens.text(ServiceScreens.row(questions, 1)).contains("经常"));
    }

    @Test
    public void checkUpShowsTheElderlyFormWithItsSelfCareLevel() throws Exception {
        ServiceDetailActivity detail = detail(2);
        TextView ability = detail.findViewById(R.id.content_service_detail_old_classification);
        // The self-care level is loaded into the detail screen before the form button is used.
        TestBackend.await(() -> "轻度依赖".contentEquals(ability.getText()));

        CoreTestSupport.click(detail.findViewById(R.id.content_service_detail_old_btn));
        FollowTableOldActivity form = CoreTestSupport.next(detail, FollowTableOldActivity.class);
        ListView sections = form.findViewById(R.id.task_record_new_right_listview_id);
        // Row 2 of the elderly form must hold 5 on a line of its own and the same level the detail
        // screen showed.
        String shown = ServiceScreens.text(ServiceScreens.row(sections, 2));
        assertTrue(shown, shown.contains("5\n") && shown.contains("轻度依赖"));
    }

    @Test
    public void checkUpDiabetesFormNamesItsSingleDorsalArteryFinding() throws Exception {
        ServiceDetailActivity detail = detail(2);
        TextView glucose = detail.findViewById(R.id.content_service_detail_diabetes_fast_glucose);
        // Waiting for the fasting glucose 7.2 makes sure the check-up's data has loaded before the
        // diabetes form is opened.
        TestBackend.await(() -> "7.2".contentEquals(glucose.getText()));

        CoreTestSupport.click(detail.findViewById(R.id.content_service_detail_diabetes_btn));
        FollowTableTnbActivity form = CoreTestSupport.next(detail, FollowTableTnbActivity.class);
        ListView sections = form.findViewById(R.id.task_record_new_right_listview_id);
        String shown = ServiceScreens.text(ServiceScreens.row(sections, 2));
        // The label and the finding sit on consecutive lines of section row 2, which shows the
        // single finding under its label.
        assertTrue(shown, shown.contains("足背动脉搏动\n触及正常"));
    }
}
