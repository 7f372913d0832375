/*
 * End-to-end Robolectric tests that launch the app through AppDriver against StubServer and drive
 * real screens: the home list, banner, icons, categories, countdowns, goods detail, rankings, and
 * web pages with their script bridge. Before each test, the preferences singleton is reset and the
 * frame delay is shortened. The static helpers below the tests do three kinds of work. Some make
 * purchases and shares through HttpInterface, reusing the logged-in user's token. Others read
 * lists by scrolling them position by position and collecting texts by view id. Others fake what
 * Robolectric leaves out: page-load callbacks, bridge messages sent through the registered
 * JavaScript interface, and the pull-to-refresh animation end. Most checks poll through
 * app.waitUntil, because requests and UI updates arrive asynchronously.
 */
package com.ralvozo.koudai.browse;

import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralvozo.koudai.activitys.BaseWebViewActivity;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.classify.ClassifyActivity;
import com.ralvozo.koudai.activitys.common.GameWebViewActivity;
import com.ralvozo.koudai.activitys.common.PictureViewActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.home.lastestannounce.LastestAnnounceActivity;
import com.ralvozo.koudai.activitys.home.pay.H5PayActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDataActivity;
import com.ralvozo.koudai.activitys.personal.joindetail.JoinDetailActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.activitys.personal.order.ShowOrderActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.activitys.personal.redpackage.RedPackageActivity;
import com.ralvozo.koudai.activitys.rank.RankActivity;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.api.callback.IHttpUploadImgCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The browsing jobs, each run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Each test starts as a fresh install: the app's preferences singleton, which outlives a test's
     * application, is let go. And a frame moves Robolectric's clock on by its frame delay; at the
     * default 15 ms a view updated on each tick of the app's 10 ms countdowns makes them run to
     * their end at once.
     */
    @Before
    public void freshStart() throws Exception {
        // The field is looked up by its name "instance". If it is renamed, getDeclaredField throws
        // NoSuchFieldException and every test in the class fails here.
        Field prefs = DefaultSharedUtils.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        // The field is static, so null is passed as the target. The next access is left to create
        // a new instance from the current test's application.
        prefs.set(null, null);
        // A 1 ms frame moves the clock less than one 10 ms countdown tick, so ticks are seen one
        // by one instead of all at once.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    @Test
    public void homeListSortsPagesAndRefreshes() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        RecyclerView home = (RecyclerView) shown(app, R.id.home_recycler_view);
        // The count must exceed 4; goodsRows treats five of the adapter's items as fixed rows
        // rather than goods.
        app.waitUntil("the first page", () -> home.getAdapter().getItemCount() > 4);
        assertTrue(app.text().contains("最新揭晓"));    // an operating icon under the banner
        // titles() scrolls to the list's end, and reaching the end is what requests page two.
        // Twelve titles therefore means both pages are in.
        app.waitUntil("the second page as the list reaches its end", () -> titles(app, home).size() == 12);

        // The first tap on the price menu sorts ascending and the second descending. Each sort is
        // a new request, so the test waits for the expected first title rather than asserting at
        // once.
        tapInRow(app, home, R.id.home_choosebar_menu, R.id.home_menu_price);
        app.waitUntil("price going up", () -> "幸运贴纸".equals(firstTitle(app, home)));
        tapInRow(app, home, R.id.home_choosebar_menu, R.id.home_menu_price);
        app.waitUntil("price going down", () -> "智能手机 64G".equals(firstTitle(app, home)));
        List<List<String>> seen = new ArrayList<>();
        // seen.add always returns true, so the condition rests on the size check alone. Each
        // poll's scan is kept, and the last one is the full twelve in descending order.
        app.waitUntil("page two in the same order", () -> seen.add(titles(app, home)) && seen.get(seen.size() - 1).size() == 12);
        List<String> down = seen.get(seen.size() - 1);
        assertEquals("空气炸锅", down.get(1));
        assertEquals("幸运贴纸", down.get(11));

        // The list is brought back to its top before the pull. SwipeRefreshLayout only starts a
        // refresh when its child cannot scroll further up.
        home.scrollToPosition(0);
        pull(app, app.find(R.id.home_swipe_refresh));
        // goodsRows subtracts the five fixed items. A count of 5 means the refresh replaced both
        // pages with the first page alone.
        app.waitUntil("the first page again", () -> goodsRows(home) == 5);
    }

    @Test
    public void bannerTapRoutesByItsKind() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        // The banner's pager gets an adapter only once its data has arrived, so tapBanner needs
        // both the banner and the adapter.
        app.waitUntil("the banner", () -> banner(app) != null && banner(app).getViewPager().getAdapter() != null);

        tapBanner(app, 0);                                   // kind 2: goods detail
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the goods", () -> app.text().contains("智能手机 64G"));
        app.back();
        tapBanner(app, 1);                                   // kind 8: recharge
        app.await(RechargeActivity.class);
        app.back();
        tapBanner(app, 2);                                   // kind 1: web page with its title
        BaseWebViewActivity web = app.await(BaseWebViewActivity.class);
        assertEquals("http://m.shop.example/?s=/App/guide", shadowOf((WebView) web.findViewById(R.id.bridge_webView)).getLastLoadedUrl());
        assertTrue(app.text().contains("新手指南"));
    }

    @Test
    public void homeIconsOpenTheirScreensLoggingInFirstWhereAsked() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        app.waitUntil("the icons", () -> app.text().contains("客服"));
        // Each entry pairs an icon title with the screen it must open while logged out. Some icons
        // route to LoginActivity instead of their own screen.
        Object[][] loggedOut = {{"充值", LoginActivity.class}, {"最新揭晓", LastestAnnounceActivity.class},
                {"晒单", ShowOrderActivity.class}, {"活动", BaseWebViewActivity.class}, {"话费快充", LoginActivity.class},
                {"游戏", LoginActivity.class}, {"流量兑换", LoginActivity.class}, {"客服", LoginActivity.class}};
        for (Object[] icon : loggedOut) {
            tapIcon(app, (String) icon[0]);
            // asSubclass turns the table's Class<?> into a Class<? extends Activity> for await,
            // and fails fast if an entry is not an activity.
            app.await(((Class<?>) icon[1]).asSubclass(Activity.class));
            app.back();
            // Returning to MainActivity before the next tap matters because tapIcon looks up the
            // home list on whichever screen is on top.
            app.await(MainActivity.class);
        }
        // No matching package is installed yet, so the tap only shows a toast and starts no
        // activity.
        tapIcon(app, "加群");                              // the QQ group's QR code needs QQ
        assertEquals("请先安装QQ！", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a PackageInfo with that package name into the shadow package manager lets the
        // app's install check pass on the second tap.
        shadowOf(app.top().getPackageManager()).installPackage(qq);
        Intent toQq = tapIcon(app, "加群");
        // The returned intent is the one peeked right after the click. Only its data URI's prefix
        // and suffix are checked.
        assertTrue(toQq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?") && toQq.getDataString().endsWith("kdyxgroup"));

        app.login("13900000021");
        // After login the test switches back to the home tab, because the icons live in the home
        // list.
        app.click(R.id.main_tabbar_home_radiobtn);
        // Only the icons that previously led to LoginActivity are retried, now expecting their own
        // screens.
        Object[][] loggedIn = {{"充值", RechargeActivity.class}, {"话费快充", H5PayActivity.class},
                {"游戏", GameWebViewActivity.class}, {"流量兑换", ExchangeDataActivity.class}};
        for (Object[] icon : loggedIn) {
            tapIcon(app, (String) icon[0]);
            app.await(((Class<?>) icon[1]).asSubclass(Activity.class));
            app.back();
            app.await(MainActivity.class);
        }
    }

    @Test
    public void goodsByCategoryFromTheTitleBar() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored. Once set to null,
        // getActiveNetworkInfo reports no network until it is set back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);                 // offline: the no-network page, and no loading over it
        shown(app, R.id.main_home_classify).performClick();
        app.await(ClassifyActivity.class);
        app.awaitRequests();
        // Offline, the screen must show the no-data view and hide the loading view.
        assertEquals(View.VISIBLE, app.find(R.id.common_nodataview).getVisibility());
        assertEquals(View.GONE, app.find(R.id.common_loadingview).getVisibility());
        // The network is restored before going back, so the reopened screen can load its goods.
        shadowOf(cm).setActiveNetworkInfo(network);
        app.back();
        app.await(MainActivity.class);
        shown(app, R.id.main_home_classify).performClick();
        app.await(ClassifyActivity.class);
        RecyclerView goods = (RecyclerView) app.find(R.id.classify_content_recyclerview);
        app.waitUntil("the first category's goods", () -> shown(goods, R.id.classify_goods_title).contains("蓝牙耳机"));
        ViewGroup tabs = (ViewGroup) app.find(R.id.classify_title_layout);
        // The categories come from StubServer's seed; three tabs are expected.
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(1).performClick();                       // 话费卡券
        app.waitUntil("the second category's goods", () -> shown(goods, R.id.classify_goods_title).contains("50元话费"));
        // Switching the tab replaces the list's goods rather than appending to them.
        assertFalse(shown(goods, R.id.classify_goods_title).contains("蓝牙耳机"));

        app.click(R.id.classify_show_textview);                  // all categories in a popup
        // The popup is taken from the shadow application's latest PopupWindow, because it is not
        // part of the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.classify_title_recyclerview2);
        app.advance(500);                                        // it has slid in
        // Grid child 2 is the third category. The 500 ms advance before it lets the popup finish
        // sliding in so its cells are laid out.
        grid.getChildAt(2).performClick();                       // 生活家居
        app.waitUntil("the third category's goods", () -> shown(goods, R.id.classify_goods_title).contains("电饭煲"));
        app.advance(500);
        // Another 500 ms lets the popup's dismissal finish before isShowing is checked.
        assertFalse(popup.isShowing());

        goods.getChildAt(0).performClick();
        app.await(GoodsDetailActivity.class);
        app.waitUntil("its detail", () -> app.text().contains("电饭煲"));
    }

    @Test
    public void waitingForDrawCountsDownToTheWinner() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login(BUYER);
        // buyOut returns the period it sold out, so the detail opened later can be matched by its
        // period id.
        int period = buyOut(app, 3, "幸运贴纸");
        app.click(R.id.main_tabbar_tolottery_radiobtn);
        RecyclerView list = (RecyclerView) shown(app, R.id.tolottery_recyclerview);
        // row() checks only the attached children, so the wait covers both the row appearing and
        // its countdown text being filled.
        app.waitUntil("the period sold out", () -> row(list, "幸运贴纸") != null
                && !shown(row(list, "幸运贴纸"), R.id.list_item_goods_time).isEmpty());
        TextView time = row(list, "幸运贴纸").findViewById(R.id.list_item_goods_time);
        // The pattern requires two-digit fields and a first field of 02 or 03, right after the
        // purchase.
        assertTrue(time.getText().toString(), time.getText().toString().matches("0[23]:[0-5][0-9]:[0-9][0-9]"));
        String before = time.getText().toString();
        app.advance(1000);
        // The fields are fixed-width two-digit numbers, so string order matches time order. A
        // lower string one second later means the countdown moved, for example "03:00:00" after
        // "02:59:xx" would fail.
        assertTrue(before.compareTo(time.getText().toString()) > 0);

        // The server clock and the app clock are moved separately. The server needs the time
        // passed in order to draw, and the app's countdown needs it to reach 00:00:00.
        StubServer.advance(180000);                          // the draw's time comes
        app.advance(180000);
        assertEquals("00:00:00", time.getText().toString());
        // Only a refresh fetches the drawn period, which is when the winner's name appears in the
        // row.
        pull(app, app.find(R.id.tolottery_swiperefresh));
        app.waitUntil("the winner", () -> shown(row(list, "幸运贴纸"), R.id.list_item_goods_luckyman).contains("幸运星"));

        row(list, "幸运贴纸").performClick();
        app.await(GoodsDetailActivity.class);
        // The detail is opened from the row with the bought period's id as its extra.
        assertEquals(period, app.top().getIntent().getIntExtra("extra_period_id", 0));
    }

    @Test
    public void latestWinnersPageAsTheListScrolls() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        app.waitUntil("the icons", () -> app.text().contains("最新揭晓"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no network, the swipe-refresh layout must stay visible so the user can pull again.
        shadowOf(cm).setActiveNetworkInfo(null);                 // offline: the list stays there to pull again
        tapIcon(app, "最新揭晓");
        app.await(LastestAnnounceActivity.class);
        assertEquals(View.VISIBLE, app.find(R.id.announce_swipe_refresh).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        app.back();
        app.await(MainActivity.class);
        tapIcon(app, "最新揭晓");
        app.await(LastestAnnounceActivity.class);
        RecyclerView list = (RecyclerView) shown(app, R.id.announce_recyclerview);
        // The count must exceed 1 before scanning, so the list has at least one row beyond
        // whatever else it holds.
        app.waitUntil("the first page", () -> list.getAdapter().getItemCount() > 1);
        // to the list's end, however many periods other tests drew: the pages come as the list scrolls
        app.waitUntil("the last page", () -> !texts(app, list, R.id.goods_no).isEmpty()
                && RecyclerViewStateUtils.getFooterViewState(list) == RecyclerViewLoadingFooter.State.TheEnd);
        List<String> numbers = texts(app, list, R.id.goods_no);
        assertTrue(numbers.size() > 20);
        // The last row must hold period number "1", so the list runs from newest to oldest.
        assertEquals("1", numbers.get(numbers.size() - 1));      // the first sticker period, drawn longest ago
        assertEquals("幸运贴纸", titles(app, list).get(numbers.size() - 1));
    }

    @Test
    public void goodsPeriodDetailCountsDownItsDrawWithTabsLinksAndBottomBar() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login(BUYER);
        int period = buyOut(app, 3, "幸运贴纸");
        app.click(R.id.main_tabbar_tolottery_radiobtn);
        RecyclerView draws = (RecyclerView) shown(app, R.id.tolottery_recyclerview);
        // The sold-out period shows in the to-draw tab before its draw, and tapping the row opens
        // its detail.
        app.waitUntil("the sold-out period", () -> row(draws, "幸运贴纸") != null);
        row(draws, "幸运贴纸").performClick();
        GoodsDetailActivity detail = app.await(GoodsDetailActivity.class);
        RecyclerView list = (RecyclerView) shown(app, R.id.goodsdetail_recyclerview);
        app.waitUntil("the countdown", () -> app.text().contains("揭晓倒计时"));
        // Before the draw, the bottom button shows the label checked here.
        assertEquals("去参与", ((TextView) app.find(R.id.goodsdetail_join_btn)).getText().toString());

        StubServer.advance(180000);                          // the draw; the detail reloads at zero
        app.advance(180000);
        app.waitUntil("the lucky number", () -> app.text().contains("幸运号码") && app.text().contains("幸运星"));
        // The join records show under the default tab once the detail reloads after the draw.
        app.waitUntil("join records", () -> texts(app, list, R.id.list_item_joinrecord_nickname).contains("幸运星"));

        // The menu row is found by its own id, then the tab inside it is tapped. Each tab swaps
        // the list's lower rows.
        tapInRow(app, list, R.id.goodsdetail_menuview, R.id.goodsdetail_history_layout);
        app.waitUntil("past winners", () -> texts(app, list, R.id.list_item_goodsdetail_lucky_nickname).contains("贴纸控"));
        tapInRow(app, list, R.id.goodsdetail_menuview, R.id.goodsdetail_showorder_layout);
        app.waitUntil("share records", () -> texts(app, list, R.id.common_nodata_text).contains("还没有晒单记录哦"));
        // The share is made through HttpInterface as the logged-in buyer, who is the winner here.
        share(app, period, "贴纸到手");                              // the winner shares it, with a picture
        // The share tab is tapped again so its records are fetched anew and include the new share.
        tapInRow(app, list, R.id.goodsdetail_menuview, R.id.goodsdetail_showorder_layout);
        app.waitUntil("the share", () -> texts(app, list, R.id.comment_content).contains("贴纸到手"));
        // The row with the comment's image grid is found, and its first card is tapped to open the
        // picture viewer.
        tapInRow(app, list, R.id.comment_image_recyclerview, R.id.list_item_grid_cardview);
        app.await(PictureViewActivity.class);
        app.back();
        app.await(GoodsDetailActivity.class);

        // Each entry holds the link view's id, the title the web screen must show, and a fragment
        // its loaded URL must contain.
        Object[][] links = {{R.id.goodsdetail_tuwen, "图文详情", "goods_info/goods/12"}, {R.id.goodsdetail_trace_layout, "往期趋势", "trend/goods/12"},
                {R.id.goodsdetail_cac_detail, "计算详情", "calc/period/"}, {R.id.goodsdetail_rule_layout, "玩法介绍", "flow_rule"}};
        for (Object[] link : links) {
            // The row holding the goodsdetail_tuwen view also holds the other links, so it is the
            // row used to find each link id.
            tapInRow(app, list, R.id.goodsdetail_tuwen, (Integer) link[0]);
            BaseWebViewActivity page = app.await(BaseWebViewActivity.class);
            assertTrue(app.text().contains((String) link[1]));
            assertTrue(shadowOf((WebView) page.findViewById(R.id.bridge_webView)).getLastLoadedUrl().contains((String) link[2]));
            app.back();
            app.await(GoodsDetailActivity.class);
        }
        // Two awaits cover the two request rounds the comment names, so the tab tap lands on a
        // list that has settled.
        app.awaitRequests();                                     // back from a page it reloads the detail, then its tab
        app.awaitRequests();
        tapInRow(app, list, R.id.goodsdetail_menuview, R.id.goodsdetail_joinrecrod_layout);
        app.waitUntil("join records", () -> texts(app, list, R.id.list_item_joinrecord_nickname).contains("幸运星"));
        // Tapping the buyer's image in the record opens that user's ranking page, whose URL comes
        // in the extra_url extra.
        tapInRow(app, list, R.id.list_item_joinrecord_nickname, R.id.list_item_joinrecord_img);   // the buyer's page
        RankPersonalActivity user = app.await(RankPersonalActivity.class);
        assertTrue(user.getIntent().getStringExtra("extra_url").startsWith("http://m.shop.example/?s=/App/user/uid/"));
        app.back();

        app.click(R.id.goodsdetail_join_btn);                     // on to the goods' next period
        // A new GoodsDetailActivity instance must reach the top, so the comparison is by identity,
        // not by class.
        app.waitUntil("the next period", () -> app.top() != detail && app.top() instanceof GoodsDetailActivity);
        // The old detail finishes as the next period opens, so back would not return to it.
        assertTrue(detail.isFinishing());
        // The new period's bar shows the join-now label, and the second button is visible.
        app.waitUntil("its bar", () -> app.find(R.id.goodsdetail_join_btn).isShown() && "立即参与".equals(text(app, R.id.goodsdetail_join_btn)));
        assertEquals(View.VISIBLE, app.find(R.id.goodsdetail_allin_btn).getVisibility());
    }

    @Test
    public void numbersBoughtFromGoodsDetailAndFromARecord() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login(BUYER);
        // Twenty entries are bought from the balance, in category 3, before the screens are
        // opened.
        buy(app, 3, "电饭煲", 20);
        app.click(R.id.main_tabbar_home_radiobtn);
        tapGoods(app, "电饭煲");
        app.await(GoodsDetailActivity.class);
        RecyclerView detail = (RecyclerView) shown(app, R.id.goodsdetail_recyclerview);
        app.waitUntil("my numbers", () -> app.text().contains("查看更多"));
        // The row and the tapped view share one id, so the tap lands on the row view itself.
        tapInRow(app, detail, R.id.goodsdetail_join_layout, R.id.goodsdetail_join_layout);
        app.await(JoinDetailActivity.class);
        RecyclerView numbers = (RecyclerView) shown(app, R.id.joindetail_recyclerview);
        // numbers() reads four cells per row and drops the empty ones, so 16 means the detail
        // first shows four full rows.
        app.waitUntil("16 of them", () -> numbers(app, numbers).size() == 16);
        tapInRow(app, numbers, R.id.joindetail_checkmore, R.id.joindetail_checkmore);
        // After "check more", every bought number is shown. At least the 20 bought in this test
        // must appear.
        app.waitUntil("all of them", () -> numbers(app, numbers).size() >= 20);

        app.back();
        // Two backs leave JoinDetailActivity and GoodsDetailActivity, returning to MainActivity.
        app.back();
        app.click(R.id.main_tabbar_personal_radiobtn);
        shown(app, R.id.personal_order_all).performClick();
        app.await(OrderActivity.class);
        RecyclerView orders = (RecyclerView) shown(app, R.id.order_recyclerview);
        app.waitUntil("the order", () -> texts(app, orders, R.id.list_item_order_goodsname).contains("电饭煲"));
        // The text overload picks the order row whose goods name matches, then taps its
        // join-detail view.
        tapInRow(app, orders, R.id.list_item_order_goodsname, "电饭煲", R.id.list_item_order_join_detail);
        JoinDetailActivity record = app.await(JoinDetailActivity.class);
        // Opening from an order passes a record id, which is nonzero here.
        assertTrue(record.getIntent().getIntExtra("extra_record_id", 0) > 0);
        RecyclerView recordNumbers = (RecyclerView) shown(app, R.id.joindetail_recyclerview);
        // The record's screen shows the same first 16 numbers and the "check more" text.
        app.waitUntil("the record's numbers", () -> numbers(app, recordNumbers).size() == 16 && app.text().contains("查看更多"));
    }

    @Test
    public void rankingsFromAnH5PageWithTheirTabsAndAPersonalPage() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login(BUYER);
        app.click(R.id.main_tabbar_home_radiobtn);
        app.waitUntil("the banner", () -> banner(app) != null && banner(app).getViewPager().getAdapter() != null);
        tapBanner(app, 2);
        // pageLoaded fires the page's load callbacks, so the app has set up its bridge and is
        // ready to exchange messages.
        WebView page = pageLoaded(app, app.await(BaseWebViewActivity.class));
        fromPage(app, page, "SendDataToApp", "{\"type\":2}");           // the page opens the rankings
        app.await(RankActivity.class);
        app.waitUntil("today's group leaders", () -> app.find(R.id.rank_user_fir_name) != null
                && "幸运星".equals(text(app, R.id.rank_user_fir_name)));
        // The logged-in buyer's own place is shown apart from the leader rows.
        assertEquals("1", text(app, R.id.main_rank_userrank));            // my place
        // A user missing from today's ranking must appear once the week tab is chosen.
        assertFalse(app.text().contains("贴纸控"));
        app.click(R.id.main_rank_user_week);
        app.waitUntil("this week's", () -> app.text().contains("贴纸控"));

        app.click(R.id.rank_goods);                                        // hot sellers, and join one
        // The hot-seller list is filled after a request, so the wait is on the join button's
        // presence.
        app.waitUntil("hot sellers", () -> app.find(R.id.list_item_goosd_join_btn) != null);
        app.click(R.id.list_item_goosd_join_btn);
        app.await(GoodsDetailActivity.class);
        app.back();
        app.await(RankActivity.class);
        app.click(R.id.rank_user);
        app.click(R.id.rank_user_first_layout);
        RankPersonalActivity personal = app.await(RankPersonalActivity.class);
        // The ranking host differs from the shop host, which the token check below relies on.
        assertTrue(personal.getIntent().getStringExtra("extra_url").startsWith("http://m.rankhost.example/?s=/App/user/uid/"));
        page = pageLoaded(app, personal);
        // Answering the page's share-data request with a share URL and title makes the top bar's
        // right button appear.
        answerPage(app, page, "{\"share_url\":\"http://m.rankhost.example/?s=/App/share\",\"share_title\":\"我的排名\"}");
        assertEquals(View.VISIBLE, app.find(R.id.main_topbar_right).getVisibility());
        page.loadUrl("http://elsewhere.example/");                 // a page of another site is not given the user's token
        // The page must be asked again for its share data, which leaveAndReturn brings about. The
        // script that carries the request must not include the token, because the loaded URL is on
        // another host.
        app.leaveAndReturn();
        String asked = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(asked, asked.contains("RequestUserShareData") && !asked.contains(UserInfoUtils.getToken()));
        // Type 1 carries a period id in value, and the detail opens with it as extra_period_id.
        fromPage(app, page, "SendDataToApp", "{\"type\":1,\"value\":1001}");
        assertEquals(1001, app.await(GoodsDetailActivity.class).getIntent().getIntExtra("extra_period_id", 0));
    }

    @Test
    public void h5PagesGetTheUsersCookiesAndTalkOverTheBridge() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13900000023");                  // not BUYER: a prize of his won in another test pops up over the share sheet
        app.click(R.id.main_tabbar_home_radiobtn);
        app.waitUntil("the icons", () -> app.text().contains("活动"));
        tapIcon(app, "活动");
        BaseWebViewActivity web = app.await(BaseWebViewActivity.class);
        // Cookies for the shop host must hold the user's id, token and app version as set by the
        // web screen.
        String cookies = CookieManager.getInstance().getCookie("http://m.shop.example/?s=/App/event");
        assertTrue(cookies, cookies.contains("uid=" + UserInfoUtils.getUserMid()) && cookies.contains("token=" + UserInfoUtils.getToken())
                && cookies.contains("app_version=1.7.1"));
        WebView page = pageLoaded(app, web);
        String asked = shadowOf(page).getLastEvaluatedJavascript();
        // On a shop-host page the app's share-data request includes the token, the opposite of the
        // other-host case below.
        assertTrue(asked, asked.contains("RequestUserShareData") && asked.contains(UserInfoUtils.getToken()));
        answerPage(app, page, "{\"share_url\":\"http://m.shop.example/?s=/App/event\",\"share_title\":\"活动\"}");

        // The storage permission is granted and the sharing package installed before the share
        // button is tapped.
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(web.getPackageManager()).installPackage(qq);
        app.click(R.id.main_topbar_right);                         // share to QQ
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.pop_share_qq).performClick();
        // A short step lets the share attempt report its outcome; here it fails and shows a toast.
        app.step(50);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        pull(app, app.find(R.id.swipe_refresh));                   // the page reloads and hears the result
        pageLoaded(app, web);
        String told = shadowOf(page).getLastEvaluatedJavascript();
        // The reloaded page is told about the share, and the failure is passed as -1.
        assertTrue(told, told.contains("OnUserShare") && told.contains("-1"));

        install("com.tencent.mm");                                 // share to a WeChat friend: a chat, reported as type 0
        app.click(R.id.main_topbar_right);
        // The toast count is taken before the tap so the wait below can see a new toast appear.
        int toasts = ShadowToast.shownToastCount();
        ArrayList<View> friend = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(friend, "微信好友", View.FIND_VIEWS_WITH_TEXT);
        ((View) friend.get(0).getParent()).performClick();
        app.waitUntil("the share's outcome", () -> ShadowToast.shownToastCount() > toasts);
        pull(app, app.find(R.id.swipe_refresh));
        pageLoaded(app, web);
        told = shadowOf(page).getLastEvaluatedJavascript();
        // The type is quoted inside JSON that is itself a string in the script, hence the escaped
        // quotes: the share reports "type":"0".
        assertTrue(told, told.contains("OnUserShare") && told.contains("\\\"type\\\":\\\"0\\\""));

        page.loadUrl("http://elsewhere.example/");                 // a page of another site is not given the user's token
        pageLoaded(app, web);
        asked = shadowOf(page).getLastEvaluatedJavascript();
        // A page from another host gets the share-data request without the token, as in the
        // ranking test.
        assertTrue(asked, asked.contains("RequestUserShareData") && !asked.contains(UserInfoUtils.getToken()));

        fromPage(app, page, "SendDataToApp", "{\"type\":4}");       // the page opens red packets
        app.await(RedPackageActivity.class);
        app.back();
        // Type 10 finishes the web screen, leaving MainActivity on top.
        fromPage(app, page, "SendDataToApp", "{\"type\":10}");      // and closes itself
        app.await(MainActivity.class);

        tapIcon(app, "游戏");
        GameWebViewActivity game = app.await(GameWebViewActivity.class);
        // The game screen turns pull-to-refresh off.
        assertFalse(app.find(R.id.swipe_refresh).isEnabled());
        assertTrue(CookieManager.getInstance().getCookie("http://m.shop.example/?s=/App/game").contains("token=" + UserInfoUtils.getToken()));
        app.click(R.id.main_topbar_back);
        // Either state is accepted, because the back tap may or may not have run the destroy step
        // within the driver's step.
        assertTrue(game.isFinishing() || game.isDestroyed());
    }

    // ---------------------------------------------------------------------------------------------

    /** A seeded user with balance; what is bought for the tests is paid from it. */
    static final String BUYER = "13900000001";

    /** Buys count entries of the goods' open period from the logged-in user's balance, through the app's requests. */
    static int buy(AppDriver app, int category, String goods, int count) throws Exception {
        // A one-slot array lets the lambda store the answer, since locals it captures must be
        // effectively final.
        String[] answer = new String[1];
        HttpInterface.getCategoryDetail(app.top(), category, (code, result) -> answer[0] = result);
        app.waitUntil("the category's goods", () -> answer[0] != null);
        JSONArray rows = new JSONObject(answer[0]).getJSONObject("data").getJSONArray("data_list");
        int period = 0;
        for (int i = 0; i < rows.length(); i++) {
            // The loop keeps the last row with that name. If none matches, period stays 0 and the
            // purchase below goes out with period 0.
            if (goods.equals(rows.getJSONObject(i).getString("goods_name"))) period = rows.getJSONObject(i).getInt("period_id");
        }
        // Integer.MIN_VALUE marks "no answer yet" because it cannot be confused with 0 or the
        // server's negative error codes.
        int[] code = {Integer.MIN_VALUE};
        // A count of 0 is sent as "0" with the last flag set to 1, which is how buyOut asks for
        // the rest. For example, buy(app, 3, "电饭煲", 20) sends "20" with the flag at 0.
        HttpInterface.appBuyWithRecord(app.top(), String.valueOf(count), period, 0, "yue_pay", count == 0 ? 1 : 0, (c, result) -> code[0] = c);
        app.waitUntil("the purchase", () -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        return period;
    }

    /**
     * Buys what is left of the goods' open period, so that it sells out and counts down to its draw;
     * returns the period.
     */
    static int buyOut(AppDriver app, int category, String goods) throws Exception {
        return buy(app, category, goods, 0);
    }

    /** The logged-in winner shares the period with one picture, through the app's upload and share requests. */
    static void share(AppDriver app, int period, String content) throws Exception {
        // An 8×8 PNG is written to the cache directory, and the stream is closed before the upload
        // reads the file.
        File picture = new File(app.top().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] uploaded = new String[1];
        // Upload progress is ignored; only the final answer is waited for.
        HttpInterface.uploadShareImage(app.top(), picture, new IHttpUploadImgCallBack() {
            @Override
            public void onUploadProgress(int current, long progress, long total, boolean done) {
            }

            @Override
            public void onResult(int code, String result) {
                uploaded[0] = result;
            }
        });
        app.waitUntil("the upload", () -> uploaded[0] != null);
        // The name the server gave the uploaded image is what submitShare refers to.
        String name = new JSONObject(uploaded[0]).getJSONObject("data").getString("image_name");
        int[] code = {Integer.MIN_VALUE};
        HttpInterface.submitShare(app.top(), period, content, name, (c, result) -> code[0] = c);
        app.waitUntil("the share", () -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
    }

    /** The bought numbers the join detail list shows, from its top to its end. */
    static List<String> numbers(AppDriver app, RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row has four number cells. Empty ones are dropped, so a row showing "12", "34", "",
        // "" adds two numbers.
        for (String n : texts(app, list, R.id.list_item_joinnum_1, R.id.list_item_joinnum_2, R.id.list_item_joinnum_3, R.id.list_item_joinnum_4)) {
            if (!n.isEmpty()) out.add(n);
        }
        return out;
    }

    /** Scrolls the home list to the goods and taps it. */
    static void tapGoods(AppDriver app, String goods) {
        RecyclerView home = (RecyclerView) shown(app, R.id.home_recycler_view);
        app.waitUntil("the goods", () -> home.getAdapter().getItemCount() > 4);
        // Each position is scrolled into view and given a step to lay out before it is looked up.
        // findViewByPosition can still return null, which the row check allows.
        for (int p = 0; p < home.getAdapter().getItemCount(); p++) {
            home.scrollToPosition(p);
            app.step(50);
            View row = home.getLayoutManager().findViewByPosition(p);
            // A home row holds two goods cells, and both are checked in order.
            for (int id : new int[]{R.id.list_item_home_goods_data1, R.id.list_item_home_goods_data2}) {
                View cell = row == null ? null : row.findViewById(id);
                if (cell != null && shown(cell, R.id.goods_title).contains(goods)) {
                    cell.performClick();
                    app.step(50);
                    return;
                }
            }
        }
        throw new AssertionError("no goods " + goods);
    }

    /** The row of the list showing this goods name, or null. */
    static View row(RecyclerView list, String goods) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int c = 0; c < list.getChildCount(); c++) {
            if (shown(list.getChildAt(c), R.id.list_item_goods_name).contains(goods)) return list.getChildAt(c);
        }
        return null;
    }

    /**
     * The view is cast to TextView and read, and it must already be on screen.
     */
    static String text(AppDriver app, int id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The screen's web page has loaded, as its web view tells its client; returns the web view. */
    static WebView pageLoaded(AppDriver app, Activity screen) {
        WebView web = screen.findViewById(R.id.bridge_webView);
        // Robolectric's WebView does not run pages, so the client's start and finish callbacks are
        // called directly with the last loaded URL. The app's page-load work runs from these
        // calls.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        app.step(50);
        return web;
    }

    /** The page calls the app's bridge handler with this data, as its script would. */
    static void fromPage(AppDriver app, WebView web, String handler, String data) throws Exception {
        toApp(app, web, new JSONObject().put("handlerName", handler).put("data", data));
    }

    /** The page answers the app's latest call of one of its handlers with this data. */
    static void answerPage(AppDriver app, WebView web, String data) throws Exception {
        String call = shadowOf(web).getLastEvaluatedJavascript();
        // The latest script is a call whose argument is the JSON message. The text from the first
        // '(' to the last ')' is parsed, and its callbackId becomes the reply's responseId. For
        // example, f({"callbackId":"x"}) yields {"callbackId":"x"}.
        JSONObject message = new JSONObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
        toApp(app, web, new JSONObject().put("responseId", message.getString("callbackId")).put("responseData", data));
    }

    private static void toApp(AppDriver app, WebView web, JSONObject message) throws Exception {
        // The bridge is the JavaScript interface registered under that name. Its class is known
        // only at run time, so send is looked up and called by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message.toString());
        app.step(50);
    }

    static ConvenientBanner<?> banner(AppDriver app) {
        return (ConvenientBanner<?>) app.find(R.id.main_home_native_banner);
    }

    /**
     * Swipes the home banner to page i and taps it. Its pages turn by themselves with a slide that moves
     * only as it is drawn, which nothing does here: once a turn has selected page i, selecting it again
     * leaves the pager where it was, so page i is found where it is laid out.
     */
    static void tapBanner(AppDriver app, int i) {
        ViewPager pages = banner(app).getViewPager();
        View[] page = new View[1];
        app.waitUntil("banner page " + i, () -> {
            // The item is set without smoothing on every poll. A repeat selection of the same item
            // leaves the pager unchanged.
            pages.setCurrentItem(i, false);
            // The scan is skipped while a layout is pending, because child positions are stale
            // until the pager lays out. Page i sits at i times the pager width: with a width of
            // 1080, page 2 is at left 2160.
            for (int c = 0; c < pages.getChildCount() && !pages.isLayoutRequested(); c++) {
                if (pages.getChildAt(c).getLeft() == i * pages.getWidth()) page[0] = pages.getChildAt(c);
            }
            return page[0] != null;
        });
        page[0].performClick();
        app.step(50);
    }

    /** Taps the home operating icon with this title; returns the Intent it started, if any. */
    static Intent tapIcon(AppDriver app, String title) {
        ((RecyclerView) shown(app, R.id.home_recycler_view)).scrollToPosition(1);
        app.step(50);
        RecyclerView icons = (RecyclerView) app.find(R.id.main_home_auto_tools_recyclerview);
        for (int c = 0; c < icons.getChildCount(); c++) {
            View icon = icons.getChildAt(c);
            if (title.equals(((TextView) icon.findViewById(R.id.list_item_auto_tools_name)).getText().toString())) {
                icon.performClick();
                // The intent is peeked before the step, so it is read without being taken off the
                // queue. It is null when the tap only showed a toast.
                Intent started = shadowOf(app.top()).peekNextStartedActivity();
                app.step(50);
                return started;
            }
        }
        throw new AssertionError("no icon " + title);
    }

    /** The view with this id on the screen on top, once it is there. */
    static View shown(AppDriver app, int id) {
        // The view is found again after the wait rather than reused from inside the lambda.
        app.waitUntil("the view " + id, () -> app.find(id) != null);
        return app.find(id);
    }

    /** Texts of the views with this id on the rows the list shows. */
    static List<String> shown(View list, int id) {
        List<String> out = new ArrayList<>();
        collect(list, id, out);
        return out;
    }

    /** Goods titles of the list from top to end, scrolling down as a user does (which pages). */
    static List<String> titles(AppDriver app, RecyclerView list) {
        return texts(app, list, R.id.goods_title);
    }

    /** Texts of the views with this id from the list's top to its end, scrolling down as a user does. */
    static List<String> texts(AppDriver app, RecyclerView list, int... ids) {
        List<String> out = new ArrayList<>();
        // Rows are visited one position at a time, and their ids are collected in the order given.
        // Scrolling to the end afterwards triggers the next page, if any.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            app.step(50);
            View row = list.getLayoutManager().findViewByPosition(p);
            for (int id : ids) if (row != null) collect(row, id, out);
        }
        scrollToEnd(app, list);
        return out;
    }

    /** Scrolls the list the last rows down until it comes to rest at its end, as a user's swipe does. */
    static void scrollToEnd(AppDriver app, RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        // An empty adapter gives last as -1.
        if (last < 0) return;                           // not loaded yet: nothing to scroll
        // The list jumps to four rows before the end, then smooth-scrolls the rest, so the scroll
        // listener sees motion reaching the end. With 12 items it jumps to 7 and scrolls to 11.
        list.scrollToPosition(Math.max(0, last - 4));
        app.step(50);
        list.smoothScrollToPosition(last);
        // Two seconds of steps let the smooth scroll finish and any page request it started run.
        app.step(2000);
    }

    static String firstTitle(AppDriver app, RecyclerView list) {
        // Positions are scanned from the top, skipping rows with no goods title, such as the
        // banner or icons.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            app.step(50);
            View row = list.getLayoutManager().findViewByPosition(p);
            List<String> out = new ArrayList<>();
            if (row != null) collect(row, R.id.goods_title, out);
            if (!out.isEmpty()) return out.get(0);
        }
        return null;
    }

    static int goodsRows(RecyclerView list) {
        // For example, 10 items after a refresh gives 5 goods rows.
        return list.getAdapter().getItemCount() - 5;   // banner, icons, more bar, choose bar, footer
    }

    static void collect(View view, int id, List<String> out) {
        // A text counts only if it and its direct parent are visible, so a hidden cell, such as an
        // unused second cell in a row, is skipped.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((View) view.getParent()).getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so texts come out in layout order within a
            // row.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** Scrolls the list to the row holding a view with rowId and taps the view with id in it. */
    static void tapInRow(AppDriver app, RecyclerView list, int rowId, int id) {
        // A null text makes the first row that holds rowId the match.
        tapInRow(app, list, rowId, null, id);
    }

    /** Scrolls the list to the row whose view rowId (showing text, if given) is there, and taps the view with id in it. */
    static void tapInRow(AppDriver app, RecyclerView list, int rowId, String text, int id) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            app.step(50);
            View row = list.getLayoutManager().findViewByPosition(p);
            // Matching on a row view rather than on the tapped view lets one row be picked by a
            // header or name field.
            if (row != null && row.findViewById(rowId) != null && (text == null || shown(row, rowId).contains(text))) {
                row.findViewById(id).performClick();
                app.step(50);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /**
     * Pulls the view (a SwipeRefreshLayout) down by a finger's drag. Its refresh starts when its
     * spinner's view animation ends, a callback that Robolectric's view animations leave out, so
     * the end is handed to the spinner as the framework's drawing would.
     */
    static void pull(AppDriver app, View view) {
        // A step first lets pending layout settle before the drag.
        app.step(100);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y 10, moves ten times by 60 px at 10 ms intervals, and lifts at
        // 610 px. That pull is long enough to reach the refresh distance.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // The 300 ms step lets the spinner's return animation run before its end callback is
        // forced.
        app.step(300);
        try {
            // View.onAnimationEnd is protected, so it is reached by reflection with setAccessible.
            // A missing method surfaces as an AssertionError.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(((ViewGroup) view).getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.step(50);
    }
}
