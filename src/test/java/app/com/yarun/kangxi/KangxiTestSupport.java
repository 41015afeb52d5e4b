package app.com.yarun.kangxi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.squareup.otto.Bus;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.com.yarun.kangxi.business.logic.LogicBuilder;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.login.ILoginLogic;
import app.com.yarun.kangxi.business.model.login.req.LoginThreeInfo;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionInfo;
import app.com.yarun.kangxi.business.utils.BusProvider;
import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the sport module: starts the back-end stand-in, records the messages the
 * module's logics send to the screens, logs in the way the module's entry does, and reads its screens.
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

    /** The logged-in user's running prescription of the movement type (1 aerobic, 2 strength), as the home tile finds it. */
    public PrescriptionInfo running(int movementType) throws InterruptedException {
        logic(ICoursesLogic.class).homePageUserPrescriptionScheduleModule(movementType);
        return ((HomePagePrescriptionInfo) await(130001036)).getPrescriptionScheduleModuleInfos().get(0);
    }

    /** The text of the view in the list's row at the position, once the row is laid out. */
    public static String row(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** The intent the screen started next, once it has, which must be for the given screen. */
    public static Intent started(Activity from, Class<?> screen) {
        TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The showing dialog titled with the string, once it shows. */
    public static Dialog dialogWith(Activity screen, int titleId) {
        String title = screen.getString(titleId);
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.title) != null
                    && title.equals(((TextView) dialog.findViewById(R.id.title)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }
}
