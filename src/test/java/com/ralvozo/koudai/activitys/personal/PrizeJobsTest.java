/*
 * Drives the whole app under Robolectric through AppDriver against StubServer to check the record,
 * winnings, share and prize-exchange screens. Each test logs in its own phone number, so accounts
 * do not share server state. Each test then sets up purchases, wins, claims or shares directly
 * through HttpInterface via call(), walks the screens, and asserts shown text, badges, started
 * intents and the clipboard. win() fills a period with open() and buy() and then moves the server
 * clock past the draw. personalTab() and prize() reopen the Personal tab and wait for its
 * requests, so screens always show fresh server data.
 */
package com.ralvozo.koudai.activitys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.common.PictureViewActivity;
import com.ralvozo.koudai.activitys.common.UploadPicsPreviewActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.personal.address.AddressManagerActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDRecordActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDataActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.OrderDRecordActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeEntityResult;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualActivity;
import com.ralvozo.koudai.activitys.personal.exchangepresent.ExchangeVirtualDetailActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.activitys.personal.order.ShowOrderActivity;
import com.ralvozo.koudai.activitys.personal.record.FluxDataRecordActivity;
import com.ralvozo.koudai.activitys.personal.uploadorder.UploadShowOrderActivity;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.adapters.UploadMultImgAdapter;
import com.ralvozo.koudai.api.callback.IHttpUploadImgCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.helper.okhttp.OkHttpHelper;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

import stub.server.StubServer;

/** Records, winnings and prize exchange, each from the screen it starts on. */
@RunWith(RobolectricTestRunner.class)
public class PrizeJobsTest {
    /** The stand-in server's draw countdown (seed draw_seconds), and a second more. */
    static final long DRAW_MS = 181000;

    /**
     * Expects the Personal tab's figures for this account after one win of goods 6 in category 2.
     * Also checks that the pop-up image leads to the records and that a long press on the uid
     * copies the user's mid.
     */
    @Test
    public void personalCentreShowsBalancesBadgesAndTheWin() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000001");
        win(app, 2, 6);
        // showPersonal is used instead of personalTab because personalTab would tap the win pop-up
        // away before the test can read it.
        showPersonal(app);
        app.waitUntil("the win pop-up", () -> AppDriver.popup() != null);
        View lucky = AppDriver.popup();
        assertEquals("恭喜您获得 支付宝红包20元", text(lucky.findViewById(R.id.dialog_lucky_text)));
        assertEquals("78", text(app.find(R.id.personal_recharge_money)));
        assertEquals("220", text(app.find(R.id.personal_data)));
        assertEquals("1", text(app.find(R.id.personal_order_unexchange_tag)));
        // The open-entries badge is hidden because win() buys its period whole and the draw has
        // run, which leaves no undrawn entry. The other test shows this badge reading "1" after
        // one open entry is bought.
        assertEquals(View.INVISIBLE, app.find(R.id.personal_order_ing_tag).getVisibility());
        assertEquals("2", text(app.find(R.id.personal_redpackage_tag)));

