/*
 * Robolectric tests that drive the app through AppDriver and check the rules its browsing screens
 * follow. Each sort tap on the home list is checked against the same request sent straight to the
 * server, and the countdown's millisecond-to-digit split is checked on worked values. The goods
 * detail bar is checked for login gating and its buy-all purchase, while actions sent from a web
 * page and banner kinds are checked for the screen each one opens. Finders, tappers and the page
 * bridge come statically from BrowseJobsTest, and so does the reset run before every test.
 */
package com.ralvozo.koudai.browse;

import static com.ralvozo.koudai.browse.BrowseJobsTest.banner;
import static com.ralvozo.koudai.browse.BrowseJobsTest.fromPage;
import static com.ralvozo.koudai.browse.BrowseJobsTest.pageLoaded;
import static com.ralvozo.koudai.browse.BrowseJobsTest.shown;
import static com.ralvozo.koudai.browse.BrowseJobsTest.tapBanner;
import static com.ralvozo.koudai.browse.BrowseJobsTest.tapGoods;
import static com.ralvozo.koudai.browse.BrowseJobsTest.tapInRow;
import static com.ralvozo.koudai.browse.BrowseJobsTest.text;
import static com.ralvozo.koudai.browse.BrowseJobsTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseWebViewActivity;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.home.pay.PayActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.H5Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the browsing jobs rest on: sort and paging requests, countdown digits, the bottom bar, routing. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    @Before
    public void freshStart() throws Exception {
        // Reuses the other class's @Before on a throwaway instance, so both test classes start
        // each test from the same reset state.
        new BrowseJobsTest().freshStart();
    }

    @Test
    public void eachSortAsksTheServerForItsOrderAndPagesKeepIt() throws Exception {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        RecyclerView home = (RecyclerView) shown(app, R.id.home_recycler_view);
        // The condition reads the adapter's live count on each poll, so it keeps waiting until the
        // first server answer has filled the list.
        app.waitUntil("the goods", () -> home.getAdapter().getItemCount() > 4);
        // progress: first its remembered direction (up), then the other; newest; hot (ordersort, orderrank)
        int[][] taps = {{R.id.home_menu_progress, 1, 1}, {R.id.home_menu_progress, 0, 1}, {R.id.home_menu_newest, 0, 3},
                {R.id.home_menu_hot, 0, 0}};
        // Each row holds the sort bar view to tap, then the ordersort and orderrank values the app
        // should send. Order matters: the second progress row expects the flipped direction only
        // because the first row's tap already used the remembered one.
        for (int[] tap : taps) {
            tapInRow(app, home, R.id.home_choosebar_menu, tap[0]);
            // Fetched only after the tap, so the comparison covers both pages of whatever order
            // the server returns at that moment.
            List<String> expected = serverOrder(app, tap[1], tap[2]);
            List<List<String>> seen = new ArrayList<>();
            // ArrayList.add always returns true, so every poll records a snapshot and the test
            // passes only when the latest one equals both server pages joined. That means the app
            // must also have loaded page two; seen keeps the history for diagnosing a mismatch.
            app.waitUntil("the order " + tap[1] + "," + tap[2] + " on both pages",
                    () -> seen.add(texts(app, home, R.id.goods_title)) && seen.get(seen.size() - 1).equals(expected));
        }
        // By now the last sort has loaded both pages, so the footer's end-of-list text must be on
        // screen.
        assertTrue(app.text().contains("已经到底了~"));                   // the list's end: no further page
    }

    @Test
    public void countdownShowsMinutesSecondsAndHundredths() {
        // Digits are tens and units of minutes, then of seconds, then of hundredths: 180000 ms is
        // 3 min 0 s, giving 0,3,0,0,0,0.
        assertArrayEquals(new int[]{0, 3, 0, 0, 0, 0}, CalculateUtils.toMinSecDigits(180000));
        // 125678 ms is 2 min 5.678 s; the hundredths keep 67 and drop the last 8 ms, so the split
        // truncates rather than rounds.
        assertArrayEquals(new int[]{0, 2, 0, 5, 6, 7}, CalculateUtils.toMinSecDigits(125678));
        // 59999 ms stays under a minute: 59 s and 99 hundredths, the largest value before the
        // minutes digit turns over.
        assertArrayEquals(new int[]{0, 0, 5, 9, 9, 9}, CalculateUtils.toMinSecDigits(59999));
        // 9 ms is below one hundredth, so truncation leaves every digit zero.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0}, CalculateUtils.toMinSecDigits(9));
    }

    @Test
    public void openPeriodsBarJoinsAfterLoginAndBuysTheRestWithWraptail() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        tapGoods(app, "蓝牙耳机");
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the open period's bar", () -> app.find(R.id.goodsdetail_join_btn).isShown() && "立即参与".equals(text(app, R.id.goodsdetail_join_btn)));
        assertEquals("正在进行中", text(app, R.id.goodsdetail_join_statetxt));
        app.click(R.id.goodsdetail_join_btn);                       // how many: a popup, then login first
        // The how-many popup is its own window, not part of the activity's views, so it is read
        // from the application's Robolectric shadow as the latest popup.
        PopupWindow join = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(join.isShowing());
        join.getContentView().findViewById(R.id.goodsdetail_joinbutton).performClick();
        app.await(LoginActivity.class);
        app.back();
        app.click(R.id.goodsdetail_allin_btn);                      // all that is left: login first too
        app.await(LoginActivity.class);
        app.back();
        // The second back also closes the goods detail screen before logging in.
        app.back();
        app.login("13900000022");
        app.click(R.id.main_tabbar_home_radiobtn);
        tapGoods(app, "蓝牙耳机");
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the bar", () -> app.find(R.id.goodsdetail_join_btn).isShown() && "立即参与".equals(text(app, R.id.goodsdetail_join_btn)));
        app.click(R.id.goodsdetail_allin_btn);
        Activity pay = app.await(PayActivity.class);
        // Buying everything that is left marks the payment as a wraptail purchase and passes the
        // amount price as the string "0".
        assertEquals(1, pay.getIntent().getIntExtra("extra_wraptail", 0));
        assertEquals("0", pay.getIntent().getStringExtra("extra_amount_price"));
    }

    @Test
    public void pageActionsRouteByTheirType() throws Exception {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        // The banner can be tapped only once its pager has an adapter, so both conditions are
        // polled.
        app.waitUntil("the banner", () -> banner(app) != null && banner(app).getViewPager().getAdapter() != null);
        tapBanner(app, 2);
        WebView page = pageLoaded(app, app.await(BaseWebViewActivity.class));
        // Each pair is a JSON payload for the page's SendDataToApp bridge and the screen it must
        // open. Type 9's value is itself JSON text holding a period id; here it ends at the login
        // screen.
        Object[][] actions = {{"{\"type\":1,\"value\":1001}", GoodsDetailActivity.class}, {"{\"type\":3}", RechargeActivity.class},
                {"{\"type\":5}", LoginActivity.class}, {"{\"type\":7,\"value\":\"http://m.rankhost.example/?s=/App/user/uid/1\"}", RankPersonalActivity.class},
                {"{\"type\":8,\"value\":\"http://m.shop.example/?s=/App/more\"}", BaseWebViewActivity.class},
                {"{\"type\":9,\"value\":\"{\\\"period_id\\\":\\\"1001\\\"}\"}", LoginActivity.class}};
        for (Object[] action : actions) {
            // Captured before sending, so the wait notices a new screen on top rather than the web
            // page that is already there.
            Activity web = app.top();
            fromPage(app, page, "SendDataToApp", (String) action[0]);
            app.waitUntil((String) action[0], () -> app.top() != web);
            assertEquals((String) action[0], action[1], app.top().getClass());
            app.back();
            // Back on the web screen before the next payload, so each action starts from the same
            // page.
            app.await(BaseWebViewActivity.class);
        }
        // A type 9 value that does not parse as JSON opens nothing and raises the parse-error
        // toast instead.
        fromPage(app, page, "SendDataToApp", "{\"type\":9,\"value\":\"not json\"}");
        assertEquals("客户端解析数据异常，请联系客服！", ShadowToast.getTextOfLatestToast());
        // Type 12 is answered with the update-the-app toast.
        fromPage(app, page, "SendDataToApp", "{\"type\":12}");
        assertEquals("更新app后方可使用此功能", ShadowToast.getTextOfLatestToast());
        List<Integer> mainPages = new ArrayList<>();
        // Registered before type 6 is sent, so the local broadcast that picks the main screen's
        // page is caught; a missing extra would record -1.
        LocalBroadcastManager.getInstance(app.top()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mainPages.add(intent.getIntExtra("extra_selected_page", -1));
            }
        }, new IntentFilter("com.ralvozo.koudai.Action_MainDataSelected_page"));
        Activity web = app.top();
        fromPage(app, page, "SendDataToApp", "{\"type\":6}");        // the main screen's personal tab
        app.await(MainActivity.class);
        assertTrue(web.isDestroyed());
        // Exactly one broadcast selecting page 2, and the web screen is finished rather than left
        // under the main screen.
        assertEquals(Collections.singletonList(2), mainPages);
    }

    @Test
    public void bannerKindsRouteToTheirScreens() {
        AppDriver app = AppDriver.launch();
        Activity main = app.await(MainActivity.class);
        // Kind 3 opens the link in the in-app web screen.
        H5Utils.handleBannerClick(main, "3", "http://m.shop.example/?s=/App/news", "新闻", "");
        app.await(BaseWebViewActivity.class);
        app.back();
        H5Utils.handleBannerClick(main, "5", "kdyxgroup", "加群", "");
        // With no QQ client installed under Robolectric, kind 5 only shows the install-QQ toast.
        assertEquals("请先安装QQ！", ShadowToast.getTextOfLatestToast());
        for (String kind : new String[]{"6", "7", "9", "10"}) {      // H5 pay, game, data exchange, service: login first
            H5Utils.handleBannerClick(main, kind, "http://m.shop.example/?s=/App/game", "", "10");
            // Step, not await: kind 4 below expects no new screen, and for these kinds the class
            // check then reports which kind went wrong.
            app.step(50);
            assertEquals(kind, LoginActivity.class, app.top().getClass());
            app.back();
        }
        // An unrecognised kind must leave the main screen on top.
        H5Utils.handleBannerClick(main, "4", "", "", "");           // an unknown kind opens nothing
        app.step(50);
        assertEquals(main, app.top());
    }

    // ---------------------------------------------------------------------------------------------

    /** The goods names the server lists, both pages, for this order, asked directly with the app's request. */
    private static List<String> serverOrder(AppDriver app, int orderSort, int orderRank) throws Exception {
        // Pages 1 and 2 are fetched in turn and their names appended, so the list matches what the
        // home list shows after paging once.
        List<String> names = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            // A one-slot array lets the callback lambda hand back its result, since captured
            // locals must be effectively final; null means no answer yet.
            String[] answer = new String[1];
            HttpInterface.getIndexList(app.top(), page, 0, orderSort, orderRank, (code, result) -> answer[0] = result);
            app.waitUntil("the server's page", () -> answer[0] != null);
            // Expects data.data_list in the answer; a different shape throws JSONException, which
            // fails the test.
            JSONArray rows = new JSONObject(answer[0]).getJSONObject("data").getJSONArray("data_list");
            for (int i = 0; i < rows.length(); i++) names.add(rows.getJSONObject(i).getString("goods_name"));
        }
        return names;
    }
}
