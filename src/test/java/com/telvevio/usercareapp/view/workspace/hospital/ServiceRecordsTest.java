/*
 * Exercises three record screens, each test with a newly registered user. In the dietitian
 * consult, the first question creates the conversation, and an answer seeded on the backend
 * appears when the screen is opened again. The eating record shows a diet day adopted through
 * CaseProxy. The diagnosis history opens a report screen that is fed by the Serializable record
 * carried in the intent. Each async proxy call reaches the test thread through an AtomicReference
 * that TestBackend.await polls.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.DietConsultMsg;
import com.telvevio.uhcontrol.model.DietDay;
import com.telvevio.uhcontrol.model.DietRecord;
import com.telvevio.uhcontrol.model.out.OutDiagnosisData;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.HospitalEndpoints;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dietitian consult, the eating record and the remote-diagnosis reports, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {

    private Context context;
    private String peopleId;

    @Before
    public void setUp() throws Exception {
        context = TestBackend.start();
        // Only the id is kept. The activities below take it as the people_id extra, and the
        // backend seeding calls key their data by it.
        peopleId = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
    }

    @Test
    public void firstQuestionOpensTheConsultAndTheAnswerShowsNextTime() throws Exception {
        DietitianActivity dietitian = Robolectric.buildActivity(DietitianActivity.class,
                new Intent().putExtra("people_id", peopleId)).setup().get();
        // The list view is captured once, so the count check after sending reads the same instance
        // as the adapter updates.
        ListView messages = dietitian.findViewById(R.id.list_id);
        // the first load finds no consult yet
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) dietitian.findViewById(R.id.et_sendmessage)).setText("糖尿病晚餐能吃红薯吗？");
        // The send happens only after the loading dialog has closed, so it does not race the first
        // empty load.
        CoreTestSupport.click(dietitian.findViewById(R.id.btn_send));
        // A count of 1 shows that the question was added to this screen's list.
        TestBackend.await(() -> messages.getCount() == 1);

        // The answer is injected on the backend, not through the screen, so the second activity
        // has to fetch it during its own load.
        HospitalEndpoints.answerDietitian(peopleId, "可以少量吃，替代部分主食。");
        DietitianActivity again = Robolectric.buildActivity(DietitianActivity.class,
                new Intent().putExtra("people_id", peopleId)).setup().get();
        ListView reloaded = again.findViewById(R.id.list_id);
        // The two rows are in order: position 0 is the patient's question, sent from their id, and
        // position 1 is the answer.
        TestBackend.await(() -> reloaded.getCount() == 2);
        assertEquals(peopleId, ((DietConsultMsg) reloaded.getItemAtPosition(0)).getFromUser());
        assertEquals("可以少量吃，替代部分主食。", ((DietConsultMsg) reloaded.getItemAtPosition(1)).getMessageContent());
    }

    @Test
    public void eatingRecordShowsTheAdoptedDay() {
        // getDietCaseList is called with two null arguments. The test needs only the first day's
        // id, so an empty list would fail at get(0).
        AtomicReference<List<DietDay>> days = new AtomicReference<>();
        CaseProxy.getInstance(context).getDietCaseList(null, null, new ResultListCallback<DietDay>() {
            @Override
            public void onResultListSuccess(List<DietDay> list) {
                days.set(list);
            }

            @Override
            public void onFail(int code, String msg, int raw) {
                throw new AssertionError(code + " " + msg);
            }
        });
        TestBackend.await(() -> days.get() != null);
        // Adopting a day needs only the template day id; no other field of the record is set.
        DietRecord adopt = new DietRecord();
        adopt.setTemplateDayId(days.get().get(0).getId());
        AtomicReference<Object> adopted = new AtomicReference<>();
        CaseProxy.getInstance(context).setDietDayAdopt(adopt, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                adopted.set(result);
            }

            @Override
            public void onFail(int code, String msg, int raw) {
                // Either branch ends the wait. Whether the adoption took effect is checked through
                // the screen below.
                adopted.set(code);
            }
        });
        TestBackend.await(() -> adopted.get() != null);

        EatRecordActivity eat = Robolectric.buildActivity(EatRecordActivity.class,
                new Intent().putExtra("people_id", peopleId)).setup().get();
        RecyclerView dayStrip = eat.findViewById(R.id.rv_title);
        RecyclerView cookbooks = eat.findViewById(R.id.rv_content_list);
        // The single entry in the day strip is the adopted day, and the cookbook list is expected
        // to be visible with content.
        TestBackend.await(() -> dayStrip.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, cookbooks.getVisibility());
        assertTrue(cookbooks.getAdapter().getItemCount() > 0);
        // The month title is compared with the current month as yyyy-MM in the default locale and
        // time zone, so the screen is expected to open on the current month.
        String today = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertEquals(today, ((TextView) eat.findViewById(R.id.tv_month_title)).getText().toString());
    }

    @Test
    public void reportListOpensTheReadOnlyReport() {
        // The report fields are seeded in the shape the server returns, with the booleans given as
        // the strings "true" and "false".
        JSONObject mapValue = new JSONObject();
        mapValue.put("diagnosisDoctor", "赵主任");
        mapValue.put("applyHospitalId", "雨花社区卫生服务中心");
        mapValue.put("applyDoctor", "张明华");
        JSONObject report = new JSONObject();
        report.put("state", "state_04");
        report.put("applyTime", "2024-03-01 09:00:00");
        report.put("diagnosisTime", "2024-03-02 10:30:00");
        report.put("preliminaryDiagnosis", "原发性高血压");
        report.put("emergencyDiagnosis", "false");
        // A transferDiagnosis of "true" should show as the affirmative text in the report's
        // need-referral row, which is checked at the end.
        report.put("transferDiagnosis", "true");
        report.put("diagnosisResult", "高血压2级");
        report.put("mapValue", mapValue);
        HospitalEndpoints.seedDiagnosis(peopleId, report);

        // No extras are passed. The report found is the one seeded for the registered user.
        DiagnoseHistoryActivity history = Robolectric.buildActivity(DiagnoseHistoryActivity.class).setup().get();
        ZrcListView list = history.findViewById(android.R.id.list);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        // The clicked record travels to the report screen as a Serializable extra under
        // "OutDiagnosisData", with its mapValue intact.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("赵主任", ((OutDiagnosisData) open.getSerializableExtra("OutDiagnosisData")).getMapValue().get("diagnosisDoctor"));

        // The report screen reads everything from that extra. Its rows are compound views whose
        // right-hand TextView holds the value.
        DiagnoseReportActivity shown = Robolectric.buildActivity(DiagnoseReportActivity.class, open).setup().get();
        assertEquals("高血压2级", ((TextView) shown.findViewById(R.id.diagnose_report_con_result)).getText().toString());
        assertEquals("是", ((TextView) shown.findViewById(R.id.diagnose_report_con_need_referral)
                .findViewById(R.id.column_info_view_right_name_id)).getText().toString());
        assertEquals("雨花社区卫生服务中心", ((TextView) shown.findViewById(R.id.diagnose_report_apply_hospital)
                .findViewById(R.id.column_info_view_right_name_id)).getText().toString());
    }
}
