/*
 * Tests follow each web pay page that a pay type opens from the recharge screen, and what the
 * recharge screen shows when the user comes back. They reuse openRecharge and the WebPayPagesTest
 * helpers: set changes server settings such as pay_form and the pay_channels keys, install and
 * installAlipay add apps, follow sends a WebView to a link, loaded gives the URL a WebView loaded,
 * and toast and dialog wait for messages. The pay_channels value picks which page opens for a pay
 * type. The @After hook calls WebPayPagesTest.restore, which pairs with the set calls.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import static com.ralvozo.koudai.activitys.personal.pay.RechargeJobsTest.openRecharge;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.ALIPAY_APP;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.PAGE;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.QQ_APP;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.comeBack;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.dialog;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.follow;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.install;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.installAlipay;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.loaded;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.set;
import static com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseBrowseActivity;
import com.ralvozo.koudai.activitys.home.pay.AliyWebActivity;
import com.ralvozo.koudai.activitys.home.pay.AliyWebSPayActivity;
import com.ralvozo.koudai.activitys.home.pay.CommonBrowsePayActivity;
import com.ralvozo.koudai.activitys.home.pay.CommonWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.QQTWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.QQWebPayActivity;
import com.ralvozo.koudai.activitys.home.pay.WebPayPagesTest;
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The web pay pages each pay_type opens from RechargeActivity, and what it shows for each page's result code. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWebPayTest {

    @After
    public void restoreServer() {
        WebPayPagesTest.restore();
    }

    /**
     * Taps the method's label and then the pay button.
     */
    private static void pay(AppDriver app, String method) {
        app.clickText(method);
        app.click(R.id.recharge_pay_button);
    }

    /**
     * Alipay's WAP page (14) with no Alipay; the Alipay form page (6) through the in-app Alipay page, unpaid; the
     * bank form page (12) paid there: the recharge result.
     */
    @Test
    public void alipayAndFormPages() {
        AppDriver app = openRecharge("13700001401");
        set("pay_channels.alipayment", "14");
        pay(app, "支付宝支付");
        toast(app, "请先安装支付宝！");
        app.await(RechargeActivity.class);

        installAlipay();
        set("pay_form", "true");
        set("pay_channels.alipayment", "6");
        set("pay_channels.union_pay", "12");
        pay(app, "支付宝支付");
        // The pay id comes from the page's intent and appears in both the form and the page URL.
        String payid = app.await(AliyWebSPayActivity.class).getIntent().getStringExtra("extra_pay_id");
        // The page is loaded as HTML through loadDataWithBaseURL, and its form action carries the
        // pay id.
        String form = shadowOf((WebView) app.find(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(form, form.contains("action=\"http://m.paysite.example/?s=/App/alipay/payid/" + payid + "\""));
        follow(app, R.id.webview, "http://m.paysite.example/?s=/App/alipay/payid/" + payid);
        app.await(AliyWebActivity.class);
        // Following the Alipay app link starts an outside intent with the alipays scheme.
        follow(app, R.id.webView, ALIPAY_APP);
        assertEquals("alipays", app.outside.get(app.outside.size() - 1).getScheme());
        app.back();
        // Advancing 2000 ms after coming back lets the app query the order; unpaid, it shows the
        // failure dialog.
        app.advance(2000);
        app.await(RechargeActivity.class);
        dialog(app, "订单支付失败，如有疑问请联系客服");
        app.clickText("知道了");

        app.clickText("更多支付方式");
        pay(app, "银联支付");
        payid = app.await(CommonWebPayActivity.class).getIntent().getStringExtra("extra_pay_id");
        // After 1500 ms the form page hands off to BaseBrowseActivity with the form extra pointing
        // at PAGE plus the pay id.
        app.advance(1500);
        app.await(BaseBrowseActivity.class);
        assertTrue(app.top().getIntent().getStringExtra("extra_form").contains(PAGE + payid));
        // The order is marked paid before returning, so the result screen reaches the paid state.
        assertEquals(payid, StubServer.notifyPaid(payid));
        app.back();
        app.advance(2000);
        app.await(RechargeResultActivity.class);
        app.waitUntil("the paid state", () -> app.text().contains("恭喜您充值成功"));
    }

    /**
     * The WeChat H5 page (10) with no WeChat, the QQ wallet page (8) left, the Tenpay page (9) whose link no app
     * opens, and the cashier in the browser (15), unpaid: its message leads to the recharge records.
     */
    @Test
    public void walletAndCashierPages() {
        AppDriver app = openRecharge("13700001402");
        app.clickText("更多支付方式");
        pay(app, "京东支付");
        toast(app, "请先安装微信~");
        app.await(RechargeActivity.class);

        install("com.tencent.mobileqq");
        set("pay_channels.qqtence_pay", "8");
        pay(app, "QQ钱包支付");
        QQWebPayActivity page = app.await(QQWebPayActivity.class);
        assertEquals(PAGE + page.getIntent().getStringExtra("extra_pay_id"), loaded(app, R.id.webview));
        app.back();
        app.await(RechargeActivity.class);
        // Leaving the QQ page by back shows no result dialog.
        assertNull(app.findText("知道了"));

        pay(app, "收银台支付");
        app.await(QQTWebPayActivity.class);
        // With checkActivities on, starting an intent that no activity resolves fails, so the QQ
        // link cannot open; it is turned off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        follow(app, R.id.webview, QQ_APP);
        app.await(RechargeActivity.class);
        dialog(app, "支付异常，如有疑问请联系客服");
        app.clickText("知道了");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        install("com.tencent.mm");
        set("pay_channels.wchat_pay", "15");
        pay(app, "微信支付");
        app.await(CommonBrowsePayActivity.class);
        app.advance(1500);
        comeBack(app);
        app.await(RechargeActivity.class);
        // After an unpaid return from the browser cashier, the dialog's "去查看" button opens the
        // recharge records.
        dialog(app, "订单尚未支付\n如已支付成功请查询充值记录~");
        app.clickText("去查看");
        app.await(PayRecordActivity.class);
    }
}
