/*
 * Covers the health-record screens in three cases. The first is the basic record with its section
 * list and its link into the regional record. The second is the hypertension project page with its
 * risk factors. The third is the regional record's web page when one of its images fails to load.
 * Records and projects are seeded straight into PersonEndpoints for a newly registered person, and
 * the screens are started with people_id. Web pages are judged by the URL their WebView last
 * loaded, which begins with the ehrUrl config property and a path segment followed by the ID card
 * number.
 */
package com.telvevio.usercareapp.view.workspace.person.archives;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.person.ehr.WebViewEhrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import backend.PersonEndpoints;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    @Test
    public void basicRecordShowsTheSectionsAndOpensTheRegionalRecord() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // The ID card number seeded here reappears in the regional record URL checked below.
        PersonEndpoints.seedArchive(me.getId(), JSON.parseObject("{\"peopleInfo\":{\"name\":\"张兰\",\"idCard\":\"320114195805200021\","
                + "\"addressBorough\":\"320114\"},\"physiologicalIndex\":{\"height\":1.6,\"weight\":55.0}}"));
        Intent intent = new Intent(context, TaskRecordActivity.class).putExtra("people_id", me.getId());
        TaskRecordActivity record = Robolectric.buildActivity(TaskRecordActivity.class, intent).setup().get();
        ListView sections = record.findViewById(R.id.task_record_new_right_listview_id);
        // The adapter only appears once the archive has loaded, so its presence marks the load,
        // and 11 is the number of sections the record lists.
        await(() -> sections.getAdapter() != null);
        assertEquals(11, sections.getAdapter().getCount());
        assertEquals(View.VISIBLE, record.findViewById(R.id.ehr_ll).getVisibility());

        click(record.findViewById(R.id.ehr_medical_information_tv));
        // The intent is taken without waiting, so the click starts the activity directly.
        // Robolectric does not launch started activities, so the activity is then built from the
        // intent by hand.
        Intent ehr = shadowOf(record).getNextStartedActivity();
        assertEquals("medicalInformation", ehr.getStringExtra("type"));
        assertEquals("张兰", ehr.getStringExtra("nameStr"));
        WebViewEhrActivity web = Robolectric.buildActivity(WebViewEhrActivity.class, ehr).setup().get();
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.news_web_view)).getChildAt(0);
        String host = ProperUtil.getProperties(context, "config", "ehrUrl");
        // Only the prefix is compared: ehrUrl, then diagnosis/, then the card number and a slash.
        // Whatever follows is not checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(host + "diagnosis/320114195805200021/"));
    }

    @Test
    public void hypertensionProjectListsItsRiskFactors() throws Exception {
        UserInfo me = login();
        Context context = RuntimeEnvironment.getApplication();
        // The project keeps its risk factors as a comma-separated list of codes, two here.
        PersonEndpoints.seedProject("hypertension", me.getId(), JSON.parseObject(
                "{\"systolic\":150,\"diastolic\":95,\"riskFactorsFor\":\"risk_02,risk_04\",\"takingDrugs\":1}"));
        Intent intent = new Intent(context, TaskProjectActivity.class).putExtra("people_id", me.getId())
                .putExtra("hypertension", 1).putExtra("diabetes", 0).putExtra("old", 0);
        TaskProjectActivity project = Robolectric.buildActivity(TaskProjectActivity.class, intent).setup().get();
        assertFalse(project.findViewById(R.id.task_project_tnb_btn).isEnabled());
        LinearLayout risks = project.findViewById(R.id.task_project_risk_factor_list);
        // One row appears per code in riskFactorsFor, and the wait covers the project load.
        await(() -> risks.getChildCount() == 2);
        String[] terms = context.getResources().getStringArray(R.array.risk_factor_gxy_project_values_array);
        // risk_02 shows as entry 1 of the value array and risk_04 as entry 3, so the code's number
        // minus one indexes the array.
        assertEquals(terms[1], ((TextView) risks.getChildAt(0).findViewById(R.id.content_complication_item_detail)).getText().toString());
        assertEquals(terms[3], ((TextView) risks.getChildAt(1).findViewById(R.id.content_complication_item_detail)).getText().toString());
    }

    @Test
    public void recordPageStaysWhenOneOfItsImagesFailsToLoad() throws Exception {
        // Runs without login or seeded data, because the extras alone yield the record URL.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, WebViewEhrActivity.class).putExtra("type", "report")
                .putExtra("nameStr", "张兰").putExtra("cardStr", "320114195805200021");
        WebViewEhrActivity web = Robolectric.buildActivity(WebViewEhrActivity.class, intent).setup().get();
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.news_web_view)).getChildAt(0);
        String record = shadowOf(page).getLastLoadedUrl();
        String host = ProperUtil.getProperties(context, "config", "ehrUrl");
        // The "report" type leads to the bgd/ path followed by the card number.
        assertTrue(record.startsWith(host + "bgd/320114195805200021/"));

        // An image of the page can't be fetched: the record itself stays on screen.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(host + "img/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError refused = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
        // The error is fed straight to the page's client, and the page must keep the record URL
        // rather than navigate away.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, refused);
        assertEquals(record, shadowOf(page).getLastLoadedUrl());
    }
}
