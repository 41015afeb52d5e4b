/*
 * Tests the family-request flow between two accounts on the test backend. The first test has one
 * account find the other by phone and ask to be family. The mother then logs in, agrees, and gives
 * the new family member a note that shows in the list and again after a fresh load. The second
 * sends two requests and agrees to both with quick taps, expecting both to leave the list. The
 * third sets the note but rebuilds the family screen before the result arrives, expecting the
 * rebuilt screen to show it. asksToBeFamily sends a request through ResidentProxy for whoever is
 * logged in.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.TestBackend;

import static com.telvevio.usercareapp.view.workspace.ServiceScreens.row;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.ask;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.clickOnly;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFamilyTest {

    @Test
    public void askedFoundByPhoneAgreedThenNamedWithANote() throws Exception {
        UserInfo mother = login();
        Context context = RuntimeEnvironment.getApplication();
        // The searches and requests below run as this newly registered account until the mother
        // logs back in.
        UserInfo daughter = TestBackend.register(context, TestBackend.newPhone(), "abc12345");

        // The daughter finds her mother by phone and asks to be family.
        MyFamilyAddListActivity ask = Robolectric.buildActivity(MyFamilyAddListActivity.class, new Intent(context, MyFamilyAddListActivity.class)).setup().get();
        EditText search = ask.findViewById(R.id.my_family_search_id);
        search.setText(mother.getPhone());
        // Calling onEditorAction with IME_ACTION_SEARCH runs the same handler as the keyboard's
        // search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = ask.findViewById(R.id.search_listview);
        // An exact phone match is expected to give one result.
        await(() -> found.getAdapter().getCount() == 1);
        click(row(found, 0).findViewById(R.id.my_family_sq_btn));
        await(() -> "申请添加家人成功".equals(ShadowToast.getTextOfLatestToast()));

        // The mother sees the request and agrees.
        assertEquals(mother.getId(), loginAs(mother.getPhone(), "abc12345"));
        MyFamilyAddListActivity agree = Robolectric.buildActivity(MyFamilyAddListActivity.class, new Intent(context, MyFamilyAddListActivity.class)).setup().get();
        // Search results show in search_listview and incoming requests in listview, both on the
        // same screen.
        ListView requests = agree.findViewById(R.id.listview);
        await(() -> requests.getAdapter().getCount() == 1);
        View request = row(requests, 0);
        // The request row shows the asker's phone in the name field, since the daughter has no
        // name set.
        assertEquals(daughter.getPhone(), ((TextView) request.findViewById(R.id.my_family_item_name)).getText().toString());
        click(request.findViewById(R.id.my_family_add_btn));
        await(() -> "确认添加家人成功".equals(ShadowToast.getTextOfLatestToast()));

        // Her family list holds the daughter, who gets a note as her name there.
        NewMyFamilyActivity family = Robolectric.buildActivity(NewMyFamilyActivity.class, new Intent(context, NewMyFamilyActivity.class)).setup().get();
        ListView members = family.findViewById(R.id.listview);
        await(() -> members.getAdapter().getCount() == 1);
        click(row(members, 0).findViewById(R.id.edit_btn));
        // The edit button starts the note screen; its recorded intent is built into a real
        // activity.
        Intent started = shadowOf(family).getNextStartedActivity();
        ModifyUseNoteActivity note = Robolectric.buildActivity(ModifyUseNoteActivity.class, started).setup().get();
        ((TextView) note.findViewById(R.id.nickname_id)).setText("女儿");
        click(note.findViewById(R.id.toolbar_do_title));
        await(note::isFinishing);
        // The result is delivered by hand, as Robolectric does not pass it between activities.
        shadowOf(family).receiveResult(started, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        // The row updates on the same screen without a reload.
        assertEquals("女儿", ((TextView) row(members, 0).findViewById(R.id.my_family_item_name)).getText().toString());

        // A new screen loads from the backend, proving the note was saved there and not only shown
        // locally.
        NewMyFamilyActivity again = Robolectric.buildActivity(NewMyFamilyActivity.class, new Intent(context, NewMyFamilyActivity.class)).setup().get();
        ListView reloaded = again.findViewById(R.id.listview);
        await(() -> reloaded.getAdapter().getCount() == 1);
        assertEquals("女儿", ((TextView) row(reloaded, 0).findViewById(R.id.my_family_item_name)).getText().toString());
    }

    @Test
    public void twoRequestsAgreedQuicklyBothLeaveTheList() throws Exception {
        UserInfo mother = login();
        Context context = RuntimeEnvironment.getApplication();
        // Each registration leaves the new account logged in, so each request comes from a
        // different asker.
        TestBackend.register(context, TestBackend.newPhone(), "abc12345");
        asksToBeFamily(context, mother);
        TestBackend.register(context, TestBackend.newPhone(), "abc12345");
        asksToBeFamily(context, mother);

        assertEquals(mother.getId(), loginAs(mother.getPhone(), "abc12345"));
        MyFamilyAddListActivity agree = Robolectric.buildActivity(MyFamilyAddListActivity.class, new Intent(context, MyFamilyAddListActivity.class)).setup().get();
        ListView requests = agree.findViewById(R.id.listview);
        // Both pending requests are expected before any tap.
        await(() -> requests.getAdapter().getCount() == 2);
        View first = row(requests, 0);
        View second = row(requests, 1);
        // Two quick taps: the second comes before the first reply has been handled.
        clickOnly(first.findViewById(R.id.my_family_add_btn));
        // A real-time pause between the taps with no await, so the first reply has not been
        // handled when the second tap comes.
        Thread.sleep(300);
        clickOnly(second.findViewById(R.id.my_family_add_btn));
        // One toast per reply: two toasts mean both agreements came back.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("确认添加家人成功", ShadowToast.getTextOfLatestToast());
        // Both rows must be gone; handling one reply must not bring back or keep the other
        // request.
        assertEquals(0, requests.getAdapter().getCount());
    }

    @Test
    public void noteSavedWhileTheFamilyScreenWasRebuiltIsShown() throws Exception {
        UserInfo mother = login();
        Context context = RuntimeEnvironment.getApplication();
        UserInfo daughter = TestBackend.register(context, TestBackend.newPhone(), "abc12345");
        asksToBeFamily(context, mother);
        assertEquals(mother.getId(), loginAs(mother.getPhone(), "abc12345"));
        MyFamilyAddListActivity agree = Robolectric.buildActivity(MyFamilyAddListActivity.class, new Intent(context, MyFamilyAddListActivity.class)).setup().get();
        ListView requests = agree.findViewById(R.id.listview);
        await(() -> requests.getAdapter().getCount() == 1);
        click(row(requests, 0).findViewById(R.id.my_family_add_btn));
        await(() -> "确认添加家人成功".equals(ShadowToast.getTextOfLatestToast()));

        // The controller is kept, not just the activity, so recreate() can be called on it later.
        ActivityController<NewMyFamilyActivity> screen = Robolectric.buildActivity(NewMyFamilyActivity.class, new Intent(context, NewMyFamilyActivity.class)).setup();
        ListView members = screen.get().findViewById(R.id.listview);
        await(() -> members.getAdapter().getCount() == 1);
        click(row(members, 0).findViewById(R.id.edit_btn));
        // The intent is recorded on the activity from before the rebuild; the result below goes to
        // the new instance.
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        ModifyUseNoteActivity note = Robolectric.buildActivity(ModifyUseNoteActivity.class, started).setup().get();
        ((TextView) note.findViewById(R.id.nickname_id)).setText("女儿");
        click(note.findViewById(R.id.toolbar_do_title));
        await(note::isFinishing);
        // The family screen is rebuilt (say, the phone was turned) before the note comes back.
        screen.recreate();
        // After recreate, screen.get() returns the new activity instance.
        shadowOf(screen.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        // Looked up again, since the earlier ListView belongs to the destroyed instance.
        ListView rebuilt = screen.get().findViewById(R.id.listview);
        await(() -> rebuilt.getAdapter().getCount() == 1);
        assertEquals("女儿", ((TextView) row(rebuilt, 0).findViewById(R.id.my_family_item_name)).getText().toString());
    }

    /** The logged-in person asks the other to be family, as the search list's button would. */
    private static void asksToBeFamily(Context context, UserInfo to) {
        // The callback gives "ok" on success and "fail " plus the raw code otherwise, so a failed
        // request shows its code in the assertion message.
        assertEquals("ok", ask(answer -> ResidentProxy.getInstance(context).applyAddFamily(to.getId(), new CSCallback.ResultStringCallback() {
            @Override
            public void onResultStringSuccess(String id) {
                answer.set("ok");
            }

            @Override
            public void onFail(int code, String message, int raw) {
                answer.set("fail " + raw);
            }
        })));
    }
}
