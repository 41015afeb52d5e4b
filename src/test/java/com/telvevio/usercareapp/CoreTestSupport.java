package com.telvevio.usercareapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.telvevio.usercareapp.easedb.EaseDBManager;
import com.telvevio.usercareapp.easedb.MyInfo;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the app's screens: the stand-in running and the app set up as App does it,
 * with the app's own singletons fresh for the new Application of each test.
 */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    public static Context start() throws Exception {
        forget(MyLoginInfo.class, "instance");
        forget(MyInfo.class, "instance");
        forget(EaseHelper.class, "instance");
        EaseDBManager.getInstance().closeDB();
        // the file provider keeps the roots it read, which lie under an earlier test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        roots.set(null, new HashMap<>());
        Context context = TestBackend.start();
        EaseHelper.getInstance().init(context);
        MyLoginInfo.getInstance(context);
        return context;
    }

    /** Clicks past the app's 500 ms double-tap guard, then runs what the click posted. */
    public static void click(View view) throws Exception {
        clickOnly(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks past the app's 500 ms double-tap guard without running anything the click posted. */
    public static void clickOnly(View view) throws Exception {
        Field last = StaticMethod.class.getDeclaredField("exitTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the given one started next, which must be of the given type, started with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
