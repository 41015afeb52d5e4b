/*
 * Fills in the two-step first-profile form as a newly registered person and checks both the screen
 * flow and what the back end stored. Step one picks a sex, an age through a number picker and a
 * people group from a list loaded from the back end. Step two enters a name, a district from a
 * wheel dialog and a street from a dialog that also depends on the back end. After submit the form
 * must finish into the main screen, and the stored record under the person's id is compared field
 * by field with the codes those choices map to.
 */
package com.telvevio.usercareapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvevio.uilibrary.wheel.WheelView;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CityDialogSelectAbnormal;
import com.telvevio.usercareapp.common.NumberPickerDialog;
import com.telvevio.usercareapp.common.StreetSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoAddActivityTest {

    @Test
    public void firstProfileOfTwoStepsIsStoredThenMainScreen() throws Exception {
        Context context = CoreTestSupport.start();
        String id = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
        // As the WeChat entry opens it for a new person: it starts a new task.
        PersonInfoAddActivity add = Robolectric.buildActivity(PersonInfoAddActivity.class,
                new Intent(context, PersonInfoAddActivity.class).putExtra("clear", true)).setup().get();

        // Step 1: sex, age (tens and units), a people group.
        CoreTestSupport.click(add.findViewById(R.id.column_info_view_radio_1_id));
        CoreTestSupport.click(add.findViewById(R.id.person_info_add_age_tv));
        Dialog age = ShadowDialog.getLatestDialog();
        assertTrue(age instanceof NumberPickerDialog);
        CoreTestSupport.click(age.findViewById(R.id.negativeButton));
        // Without turning a wheel, the picker's negativeButton must leave the field at 60岁.
        assertEquals("60岁", ((TextView) add.findViewById(R.id.person_info_add_age_tv)).getText().toString());
        RecyclerView groups = add.findViewById(R.id.people_group_type_list);
        // The group list is filled from the back end, so its rows exist only after this wait.
        TestBackend.await(() -> groups.getChildCount() > 0);
        // Row 1, the second group, is ticked; it is stored as pt_02, checked at the end.
        CoreTestSupport.click(groups.getChildAt(1).findViewById(R.id.screen_checkbox_id));
        CoreTestSupport.click(add.findViewById(R.id.person_info_add_next_btn_id));

        // Step 2: name, district (江苏省南京市玄武区), street.
        ((EditText) add.findViewById(R.id.person_info_add_name_et_id)).setText("张三");
        CoreTestSupport.click(add.findViewById(R.id.person_info_add_city_tv_id));
        Dialog city = ShadowDialog.getLatestDialog();
        assertTrue(city instanceof CityDialogSelectAbnormal);
        ((WheelView) city.findViewById(R.id.id_province)).setCurrentItem(2);
        CoreTestSupport.click(city.findViewById(R.id.chose_business_dialog_confirm_id));
        assertEquals("江苏省南京市玄武区", ((TextView) add.findViewById(R.id.person_info_add_city_tv_id)).getText().toString());
        CoreTestSupport.click(add.findViewById(R.id.person_info_add_street_tv_id));
        // The street dialog appears only once its list comes from the back end, hence a wait
        // instead of a direct getLatestDialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof StreetSelectDialog);
        // Confirming without moving the wheel keeps the first street, stored as 320102001.
        CoreTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.chose_business_dialog_confirm_id));
        CoreTestSupport.click(add.findViewById(R.id.person_info_submit_btn_id));
        TestBackend.await(add::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        JSONObject people = Accounts.people(id);
        assertEquals("张三", people.getString("name"));
        // sex_01 is the code stored for the first sex radio button clicked in step one.
        assertEquals("sex_01", people.getString("sex"));
        assertEquals("320102", people.getString("addressBorough"));
        assertEquals("320102001", people.getString("addressVillage"));
        assertEquals("pt_02", people.getString("peopleTypeList"));
    }
}