        // Tapping the pop-up's image leads to the records screen, where the newly won prize must
        // be listed as unclaimed.
        lucky.findViewById(R.id.dialog_lucky_img).performClick();
        app.await(OrderActivity.class);
        app.waitUntil("the unclaimed prize", () -> app.text().contains("支付宝红包20元"));
        // Back returns to the main screen, whose tab bar holds the uid view that is long-pressed
        // next.
        app.back();
        app.find(R.id.main_tabbar_personal_useruid).performLongClick();
        // clipboard() maps a missing clip to "", so this only passes if the long press actually
        // copied the mid.
        assertEquals(String.valueOf(UserInfoUtils.getUserMid()), clipboard());
    }

    /**
     * The 1600dp-high screen lets the records list lay out more rows at once than the default
     * height, so both records can show together.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void treasureRecordsByStateAndTheirButtons() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000002");
        // The state set up here is one won prize (goods 3, listed as 50元话费) and one open entry of
        // goods 1 (listed as 智能手机 64G). Each tab below must show only the matching one.
        win(app, 2, 3);
        buy(app, open(app, 1, 1).getInt("period_id"), 1);
        personalTab(app);
        app.click(R.id.personal_order_all);
        app.await(OrderActivity.class);
        app.waitUntil("all records", () -> app.text().contains("50元话费") && app.text().contains("智能手机 64G"));
        app.clickText("待揭晓");
        app.waitUntil("the open one", () -> app.text().contains("智能手机 64G") && !app.text().contains("50元话费"));
        app.clickText("未兑换");
        app.waitUntil("the unclaimed prize", () -> app.text().contains("50元话费") && !app.text().contains("智能手机 64G"));
        // The row's claim button on this virtual prize leads to the virtual claim screen.
        app.clickText("领取奖品");
        app.await(ExchangeVirtualActivity.class);
    }

    @Test
    public void luckyBoxOnHomeAndGoodsDetailOpensTheRecords() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000003");
        win(app, 2, 6);
        // home asks for the box each time it shows
        personalTab(app);
        app.click(R.id.main_tabbar_home_radiobtn);
        // The box must be shown with a count of 1 and the name of the single unclaimed prize.
        // waitUntil retries until the home request has answered.
        app.waitUntil("the box", () -> app.find(R.id.home_treasureview).isShown()
                && "1".equals(text(app.find(R.id.treasure_count))) && "支付宝红包20元".equals(text(app.find(R.id.treasure_txt))));
        app.click(R.id.treasure_img);
        app.await(OrderActivity.class);
        app.waitUntil("the unclaimed prize", () -> app.text().contains("支付宝红包20元"));
        // Tapping the record row opens the goods detail page, which shows the same box.
        app.click(R.id.list_item_order_layout);
        app.await(GoodsDetailActivity.class);
        app.waitUntil("the box", () -> app.find(R.id.home_treasureview).isShown() && "1".equals(text(app.find(R.id.treasure_count))));
        app.click(R.id.treasure_img);
        app.await(OrderActivity.class);
    }

    @Test
    public void uploadAWinningShareWithPictures() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000004");
        // Goods 8 in category 3 is a prize whose unclaimed row offers the 晒单 (share) button used
        // by prize().
        win(app, 3, 8);
        prize(app, "晒单", UploadShowOrderActivity.class);
        app.type(R.id.upload_show_message, "保温效果很好");
        RecyclerView grid = (RecyclerView) app.find(R.id.uploadimg_recyclerview);
        UploadMultImgAdapter adapter = (UploadMultImgAdapter) grid.getAdapter();
        // Storage write permission is granted up front, before the add tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no pictures chosen yet, the grid's only child, at index 0, is the add tile.
        grid.getChildAt(0).performClick();
        app.clickText("相册图片");
        // app.outside collects intents sent out of the app, and its last entry is the picker
        // request. It asks for at most 6 pictures because none are chosen yet; the other test sees
        // 2 once 4 are held.
        assertEquals(6, app.outside.get(app.outside.size() - 1).getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
        // The album's answer carries two file URIs in one ClipData: newRawUri makes the first item
        // and addItem appends the second.
        ClipData picked = ClipData.newRawUri("", picture("first", Color.RED));
        picked.addItem(new ClipData.Item(picture("second", Color.BLUE)));
        Intent result = new Intent();
        result.setClipData(picked);
        app.answer(MediaStore.ACTION_PICK_IMAGES, Activity.RESULT_OK, result);
        // Each picture's ResMsg is set only after its upload has answered. Both must be set before
        // the grid can be used.
        app.waitUntil("both pictures uploaded", () -> adapter.selectedImages.size() == 2
                && adapter.selectedImages.get(0).getResMsg() != null && adapter.selectedImages.get(1).getResMsg() != null);
        // findViewHolderForLayoutPosition returns null until layout and animation have settled,
        // and deleteInPreview needs that row's view.
        app.waitUntil("the first picture laid out", () -> !grid.isLayoutRequested() && !grid.isAnimating()
                && grid.findViewHolderForLayoutPosition(0) != null);

        deleteInPreview(app, grid, 0);
        assertEquals(1, adapter.selectedImages.size());
        // Deleting row 0 must remove the first pick, so the one left is checked by its file name.
        assertTrue(adapter.selectedImages.get(0).getLocalPath().endsWith("second.png"));

        app.click(R.id.upload_show_button);
        app.waitUntil("the thanks", () -> AppDriver.popup() != null);
        // Tapping the thanks text closes the pop-up and returns to the records screen. The shared
        // row's button there becomes 查看晒单 (view share).
        app.clickText("晒单成功，感谢您的分享");
        app.await(OrderActivity.class);
        app.waitUntil("the share", () -> app.text().contains("查看晒单"));
        app.clickText("查看晒单");
        app.await(ShowOrderActivity.class);
        app.waitUntil("the share", () -> app.text().contains("保温效果很好"));
    }

    @Test
    public void browseSharesWithPicturesUserPageAndNextPeriod() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000005");
        // win() returns the won period id, which share() needs to attach the share.
        int period = win(app, 3, 8);
        // The share is made through the server calls the upload screen uses, so this test starts
        // with a share already in place.
        share(app, period, "杯子收到了", picture("cup", Color.GREEN));
        // everyone's shares from the home icon, then the user's own
        app.click(R.id.main_tabbar_home_radiobtn);
        app.clickText("晒单");
        // The home icon must start the shares list with extra_share_type 0; the default of -1
        // would show that the extra was missing.
        assertEquals(0, app.await(ShowOrderActivity.class).getIntent().getIntExtra("extra_share_type", -1));
        app.waitUntil("all shares", () -> app.text().contains("杯子收到了"));
        app.back();
        personalTab(app);
        app.click(R.id.personal_showrecord);
        app.await(ShowOrderActivity.class);
        app.waitUntil("my share", () -> app.text().contains("杯子收到了") && app.text().contains("爱分享"));
        app.click(R.id.list_item_grid_cardview);
        PictureViewActivity pictures = app.await(PictureViewActivity.class);
        // The picture list handed to the viewer holds server URLs, and the first must carry the
        // picture path of the uploaded image.
        assertTrue(pictures.getIntent().getStringArrayListExtra("images_extra_list").get(0).contains("/App/picture/name/u"));
        app.back();
        app.click(R.id.comment_head);
        // The avatar opens the ranking page for the sharer, with a URL ending in the user's mid.
        assertTrue(app.await(RankPersonalActivity.class).getIntent().getStringExtra("extra_url").endsWith("/uid/" + UserInfoUtils.getUserMid()));
        app.back();
        app.click(R.id.comment_try);
        GoodsDetailActivity next = app.await(GoodsDetailActivity.class);
        // The try-again button must open the goods' current open period. open() is asked again
        // here because the win moved the goods on to a newer period.
        assertEquals(open(app, 3, 8).getInt("period_id"), next.getIntent().getIntExtra("extra_period_id", 0));
    }

    @Test
    public void exchangeAPhysicalPrizeToAnAddress() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000006");
        win(app, 3, 8);
        // Saving an address first gives the address manager a default entry to list and pick.
        address(app);
        prize(app, "兑换奖品", ExchangeEntityActivity.class);
        // The sure button leads to the address manager before anything is sent; address_button
        // then picks the address and 确定 confirms the exchange.
        app.click(R.id.exchange_sure_btn);
        app.await(AddressManagerActivity.class);
        app.waitUntil("the default address", () -> app.text().contains("人民路1号"));
        app.click(R.id.address_button);
        app.clickText("确定");
        app.await(ExchangeEntityResult.class);
        // The result screen must show the exchange as 待发货 (awaiting shipment) to the chosen
        // address.
        app.waitUntil("the exchange", () -> app.text().contains("待发货") && app.text().contains("人民路1号"));
        app.back();
        app.await(OrderActivity.class);
        // Back on the records, the unclaimed tab must now show its empty message.
        app.waitUntil("the prize gone from the unclaimed", () -> app.text().contains("暂无未兑换记录"));
    }

    @Test
    public void physicalExchangeResultWithItsDeliveryNumber() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000007");
        int period = win(app, 3, 8);
        int address = address(app);
        // The exchange is made straight through the server call the exchange screen uses.
        JSONObject exchanged = call(app, cb -> HttpInterface.exchangeGoods(app.top(), address, period, "0", cb));
        assertEquals(exchanged.toString(), 0, exchanged.getInt("code"));
        // Advances the server clock by 61 minutes (61 × 60000 ms), after which the test expects
        // the exchange to show as shipped.
        StubServer.advance(61 * 60000);
        personalTab(app);
        // The delivery entry on the Personal tab opens the records list that holds the shipped
        // exchange.
        app.click(R.id.personal_order_delivery);
        app.await(OrderActivity.class);
        app.waitUntil("the shipped prize", () -> app.text().contains("兑换详情"));
        app.clickText("兑换详情");
        app.await(ExchangeEntityResult.class);
        // The tracking number is made by the server, so it is read back from the exchange detail
        // call to compare with the screen.
        String number = call(app, cb -> HttpInterface.getExchangeDetail(app.top(), period, cb)).getJSONObject("data").getString("express_no");
        // A non-empty number keeps the later contains check and clipboard comparison from passing
        // trivially.
        assertFalse(number.isEmpty());
        app.waitUntil("the delivery", () -> app.text().contains("已发货") && app.text().contains(number) && app.text().contains("顺丰速运"));
        app.click(R.id.exchange_copy_card);
        assertEquals(number, clipboard());
    }

    @Test
    public void claimAVirtualPrizeByItsKind() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000008");
        win(app, 2, 4);
        prize(app, "领取奖品", ExchangeVirtualActivity.class);
        // find returns null until the QQ option exists, so this waits for the claim form to be
        // built before tapping it.
        app.waitUntil("the QQ choices", () -> app.find(R.id.exchange_qq_layout) != null);
        app.click(R.id.exchange_qq_layout);
        app.type(R.id.exchange_phone_qq_edit, "10086123");
        app.click(R.id.exchange_sure_btn);
        app.clickText("确定");
        app.await(ExchangeVirtualDetailActivity.class);
        // The claim detail must echo the QQ number and the 100个 amount of the prize.
        app.waitUntil("the claim", () -> app.text().contains("10086123") && app.text().contains("100个"));
        app.back();
        app.await(OrderActivity.class);
        app.waitUntil("the prize gone from the unclaimed", () -> app.text().contains("暂无未兑换记录"));
    }

    @Test
    public void virtualPrizeCardsSelectedAndCopied() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000009");
        int period = win(app, 2, 5);
        // Claims the card prize through the server call the claim screen uses; code 0 means it was
        // accepted.
        JSONObject claimed = call(app, cb -> HttpInterface.submitVirtualApply(app.top(), period, 2, "", 0, cb));
        assertEquals(claimed.toString(), 0, claimed.getInt("code"));
        // The first card in card_list supplies the number and password that the detail screen must
        // show.
        JSONObject card = call(app, cb -> HttpInterface.getVirtualDetail(app.top(), period, cb))
                .getJSONObject("data").getJSONArray("card_list").getJSONObject(0);
        String number = card.getString("cardno"), password = card.getString("cardpws");
        personalTab(app);
        app.click(R.id.personal_order_delivery);
        app.await(OrderActivity.class);
        app.waitUntil("the claimed prize", () -> app.text().contains("领取详情"));
        app.clickText("领取详情");
        app.await(ExchangeVirtualDetailActivity.class);
        app.waitUntil("the card", () -> app.text().contains(number) && app.text().contains(password));
        CheckedTextView all = (CheckedTextView) app.find(R.id.exchange_select_all);
        // The select-all box starts checked. Tapping the card row unselects it, which also clears
        // select-all.
        assertTrue(all.isChecked());
        app.click(R.id.exchange_kami_root);
        assertFalse(all.isChecked());
        app.click(R.id.exchange_copy);
        // With nothing selected, copying must leave the clipboard reading as empty.
        assertEquals("", clipboard());
        app.click(R.id.exchange_select_all);
        assertTrue(all.isChecked());
        app.click(R.id.exchange_copy);
        // Copying all cards joins the number and password with a single space.
        assertEquals(number + " " + password, clipboard());
    }

    @Test
    public void exchangeMobileDataFromTheBalance() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000010");
        // Ten entries earn 100M of data, since each entry adds 10M, as the +10M rows of the data
        // record show.
        buy(app, open(app, 1, 1).getInt("period_id"), 10);
        personalTab(app);
        app.click(R.id.personal_exchange_data);
        app.await(ExchangeDataActivity.class);
        app.waitUntil("the options", () -> "100M".equals(text(app.find(R.id.exchangedata_unexchange_data)))
                && app.text().contains("300M"));
        // d1 is the first data package. The record checked below shows it is the 100M one.
        app.click(R.id.exchangedata_d1_checktext);
        app.type(R.id.exchangedata_phone, "13912345678");
        app.click(R.id.exchangedata_exchange_button);
        app.clickText("确定");
        app.await(ExchangeDRecordActivity.class);
        // A successful exchange opens the exchange record, which lists the phone number and the
        // amount.
        app.waitUntil("the record", () -> app.text().contains("充值号码：13912345678") && app.text().contains("兑换流量：100M"));
    }

    @Test
    public void dataExchangeRecordsPageOn() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000011");
        // 160 entries earn 1600M, enough for sixteen 100M exchanges made straight through the
        // server.
        buy(app, open(app, 1, 1).getInt("period_id"), 160);
        for (int i = 1; i <= 16; i++) {
            // The phones run from 13912000001 to 13912000016, so the last one made is the newest
            // and the first is the oldest.
            String phone = String.valueOf(13912000000L + i);
            JSONObject applied = call(app, cb -> HttpInterface.applyFlux(app.top(), 1, phone, "100M", cb));
            assertEquals(applied.toString(), 0, applied.getInt("code"));
        }
        personalTab(app);
        app.click(R.id.personal_exchange_record_layout);
        app.await(ExchangeDRecordActivity.class);
        app.waitUntil("the newest", () -> app.text().contains("13912000016"));
        // The first page holds 15 rows, which leaves the oldest, 13912000001, for the next page.
        assertEquals(15, rows(app, R.id.exchange_record_recyclerview));
        swipeAtEnd(app, R.id.exchange_record_recyclerview);
        app.waitUntil("the oldest, on the second page", () -> app.text().contains("13912000001"));
        // After the swipe loads the second page, the inner list holds all 16 rows.
        assertEquals(16, rows(app, R.id.exchange_record_recyclerview));
    }

    @Test
    public void dataDetailsAndDataOrdersPageOn() throws Exception {
        AppDriver app = AppDriver.launch();
        app.login("13914000012");
        // One entry of goods 7 in category 3 comes first and becomes the oldest record, listed as
        // 电饭煲. The ten buys of goods 1 that follow are the newer records.
        buy(app, open(app, 3, 7).getInt("period_id"), 1);
        // The variable named phone holds the period id of goods 1, not a phone number.
        int phone = open(app, 1, 1).getInt("period_id");
        for (int i = 0; i < 10; i++) buy(app, phone, 1);
        personalTab(app);
        app.click(R.id.personal_data_layout);
        app.await(FluxDataRecordActivity.class);
        app.waitUntil("the newest", () -> app.text().contains("智能手机 64G") && app.text().contains("+10M"));
        // This list pages at 10 rows, so the ten newest purchases fill page one and the single
        // older one waits for the swipe.
        assertEquals(10, rows(app, R.id.present_record_recyclerview));
        swipeAtEnd(app, R.id.present_record_recyclerview);
        app.waitUntil("the oldest, on the second page", () -> app.text().contains("电饭煲"));
        assertEquals(11, rows(app, R.id.present_record_recyclerview));
        app.back();
        // The data order list pages the same way: 10 rows first, then the older purchase.
        app.click(R.id.personal_data_order_layout);
        app.await(OrderDRecordActivity.class);
        app.waitUntil("the newest", () -> app.text().contains("购买份数：1 份"));
        assertEquals(10, rows(app, R.id.recyclerview));
        swipeAtEnd(app, R.id.recyclerview);
        app.waitUntil("the oldest, on the second page", () -> app.text().contains("电饭煲"));
        assertEquals(11, rows(app, R.id.recyclerview));
    }

    /** Shows the Personal tab afresh (it loads each time it shows), from whichever tab is on. */
    static void showPersonal(AppDriver app) {
        // Switching to home first makes the Personal tab show again even when it is already on,
        // which starts its reload.
        app.click(R.id.main_tabbar_home_radiobtn);
        app.click(R.id.main_tabbar_personal_radiobtn);
    }

    /** Shows the Personal tab afresh and, once it has loaded, taps away the win pop-up if that shows. */
    static void personalTab(AppDriver app) {
        showPersonal(app);
        // Reads the private client field of the OkHttpHelper singleton by reflection to get at its
        // dispatcher.
        OkHttpClient client = ReflectionHelpers.getField(OkHttpHelper.getInstance(), "client");
        // No running calls means the tab's requests have all answered.
        app.waitUntil("the Personal tab's requests", () -> client.dispatcher().runningCallsCount() == 0);
        // Runs the app on a further 20 steps so the answers reach the views and any win pop-up
        // appears before it is checked.
        app.step(20);
        if (AppDriver.popup() != null) {
            // The pop-up is tapped away so that later clicks reach the tab beneath it.
            AppDriver.popup().performClick();
            app.step(20);
        }
    }

    /** Opens the user's prizes from the personal tab and taps the given action on the prize. */
    static void prize(AppDriver app, String action, Class<? extends Activity> screen) {
        personalTab(app);
        app.click(R.id.personal_order_unexchange);
        app.await(OrderActivity.class);
        // The records load asynchronously, so this waits until the action's text shows before
        // clicking it.
        app.waitUntil("the prize", () -> app.text().contains(action));
        app.clickText(action);
        app.await(screen);
    }

    /** Opens the picture at this row of the upload grid in the preview, deletes it there and comes back. */
    static void deleteInPreview(AppDriver app, RecyclerView grid, int position) {
        // findViewHolderForLayoutPosition returns null for a row that is not laid out, so callers
        // wait for layout first.
        grid.findViewHolderForLayoutPosition(position).itemView.performClick();
        app.await(UploadPicsPreviewActivity.class);
        app.click(R.id.upload_pics_preview_del);
        // The preview's confirm button reads 确 定 with a space, unlike the 确定 of the other dialogs.
        app.clickText("确 定");
        app.await(UploadShowOrderActivity.class);
    }

    static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clip text maps to "", so an empty clipboard and a copied empty string compare
        // alike.
        return clip.getText() == null ? "" : clip.getText().toString();
    }

    /** Saves the user's first shipping address, as the address screen does; returns its id. */
    static int address(AppDriver app) throws Exception {
        // Goes through the same request the address screen sends, as the logged-in user.
        JSONObject saved = call(app, cb -> HttpInterface.updateShippingAddress(app.top(), "王小明", "13800138000", "广东省",
                "广州市", "天河区", "人民路1号", 19, 1601, 3633, 0, cb));
        assertEquals(saved.toString(), 0, saved.getInt("code"));
        // The id comes from data.address_id of the answer and is passed to the exchange call.
        return saved.getJSONObject("data").getInt("address_id");
    }

    /** A picture file as the album hands it over. */
    static Uri picture(String name, int color) throws Exception {
        // The file lives in the app's cache dir as name.png, so reusing a name overwrites the
        // earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 60×40 bitmap filled with one colour; PNG is lossless, so the quality argument of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Swipes up on the list at its end, as a user does for the next page, and runs on till it comes to rest. */
    static void swipeAtEnd(AppDriver app, int id) {
        RecyclerView list = (RecyclerView) app.find(id);
        // Scrolling to the last item first means the drag starts at the end of the list, where a
        // further pull asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.step(20);
        // The drag runs down the middle column from 80% of the height to 20%, an upward swipe.
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 10 ms apart, each a further tenth of the way, then the up at 110 ms, give the
        // list a steady drag to track.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, to, 0));
        // Waits until any fling and the load-more scroll have stopped.
        app.waitUntil("the list to come to rest", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The rows a paged list holds, its loading footer aside. */
    static int rows(AppDriver app, int list) {
        // The header/footer adapter wraps the real list. Counting its inner adapter leaves out the
        // loading footer.
        return ((HeaderAndFooterRecyclerViewAdapter) ((RecyclerView) app.find(list)).getAdapter()).getInnerAdapter().getItemCount();
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Asks the stand-in server through the app's own request path, as the user logged in, and waits for its answer. */
    static JSONObject call(AppDriver app, Consumer<IHttpUploadImgCallBack> request) throws Exception {
        // A one-element array lets the anonymous callback hand the answer back, since a captured
        // local cannot be reassigned.
        String[] answer = new String[1];
        request.accept(new IHttpUploadImgCallBack() {
            @Override
            public void onUploadProgress(int current, long progress, long total, boolean done) {
            }

            @Override
            public void onResult(int code, String result) {
                // Only the raw body is kept; the result code is ignored, and the test reads the
                // JSON's own code field instead.
                answer[0] = result;
            }
        });
        // Polls until the callback has run, so the request must answer before call() returns.
        app.waitUntil("the server's answer", () -> answer[0] != null);
        // A body that is not JSON makes this throw, which fails the test.
        return new JSONObject(answer[0]);
    }

    /** Shares the won period with one picture, as the upload screen does. */
    static void share(AppDriver app, int period, String content, Uri picture) throws Exception {
        // The picture is uploaded first. The server's image_name for it is then passed with the
        // share's text.
        String name = call(app, cb -> HttpInterface.uploadShareImage(app.top(), new File(picture.getPath()), cb))
                .getJSONObject("data").getString("image_name");
        JSONObject shared = call(app, cb -> HttpInterface.submitShare(app.top(), period, content, name, cb));
        assertEquals(shared.toString(), 0, shared.getInt("code"));
    }

    /**
     * Makes the logged-in user win a period of the goods by the server's rules: buys all that is left of its open
     * period from the balance (and once more if others had bought into it, so that every number is the user's),
     * then lets the server's draw countdown run out. Returns the period.
     */
    static int win(AppDriver app, int cate, int goods) throws Exception {
        // Example: if total_number is 100 and surplus is 100, the user buys all 100 and the loop
        // ends. If others hold 60, buying the 40 left closes that period, and the next pass buys
        // the following period whole.
        while (true) {
            JSONObject open = open(app, cate, goods);
            int left = open.getInt("surplus");
            buy(app, open.getInt("period_id"), left);
            // left equals total only when nobody else held a number before the purchase, so every
            // number is the user's.
            if (left == open.getInt("total_number")) {
                // Moves the server clock past the draw countdown so the period is drawn and won.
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
            // Goods ids are searched one by one in the category's data_list, and the first match
            // is returned.
            if (rows.getJSONObject(i).getInt("goods_id") == goods) return rows.getJSONObject(i);
        }
        throw new AssertionError("goods " + goods + " is not in category " + cate);
    }

    /** Buys entries of the period from the balance, as the pay screen does. */
    static void buy(AppDriver app, int period, int count) throws Exception {
        // The count is sent as a string; yue_pay asks for payment from the balance.
        JSONObject paid = call(app, cb -> HttpInterface.appBuyWithRecord(app.top(), String.valueOf(count), period, 0,
                "yue_pay", 0, cb));
        // A non-zero code fails the test and prints the whole answer.
        assertEquals(paid.toString(), 0, paid.getInt("code"));
    }
}
