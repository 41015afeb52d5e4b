package support;

import android.content.Context;
import android.os.Looper;

import com.telvevio.uhcontrol.config.CSSystem;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.in.InPhone;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.util.ProperUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the back-end stand-in: start it where config.properties points, set the app up
 * as App does, wait for answers, and make a logged-in person.
 */
public final class TestBackend {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    private TestBackend() {
    }

    /**
     * Starts the stand-in on the port of serverUrl and runs CSSystem.init as App does. The app's
     * singletons (CSSystem, the proxies, the push work) are dropped first, since Robolectric gives
     * every test a new Application while static fields live on.
     */
    public static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer.ensureStarted(new URL(ProperUtil.getProperties(context, "config", "serverUrl")).getPort());
        forgetSingletons();
        CSSystem.getInstance(context).init(new CSSystem.SystemInitCallback() {
            @Override
            public void onSystemInitSuccess() {
            }

            @Override
            public void onSystemInitFail(int failCode) {
            }
        });
        return context;
    }

    /** Runs the main looper until done holds (answers arrive on OkHttp's threads); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the stand-in in time");
            }
            // Advancing the clock lets the frames run that lay out lists filled by the answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** The SMS code the stand-in last sent to the phone, after asking for one through the app. */
    public static String requestCode(Context context, String phone, String state) {
        InPhone inPhone = new InPhone();
        inPhone.setPhone(phone);
        inPhone.setState(state);
        AtomicReference<Object> answer = new AtomicReference<>();
        LoginProxy.getInstance(context).verifyMobileNew(inPhone, new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                answer.set(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                answer.set(rawCode);
            }
        });
        await(() -> answer.get() != null);
        return Accounts.smsCode(phone);
    }

    /** Registers a new account with the password through LoginProxy; the app is logged in after. */
    public static UserInfo register(Context context, String phone, String password) {
        Login login = new Login();
        login.setPhone(phone);
        login.setCode(requestCode(context, phone, "register"));
        login.setPassword(password);
        AtomicReference<Object> answer = new AtomicReference<>();
        LoginProxy.getInstance(context).register(login, new CSCallback.NewLoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                answer.set(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, int rawCode) {
                answer.set(errorCode + " " + errorMessage);
            }
        });
        await(() -> answer.get() != null);
        if (!(answer.get() instanceof UserInfo)) {
            throw new AssertionError("register failed: " + answer.get());
        }
        return (UserInfo) answer.get();
    }

    private static void forgetSingletons() throws Exception {
        // ButterKnife's tap guard re-enables itself on the next looper pass, which a test that
        // ends right after a tap never runs.
        Field tapGuard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        tapGuard.setAccessible(true);
        tapGuard.set(null, true);
        // The app's own 500 ms double-tap guard counts real time, which runs on between tests.
        Field lastTap = Class.forName("com.telvevio.usercareapp.utils.StaticMethod").getDeclaredField("exitTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        // The sport module flags its log sync in a static until the first answer comes, and a test
        // that ends right after the module's entry leaves that answer to no screen.
        Class.forName("app.com.yarun.kangxi.business.ui.healthBank.SportDataNoteUpdater").getField("isRunningCache").setBoolean(null, false);
        forget("com.telvevio.uhcontrol.config.CSSystem");
        forget("com.telvevio.uhcontrol.message.baidu.BaiduMQWork");
        File proxies = new File("target/classes/com/telvevio/uhcontrol/proxy");
        for (String name : proxies.list()) {
            if (name.endsWith("Proxy.class") && !name.equals("BaseProxy.class")) {
                forget("com.telvevio.uhcontrol.proxy." + name.substring(0, name.length() - 6));
            }
        }
    }

    private static void forget(String className) throws Exception {
        Field field = Class.forName(className).getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
