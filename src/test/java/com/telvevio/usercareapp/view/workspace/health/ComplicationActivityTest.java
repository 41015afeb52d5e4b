/*
 * Checks that the complication screen groups each follow-up form's complications under that form's
 * heading, in order.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComplicationActivityTest {

    @Test
    public void complicationsOfTheHypertensionAndDiabetesFormsShownByForm() throws Exception {
        Context context = CoreTestSupport.start();
        ComplicationActivity screen = Robolectric.buildActivity(ComplicationActivity.class,
                new Intent(context, ComplicationActivity.class).putExtras(ServiceScreens.person(context))).setup().get();
        RecyclerView list = screen.findViewById(R.id.content_complication_recyclerView);
        // Two items, one each for the hypertension and diabetes forms.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its child views only during layout. Without this explicit measure
        // and layout, the text collected below would be empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        String shown = ServiceScreens.text(list);
        // (?s) lets .* cross newlines. Each listed disease must be a whole line, because each
        // TextView adds its own newline: the two diseases directly follow the hypertension
        // heading's line, and 眼部疾病 ends the text after the diabetes heading. The shown text is the
        // failure message.
        assertTrue(shown, shown.matches("(?s).*高血压.*\n脑血管疾病\n心脏疾病\n.*糖尿病.*\n眼部疾病\n"));
    }
}
