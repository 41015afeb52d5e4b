/*
 * Covers medication reminders across SetDrugRecordActivity, DrugHistoryActivity and
 * DrugTodayActivity for the user registered in setUp. Reminders are created either through the
 * form and its time picker dialog, or directly through ServiceActivityProxy in the add helper, and
 * are read back from the screens' adapters. The tests check listing and search filtering, refusal
 * of a reminder with no time, one row in today's list per time of each reminder that is on, and
 * that an empty today list reloads when the screen comes back.
 */
package com.telvevio.usercareapp.view.workspace.hospital.drug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.DrugReminding;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrugReminderTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = TestBackend.start();
        // The returned user is not kept. The screens and proxy calls act for the user registered
        // here.
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
    }

    @Test
    public void addedReminderIsListedAndASearchWithNoHitsEmptiesTheList() throws Exception {
        SetDrugRecordActivity set = Robolectric.buildActivity(SetDrugRecordActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        ((EditText) set.findViewById(R.id.activity_drug_name)).setText("二甲双胍");
        ((EditText) set.findViewById(R.id.activity_drug_usage)).setText("1");
        // Tapping the first reminder time opens a picker dialog, which getLatestDialog then
        // returns.
        CoreTestSupport.click(set.findViewById(R.id.activity_drug_remind_one));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker hours = picker.findViewById(R.id.np_hour);
        // NumberPicker.setValue does not notify the change listener, so the test calls the
        // listener by hand to deliver the new hour.
        hours.setValue(9);
        shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 0, 9);
        // The negative button closes the picker without applying the choice, so the label stays at
        // 08:00 even though 9 was picked.
        picker.findViewById(R.id.negativeButton).performClick();
        assertEquals("08:00", ((TextView) set.findViewById(R.id.activity_drug_remind_one)).getText().toString());
        ((CheckBox) set.findViewById(R.id.activity_drug_remind_status)).setChecked(true);
        CoreTestSupport.click(set.findViewById(R.id.service_drug_add));
        // Saving finishes the form with RESULT_OK after the backend answers, and the await covers
        // that round trip.
        TestBackend.await(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        DrugHistoryActivity history = Robolectric.buildActivity(DrugHistoryActivity.class).setup().get();
        ZrcListView list = history.findViewById(R.id.task_resident_pguardian_list_id);
        CoreTestSupport.idle(400);
        TestBackend.await(() -> adapterCount(list) == 1);
        DrugReminding shown = (DrugReminding) list.getAdapter().getItem(0);
        assertEquals("二甲双胍", shown.getCommonName());
        // The time entered as 08:00 comes back from the server with seconds, as 08:00:00.
        assertEquals("08:00:00", shown.getFirst());

        EditText search = history.findViewById(R.id.search_id);
        search.setText("阿司匹林");
        // The search is started by the IME search action sent to the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = history.findViewById(R.id.list_null_rl_id);
        // A query with no match empties the adapter and shows the empty-state layout.
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, adapterCount(list));
    }

    @Test
    public void reminderWithNoTimeIsRefused() throws Exception {
        SetDrugRecordActivity set = Robolectric.buildActivity(SetDrugRecordActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        ((EditText) set.findViewById(R.id.activity_drug_name)).setText("阿司匹林");
        ((EditText) set.findViewById(R.id.activity_drug_usage)).setText("1");
        View save = set.findViewById(R.id.service_drug_add);
        // With no reminder time, the form refuses to save: it shows a toast, stays open, and keeps
        // the save button enabled for another try.
        CoreTestSupport.click(save);
        CoreTestSupport.idle(100);
        assertEquals("提示时间不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        assertTrue(save.isEnabled());
    }

    @Test
    public void todayListsEachTimeOfTheRemindersThatAreOn() {
        // The first reminder has two times and is on (status 1). The second has one time, an empty
        // second time, and is off (status 0).
        add("硝苯地平", "08:00:00", "20:00:00", 1);
        add("维生素C", "12:00:00", "", 0);

        DrugTodayActivity today = Robolectric.buildActivity(DrugTodayActivity.class).setup().get();
        ZrcListView list = today.findViewById(R.id.list_id);
        // The two rows are the two times of the reminder that is on, and the reminder that is off
        // adds none. They come in time order, 08:00:00 then 20:00:00. Their items are
        // ProgrammeAction.DrugReminding, a different class from the model DrugReminding that add
        // posts.
        TestBackend.await(() -> adapterCount(list) == 2);
        assertEquals("08:00:00", ((com.telvevio.uhcontrol.model.ProgrammeAction.DrugReminding) list.getAdapter().getItem(0)).getActiontime());
        assertEquals("20:00:00", ((com.telvevio.uhcontrol.model.ProgrammeAction.DrugReminding) list.getAdapter().getItem(1)).getActiontime());
        assertEquals("硝苯地平", ((com.telvevio.uhcontrol.model.ProgrammeAction.DrugReminding) list.getAdapter().getItem(1)).getCommonName());
    }

    @Test
    public void emptyTodayListLoadsAgainWhenTheUserComesBack() {
        ActivityController<DrugTodayActivity> screen = Robolectric.buildActivity(DrugTodayActivity.class).setup();
        DrugTodayActivity today = screen.get();
        ZrcListView list = today.findViewById(R.id.list_id);
        View empty = today.findViewById(R.id.list_null_rl_id);
        // The first load finds no reminders, so the empty-state layout is shown.
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);

        // the user leaves to add a reminder and comes back: the list loads again
        screen.pause().stop();
        add("硝苯地平", "08:00:00", "", 1);
        // restart and resume reuse the same activity instance, so list and empty are still the
        // live views.
        screen.restart().resume();
        TestBackend.await(() -> adapterCount(list) == 1);
        // The loading dialog of the reload is expected to be closed once the row appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Posts one reminder straight to the backend with a fixed dose of "1" and waits for the
     * callback. The answer is either true or a code and message string, so the assertEquals shows
     * a failure's server text.
     */
    private void add(String name, String first, String second, int status) {
        DrugReminding d = new DrugReminding();
        d.setCommonName(name);
        d.setDose("1");
        d.setFirst(first);
        d.setSecond(second);
        d.setStatus(status);
        AtomicReference<Object> answer = new AtomicReference<>();
        ServiceActivityProxy.getInstance(context).addDrugReminding(d, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                answer.set(result);
            }

            @Override
            public void onFail(int code, String msg, int raw) {
                answer.set(code + " " + msg);
            }
        });
        TestBackend.await(() -> answer.get() != null);
        assertEquals(true, answer.get());
    }

    /** The list's own adapter (ZrcListView wraps it with its header and footer). */
    private static int adapterCount(ZrcListView list) {
        // A list whose adapter is not set yet counts as 0, so polling can begin before the first
        // load.
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }
}
