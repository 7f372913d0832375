/*
 * Robolectric tests that drive the app through AppDriver from an order on the pay screen to each
 * channel's answer, plus a direct check of PayItemViewHelper's wallet choice. Each UI test places
 * an order with BuyJobsTest.order, picks a method by its label, presses 立即支付, then waits for a
 * toast, dialog or screen. Steps inside a test depend on their order: later ones reuse the pay
 * screen the earlier ones left and the packages installed on the shadow package manager partway
 * through.
 */
package com.ralvozo.koudai.activitys.home.pay;

import static com.ralvozo.koudai.activitys.home.pay.BuyJobsTest.installWeChat;
import static com.ralvozo.koudai.activitys.home.pay.BuyJobsTest.order;
import static com.ralvozo.koudai.activitys.home.pay.BuyJobsTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.PayData;
import com.ralvozo.koudai.views.PayItemViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The rules the buying jobs rest on: pay-type dispatch, web page result codes, WeChat answers, balance-only orders. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @Before
    public void newPhone() throws Exception {
        // Reuses BuyJobsTest's setup so both classes start each test from the same phone state.
        new BuyJobsTest().newPhone();
    }

    private static void toast(AppDriver app, String text) {
        // Only the latest toast is compared, so two checks in a row that expect the same text
        // would let the second pass on the first toast; the texts checked here all differ.
        app.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each pay method reaches the channel the server's pay_type names, and the app shows that channel's answer. */
    @Test
    public void payTypeDispatch() {
        AppDriver app = AppDriver.launch();
        order(app, "13912000101", "电饭煲", "5");
        app.clickText("钱包支付");
        app.clickText("立即支付");
        // An empty wallet gives the top-up toast rather than a payment.
        toast(app, "余额不足，请先充值");

        app.clickText("微信支付");
        app.clickText("立即支付");
        // WeChat is not installed in this test, unlike the other UI tests, so the app stops at its
        // install check.
        toast(app, "微信未安装,请选择其它支付方式！");

        app.clickText("支付宝支付");
        app.clickText("立即支付");
        // The PayTask stub answers every order with resultStatus 6001, which shows up here as
        // 支付取消.
        toast(app, "支付取消");

        // UnionPay and QQ wallet sit behind 更多支付方式; once the list is expanded, QQ stays visible
        // for the steps below.
        app.clickText("更多支付方式");
        app.clickText("银联支付");
        app.clickText("立即支付");
        app.waitUntil("UnionPay's answer", () -> app.findText("取消支付") != null);
        // The dialog is dismissed so that the final assertNull proves the cashier page left no new
        // dialog behind.
        app.clickText("知道了");

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With QQ on the phone the app gets past its install check, and the answer expected is the
        // 未能调起微信支付 toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        app.clickText("QQ钱包支付");
        app.clickText("立即支付");
        toast(app, "未能调起微信支付");

        app.clickText("收银台支付");
        app.clickText("立即支付");
        app.await(QQTWebPayActivity.class);
        app.back();
        app.await(PayActivity.class);
        assertNull(app.findText("知道了"));
    }

    /** A web pay page that opens no pay app in 8 s gives up with no result; one whose link no app takes answers 102. */
    @Test
    public void webPayPageResultCodes() {
        // With WeChat installed, JD pay opens WechatWebPayActivity.
        installWeChat();
        AppDriver app = AppDriver.launch();
        order(app, "13912000102", "电饭煲", "5");
        app.clickText("更多支付方式");
        app.clickText("京东支付");
        app.clickText("立即支付");
        app.await(WechatWebPayActivity.class);
        app.advance(8000);
        app.await(PayActivity.class);
        toast(app, "网络异常，请选择其他支付方式~");
        // Giving up shows only the toast, not a result dialog.
        assertNull(app.findText("知道了"));

        // Robolectric now throws ActivityNotFoundException when no activity resolves a started
        // intent, so the weixin: link below finds no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The pay screen still has JD pay selected, so this reopens the same web page.
        app.clickText("立即支付");
        WechatWebPayActivity page = app.await(WechatWebPayActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx2");
        app.await(PayActivity.class);
        app.waitUntil("the 102 answer", () -> app.findText("支付异常，如有疑问请联系客服") != null);
    }

    /** WXPayEntryActivity: a failed answer closes it; a paid one goes to the result page of the order's kind (H5 here). */
    @Test
    public void weChatAnswersByOrderKind() {
        installWeChat();
        AppDriver app = AppDriver.launch();
        app.login("13912000103");
        app.click(R.id.main_tabbar_home_radiobtn);
        app.clickText("一元快抢");
        app.await(H5PayActivity.class);
        app.waitUntil("the order", () -> app.findText("1元") != null);
        app.click(R.id.pay_button);
        // -1 and then 0 are the answers fed to WXPayEntryActivity; the checks after each show that
        // they mean failed and paid.
        weChatAnswers(app, -1);
        app.waitUntil("the answer", () -> app.findText("支付失败,如有疑问请联系客服") != null);
        // After a failure, the dialog's button leaves the buyer on the H5 buy page to try again.
        app.click(R.id.dialog_full_btn_button);
        app.await(H5PayActivity.class);

        app.click(R.id.pay_button);
        weChatAnswers(app, 0);
        app.click(R.id.dialog_full_btn_button);
        app.await(H5PayResultActivity.class);
        app.waitUntil("the wait state", () -> app.text().contains("支付成功\n请等待操作结果"));
    }

    /** Only the wallet pays an order with nothing left to pay; else it is preselected only when it covers the amount. */
    @Test
    public void walletChoiceFollowsTheAmountLeft() {
        // A bare Activity hosts the helper so its choice is tested without the pay screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout rows = new LinearLayout(screen);
        screen.setContentView(rows);
        PayItemViewHelper helper = new PayItemViewHelper(screen, rows);
        List<PayData> methods = Arrays.asList(method("wchat_pay", 1), method("alipayment", 1), method("union_pay", 0));

        // Only the second-to-last argument differs between these two calls: at 300 the helper
        // preselects yue_pay, at 5 it falls back to wchat_pay, the first method in the list.
        helper.setDatas(helper.getPayList(methods, true, true, true, true, false, false, false, 300, 8));
        assertEquals("yue_pay", helper.getPayType());
        helper.setDatas(helper.getPayList(methods, true, true, true, true, false, false, false, 5, 8));
        assertEquals("wchat_pay", helper.getPayType());

        // With 0 left the wallet stays chosen even after another row is tapped.
        helper.checkOnlyPacketPay(0);
        helper.setPayView();
        assertEquals("yue_pay", helper.getPayType());
        tap(rows.getChildAt(1));
        assertEquals("yue_pay", helper.getPayType());

        // With 3 left the rows answer taps again; row 1 is the WeChat row, as the switch to
        // wchat_pay shows.
        helper.checkOnlyPacketPay(3);
        helper.setPayView();
        tap(rows.getChildAt(1));
        assertEquals("wchat_pay", helper.getPayType());
    }

    /** Taps a pay row; ButterKnife takes no other tap until the main looper has run after it. */
    private static void tap(View row) {
        row.findViewById(R.id.pay_item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one method's data; only the key and the show flag vary, and pay_info repeats the key.
     */
    private static PayData method(String key, int show) {
        PayData data = new PayData();
        data.setPay_key(key);
        data.setPay_show(show);
        data.setPay_info(key);
        return data;
    }
}
