/*
 * Posts one practice for a new user through ServiceActivityProxy, then opens SportRecordActivity
 * for that user. It checks today's row against the targets and checks that moving to the month
 * after the current one is refused.
 */
package com.telvevio.usercareapp.view.workspace.hospital;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.uilibrary.zrc.widget.ZrcListView;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import support.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SportRecordActivityTest {

    @Test
    public void practiceOfTodayShowsAgainstTheTargetsAndLaterMonthsAreRefused() throws Exception {
        Context context = TestBackend.start();
        String peopleId = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
        // what the sport module hands on after a practice: 200 s strength, 600 s aerobic
        AtomicReference<Object> sent = new AtomicReference<>();
        // The two counts are seconds: 200 s shows as 03:20 (3 × 60 + 20) and 600 s shows as 10:00
        // in the row below.
        ServiceActivityProxy.getInstance(context).addSportMotionAction("motion_template_01", 200, 600,
                new CSCallback.ResultStringCallback() {
                    @Override
                    public void onResultStringSuccess(String result) {
                        sent.set(result);
                    }

                    @Override
                    public void onFail(int code, String msg, int raw) {
                        // A failure stores the numeric code, which still ends the wait. The row
                        // checks below then fail instead.
                        sent.set(code);
                    }
                });
        TestBackend.await(() -> sent.get() != null);

        SportRecordActivity sport = Robolectric.buildActivity(SportRecordActivity.class,
                new Intent().putExtra("people_id", peopleId)).setup().get();
        ZrcListView days = sport.findViewById(R.id.task_resident_pguardian_list_id);
        // The count comes from the adapter, so the ZrcListView's own header and footer views are
        // not counted.
        TestBackend.await(() -> days.getAdapter().getCount() == 1);
        View row = ServiceScreens.row(days, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.sport_record_list_item_time));
        assertEquals("03:20", text(row, R.id.sport_record_list_item_power_duration));
        // The strength target appears as /15:00, that is 900 s, next to the 03:20 recorded.
        assertEquals("/15:00", text(row, R.id.sport_record_list_item_power_target));
        assertEquals("10:00", text(row, R.id.sport_record_list_item_aerobic_duration));
        // The completion percentage is compared as the exact string the screen formats, with one
        // decimal.
        assertEquals("29.6", text(row, R.id.sport_record_list_item_finish_percent));

        // The month label is read before the click, so the test can show that the refused click
        // left it unchanged as well as raising the toast.
        String month = ((TextView) sport.findViewById(R.id.tv_date)).getText().toString();
        CoreTestSupport.click(sport.findViewById(R.id.btn_right));
        assertEquals("不能选择当前月份之后的月份", ShadowToast.getTextOfLatestToast());
        assertEquals(month, ((TextView) sport.findViewById(R.id.tv_date)).getText().toString());
    }

    /**
     * Reads the text of the TextView with the given id inside a row. A missing id throws a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
