/*
 * Starts the test backend, opens AboutActivity on its own and checks that the version label reads
 * "V " followed by the manifest's version name.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppVersion() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        // setup drives the activity through create, start and resume, so the label is filled in by
        // the time it is read.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent(context, AboutActivity.class)).setup().get();
        // 1.0 is the manifest's versionName.
        assertEquals("V 1.0", ((TextView) activity.findViewById(R.id.workspace_item_person_about_app_version_id)).getText().toString());
    }
}
