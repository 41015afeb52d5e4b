/*
 * Checks the self-test web screen. After registering a fresh account, the test launches the
 * activity and reads the URL the embedded WebView last loaded. It fetches that page over HTTP and
 * then calls the page's JavaScript bridge directly to close the screen.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTestActivityTest {

    /** The self-test page of the logged-in person is the stand-in's, and its back button closes the screen. */
    @Test
    public void selfTestPageIsServedAndGoesBack() throws Exception {
        Context context = TestBackend.start();
        String id = TestBackend.register(context, TestBackend.newPhone(), "secret12").getId();
        Activity activity = Robolectric.buildActivity(WebViewTestActivity.class).setup().get();
        // The WebView is the first child of the news_web_view container, not the view with that
        // id, hence the cast and getChildAt(0).
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.news_web_view)).getChildAt(0);

        String url = shadowOf(web).getLastLoadedUrl();
        // The expected URL is the serverUrl entry of the config properties, plus the self-test
        // path and the new account's id as userId. It follows whatever server the test
        // configuration names.
        assertEquals(ProperUtil.getProperties(context, "config", "serverUrl") + "/stc/tstl?userId=" + id, url);
        // Opening the URL for real shows that the page served calls selfTest.goBack(), the same
        // bridge name used below.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("selfTest.goBack()"));
        }

        Object bridge = shadowOf(web).getJavascriptInterface("selfTest");
        // The bridge's class is not visible here, so goBack is looked up and invoked by
        // reflection, as the page's script would call it.
        bridge.getClass().getMethod("goBack").invoke(bridge);
        assertTrue(activity.isFinishing());
    }
}
