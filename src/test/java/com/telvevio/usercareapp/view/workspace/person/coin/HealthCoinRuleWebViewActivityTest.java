/*
 * Starts the test backend and opens the health-coin rules screen. It checks that the WebView was
 * asked to load the configured serverUrl plus a fixed path, and fetches that same URL directly to
 * confirm the page mentions the daily sign-in and the +5 reward. It then feeds a link URL to the
 * WebView's client, as a tap would, and checks that the link opens in WebViewActivity with the URL
 * passed along as an extra.
 */
package com.telvevio.usercareapp.view.workspace.person.coin;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthCoinRuleWebViewActivityTest {

    @Test
    public void showsTheRulesPageAndOpensItsLinksInTheWebScreen() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        HealthCoinRuleWebViewActivity activity = Robolectric.buildActivity(HealthCoinRuleWebViewActivity.class,
                new Intent(context, HealthCoinRuleWebViewActivity.class)).setup().get();
        WebView web = activity.findViewById(R.id.news_web_view);
        // Robolectric's WebView renders nothing; getLastLoadedUrl only reports what was passed to
        // loadUrl.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ProperUtil.getProperties(context, "config", "serverUrl") + "/people/user/ga", url);
        // The page is read with java.net.URL, outside the WebView, so its content comes straight
        // from the server; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("每日签到") && page.contains("+5"));
        }

        // The client is called directly, as a tapped link would call it. The "#more" suffix makes
        // the target differ from the loaded page, so the extra checked below proves the tapped URL
        // itself was forwarded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#more");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url + "#more", next.getStringExtra("url"));
    }
}
