package com.ralvozo.koudai.activitys.home.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.server.StubServer;

/** The buying and paying jobs, each run from the app's start as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

    /** The app's preferences singleton outlives each test's application: a new phone starts logged out. */
    @Before
    public void newPhone() throws Exception {
        Field instance = DefaultSharedUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** From home, the goods' detail page. */
    static void openGoods(AppDriver app, String name) {
        app.await(MainActivity.class);
        app.click(R.id.main_tabbar_home_radiobtn);
        app.scrollTo(R.id.home_recycler_view, name);
        app.clickText(name);
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the detail's bottom bar", () -> app.findText("正在进行中") != null);
    }

    /** Logged in, from home to the order of this many entries (as preset buttons of the join dialog). */
    static void order(AppDriver app, String mobile, String goods, String... presets) {
        app.login(mobile);
        openGoods(app, goods);
        app.click(R.id.goodsdetail_join_btn);
        for (String preset : presets) {
            app.clickText(preset);
        }
        app.clickText("立即参与");
        app.await(PayActivity.class);
        app.waitUntil("the order", () -> app.findText("还需支付") != null);
    }

    /** A phone with WeChat on it (the app only looks for its package). */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0000")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * WeChat answers the pay request: its SDK message to the app's pay entry screen. It answers only
     * once the app has the order back from the server and has asked WeChat to pay it.
     */
    static void weChatAnswers(AppDriver app, int errCode) {
        app.awaitRequests();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.top().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app.top(), args));
        app.await(WXPayEntryActivity.class);
    }

    /** Join a period from its detail page, logging in first; then buy the tail. */
    @Test
    public void joinAPeriodAndConfirmTheOrder() {
        AppDriver app = AppDriver.launch();
        openGoods(app, "蓝牙耳机");
        String left = app.text().split("剩余：\n")[1].split("\n")[0];
        app.click(R.id.goodsdetail_join_btn);
        app.clickText("10");
        app.clickText("立即参与");
        app.await(LoginActivity.class);
        String mobile = "13912000001";
        app.type(R.id.login_user_input_phone, mobile);
        app.click(R.id.login_vertifycode_layout);
        app.waitUntil("the SMS code", () -> StubServer.smsCode(mobile) != null);
        app.type(R.id.login_user_input_autocode, StubServer.smsCode(mobile));
        app.click(R.id.login_user_login_button);
        app.await(GoodsDetailActivity.class);
        app.clickText("立即参与");
        app.await(PayActivity.class);
        app.waitUntil("the order", () -> app.findText("8.00元") != null);
        String page = app.text();
        assertTrue(page, page.contains("订单金额\n10元\n红包\n- 2元\n还需支付\n8.00元"));
        assertTrue(page, page.contains("钱包支付") && page.contains("微信支付") && page.contains("支付宝支付"));

        app.back();
        app.await(GoodsDetailActivity.class);
        app.clickText("全部包下");
        app.await(PayActivity.class);
        app.waitUntil("the tail's order", () -> app.findText(left + "元") != null);
    }

    /** A red packet chosen for the order changes the amount to pay. */
    @Test
    public void chooseARedPacket() {
        AppDriver app = AppDriver.launch();
        order(app, "13912000002", "蓝牙耳机", "20", "20", "10");
        assertTrue(app.text(), app.text().contains("50元\n红包\n- 5元\n还需支付\n45.00元"));
        app.click(R.id.pay_redpacket_money_layout);
        app.await(ChooseRedPacketActivity.class);
        app.waitUntil("the red packets", () -> app.findText("新人红包") != null);
        app.clickText("新人红包");
        app.await(PayActivity.class);
        assertTrue(app.text(), app.text().contains("50元\n红包\n- 2元\n还需支付\n48.00元"));

        // tapping the chosen one again drops it; the chooser stays until the user goes back
        app.click(R.id.pay_redpacket_money_layout);
        app.await(ChooseRedPacketActivity.class);
        app.waitUntil("the red packets", () -> app.findText("新人红包") != null);
        app.clickText("新人红包");
        app.back();
        app.await(PayActivity.class);
        assertTrue(app.text(), app.text().contains("50元\n红包\n未选择\n还需支付\n50元"));
    }

    /** Paying from the balance completes the order: the server takes the amount less the red packet. */
    @Test
    public void payFromTheBalance() {
        AppDriver app = AppDriver.launch();
        order(app, "13900000012", "电饭煲", "10");
        String before = app.text().split("\\(优币 ")[1].split(" ")[0];
        app.clickText("钱包支付");
        app.clickText("立即支付");
        app.await(PayResultActivity.class);
        app.waitUntil("the result", () -> app.findText("请等待系统为您揭晓") != null);
        app.clickText("查看");
        app.await(OrderActivity.class);
        app.waitUntil("my record", () -> app.text().contains("电饭煲\n期号：\n17\n本期参与：\n10"));
        app.back();
        app.await(GoodsDetailActivity.class);
        app.click(R.id.goodsdetail_join_btn);
        app.clickText("立即参与");
        app.await(PayActivity.class);
        app.waitUntil("the order", () -> app.findText("还需支付") != null);
        String after = app.text().split("\\(优币 ")[1].split(" ")[0];
        assertEquals(Integer.parseInt(before) - 8, Integer.parseInt(after));
    }

    /** A web pay page runs the pay link, checks the order on return and hands PayActivity its result. */
    @Test
    public void payThroughAWebPage() {
        installWeChat();
        AppDriver app = AppDriver.launch();
        order(app, "13912000004", "电饭煲", "5");
        app.clickText("更多支付方式");
        app.clickText("京东支付");
        app.clickText("立即支付");
        WechatWebPayActivity page = app.await(WechatWebPayActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // no page runs in the test's WebView: the test is the pay page sending the user on to WeChat
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        app.leaveAndReturn();
        app.advance(2000);
        app.await(PayActivity.class);
        app.waitUntil("the page's message", () -> app.findText("去查看") != null);
        assertNotNull(app.findText("订单尚未支付\n如果您已支付请查询参与记录~"));
        app.clickText("去查看");
        app.await(OrderActivity.class);
    }

    /** WeChat's answer reaches WXPayEntryActivity: cancelled goes back to the order, paid on to the result page. */
    @Test
    public void weChatAnswersThePayRequest() {
        installWeChat();
        AppDriver app = AppDriver.launch();
        order(app, "13912000005", "电饭煲", "5");
        app.clickText("微信支付");
        app.clickText("立即支付");
        weChatAnswers(app, -2);
        app.waitUntil("the answer", () -> app.findText("取消支付") != null);
        app.click(R.id.dialog_full_btn_button);
        app.await(PayActivity.class);

        app.clickText("立即支付");
        weChatAnswers(app, 0);
        app.waitUntil("the answer", () -> app.findText("支付成功") != null);
        app.click(R.id.dialog_full_btn_button);
        app.await(PayResultActivity.class);
    }

    /**
     * The result page of an order the server has not seen paid waits and checks again on a tap;
     * back goes on to the period's detail page.
     */
    @Test
    public void payResultPageWaitsAndChecksAgain() {
        installWeChat();
        AppDriver app = AppDriver.launch();
        order(app, "13912000006", "电饭煲", "5");
        app.clickText("微信支付");
        app.clickText("立即支付");
        weChatAnswers(app, 0);
        app.click(R.id.dialog_full_btn_button);
        app.await(PayResultActivity.class);
        app.waitUntil("the wait state", () -> app.text().contains("支付成功\n请等待参与结果\n等不及啦，点我查看"));
        app.clickText("等不及啦，点我查看");
        app.waitUntil("the check", () -> "请等待参与结果，如有疑问请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        app.back();
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the period", () -> app.findText("电饭煲") != null);
    }

    /** The H5 buy from the home icon: buy_step1, pay with buy_step2, the result page. */
    @Test
    public void h5Buy() {
        AppDriver app = AppDriver.launch();
        app.login("13900000012");
        app.click(R.id.main_tabbar_home_radiobtn);
        app.clickText("一元快抢");
        app.await(H5PayActivity.class);
        app.waitUntil("the order", () -> app.findText("1元") != null);
        String balance = app.text().split("优币 x")[1].split("\n")[0];
        app.click(R.id.pay_button);
        app.await(H5PayResultActivity.class);
        app.waitUntil("the result", () -> app.findText("参与成功") != null);
        app.back();
        app.clickText("一元快抢");
        app.await(H5PayActivity.class);
        app.waitUntil("the order", () -> app.findText("1元") != null);
        assertTrue(app.text().contains("优币 x" + (Integer.parseInt(balance) - 1)));
    }
}
