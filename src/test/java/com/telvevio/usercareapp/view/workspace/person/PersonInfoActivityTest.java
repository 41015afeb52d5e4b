/*
 * Tests the person-info editor and the address editor against the backend's people record. Each
 * PersonInfoActivity test seeds the record, opens the screen through openFromArchive with the
 * archive the server returns, changes fields or pickers, saves with the toolbar action and reads
 * the stored values back from Accounts. openFromArchive opens and closes the classification list
 * before returning, because a save made before the dictionary arrives is refused. The last test
 * edits an address in ModifyAddressActivity and checks both the result intent and the record.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.uilibrary.wheel.WheelView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskNameEditView;
import com.telvevio.usercareapp.common.StreetSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.Accounts;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.ask;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Test
    public void archiveDetailsEditedWhileTheArchiveIsApplied() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // Seeded before the archive is fetched, so the screen opens with this name, sex, birth
        // date and the pt_03 classification.
        Accounts.people(me.getId()).putAll(JSON.parseObject("{\"name\":\"张兰\",\"sex\":\"sex_02\",\"birthDate\":\"1958-05-20\","
                + "\"peopleTypeList\":\"pt_03\"}"));
        PersonInfoActivity activity = openFromArchive(context);
        ColumnInfoTaskNameEditView name = activity.findViewById(R.id.person_info_base_name_et_id);
        assertEquals("张兰", name.getRightName());

        name.setRightName("张小兰");
        ((TextView) activity.findViewById(R.id.person_info_base_address_et_id)).setText("长江路1号");
        // District 江苏省南京市玄武区, then its second street, 新街口街道.
        click(activity.findViewById(R.id.person_info_base_address_province_tv_id));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_province)).setCurrentItem(2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.chose_business_dialog_confirm_id));
        click(activity.findViewById(R.id.person_info_base_address_street_tv_id));
        // The street dialog is not shown within the click, and until it is, getLatestDialog still
        // returns the district dialog, so the test waits on the dialog's type.
        await(() -> ShadowDialog.getLatestDialog() instanceof StreetSelectDialog);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_province)).setCurrentItem(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.chose_business_dialog_confirm_id));
        // Waiting for the activity to finish gives the save time to reach the backend before the
        // record is read.
        click(activity.findViewById(R.id.toolbar_do_title));
        await(activity::isFinishing);
        assertEquals("张小兰", Accounts.people(me.getId()).getString("name"));
        assertEquals("长江路1号", Accounts.people(me.getId()).getString("addressCommunity"));
        // The classification was not edited and must come through the save unchanged.
        assertEquals("pt_03", Accounts.people(me.getId()).getString("peopleTypeList"));

        // Reopened from the archive, the district and street show by name, and the next save is taken.
        activity = openFromArchive(context);
        ColumnInfoGxyBaseTextView district = activity.findViewById(R.id.person_info_base_address_province_tv_id);
        ColumnInfoGxyBaseTextView street = activity.findViewById(R.id.person_info_base_address_street_tv_id);
        assertEquals("江苏省南京市玄武区", district.getRightName());
        assertEquals("新街口街道", street.getRightName());
        ((TextView) activity.findViewById(R.id.person_info_base_address_et_id)).setText("长江路2号");
        click(activity.findViewById(R.id.toolbar_do_title));
        await(activity::isFinishing);
        assertEquals("长江路2号", Accounts.people(me.getId()).getString("addressCommunity"));
    }

    @Test
    public void ageOfAChildUnderTenPickedOnTheAgeRow() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // The birth date is seven years and one month back, so the age stays at seven whole years
        // even close to a birthday.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -7);
        born.add(Calendar.MONTH, -1);
        // Locale.US keeps the yyyy-MM-dd birth date in ASCII digits, whatever the device locale.
        Accounts.people(me.getId()).putAll(JSON.parseObject("{\"name\":\"张小明\",\"sex\":\"sex_01\",\"birthDate\":\""
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(born.getTime()) + "\",\"peopleTypeList\":\"pt_03\"}"));
        PersonInfoActivity activity = openFromArchive(context);
        ColumnInfoTaskBaseTextView age = activity.findViewById(R.id.person_info_base_age_tv_id);
        assertEquals("7岁", age.getRightName());

        // The picker opens at tens 0 and units 7; moved to 8, the age shows "08岁".
        click(age);
        // The age picker reuses the hour and minute picker ids: np_hour holds the tens of the age
        // and np_minute the units.
        NumberPicker units = ShadowDialog.getLatestDialog().findViewById(R.id.np_minute);
        assertEquals(0, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_hour)).getValue());
        assertEquals(7, units.getValue());
        units.setValue(8);
        // In this dialog the negative button is the one that applies the choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        assertEquals("08岁", age.getRightName());
    }

    /** PersonInfoActivity on the logged-in person's archive (nothing in the app starts it). */
    private static PersonInfoActivity openFromArchive(Context context) throws Exception {
        // A failure stores a string instead of an archive, so the cast below throws
        // ClassCastException rather than the test waiting forever.
        Object archive = ask(answer -> ArchivesProxy.getInstance(context).getArchiveDetail(null, new ResultBeanCallback<OutArchivesInfo>() {
            @Override
            public void onGetDataSuccess(OutArchivesInfo data) {
                answer.set(data);
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set("fail " + code);
            }
        }));
        Intent intent = new Intent(context, PersonInfoActivity.class)
                .putExtra("out_people_info_key", ((OutArchivesInfo) archive).getPeopleInfo());
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        // The classification choices come from the dictionary, and a save before they arrive is
        // refused as having none: the user opens the list, sees them and closes it.
        click(activity.findViewById(R.id.person_info_base_classification_tv_id));
        // The list is a PopupWindow, so it is found through the application's shadow rather than
        // through the activity's views.
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = choices.getContentView().findViewById(R.id.people_group_type_list);
        // An empty adapter means the dictionary has not arrived yet.
        await(() -> list.getAdapter().getItemCount() > 0);
        choices.dismiss();
        return activity;
    }

    @Test
    public void addressEditedAndHandedBack() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // The screen starts with the address from this extra, which the next assertion confirms.
        Intent intent = new Intent(context, ModifyAddressActivity.class).putExtra("address", "长江路1号");
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.modify_address_et);
        assertEquals("长江路1号", address.getText().toString());
        address.setText("中山路8号");
        click(activity.findViewById(R.id.modify_address_btn_id));
        await(activity::isFinishing);
        // The caller gets the edited address back under the same "address" key it passed in, and
        // the backend record holds it as well.
        assertEquals("中山路8号", shadowOf(activity).getResultIntent().getStringExtra("address"));
        assertEquals("中山路8号", Accounts.people(me.getId()).getString("addressCommunity"));
    }
}
