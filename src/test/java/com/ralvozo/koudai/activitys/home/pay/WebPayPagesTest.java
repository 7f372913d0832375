package com.ralvozo.koudai.activitys.home.pay;

import static com.ralvozo.koudai.activitys.home.pay.BuyJobsTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseBrowseActivity;
import com.ralvozo.koudai.activitys.BaseWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import stub.server.StubServer;

/**
 * From PayActivity, the web pay pages the server's pay_type opens (the ones BuyJobsTest and PayRulesTest
 * leave), each checking the order on return and PayActivity showing what the result code says; from H5PayActivity, its service agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayPagesTest {
    public static final String PAGE = "http://m.paysite.example/?s=/App/pay/payid/";
    public static final String ALIPAY_APP = "alipays://platformapi/startApp?appId=10000007&qrcode=x";
    public static final String QQ_APP = "mqqapi://forward/url?url_prefix=x";
    private static final Deque<String[]> CHANGED = new ArrayDeque<>();

    /** Sets a server setting for this test (such as the channel of a pay method, "pay_channels.alipayment"). */
    public static void set(String path, String json) {
        CHANGED.push(new String[]{path, StubServer.setting(path, json)});
    }

    public static void restore() {
        while (!CHANGED.isEmpty()) {
            String[] old = CHANGED.pop();
            StubServer.setting(old[0], old[1]);
        }
    }

    @After
    public void restoreServer() {
        restore();
    }

    /** An app on the phone by its package (the app looks for WeChat and QQ so). */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Alipay on the phone: the app looks for a screen that takes its alipays: links. */
    public static void installAlipay() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName links = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        pm.addActivityIfNotPresent(links);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        pm.addIntentFilterForActivity(links, filter);
    }

    /** The page in the WebView with this id goes on to the url, as its script would (no page runs here). */
    public static void follow(AppDriver app, int webView, String url) {
        WebView web = (WebView) app.top().findViewById(webView);
        assertTrue(url, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        app.step(20);
    }

    public static String loaded(AppDriver app, int webView) {
        return shadowOf((WebView) app.top().findViewById(webView)).getLastLoadedUrl();
    }

    public static void toast(AppDriver app, String text) {
        app.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user comes back from the pay app; the page checks the order after 2 s of the app's clock. */
    public static void comeBack(AppDriver app) {
        app.leaveAndReturn();
        app.advance(2000);
    }

    public static void dialog(AppDriver app, String text) {
        app.waitUntil("the dialog " + text, () -> app.findText(text) != null);
    }

    /** The page's request for one of its parts (such as a picture), not for the page itself. */
    public static WebResourceRequest part(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** Alipay's QR page (pay type 6) and WAP page (14): not installed, then unpaid with and without the server's message. */
    @Test
    public void alipayPages() {
        AppDriver app = AppDriver.launch();
        order(app, "13912000211", "电饭煲", "5");
        set("pay_channels.alipayment", "6");
        app.clickText("支付宝支付");
        app.clickText("立即支付");
        toast(app, "请先安装支付宝！");
        app.await(PayActivity.class);
        assertNull(app.findText("知道了"));

        installAlipay();
        app.clickText("立即支付");
        String payid = app.await(AliyWebPayActivity.class).getIntent().getStringExtra("extra_pay_id");
        assertEquals(PAGE + payid, loaded(app, R.id.webview));
        WebView web = (WebView) app.find(R.id.webview);
        shadowOf(web).getWebViewClient().onReceivedError(web, part(PAGE + payid + "/logo.png"), null);
        app.step(20);                                             // a picture that fails leaves the page open
        assertEquals(AliyWebPayActivity.class, app.top().getClass());
        follow(app, R.id.webview, ALIPAY_APP);
        assertEquals("alipays", app.outside.get(app.outside.size() - 1).getScheme());
        comeBack(app);
        app.await(PayActivity.class);
        dialog(app, "订单支付失败，如有疑问请联系客服");
        app.clickText("知道了");

        set("pay_channels.alipayment", "14");
        app.clickText("立即支付");
        app.await(WPAliyWebPayActivity.class);
        follow(app, R.id.webview, ALIPAY_APP);
        comeBack(app);
        app.await(PayActivity.class);
        dialog(app, "订单尚未支付\n如果您已支付请查询参与记录~");
    }

    /** The QQ wallet page (8), the cashier in the browser (15) and the bank page in the app (12), paid there: the result page. */
    @Test
    public void qqAndCashierPages() {
        install("com.tencent.mobileqq");
        AppDriver app = AppDriver.launch();
        order(app, "13912000212", "智能手机 64G", "5");
        set("pay_channels.qqtence_pay", "8");
        set("pay_channels.cash_pay", "15");
        set("pay_channels.union_pay", "12");
        app.clickText("更多支付方式");
        app.clickText("QQ钱包支付");
        app.clickText("立即支付");
        app.await(QQWebPayActivity.class);
        follow(app, R.id.webview, QQ_APP);
        comeBack(app);
        app.await(PayActivity.class);
        dialog(app, "订单尚未支付\n如果您已支付请查询参与记录~");
        app.clickText("知道了");

        app.clickText("收银台支付");
        app.clickText("立即支付");
        app.await(CommonBrowsePayActivity.class);
        int opened = app.outside.size();
        app.back();                                               // left while it loads: no browser opens
        app.advance(1500);
        assertEquals(opened, app.outside.size());
        app.await(PayActivity.class);
        app.clickText("立即支付");
        String payid = app.await(CommonBrowsePayActivity.class).getIntent().getStringExtra("extra_pay_id");
        app.advance(1500);
        Intent browser = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW + " " + PAGE + payid, browser.getAction() + " " + browser.getDataString());
        comeBack(app);
        app.await(PayActivity.class);
        dialog(app, "订单尚未支付\n如果您已支付请查询参与记录~");
        app.clickText("知道了");

        app.clickText("银联支付");
        app.clickText("立即支付");
        app.await(CommonWebPayActivity.class);
        app.back();                                               // left while it loads: no pay page opens
        app.advance(1500);
        app.await(PayActivity.class);
        app.clickText("立即支付");
        payid = app.await(CommonWebPayActivity.class).getIntent().getStringExtra("extra_pay_id");
        app.advance(1500);
        app.await(BaseBrowseActivity.class);
        assertEquals("在线支付", ((TextView) app.find(R.id.main_topbar_title)).getText().toString());
        assertEquals(PAGE + payid, loaded(app, R.id.webView));
        assertEquals(payid, StubServer.notifyPaid(payid));
        app.back();
        app.advance(2000);
        app.await(PayResultActivity.class);
        app.waitUntil("the paid state", () -> app.text().contains("参与成功\n请等待系统为您揭晓"));
    }

    /** The service agreement from the H5 buy page. */
    @Test
    public void h5PayServiceAgreement() {
        AppDriver app = AppDriver.launch();
        app.login("13912000213");
        app.click(R.id.main_tabbar_home_radiobtn);
        app.clickText("一元快抢");
        app.await(H5PayActivity.class);
        app.waitUntil("the order", () -> app.findText("1元") != null);
        app.click(R.id.pay_service_protocol);
        app.await(BaseWebViewActivity.class);
        assertEquals("服务协议", ((TextView) app.find(R.id.main_topbar_title)).getText().toString());
        assertEquals("http://m.shop.example/?s=/App/services", loaded(app, R.id.bridge_webView));
        app.back();
        app.await(H5PayActivity.class);
    }
}
