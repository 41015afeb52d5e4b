/*
 * Binds a glucose meter from the device service screen, has a blood-pressure meter's number
 * refused on the way, then unbinds it. A second test covers a permission prompt answered with
 * empty arrays. The binding screen is built from the intent the device screen started for result,
 * and its outcome is fed back with receiveResult keyed by that intent.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.health.statistics.DevBindingBloodGluActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceServiceActivityTest {

    @Test
    public void bindsGlucoseMeterRefusingAPressureMeterNumberThenUnbinds() throws Exception {
        Context context = CoreTestSupport.start();
        String id = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
        DeviceServiceActivity devices = Robolectric.buildActivity(DeviceServiceActivity.class,
                new Intent(context, DeviceServiceActivity.class).putExtra("people_id", id).putExtra("from", "from_me"))
                .setup().get();
        // device_surge_no shows the bound meter's number. It is visible only while a meter is
        // bound.
        TextView surgeNo = devices.findViewById(R.id.device_surge_no);
        CoreTestSupport.click(devices.findViewById(R.id.device_surge_binding));
        // The binding screen is started for result. The same intent is later the key that delivers
        // its result back.
        Intent bind = shadowOf(devices).getNextStartedActivityForResult().intent;
        DevBindingBloodGluActivity binding = Robolectric.buildActivity(DevBindingBloodGluActivity.class, bind).setup().get();

        // a blood-pressure meter's number is not taken by the glucose screen
        EditText number = binding.findViewById(R.id.dev_no_et);
        // A number starting with BP is refused with the please_input_dev_no toast, and step 1
        // stays on screen.
        number.setText("BP0100000001");
        CoreTestSupport.click(binding.findViewById(R.id.glu_dev_binding_small_btn));
        TestBackend.await(() -> binding.getString(R.string.please_input_dev_no).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, binding.findViewById(R.id.step1_ll).getVisibility());

        // A BG number is accepted, and the screen moves to step 2.
        number.setText("BG0200000001");
        CoreTestSupport.click(binding.findViewById(R.id.glu_dev_binding_small_btn));
        TestBackend.await(() -> binding.findViewById(R.id.step2_ll).getVisibility() == View.VISIBLE);
        // The confirm button ends binding: the screen finishes with RESULT_OK, which is awaited
        // and then asserted.
        CoreTestSupport.click(binding.findViewById(R.id.pressure_dev_binding_btn_id));
        TestBackend.await(binding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(binding).getResultCode());

        // The result carries no data. The device screen reloads and then shows the new number.
        shadowOf(devices).receiveResult(bind, Activity.RESULT_OK, null);
        TestBackend.await(() -> surgeNo.getVisibility() == View.VISIBLE);
        assertTrue(surgeNo.getText().toString().contains("BG0200000001"));

        // While a meter is bound, the same button opens a confirm dialog. In that dialog it is the
        // negative button that unbinds.
        CoreTestSupport.click(devices.findViewById(R.id.device_surge_binding));
        Dialog confirm = ShadowDialog.getLatestDialog();
        CoreTestSupport.click(confirm.findViewById(R.id.negativeButton));
        TestBackend.await(() -> surgeNo.getVisibility() == View.GONE);
        // After unbinding, the button offers binding again.
        assertEquals(devices.getString(R.string.go_binding_dev),
                ((TextView) devices.findViewById(R.id.device_surge_binding)).getText().toString());
    }

    /** A camera prompt the system cancels answers with empty results; the binding screen stays usable. */
    @Test
    public void cancelledCameraPromptLeavesTheBindingScreenOpen() throws Exception {
        // The binding screen is opened directly, without extras.
        Context context = CoreTestSupport.start();
        TestBackend.register(context, TestBackend.newPhone(), "secret12");
        DevBindingBloodGluActivity binding = Robolectric.buildActivity(DevBindingBloodGluActivity.class,
                new Intent(context, DevBindingBloodGluActivity.class)).setup().get();
        // The scan button asks for camera permission first.
        CoreTestSupport.click(binding.findViewById(R.id.pressure_dev_binding_scans_btn));
        ShadowActivity.PermissionsRequest asked = shadowOf(binding).getLastRequestedPermission();
        // Empty permission and grant arrays are what the system sends when it cancels the prompt.
        // The screen must handle them and stay on step 1.
        binding.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertEquals(View.VISIBLE, binding.findViewById(R.id.step1_ll).getVisibility());
    }
}
