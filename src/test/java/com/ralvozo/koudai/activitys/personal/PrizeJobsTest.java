package com.ralvozo.koudai.activitys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import stub.server.StubServer;

/** Jobs E1-E12: records, winnings and prize exchange, each from the screen it starts on. */
@RunWith(RobolectricTestRunner.class)
public class PrizeJobsTest {
    /** The stand-in server's draw countdown (seed draw_seconds), and a second more. */
    static final long DRAW_MS = 181000;

    @Test
    public void personalCentreShowsBalancesBadgesAndTheWin() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000001");
        win(app, 2, 6);
        PopupWindow before = popup();
        personalTab(app);
        View lucky = awaitPopup(app, before);
        assertEquals("恭喜您获得 支付宝红包20元", text(lucky.findViewById(R.id.dialog_lucky_text)));
        assertEquals("78", text(app.find(R.id.personal_recharge_money)));
        assertEquals("220", text(app.find(R.id.personal_data)));
        assertEquals("1", text(app.find(R.id.personal_order_unexchange_tag)));
        assertEquals(View.INVISIBLE, app.find(R.id.personal_order_ing_tag).getVisibility());
        assertEquals("2", text(app.find(R.id.personal_redpackage_tag)));

        lucky.findViewById(R.id.dialog_lucky_img).performClick();
        app.await(OrderActivity.class);
        app.waitUntil("the unclaimed prize", () -> app.text().contains("支付宝红包20元"));
        app.back();
        app.find(R.id.main_tabbar_personal_useruid).performLongClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(UserInfoUtils.getUserMid()), clip.getText().toString());
    }

    @Test
    public void treasureRecordsByStateAndTheirButtons() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000002");
        win(app, 2, 3);
        buy(app, open(app, 1, 1).getInt("period_id"), 1);
        personalTab(app);
        app.click(R.id.personal_order_all);
        app.await(OrderActivity.class);
        app.waitUntil("all records", () -> app.text().contains("50元话费") && app.text().contains("智能手机 64G"));
        app.tap("待揭晓");
        app.waitUntil("the open one", () -> app.text().contains("智能手机 64G") && !app.text().contains("50元话费"));
        app.tap("未兑换");
        app.waitUntil("the unclaimed prize", () -> app.text().contains("50元话费") && !app.text().contains("智能手机 64G"));
        app.tap("领取奖品");
        app.await(ExchangeVirtualActivity.class);
    }

    @Test
    public void luckyBoxOnHomeAndGoodsDetailOpensTheRecords() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000003");
        win(app, 2, 6);
        // home asks for the box each time it shows
        app.click(R.id.main_tabbar_personal_radiobtn);
        app.click(R.id.main_tabbar_home_radiobtn);
        app.waitUntil("the box", () -> app.find(R.id.home_treasureview).isShown()
                && "1".equals(text(app.find(R.id.treasure_count))) && "支付宝红包20元".equals(text(app.find(R.id.treasure_txt))));
        app.click(R.id.treasure_img);
        app.await(OrderActivity.class);
        app.waitUntil("the unclaimed prize", () -> app.text().contains("支付宝红包20元"));
        app.click(R.id.list_item_order_layout);
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the box", () -> app.find(R.id.home_treasureview).isShown() && "1".equals(text(app.find(R.id.treasure_count))));
        app.click(R.id.treasure_img);
        app.await(OrderActivity.class);
    }

    /** Shows the Personal tab afresh (it loads each time it shows), from whichever tab is on. */
    static void personalTab(AppDriver app) {
        app.click(R.id.main_tabbar_home_radiobtn);
        app.click(R.id.main_tabbar_personal_radiobtn);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a pop-up window other than the one before to show, and returns its content. */
    static View awaitPopup(AppDriver app, PopupWindow before) {
        app.waitUntil("a pop-up", () -> popup() != before && popup().isShowing());
        return popup().getContentView();
    }

    /** Asks the stand-in server through the app's own request path, as the user logged in, and waits for its answer. */
    static JSONObject call(AppDriver app, Consumer<IHttpCallBack> request) throws Exception {
        String[] answer = new String[1];
        request.accept((code, result) -> answer[0] = result);
        app.waitUntil("the server's answer", () -> answer[0] != null);
        return new JSONObject(answer[0]);
    }

    /**
     * Makes the logged-in user win a period of the goods by the server's rules: buys all that is left of its open
     * period from the balance (and once more if others had bought into it, so that every number is the user's),
     * then lets the server's draw countdown run out. Returns the period.
     */
    static int win(AppDriver app, int cate, int goods) throws Exception {
        while (true) {
            JSONObject open = open(app, cate, goods);
            int left = open.getInt("surplus");
            buy(app, open.getInt("period_id"), left);
            if (left == open.getInt("total_number")) {
                StubServer.advance(DRAW_MS);
                return open.getInt("period_id");
            }
        }
    }

    /** The goods' open period, as its category lists it. */
    static JSONObject open(AppDriver app, int cate, int goods) throws Exception {
        JSONArray rows = call(app, cb -> HttpInterface.getCategoryDetail(app.top(), cate, cb))
                .getJSONObject("data").getJSONArray("data_list");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt("goods_id") == goods) return rows.getJSONObject(i);
        }
        throw new AssertionError("goods " + goods + " is not in category " + cate);
    }

    /** Buys entries of the period from the balance, as the pay screen does. */
    static void buy(AppDriver app, int period, int count) throws Exception {
        JSONObject paid = call(app, cb -> HttpInterface.appBuyWithRecord(app.top(), String.valueOf(count), period, 0,
                "yue_pay", 0, cb));
        assertEquals(paid.toString(), 0, paid.getInt("code"));
    }
}
