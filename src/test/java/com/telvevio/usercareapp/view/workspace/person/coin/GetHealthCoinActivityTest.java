/*
 * Robolectric tests of the health-coin screens against a running test backend. The first test logs
 * in and opens the coin task list. It taps the first row's button, waits for the toast and for the
 * total to go from 0 to 5, and checks that the row now reads as done and is disabled. It then
 * opens the history screen through the toolbar title and checks the first entry. The second test
 * stops the backend while the history screen loads so an error view shows, restarts the backend,
 * and drives a pull-down gesture with raw touch events so the list reloads.
 */
package com.telvevio.usercareapp.view.workspace.person.coin;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.telvevio.usercareapp.view.workspace.ServiceScreens.row;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.click;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetHealthCoinActivityTest {

    @Test
    public void signingInEarnsCoinsOnceADayAndShowsInTheHistory() throws Exception {
        login();
        Context context = RuntimeEnvironment.getApplication();
        GetHealthCoinActivity coins = Robolectric.buildActivity(GetHealthCoinActivity.class, new Intent(context, GetHealthCoinActivity.class)).setup().get();
        ListView tasks = coins.findViewById(R.id.list_id);
        TextView total = coins.findViewById(R.id.get_health_coin_all_tv_id);
        // Waiting for a total of "0" as well as an adapter means the later "5" comes only from
        // this sign-in: 0 + 5 = 5.
        await(() -> tasks.getAdapter() != null && "0".contentEquals(total.getText()));

        // Row 0 is taken as the daily sign-in task, and its button is what earns the coins.
        TextView signIn = row(tasks, 0).findViewById(R.id.get_health_coin_item_btn_id);
        click(signIn);
        await(() -> "签到成功,您已获取5健康币!".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "5".contentEquals(total.getText()));
        // The row is looked up again after the update rather than reusing the earlier view,
        // because the list may have rebuilt its row views.
        TextView done = row(tasks, 0).findViewById(R.id.get_health_coin_item_btn_id);
        assertEquals("已完成", done.getText().toString());
        assertFalse(done.isEnabled());

        click(coins.findViewById(R.id.toolbar_do_title));
        // Robolectric only records the started intent, so the test builds the history activity
        // from that intent itself and keeps whatever extras the coin screen put on it.
        Intent next = shadowOf(coins).getNextStartedActivity();
        GetHealthCoinDetailActivity history = Robolectric.buildActivity(GetHealthCoinDetailActivity.class, next).setup().get();
        ListView items = history.findViewById(R.id.list_id);
        // The adapter can be set before the history arrives, so the wait also needs at least one
        // row.
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        View item = row(items, 0);
        assertEquals("每日签到", ((TextView) item.findViewById(R.id.get_health_coin_detail_list_item_title_tv_id)).getText().toString());
        // The amount shown must match the 5 coins named in the toast earlier.
        assertEquals("+5健康币", ((TextView) item.findViewById(R.id.get_health_coin_detail_list_item_content_tv_id)).getText().toString());
    }

    @Test
    public void pullingTheHistoryAfterAFailedLoadShowsTheListInsteadOfTheError() throws Exception {
        login();
        Context context = RuntimeEnvironment.getApplication();
        GetHealthCoinActivity coins = Robolectric.buildActivity(GetHealthCoinActivity.class, new Intent(context, GetHealthCoinActivity.class)).setup().get();
        ListView tasks = coins.findViewById(R.id.list_id);
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0);
        click(row(tasks, 0).findViewById(R.id.get_health_coin_item_btn_id));
        await(() -> "签到成功,您已获取5健康币!".equals(ShadowToast.getTextOfLatestToast()));

        // The server can't be reached when the history opens, so it shows the error page.
        int port = BackendServer.stop();
        GetHealthCoinDetailActivity history = Robolectric.buildActivity(GetHealthCoinDetailActivity.class,
                new Intent(context, GetHealthCoinDetailActivity.class)).setup().get();
        View errPage = history.findViewById(R.id.err_page_rl);
        View errNetwork = history.findViewById(R.id.err_network_rl);
        // Either error view is accepted, since which one shows depends on how the failed load is
        // reported.
        await(() -> errPage.getVisibility() == View.VISIBLE || errNetwork.getVisibility() == View.VISIBLE);
        // The server comes back only after an error view is visible, so the first load is known to
        // have failed.
        BackendServer.ensureStarted(port);

        // Pulled down and let go, the list loads the coin earned, and no error page covers it.
        ListView items = history.findViewById(R.id.list_id);
        // The gesture stays at x = 300: down at y 100, move to 200 at +100 ms, to 1200 at +200 ms,
        // then up at 1200 at +300 ms. That is an 1100 px downward drag, meant to pass any
        // pull-to-refresh distance.
        long t = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 200, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 300, 1200, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 1200, 0));
        // The adapter already exists here, so the wait is on the count rising once the refreshed
        // load lands.
        await(() -> items.getAdapter().getCount() > 0);
        // Both error views must be gone: a successful refresh has to clear the error left by the
        // earlier failed load.
        assertEquals(View.GONE, errPage.getVisibility());
        assertEquals(View.GONE, errNetwork.getVisibility());
        assertEquals("每日签到", ((TextView) row(items, 0).findViewById(R.id.get_health_coin_detail_list_item_title_tv_id)).getText().toString());
    }
}
