/*
 * Drives the health-service list screen under Robolectric against the test backend, and both tests
 * start from the state open() leaves. open() builds the screen for the prepared person and waits
 * until three services are listed. One test narrows the list through the service-type menu to a
 * single row. The other walks the evaluation screen from a refused one-character text to a stored
 * one, then back to the list. The fields are written only by open(), so each test calls it before
 * using them.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyHealthServiceActivityTest {

    private Context context;
    private ActivityController<MyHealthServiceActivity> controller;
    private ListView list;

    /**
     * Starts the backend support, then builds the screen with the person's extras and runs it
     * through setup. The list loads asynchronously, so waiting for three rows keeps the tests from
     * reading an empty adapter.
     */
    private void open() throws Exception {
        context = CoreTestSupport.start();
        controller = Robolectric.buildActivity(MyHealthServiceActivity.class,
                new Intent(context, MyHealthServiceActivity.class).putExtras(ServiceScreens.person(context))).setup();
        list = controller.get().findViewById(R.id.task_health_service_list_id);
        // a coming talk, a chronic-disease follow-up, a check-up
        TestBackend.await(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void filterByServiceTypeKeepsOnlyThatType() throws Exception {
        open();
        // Tapping the toolbar title opens the filter dialog, which is then read back as the latest
        // dialog.
        CoreTestSupport.click(controller.get().findViewById(R.id.toolbar_do_title));
        Dialog menu = ShadowDialog.getLatestDialog();
        GridView types = menu.findViewById(R.id.health_service_select_menu_type_list);
        // The type grid fills in later, so five entries must be present before position 1 can be
        // used.
        TestBackend.await(() -> types.getAdapter().getCount() == 5);
        ((CheckBox) types.getAdapter().getView(1, null, types)).setChecked(true);
        CoreTestSupport.click(menu.findViewById(R.id.health_service_select_confirm_id));

        // Confirming reloads the list; a single row means only services of the chosen type remain.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(ServiceScreens.text(ServiceScreens.row(list, 0)).contains("和平社区卫生服务中心"));
    }

    @Test
    public void tooShortEvaluationRefusedThenStoredAndShownInTheList() throws Exception {
        open();
        // Row 1 is the chronic-disease follow-up, in the order the comment in open() gives.
        View followUp = ServiceScreens.row(list, 1);
        CoreTestSupport.click(followUp.findViewById(R.id.my_health_service_list_item_evaluate_btn));
        ServiceEvaluateActivity evaluate = CoreTestSupport.next(controller.get(), ServiceEvaluateActivity.class);
        CoreTestSupport.click(evaluate.findViewById(R.id.evaluate_type_2));
        EditText text = evaluate.findViewById(R.id.evaluate_text);
        text.setText("好");
        // One character leaves the submit button disabled, yet the click below must still give the
        // no-text toast and keep the screen open.
        assertFalse(evaluate.findViewById(R.id.evaluate_submit_btn).isEnabled());
        CoreTestSupport.click(evaluate.findViewById(R.id.evaluate_submit_btn));
        assertEquals(evaluate.getString(R.string.toast_evaluate_no_text), ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());

        text.setText("医生讲解很耐心");
        CoreTestSupport.click(evaluate.findViewById(R.id.evaluate_submit_btn));
        // A long enough text is accepted, and the evaluation screen finishes once the backend has
        // stored it.
        TestBackend.await(evaluate::isFinishing);

        // Pausing and resuming makes the list screen load again, so row 1 shows the stored text
        // and hides its evaluate button.
        controller.pause().resume();
        TestBackend.await(() -> ServiceScreens.text(ServiceScreens.row(list, 1)).contains("医生讲解很耐心"));
        assertEquals(View.GONE, ServiceScreens.row(list, 1).findViewById(R.id.my_health_service_list_item_evaluate_btn).getVisibility());
    }
}
