/*
 * Checks the health prescription list and its voice playback. MediaPlayer's shadow is given a
 * provider that records every data source and reports each as 500 ms long. The test then taps the
 * newest prescription's voice icon and advances the clock past the end of playback. It expects the
 * voice popup to close after exactly one source has been played.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HealthPrescriptionActivityTest {

    @Test
    public void prescriptionsOfTheFormsListedTextShownVoicePlayedToTheEnd() throws Exception {
        Context context = CoreTestSupport.start();
        // Collects every data source the shadow MediaPlayer is asked to load.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each source is reported with a 500 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        HealthPrescriptionActivity screen = Robolectric.buildActivity(HealthPrescriptionActivity.class,
                new Intent(context, HealthPrescriptionActivity.class).putExtras(ServiceScreens.person(context))).setup().get();
        ListView list = screen.findViewById(R.id.content_health_prescription_list);
        // the hypertension, diabetes and elderly forms each hold a prescription
        TestBackend.await(() -> list.getAdapter().getCount() == 3);
        // Row 0 is the newest prescription, from the hypertension follow-up form.
        View newest = ServiceScreens.row(list, 0);
        assertTrue(ServiceScreens.text(newest).contains("高血压随访"));

        CoreTestSupport.click(newest.findViewById(R.id.content_health_prescription_list_item_img_voice));
        // popupVoiceWindow is private, so it is read by reflection.
        PopupWindow voice = field(screen, "popupVoiceWindow");
        assertTrue(voice.isShowing());
        TestBackend.await(() -> played.size() == 1);
        // Idling 600 ms moves past the 500 ms duration, so playback completes and the popup is
        // expected to close.
        CoreTestSupport.idle(600);
        TestBackend.await(() -> !voice.isShowing());
        // Still one source: playback ran once and was not restarted.
        assertEquals(1, played.size());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
