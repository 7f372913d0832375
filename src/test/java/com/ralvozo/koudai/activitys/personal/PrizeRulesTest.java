/*
 * Tests the rules that the record and prize flows depend on, using PrizeJobsTest's static helpers
 * against the same StubServer with a login of its own per test. Most tests set up wins, claims or
 * exchanges through server calls, then walk the screens and read toasts, dialog messages and
 * listed text. One test calls OrderPresenter on a bare activity instead, matching each record
 * button type to the screen it starts. The claim, refused and claimed helpers are chained: claim
 * opens the virtual claim form, and the other two submit it and read the answer.
 */
package com.ralvozo.koudai.activitys.personal;

import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.address;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.buy;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.call;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.deleteInPreview;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.open;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.personalTab;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.picture;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.prize;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.showPersonal;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.text;
import static com.ralvozo.koudai.activitys.personal.PrizeJobsTest.win;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDataActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityResult;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualDetailActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderPresenter;
import com.ralvozo.koudai.activitys.personal.order.ShowOrderActivity;
import com.ralvozo.koudai.activitys.personal.uploadorder.UploadShowOrderActivity;
import com.ralvozo.koudai.adapters.UploadMultImgAdapter;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.OrderBean.OrderData.OrderSubData;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The rules the record and prize jobs rest on: tabs, row buttons, share pictures, claim accounts, checks. */
@RunWith(RobolectricTestRunner.class)
public class PrizeRulesTest {

