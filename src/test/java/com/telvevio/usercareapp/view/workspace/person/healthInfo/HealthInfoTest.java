/*
 * Two tests of the personal health-info screens, both reading the saved result back from the
 * backend through PersonProxy. The first walks the four-step questionnaire on one activity, whose
 * same bottom button moves to each next step and finishes after the fourth. It then checks the
 * stored codes and values. The second opens the height and weight editor from the health-info
 * screen and drags its ruler. It saves, hands the editor's result back by hand, and checks both
 * the label and the stored height.
 */
package com.telvevio.usercareapp.view.workspace.person.healthInfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.UserOtherInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.ask;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthInfoTest {

    @Test
    public void questionnaireSavesTheFourSteps() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, HealthInfoFirstActivity.class).putExtra("people_id", me.getId()).putExtra("from", "from_me");
        HealthInfoFirstActivity activity = Robolectric.buildActivity(HealthInfoFirstActivity.class, intent).setup().get();
        // One button serves every step; it is clicked four times below.
        View next = activity.findViewById(R.id.buttom_btn);

        click(activity.findViewById(R.id.health_info_base_sex_radio_2_id));
        click(activity.findViewById(R.id.health_info_base_birthday_ll_id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1958, 4, 20) is 20 May, stored as "1958-05-20".
        date.updateDate(1958, 4, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Ends step one, after sex and birth date.
        click(next);
        click(activity.findViewById(R.id.checkbox_gxy_id));
        // Ends step two, with one condition box ticked.
        click(next);
        click(activity.findViewById(R.id.love_food_rb_2_id));
        click(activity.findViewById(R.id.allergic_food_rb_2_id));
        click(activity.findViewById(R.id.taboo_food_rb_1_id));
        ((TextView) activity.findViewById(R.id.taboo_food_text)).setText("辣椒");
        click(next);
        click(activity.findViewById(R.id.labor_situation_rb_2_id));
        click(activity.findViewById(R.id.sport_rb_3_id));
        // The fourth click ends the last step and starts the save.
        click(next);
        await(activity::isFinishing);

        UserOtherInfo saved = otherInfo(context, me.getId());
        assertEquals("sex_02", saved.getSex());
        assertEquals("1958-05-20", saved.getBirthDate());
        assertEquals("people_01", saved.getCondition());
        // The test enters no blood pressure, yet expects 120 and 80 to be stored.
        assertEquals(Integer.valueOf(120), saved.getSbp());
        assertEquals(Integer.valueOf(80), saved.getDbp());
        // The buttons map to zero-based stored values: love_food_rb_2 gives 1,
        // labor_situation_rb_2 gives 1, and sport_rb_3 gives 2.
        assertEquals(Integer.valueOf(1), saved.getDietaryPreference());
        assertEquals("辣椒", saved.getTabooFood());
        assertEquals(Integer.valueOf(1), saved.getLaborSituation());
        assertEquals(Integer.valueOf(2), saved.getExerciseHabits());
    }

    @Test
    public void heightAndWeightEditedFromTheHealthInfoScreen() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, HealthInfoActivity.class).putExtra("people_id", me.getId()).putExtra("from", "from_me");
        HealthInfoActivity info = Robolectric.buildActivity(HealthInfoActivity.class, intent).setup().get();

        click(info.findViewById(R.id.health_info_height_weight_ll));
        // The editor activity is built from the recorded intent so it gets the same extras.
        Intent started = shadowOf(info).getNextStartedActivity();
        HealthInfoHeightWeightActivity editor = Robolectric.buildActivity(HealthInfoHeightWeightActivity.class, started).setup().get();
        drag(editor.findViewById(R.id.ruler_height), 120);
        // The value is read off the screen after the drag, whatever the ruler settled on, and is
        // used as the expected value below.
        String height = ((TextView) editor.findViewById(R.id.height_vaule_tv)).getText().toString();
        click(editor.findViewById(R.id.toolbar_do_title));
        await(editor::isFinishing);

        // Robolectric does not deliver results between activities; receiveResult passes the
        // editor's result intent to the info screen.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Parsing normalises the text, so an editor value of "170" is expected as "身高：170.0cm".
        assertEquals("身高：" + Double.parseDouble(height) + "cm", ((TextView) info.findViewById(R.id.health_info_height)).getText().toString());
        assertEquals(Double.valueOf(height), otherInfo(context, me.getId()).getHeight());
    }

    /** Drags the ruler to the left by the given pixels, as a finger would. */
    private static void drag(View ruler, float pixels) {
        // Down at (300, 10), moved left to 300 - pixels at +500 ms, and lifted there at +1500 ms;
        // with 120 px the finger ends at x = 180.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 300 - pixels, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 300 - pixels, 10, 0));
    }

    private static UserOtherInfo otherInfo(Context context, String id) {
        // ask turns the callback call into a returned value. On failure an empty UserOtherInfo is
        // given, so a failed read ends in failed value checks instead of no answer.
        return (UserOtherInfo) ask(answer -> PersonProxy.getInstance(context).getUserOtherInfo(id, new ResultBeanCallback<UserOtherInfo>() {
            @Override
            public void onGetDataSuccess(UserOtherInfo data) {
                answer.set(data);
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set(new UserOtherInfo());
            }
        }));
    }
}
