package com.telvevio.usercareapp.view.workspace.person.coin;

import android.content.Context;
import android.content.Intent;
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
        await(() -> tasks.getAdapter() != null && "0".contentEquals(total.getText()));

        TextView signIn = row(tasks, 0).findViewById(R.id.get_health_coin_item_btn_id);
        click(signIn);
        await(() -> "签到成功,您已获取5健康币!".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "5".contentEquals(total.getText()));
        TextView done = row(tasks, 0).findViewById(R.id.get_health_coin_item_btn_id);
        assertEquals("已完成", done.getText().toString());
        assertFalse(done.isEnabled());

        click(coins.findViewById(R.id.toolbar_do_title));
        Intent next = shadowOf(coins).getNextStartedActivity();
        GetHealthCoinDetailActivity history = Robolectric.buildActivity(GetHealthCoinDetailActivity.class, next).setup().get();
        ListView items = history.findViewById(R.id.list_id);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        View item = row(items, 0);
        assertEquals("每日签到", ((TextView) item.findViewById(R.id.get_health_coin_detail_list_item_title_tv_id)).getText().toString());
        assertEquals("+5健康币", ((TextView) item.findViewById(R.id.get_health_coin_detail_list_item_content_tv_id)).getText().toString());
    }
}
