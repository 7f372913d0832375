/*
 * Robolectric tests cover the recharge screen's amount tiers, the choice of pay type, the prepaid
 * card screen and the recharge result screen. PaidAlipay shadows PayTask.payV2: while its static
 * pay flag is off it runs the real method, which ends in a cancelled payment, and while the flag
 * is on it keeps the order string and returns status 9000. The @After hook turns the flag off
 * again after each test. openRecharge is package-visible and is reused by RechargeWebPayTest.
 * StubServer.notifyPaid marks an order as paid, which moves the result screen from pending to
 * success.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** Recharging the balance by a payment service or a prepaid card, and the recharge result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RechargeJobsTest.PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
public class RechargeJobsTest {

    /** The Alipay stand-in, which answers cancelled, unless a test has the user pay (then the order is kept). */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * The flag is static because Robolectric creates the shadow for each PayTask, so a test
         * can set it before the PayTask exists.
         */
        static boolean pay;
        /**
         * Holds the last orderInfo passed in while paying, which is read later for out_trade_no
         * and total_fee.
         */
        static String order;
        @RealObject
        PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean loading) {
            if (!pay) {
                // The reflector's @Direct call runs PayTask's own payV2 and does not enter this
                // shadow again.
                return reflector(Real.class, real).payV2(orderInfo, loading);
            }
            order = orderInfo;
            Map<String, String> result = new HashMap<>();
            // The result map carries only resultStatus, and with 9000 the app goes on to the
            // result screen.
            result.put("resultStatus", "9000");
            return result;
        }

        @ForType(PayTask.class)
        interface Real {
            @Direct
            Map<String, String> payV2(String orderInfo, boolean loading);
        }
    }

    @After
    public void cancelAgain() {
        PaidAlipay.pay = false;
    }

    /** Logs a new user in, then opens the recharge screen from the Personal tab. */
    static AppDriver openRecharge(String mobile) {
        AppDriver app = AppDriver.launch();
        app.login(mobile);
        app.click(R.id.main_tabbar_personal_radiobtn);
        app.click(R.id.main_tabbar_personal_recharge);
        app.await(RechargeActivity.class);
        // The "可买500M流量" tile text appears once the server's tiers are shown.
        app.waitUntil("the amount tiles", () -> app.text().contains("可买500M流量"));
        return app;
    }

    private static void awaitToast(AppDriver app, String text) {
        app.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rechargeOffersTheServersTiersAndDispatchesOnThePayType() {
        AppDriver app = openRecharge("13700001301");
        String text = app.text();
        for (String tier : new String[]{"10", "20", "50", "100", "200", "500", "充值1元送10M流量", "微信支付", "充值卡支付"}) {
            // Each label must end a line of the screen text, so "10" is not satisfied by "100".
            assertTrue(tier + " in\n" + text, text.contains(tier + "\n"));
        }

        app.click(R.id.recharge_pay_button); // WeChat comes first, and it is not installed
        awaitToast(app, "微信未安装,请选择其它支付方式！");
        app.clickText("支付宝支付");
        app.click(R.id.recharge_pay_button);
        // With the flag off, the real payV2 gives a result that the app shows as cancelled.
        awaitToast(app, "支付取消");

        app.clickText("100");
        app.clickText("充值卡支付"); // pay type 13: the card screen, for the tapped amount
        app.click(R.id.recharge_pay_button);
        RechargeCardActivity card = app.await(RechargeCardActivity.class);
        // The tapped tier goes to the card screen as the string extra "extra_amount".
        assertEquals("100", card.getIntent().getStringExtra("extra_amount"));
    }

    @Test
    public void aPrepaidCardAddsItsAmountToTheBalance() {
        AppDriver app = openRecharge("13700001302");
        app.clickText("充值卡支付");
        app.click(R.id.recharge_pay_button);
        app.await(RechargeCardActivity.class);
        app.waitUntil("the card help", () -> app.text().contains("卡面金额须与所选金额一致"));

        app.type(R.id.recharge_card_account, "8800000000000001");
        app.type(R.id.recharge_card_password, "116622");
        app.click(R.id.recharge_card_btn); // the default tier, 50, is the card's amount
        app.await(PayRecordActivity.class);
        // The toast appears after the app has moved on to the payment records.
        awaitToast(app, "充值成功，到账50元");
        app.waitUntil("the record", () -> app.text().contains("50\n"));

        app.back();
        app.await(MainActivity.class);
        app.click(R.id.main_tabbar_personal_radiobtn);
        // Back on the Personal tab, the balance field reads 50.
        app.waitUntil("the balance", () -> "50".equals(((TextView) app.find(R.id.personal_recharge_money)).getText().toString()));
    }

    @Test
    public void aPaidRechargeWaitsForTheServerThenShowsItsRecord() {
        AppDriver app = AppDriver.launch();
        app.login("13700001303");
        app.clickText("充值"); // the home page's icon
        app.await(RechargeActivity.class);
        app.waitUntil("the amount tiles", () -> app.text().contains("可买500M流量"));
        app.click(R.id.paymount_custom_layout);
        // The custom field takes 25 in place of a tier.
        app.type(R.id.paymount_custom_txt, "25");
        app.clickText("支付宝支付");
        // The flag is set only now, after the earlier cancelled path is no longer needed.
        PaidAlipay.pay = true;
        app.click(R.id.recharge_pay_button);

        app.await(RechargeResultActivity.class);
        app.waitUntil("the pending state", () -> app.text().contains("请等待充值结果"));
        app.click(R.id.pay_sure_btn); // the server has not heard from Alipay yet
        awaitToast(app, "请等待参与结果，如有疑问请联系客服");

        // Takes the quoted out_trade_no from the kept order string, and the order must also carry
        // total_fee="25".
        Matcher payid = Pattern.compile("out_trade_no=\"([^\"]+)\"").matcher(PaidAlipay.order);
        assertTrue(PaidAlipay.order, payid.find() && PaidAlipay.order.contains("total_fee=\"25\""));
        // notifyPaid returns the id it marked, and that id must match the order's.
        assertEquals(payid.group(1), StubServer.notifyPaid(payid.group(1)));
        // The same button asks again and now gets the paid state; a third tap opens the records.
        app.click(R.id.pay_sure_btn);
        app.waitUntil("the success state", () -> app.text().contains("恭喜您充值成功"));
        app.click(R.id.pay_sure_btn);
        app.await(PayRecordActivity.class);
        app.waitUntil("the record", () -> app.text().contains("25\n"));
    }

    @Test
    public void aCustomAmountOfZeroIsClearedAndNotPaid() {
        AppDriver app = openRecharge("13700001304");
        app.click(R.id.paymount_custom_layout);
        app.type(R.id.paymount_custom_txt, "0");
        // A typed 0 is cleared from the field at once, so no amount is selected.
        assertEquals("", ((TextView) app.find(R.id.paymount_custom_txt)).getText().toString());
        app.click(R.id.recharge_pay_button);
        awaitToast(app, "请选择充值金额");

        app.type(R.id.paymount_custom_txt, "8");
        // The extra line is worked out at ten megabytes per yuan, the rate on the "充值1元送10M流量"
        // tile: 8 gives 80M.
        assertEquals("可买80M流量", ((TextView) app.find(R.id.paymount_custom_extra_txt)).getText().toString());
    }

    @Test
    public void theCardScreenRefusesMissingFieldsAndCardsThatDoNotMatch() {
        AppDriver app = openRecharge("13700001305");
        app.clickText("充值卡支付");
        app.click(R.id.recharge_pay_button);
        app.await(RechargeCardActivity.class);
        app.waitUntil("the card amounts", () -> app.text().contains("100\n"));

        // The card screen checks, in order, the card number, then the password, then the server's
        // check of the pair, then the card's amount against the chosen tier.
        app.click(R.id.recharge_card_btn);
        awaitToast(app, "请输入卡号");
        app.type(R.id.recharge_card_account, "8800000000000002");
        app.click(R.id.recharge_card_btn);
        awaitToast(app, "请输入密码");
        app.type(R.id.recharge_card_password, "000000");
        app.click(R.id.recharge_card_btn);
        awaitToast(app, "卡号或密码错误");
        app.type(R.id.recharge_card_password, "273849");
        app.clickText("100"); // a 50 card
        app.click(R.id.recharge_card_btn);
        awaitToast(app, "卡面金额不符");
    }
}
