/*
 * Checks that the news tab of the main screen loads the health-info page under the configured
 * serverUrl, that the page really carries a link, and that a tap on such a link is taken over and
 * opened in a separate WebViewActivity. The link is the first href in the fetched page, resolved
 * against the page URL. The tab's WebViewClient and the new activity's WebView are then inspected
 * through Robolectric shadows. fetch reads pages over real HTTP, so the backend started by
 * CoreTestSupport.start must be serving them.
 */
package com.telvevio.usercareapp.view.workspace.news;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telvevio.uhcontrol.util.ProperUtil;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsWorkspaceTest {

    @Test
    public void newsTabShowsServerPageAndItsLinksOpenInWebView() throws Exception {
        Context context = CoreTestSupport.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoreTestSupport.idle(100);
        WebView news = main.findViewById(R.id.news_web_view);
        String page = ProperUtil.getProperties(context, "config", "serverUrl") + "/health/healthinfo.jsp";
        assertEquals(page, shadowOf(news).getLastLoadedUrl());

        // The stand-in serves the page; a link on it opens in WebViewActivity.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(page));
        assertTrue(link.find());
        // Resolves a relative href against the page URL: for example, href "a/1.jsp" on
        // .../health/healthinfo.jsp becomes .../health/a/1.jsp.
        String article = new URL(new URL(page), link.group(1)).toString();
        // A true result means the client consumed the URL instead of letting the tab navigate to
        // it, and the start of WebViewActivity is checked next.
        assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, article));
        WebViewActivity viewer = CoreTestSupport.next(main, WebViewActivity.class);
        // The viewer's WebView is the first child of the container with this id, not the container
        // itself, hence the two casts.
        WebView shown = (WebView) ((FrameLayout) viewer.findViewById(R.id.news_web_view)).getChildAt(0);
        assertEquals(article, shadowOf(shown).getLastLoadedUrl());
        assertTrue(fetch(article).contains("<p>"));
    }

    /**
     * Reads the whole response body as UTF-8, and try-with-resources closes the stream even when
     * the read throws.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
