package com.telvevio.usercareapp.view.workspace.person;

import android.content.Context;
import android.view.View;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.Login;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.model.in.InGuardianInfo;
import com.telvevio.uhcontrol.model.out.OutGuardianInfo;
import com.telvevio.uhcontrol.proxy.LoginProxy;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.CoreTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import support.TestBackend;

/** The Me tab's tests: the stand-in running, a logged-in person, clicks and answers. */
public final class PersonTestSupport {

    private PersonTestSupport() {
    }

    /** Starts the stand-in and the app's singletons afresh and registers a new person, who is then logged in. */
    public static UserInfo login() throws Exception {
        Context context = CoreTestSupport.start();
        return TestBackend.register(context, TestBackend.newPhone(), "abc12345");
    }

    /** Clicks past the app's double-tap guard, then runs what the click posted. */
    public static void click(View view) throws Exception {
        CoreTestSupport.click(view);
    }

    /** Clicks past the double-tap guard without running anything the click posted. */
    public static void clickOnly(View view) throws Exception {
        CoreTestSupport.clickOnly(view);
    }

    /** Logs the app in as the phone's account with the password; returns its id, or the failure. */
    public static Object loginAs(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        Login login = new Login();
        login.setPhone(phone);
        login.setPassword(password);
        return ask(answer -> LoginProxy.getInstance(context).loginPwd(login, new CSCallback.NewLoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                answer.set(userInfo.getId());
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set("fail " + raw);
            }
        }));
    }

    /** Adds a guardian with the phone to the logged-in person, as the add screen would. */
    public static Object addGuardian(String name, String phone) {
        InGuardianInfo in = new InGuardianInfo();
        in.setName(name);
        in.setPhone(phone);
        in.setContact("guardian_01");
        in.setAreaId("320102");
        in.setAddress("[地址不详]");
        return ask(answer -> ResidentProxy.getInstance(RuntimeEnvironment.getApplication()).addGuardian(in, new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(String id) {
                answer.set(id);
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set("fail " + raw);
            }
        }));
    }

    /** The logged-in person's guardians as the server lists them; none if the call fails. */
    @SuppressWarnings("unchecked")
    public static List<OutGuardianInfo> guardians(Context context) {
        return (List<OutGuardianInfo>) ask(answer -> ResidentProxy.getInstance(context).getGuardians(new ResultListCallback<OutGuardianInfo>() {
            @Override
            public void onResultListSuccess(List<OutGuardianInfo> list) {
                answer.set(list);
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set(Collections.emptyList());
            }
        }));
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
