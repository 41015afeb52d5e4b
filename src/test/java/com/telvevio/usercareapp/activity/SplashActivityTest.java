/*
 * Tests the splash screen: the launcher intent resolves to it and it goes on to a main screen with
 * four tabs, and a newer published release brings an update dialog whose buttons either go on to
 * the main screen or download the release and then finish. Releases are changed by reaching into
 * the back end's static RELEASES map. setUp keeps a copy of the UsercareApp entry and tearDown
 * puts a copy back, so every test may publish or edit releases freely; publish builds a newer
 * entry from that copy with a new version and log.
 */
package com.telvevio.usercareapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.uilibrary.launcher.KTabBar;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CustomerProgressDialog;
import com.telvevio.usercareapp.common.SoftwareProxyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Context context;
    /**
     * Never changed itself: publish and tearDown each work on a fresh copy, so it stays the
     * release as it was before the test.
     */
    private JSONObject release;

    @Before
    public void setUp() throws Exception {
        context = CoreTestSupport.start();
        release = copy(releases().get("UsercareApp"));
    }

    @After
    public void tearDown() throws Exception {
        releases().put("UsercareApp", copy(release));
    }

    @Test
    public void startReachesMainActivityWithItsTabs() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Idles the main looper 2000 ms first so timers posted by the splash can fire before the
        // wait.
        CoreTestSupport.idle(2000);
        TestBackend.await(splash::isFinishing);
        MainActivity main = CoreTestSupport.next(splash, MainActivity.class);

        ViewPager pages = main.findViewById(com.telvevio.uilibrary.R.id.my_container);
        ViewGroup content = (ViewGroup) pages.getParent();
        // The tab bar is taken as the last child of the pager's parent and must hold one child per
        // page.
        KTabBar tabs = (KTabBar) content.getChildAt(content.getChildCount() - 1);
        assertEquals(pages.getAdapter().getCount(), tabs.getChildCount());
        assertEquals(4, tabs.getChildCount());
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void newerServerVersionBringsUpdateDialogAndDownload() throws Exception {
        // Version 1.1 with this log makes the splash offer an update.
        publish("1.1", "修复已知问题");
        // 下次再说: on to the main screen
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = updateDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // In this dialog positiveButton skips the update and negativeButton starts it.
        CoreTestSupport.click(dialog.findViewById(R.id.positiveButton));
        CoreTestSupport.next(splash, MainActivity.class);

        // 立即更新: the release is downloaded with its progress shown, then installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download lands under download/ on external storage with this name; deleting it first
        // means the length check sees only this run's file.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/UsercareApp-1.0.apk");
        apk.delete();
        // Clears the dialog record so updateDialog cannot return the dialog of the first splash.
        ShadowDialog.reset();
        publish("1.1", "修复已知问题");
        SplashActivity updating = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CoreTestSupport.click(updateDialog().findViewById(R.id.negativeButton));
        // The progress dialog must be showing right after the download starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerProgressDialog);
        TestBackend.await(updating::isFinishing);
        assertTrue(apk.length() > 0);
    }

    @Test
    public void failedUpdateDownloadStillOpensMainActivity() throws Exception {
        publish("1.1", "修复已知问题");
        // The download now uses a different softPath; whatever that download gives, the splash
        // must still finish and start the main screen.
        releases().get("UsercareApp").put("softPath", "/download/UsercareApp-1.1.apk");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CoreTestSupport.click(updateDialog().findViewById(R.id.negativeButton));
        TestBackend.await(splash::isFinishing);
        CoreTestSupport.next(splash, MainActivity.class);
    }

    private static Dialog updateDialog() {
        // Waits until the latest dialog is a showing SoftwareProxyDialog, since it appears only
        // after the version reply, then returns it.
        CoreTestSupport.idle(2000);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SoftwareProxyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Publishes a release on the stand-in with the file of the current one. */
    private void publish(String version, String log) throws Exception {
        JSONObject newer = copy(release);
        newer.put("versionName", version);
        newer.put("softUpdateLog", log);
        releases().put("UsercareApp", newer);
    }

    private static JSONObject copy(JSONObject json) {
        // Deep copy through a JSON round trip, so edits to the copy never reach the original or
        // the map.
        return JSON.parseObject(json.toJSONString());
    }

    /** The stand-in's published releases by software name. */
    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> releases() throws Exception {
        // Read by reflection with a null receiver since the field is static; the live map comes
        // back, so writes to it change the releases the back end publishes.
        Field field = Class.forName("backend.AccountEndpoints").getDeclaredField("RELEASES");
        field.setAccessible(true);
        return (Map<String, JSONObject>) field.get(null);
    }
}
