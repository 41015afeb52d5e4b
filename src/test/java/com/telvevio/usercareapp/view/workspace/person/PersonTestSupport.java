package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import support.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/** The Me tab's tests: the stand-in running, a logged-in person, clicks and answers. */
public final class PersonTestSupport {

    private PersonTestSupport() {
    }

    /** Starts the stand-in and registers a new person, who is then logged in. */
    public static UserInfo login() throws Exception {
        Context context = TestBackend.start();
        return TestBackend.register(context, TestBackend.newPhone(), "abc12345");
    }

    /** Clicks past the app's double-tap guard, then runs what the click posted. */
    public static void click(View view) throws Exception {
        clickOnly(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks past the double-tap guard without running anything the click posted. */
    public static void clickOnly(View view) throws Exception {
        Field last = StaticMethod.class.getDeclaredField("exitTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    public static void await(BooleanSupplier done) {
        TestBackend.await(done);
    }

    /** Runs one proxy call that puts its answer into the reference, and waits for it. */
    public static Object ask(Consumer<AtomicReference<Object>> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(answer);
        await(() -> answer.get() != null);
        return answer.get();
    }
}
