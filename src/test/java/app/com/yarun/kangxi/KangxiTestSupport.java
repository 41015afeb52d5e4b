package app.com.yarun.kangxi;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.otto.Bus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.com.yarun.kangxi.business.logic.LogicBuilder;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import app.com.yarun.kangxi.business.utils.BusProvider;
import support.TestBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the sport module: starts the back-end stand-in, records the messages the
 * module's logics send to the screens, and logs in the way the module's entry does.
 */
public final class KangxiTestSupport {

    public final Application app;
    public final LogicBuilder builder;
    private final List<Message> messages = new ArrayList<>();

    public KangxiTestSupport() throws Exception {
        app = (Application) TestBackend.start();
        // Screens of earlier tests (a new Application each) stay registered on the static UI bus.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BusProvider.getUIBusInstance())).clear();
        builder = LogicBuilder.getInstance(app);
        builder.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T logic(Class<T> type) {
        return (T) builder.getLogicByInterfaceClass(type);
    }

    /** Waits (running the main looper) for the next message with that code and returns its obj. */
    public Object await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : messages) {
                if (m.what == what) {
                    messages.remove(m);
                    return m.obj;
                }
            }
            Thread.sleep(10);
        }
        fail("no message " + what + ", got " + codes());
        return null;
    }

    /** Lets pending work run for a while and returns how many messages with that code came. */
    public int count(int what, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        int n = 0;
        for (Message m : messages) {
            n += m.what == what ? 1 : 0;
        }
        return n;
    }

    public List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (Message m : messages) {
            codes.add(m.what);
        }
        return codes;
    }

    /** The module's login as MainFragmentActivity.threeLogin sends it, with the manifest's app token. */
    public LoginThreeInfo loginInfo(String phone) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        LoginThreeInfo info = new LoginThreeInfo();
        info.setPhone(phone);
        info.setAccess_token(appInfo.metaData.getString("KANGXI_APP_TOKEN").substring(5));
        info.setBirthday("1985-09-09");
        info.setSex(1);
        LoginThreeInfo.BodyCompositionInfosBean body = new LoginThreeInfo.BodyCompositionInfosBean();
        body.setHeight(170.0);
        body.setWeight(60.5);
        info.setBodyCompositionInfos(body);
        return info;
    }

    /** Logs a new phone in and waits for the success message. */
    public void login(String phone) throws Exception {
        logic(ILoginLogic.class).phoneSdkCodeLogin(loginInfo(phone));
        await(20001039);
    }
}
