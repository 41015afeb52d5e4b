package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.proxy.ArchivesProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoTaskNameEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Accounts.people(me.getId()).putAll(JSON.parseObject("{\"name\":\"张兰\",\"sex\":\"sex_02\",\"birthDate\":\"1958-05-20\","
                + "\"peopleTypeList\":\"pt_03\",\"addressBorough\":\"320102\",\"mapValue\":{\"addressBorough\":\"玄武区\"}}"));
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
        ColumnInfoTaskNameEditView name = activity.findViewById(R.id.person_info_base_name_et_id);
        assertEquals("张兰", name.getRightName());

        name.setRightName("张小兰");
        ((TextView) activity.findViewById(R.id.person_info_base_address_et_id)).setText("长江路1号");
        click(activity.findViewById(R.id.toolbar_do_title));
        await(activity::isFinishing);
        assertEquals("张小兰", Accounts.people(me.getId()).getString("name"));
        assertEquals("长江路1号", Accounts.people(me.getId()).getString("addressCommunity"));
        assertEquals("pt_03", Accounts.people(me.getId()).getString("peopleTypeList"));
    }

    @Test
    public void addressEditedAndHandedBack() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ModifyAddressActivity.class).putExtra("address", "长江路1号");
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.modify_address_et);
        assertEquals("长江路1号", address.getText().toString());
        address.setText("中山路8号");
        click(activity.findViewById(R.id.modify_address_btn_id));
        await(activity::isFinishing);
        assertEquals("中山路8号", shadowOf(activity).getResultIntent().getStringExtra("address"));
        assertEquals("中山路8号", Accounts.people(me.getId()).getString("addressCommunity"));
    }
}
