/*
 * Drives the feedback screen for a newly registered, logged-in person. Choosing a feedback type
 * makes the submit button visible. Submit stays disabled for one character and becomes enabled for
 * a longer text. After sending, the test advances the main looper's clock until the activity
 * finishes, because the thanks dialog closes on a delay.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import android.os.Looper;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void oneCharacterCannotBeSentTwoAreSent() throws Exception {
        login();
        Context context = RuntimeEnvironment.getApplication();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(context, FeedbackActivity.class)).setup().get();
        View submit = activity.findViewById(R.id.feedback_submit_btn);
        EditText text = activity.findViewById(R.id.feedback_text);

        // Visibility of submit is checked only after a type has been chosen.
        click(activity.findViewById(R.id.feed_type_3));
        assertEquals(View.VISIBLE, submit.getVisibility());
        text.setText("慢");
        // One character leaves submit disabled, and the longer text below enables it.
        assertFalse(submit.isEnabled());

        text.setText("希望增加用药提醒");
        assertTrue(submit.isEnabled());
        click(submit);
        // The thanks dialog closes itself after 1.3 s and takes the page with it.
        await(() -> {
            // Only advancing the main looper's clock lets the delayed close run. At 200 ms per
            // round, the 1.3 s delay is passed on the seventh round (1300 / 200 = 6.5).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity.isFinishing();
        });
    }
}