    /**
     * The tall screen lets the records list lay out all four rows at once.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void eachRecordsTabListsItsState() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000021");
        // Four records are set up, one per state. The exchanged prize awaits shipment, the card
        // prize is claimed, goods 6 is won but unclaimed, and one entry stays open.
        exchange(app, address(app), win(app, 3, 8));
        int card = win(app, 2, 5);
        JSONObject claimed = call(app, cb -> HttpInterface.submitVirtualApply(app.top(), card, 2, "", 0, cb));
        assertEquals(claimed.toString(), 0, claimed.getInt("code"));
        win(app, 2, 6);
        buy(app, open(app, 1, 1).getInt("period_id"), 1);
        personalTab(app);
        app.click(R.id.personal_order_all);
        app.await(OrderActivity.class);
        // open, unclaimed, to be shipped, claimed (a card is given at once)
        String[] goods = {"智能手机 64G", "支付宝红包20元", "十元专区 保温杯", "京东E卡100元"};
        // Each mask has one character per goods in order, and '1' means it must be listed. For
        // example, 已揭晓 "0111" lists every drawn record but not the open phone entry.
        String[][] tabs = {{"全部", "1111"}, {"待揭晓", "1000"}, {"已揭晓", "0111"}, {"未兑换", "0100"}, {"待发货", "0010"},
                {"已发货", "0001"}};
        for (String[] tab : tabs) {
            app.clickText(tab[0]);
            app.waitUntil(tab[0] + " listing " + tab[1], () -> {
                for (int i = 0; i < goods.length; i++) {
                    // Any goods whose presence differs from its mask character makes this pass
                    // fail, so waitUntil retries until the tab has reloaded.
                    if (app.text().contains(goods[i]) != (tab[1].charAt(i) == '1')) return false;
                }
                return true;
            });
        }
    }

    @Test
    public void rowButtonsOpenTheScreenOfTheirType() {
        // A bare activity is enough here, since only the intents the presenter starts are checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPresenter presenter = new OrderPresenter(activity, null);
        Gson gson = new Gson();
        // One row with period 7, next period 8 and is_virtual set serves every button. Only btype
        // 2 goes to the next period, 8.
        OrderSubData row = gson.fromJson("{\"period_id\":7,\"next_period\":8,\"is_virtual\":true}", OrderSubData.class);
        // btype, screen, period, request code
        Object[][] routes = {{1, GoodsDetailActivity.class, 7, -1}, {2, GoodsDetailActivity.class, 8, -1},
                {3, UploadShowOrderActivity.class, 7, 4119}, {4, ExchangeVirtualDetailActivity.class, 7, -1},
                {5, ShowOrderActivity.class, 7, -1}, {6, ExchangeVirtualActivity.class, 7, 4130},
                {7, ExchangeEntityActivity.class, 7, 4130}, {8, ExchangeEntityResult.class, 7, -1},
                {9, ExchangeVirtualActivity.class, 7, 4130}, {10, ExchangeVirtualDetailActivity.class, 7, -1},
                {11, ExchangeVirtualActivity.class, 7, 4130}, {12, ExchangeVirtualDetailActivity.class, 7, -1}};
        // A request code of -1 marks a start with no result request, as the shadow records a plain
        // startActivity.
        for (Object[] route : routes) {
            presenter.handleButtonClick(gson.fromJson("{\"btype\":" + route[0] + "}", OrderSubData.OrderButton.class), row);
            // getNextStartedActivityForResult removes what it returns, so each pass sees only its
            // own button's start.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            String what = "btype " + route[0];
            assertEquals(what, ((Class<?>) route[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(what, route[2], started.intent.getIntExtra("extra_period_id", 0));
            assertEquals(what, route[3], started.requestCode);
        }
        // btype 13 has no screen: nothing is started and the update-the-app toast shows.
        presenter.handleButtonClick(gson.fromJson("{\"btype\":13}", OrderSubData.OrderButton.class), row);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("更新新版app可使用此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePicturesKeepToSixAndVirtualPrizesShareText() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000022");
        win(app, 3, 8);
        prize(app, "晒单", UploadShowOrderActivity.class);
        RecyclerView grid = (RecyclerView) app.find(R.id.uploadimg_recyclerview);
        UploadMultImgAdapter adapter = (UploadMultImgAdapter) grid.getAdapter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Example: the first pick allows 6 and adds 4; the second allows 2 (6 − 4) and adds 2,
        // making six.
        for (int[] pick : new int[][]{{6, 4}, {2, 2}}) {
            // Before each pick the add tile is the grid's last child.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            app.clickText("相册图片");
            assertEquals(pick[0], app.outside.get(app.outside.size() - 1).getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
            int had = adapter.selectedImages.size();
            // The names p0 onwards follow the count already held, so later picks never overwrite
            // earlier files.
            ClipData picked = ClipData.newRawUri("", picture("p" + had, Color.CYAN));
            for (int i = 1; i < pick[1]; i++) picked.addItem(new ClipData.Item(picture("p" + (had + i), Color.MAGENTA)));
            Intent result = new Intent();
            result.setClipData(picked);
            app.answer(MediaStore.ACTION_PICK_IMAGES, Activity.RESULT_OK, result);
            app.waitUntil("the pictures uploaded", () -> adapter.selectedImages.size() == had + pick[1]
                    && adapter.selectedImages.get(had + pick[1] - 1).getResMsg() != null);
        }
        // six pictures and no add button
        assertEquals(6, adapter.getItemCount());
        // one removed in the preview brings the add button back, and the grid is told of both rows
        app.waitUntil("the six pictures uploaded and laid out", () -> !grid.isLayoutRequested() && !grid.isAnimating()
                && adapter.selectedImages.stream().allMatch(image -> "state_normal".equals(image.getImgState())));
        // told starts at the current count of 6. The observer then adds each insertion and
        // subtracts each removal.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) { told[0] += count; }
            public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        // Deleting the last picture leaves 5 and brings the add tile back. The count stays 6, and
        // the observer must have heard of both changes.
        deleteInPreview(app, grid, 5);
        assertEquals(5, adapter.selectedImages.size());
        assertEquals(6, adapter.getItemCount());
        assertEquals(6, told[0]);
        // Remembers how many intents went out, so the next picker request can be found by index.
        int opened = app.outside.size();
        app.waitUntil("the add button laid out", () -> !grid.isLayoutRequested() && !grid.isAnimating() && grid.getChildCount() == 6);
        // Child 5 is the add tile again, and it must open the picker once more.
        grid.getChildAt(5).performClick();
        app.clickText("相册图片");
        assertEquals(MediaStore.ACTION_PICK_IMAGES, app.outside.get(opened).getAction());
        // Sending with no text is refused by the toast, even with pictures chosen.
        app.click(R.id.upload_show_button);
        app.waitUntil("the server's refusal", () -> "请填写晒单内容".equals(ShadowToast.getTextOfLatestToast()));
        app.type(R.id.upload_show_message, "五张图");
        app.click(R.id.upload_show_button);
        app.waitUntil("the thanks", () -> AppDriver.popup() != null);
        app.clickText("晒单成功，感谢您的分享");
        app.await(OrderActivity.class);

        // A second win, this time of a virtual prize. Back leaves the records for the main screen,
        // where personalTab works.
        win(app, 2, 6);
        app.back();
        personalTab(app);
        app.click(R.id.personal_order_unexchange);
        app.await(OrderActivity.class);
        app.waitUntil("the virtual prize", () -> app.text().contains("支付宝红包20元"));
        app.clickText("晒单");
        app.await(UploadShowOrderActivity.class);
        // The share screen hides the picture grid for a virtual prize, and a text-only share is
        // still thanked.
        assertFalse(app.find(R.id.uploadimg_recyclerview).isShown());
        app.type(R.id.upload_show_message, "红包到账");
        app.click(R.id.upload_show_button);
        app.waitUntil("the thanks", () -> AppDriver.popup() != null);
    }

    @Test
    public void virtualClaimsCheckTheirAccounts() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000023");
        // phone credit: a way must be chosen, the number is checked here and by the server, a card needs its carrier
        claim(app, 3);
        app.click(R.id.exchange_sure_btn);
        // Sending before a way is chosen is stopped on the screen by a toast.
        assertEquals("请选择兑换方式", ShadowToast.getTextOfLatestToast());
        app.click(R.id.exchange_phone_layout);
        app.click(R.id.exchange_sure_btn);
        assertEquals("请填写直充手机号码", ShadowToast.getTextOfLatestToast());
        // A 7-digit number gets past the screen's checks but is refused in the server's answer,
        // shown in a dialog.
        refused(app, R.id.exchange_phone_chose_edit, "1380013", "请输入正确的手机号");
        app.click(R.id.exchange_phone_kami_layout);
        app.click(R.id.exchange_sure_btn);
        assertEquals("请选择运营商", ShadowToast.getTextOfLatestToast());
        app.click(R.id.exchange_kami_cmcc);
        // With the carrier chosen, the confirm dialog names it before the claim goes through.
        claimed(app, "运营商：中国移动");

        // QQ coins: the QQ number is checked; a card needs no ID
        claim(app, 4);
        app.click(R.id.exchange_qq_layout);
        app.click(R.id.exchange_sure_btn);
        assertEquals("请填写直充的QQ号码", ShadowToast.getTextOfLatestToast());
        refused(app, R.id.exchange_phone_qq_edit, "12", "请输入正确的QQ号");
        app.click(R.id.exchange_kami_layout);
        // The card field is cleared; with no ID the confirm dialog just asks whether to go ahead.
        app.type(R.id.exchange_kami_chose_edit, "");
        claimed(app, "是否确认兑换？");

        // JD card, to an ID
        claim(app, 5);
        app.type(R.id.exchange_kami_chose_edit, "2024");
        // The JD card claim confirms the typed ID back.
        claimed(app, "ID：2024");

        // Alipay: an 11-digit phone number
        claim(app, 6);
        app.type(R.id.exchange_kami_chose_edit, "1381234");
        // A 7-digit phone number is refused on the screen before any dialog opens.
        app.click(R.id.exchange_sure_btn);
        assertEquals("请提供支付宝实名认证的手机号", ShadowToast.getTextOfLatestToast());
        app.type(R.id.exchange_kami_chose_edit, "13812345678");
        claimed(app, "手机号码：13812345678");
        // The claim detail must show the Alipay phone number.
        app.waitUntil("the claim", () -> app.text().contains("13812345678"));
    }

    @Test
    public void winPopUpShowsOncePerWin() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000024");
        win(app, 2, 6);
        // The first load after the win shows the pop-up, which is then tapped away.
        showPersonal(app);
        app.waitUntil("the win pop-up", () -> AppDriver.popup() != null);
        AppDriver.popup().performClick();
        buy(app, open(app, 1, 1).getInt("period_id"), 1);
        showPersonal(app);
        // The open-entries badge reading 1 shows the tab has reloaded since the buy, so the
        // missing pop-up is a real result.
        app.waitUntil("the reload", () -> "1".equals(text(app.find(R.id.personal_order_ing_tag))));
        assertNull(AppDriver.popup());
        win(app, 2, 6);
        showPersonal(app);
        app.waitUntil("the pop-up for the new win", () -> AppDriver.popup() != null);
        // A new win brings the pop-up back, and the unclaimed badge counts both prizes.
        assertEquals("2", text(app.find(R.id.personal_order_unexchange_tag)));
    }

    @Test
    public void dataExchangeChecksPhoneOptionAndWhatIsLeft() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000025");
        buy(app, open(app, 1, 1).getInt("period_id"), 10);
        personalTab(app);
        app.click(R.id.personal_exchange_data);
        app.await(ExchangeDataActivity.class);
        app.waitUntil("the options", () -> app.text().contains("300M"));
        // An empty number and a 7-digit one are both refused with the same toast before anything
        // is sent.
        for (String phone : new String[]{"", "1391234"}) {
            app.type(R.id.exchangedata_phone, phone);
            app.click(R.id.exchangedata_exchange_button);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        app.type(R.id.exchangedata_phone, "13912345678");
        app.click(R.id.exchangedata_exchange_button);
        // A valid number alone is not enough; a package must be chosen too.
        assertEquals("请选择流量礼包", ShadowToast.getTextOfLatestToast());
        app.click(R.id.exchangedata_d2_checktext);
        app.click(R.id.exchangedata_exchange_button);
        app.clickText("确定");
        // Ten entries give only 100M, so the server refuses the d2 package, and the screen stays
        // open.
        app.waitUntil("the server's refusal", () -> "可兑换流量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof ExchangeDataActivity);
    }

    @Test
    public void physicalPrizeGoesToAnIdTheServerKnows() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000026");
        win(app, 3, 8);
        prize(app, "兑换奖品", ExchangeEntityActivity.class);
        // Picks the send-to-an-ID way; an empty ID is refused on the screen.
        app.click(R.id.exchange_present_layout);
        app.click(R.id.exchange_sure_btn);
        assertEquals("请填写ID", ShadowToast.getTextOfLatestToast());
        app.type(R.id.exchange_present_chose_edit, "999999");
        app.click(R.id.exchange_sure_btn);
        app.clickText("确定");
        // An ID the server does not know is refused in its answer, shown as a toast.
        app.waitUntil("the server's refusal", () -> "该ID不存在".equals(ShadowToast.getTextOfLatestToast()));
        String me = String.valueOf(UserInfoUtils.getUserMid());
        // The user's own mid is a known ID, so the transfer goes through and the result shows it.
        app.type(R.id.exchange_present_chose_edit, me);
        app.click(R.id.exchange_sure_btn);
        app.clickText("确定");
        app.await(ExchangeEntityResult.class);
        app.waitUntil("the transfer", () -> app.text().contains("转让ID") && app.text().contains(me));
    }

    static void exchange(AppDriver app, int address, int period) throws Exception {
        // Exchanges the physical prize to the saved address through the call the exchange screen
        // uses.
        JSONObject done = call(app, cb -> HttpInterface.exchangeGoods(app.top(), address, period, "0", cb));
        assertEquals(done.toString(), 0, done.getInt("code"));
    }

    /** Wins the goods (category 2) and opens its claim screen from the unclaimed records. */
    static void claim(AppDriver app, int goods) throws Exception {
        win(app, 2, goods);
        while (!(app.top() instanceof MainActivity)) app.back();
        prize(app, "领取奖品", ExchangeVirtualActivity.class);
        // Waits until the form is built, because the sure button is only found once the form
        // exists.
        app.waitUntil("the claim form", () -> app.find(R.id.exchange_sure_btn) != null);
        // The claim form must not show its error text after it loads.
        assertFalse(app.text().contains("申请提现异常"));
    }

    /** Submits the account and reads the server's refusal. */
    static void refused(AppDriver app, int field, String account, String message) {
        app.type(field, account);
        // Sends the account and confirms the dialog, so the request reaches the server.
        app.click(R.id.exchange_sure_btn);
        app.clickText("确定");
        // Waits for the answer dialog and checks its message, then closes it with 知道了.
        app.waitUntil("the refusal", () -> AppDriver.popup() != null
                && message.equals(text(AppDriver.popup().findViewById(R.id.dialog_full_btn_content))));
        app.clickText("知道了");
    }

    /** Confirms what the claim screen asks and waits for the claim's detail. */
    static void claimed(AppDriver app, String asked) {
        app.click(R.id.exchange_sure_btn);
        // The confirm dialog is read at once, with no wait, because it opens on the click itself.
        assertEquals(asked, text(AppDriver.popup().findViewById(R.id.dialog_full_btn_content)));
        app.clickText("确定");
        // Confirming submits the claim, which opens the claim detail screen.
        app.await(ExchangeVirtualDetailActivity.class);
    }
}
