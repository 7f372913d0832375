/*
 * Robolectric tests of the customer-service area built on the KF5 SDK screens, driven through
 * AppDriver from a logged-in user's Personal tab. openChat logs in, answers the call-phone
 * permission request, and waits for the chat screen. The tests then search the help center and
 * page through it, and create, list, open and rate tickets. The list helpers read rows by adapter
 * item and move them with synthetic touch and key events. call() sends KF5 actions directly
 * through UseCase, both to seed tickets faster than through the screens and to read back
 * server-side state, such as a ticket's status, that the screens do not show. Each test logs in
 * its own mobile number.
 */
package com.ralvozo.koudai.kf5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeChildActivity;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.ui.FeedBackActivity;
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;
import com.kf5.sdk.ticket.ui.OrderAttributeActivity;
import com.kf5.sdk.ticket.ui.RatingActivity;
import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Customer service, its help center and the user's tickets, through the app. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest {

    /** Answers the call-phone permission request the screen on top made, as the user does in the system dialog. */
    static void answerCallPhone(AppDriver app, boolean grant) {
        // The top screen must already have started this permission request, or there is no pending
        // result for receiveResult to match.
        Activity a = app.top();
        String[] asked = {Manifest.permission.CALL_PHONE};
        if (grant) shadowOf(a.getApplication()).grantPermissions(asked);
        else shadowOf(a.getApplication()).denyPermissions(asked);
        // The extras mirror the platform's permission-result intent, so the activity's permission
        // callback sees the chosen grant or denial.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(a).receiveResult(a.getPackageManager().buildRequestPermissionsIntent(asked), Activity.RESULT_OK, answer);
        app.step(20);
    }

    /** From the Personal tab of a freshly logged-in user to the chat screen. */
    static AppDriver openChat(String mobile) {
        AppDriver app = AppDriver.launch();
        app.login(mobile);
        app.click(R.id.main_tabbar_personal_radiobtn);
        app.click(R.id.personal_service);
        answerCallPhone(app, true);
        app.await(KF5ChatActivity.class);
        return app;
    }

    /** Titles of the rows a KF5 list holds, header and footer aside. */
    static List<String> rows(AppDriver app, int listId) {
        ListView list = (ListView) app.find(listId);
        List<String> titles = new ArrayList<>();
        // Positions run from the first row after the headers up to, but not including, the first
        // footer.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Ticket rows hold Requester items and help center rows hold HelpCenterItem; any other
            // item type throws ClassCastException.
            titles.add(item instanceof Requester ? ((Requester) item).getTitle() : ((HelpCenterItem) item).getTitle());
        }
        return titles;
    }

    /** Scrolls the row with this title into view and taps it. */
    static void tapRow(AppDriver app, int listId, String title) {
        ListView list = (ListView) app.find(listId);
        // A missing title gives indexOf -1, putting position one below the header count so the
        // next assertion fails. With duplicate titles, the first match is tapped.
        int position = rows(app, listId).indexOf(title) + list.getHeaderViewsCount();
        assertTrue("no row " + title, position >= list.getHeaderViewsCount());
        list.setSelection(position);
        app.step(20);
        // Only visible rows exist as children, so the child is found relative to the first visible
        // position after setSelection has scrolled.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        app.step(20);
    }

    /** Drags a finger over the list by dy pixels (up for a negative dy), slowly, and lets go. */
    static void drag(AppDriver app, int listId, float dy) {
        View list = app.find(listId);
        long t = SystemClock.uptimeMillis();
        // The finger starts at the edge it moves away from: the top for a downward drag, the
        // bottom for an upward one. With dy -5000 each of the ten moves rises 500 px.
        float x = list.getWidth() / 2f, y = dy > 0 ? 1 : list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The tenth move lands at t+500 ms; repeating the end point at t+1000 ms makes the finger
        // rest there before it lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        app.step(20);
    }

    static void pressEnter(AppDriver app, int editId) {
        View edit = app.find(editId);
        // Both halves of the key press go straight to the field, so the search triggers without
        // the soft keyboard.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        app.step(20);
    }

    /** A KF5 action's answer. */
    static final class Answer {
        int code;
        String message;
        JSONObject data;
    }

    /** Runs a KF5 action for the logged-in user through the replacement's client, as the SDK's screens do. */
    static Answer call(String action, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Arguments are read as key, value pairs: an odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        CompletableFuture<Answer> done = new CompletableFuture<>();
        // CompletableFuture keeps only the first completion, so any later callback for the same
        // call is ignored.
        new UseCase(action).execute(params, (code, message, data) -> {
            Answer a = new Answer();
            a.code = code;
            a.message = message;
            a.data = data;
            done.complete(a);
        });
        // Throws TimeoutException if no answer arrives within 20 seconds.
        return done.get(20, TimeUnit.SECONDS);
    }

    /** Whether the ticket row at this index shows its unread mark. */
    static boolean marked(AppDriver app, int index) {
        ListView list = (ListView) app.find(com.kf5.sdk.R.id.kf5_look_feed_back_listview);
        // The +1 skips one leading row at a fixed offset, unlike rows(), which reads the list's
        // header count.
        list.setSelection(index + 1);
        app.step(20);
        View row = list.getChildAt(index + 1 - list.getFirstVisiblePosition());
        return row.findViewById(com.kf5.sdk.R.id.kf5_look_feed_back_listitem_update).getVisibility() == View.VISIBLE;
    }

    @Test
    public void a10ContactCustomerServiceFromPersonalTab() {
        AppDriver app = openChat("13800016001");
        app.type(com.kf5.sdk.R.id.kf5_chat_input, "怎么充值");
        app.click(com.kf5.sdk.R.id.kf5_chat_send);
        // Waits for the user's own line first; the service's auto-reply is checked after it.
        app.waitUntil("the message and the answer", () -> app.text().contains("我：怎么充值"));
        assertTrue(app.text(), app.text().contains("客服：为您找到相关帮助《如何充值？》"));
    }

    @Test
    public void a11HelpCenterFromChat() {
        AppDriver app = openChat("13800016002");
        app.click(com.kf5.sdk.R.id.kf5_chat_help_center);
        app.await(HelpCenterTypeActivity.class);
        int list = com.kf5.sdk.R.id.kf5_help_center_listview;
        app.waitUntil("the categories", () -> !rows(app, list).isEmpty());
        // The categories must come back as exactly these four, in this order.
        assertEquals(Arrays.asList("新手指南", "充值与支付", "中奖与领奖", "常见问题"), rows(app, list));

        tapRow(app, list, "常见问题");
        app.await(HelpCenterTypeChildActivity.class);
        // The first page holds 30 articles; dragging up past the end loads a second page holding
        // exactly one more.
        app.waitUntil("the first page of articles", () -> rows(app, list).size() == 30);
        drag(app, list, -5000);
        app.waitUntil("the second page", () -> rows(app, list).size() == 31);
        assertEquals("应用如何升级？", rows(app, list).get(30));
        tapRow(app, list, "什么是包尾？");
        app.await(HelpCenterTypeDetailsActivity.class);
        app.waitUntil("the article", () -> app.text().contains("包尾即一次买下本期剩余的全部份数"));
        app.back();

        app.await(HelpCenterTypeChildActivity.class);
        app.back();
        app.await(HelpCenterTypeActivity.class);
        app.click(com.kf5.sdk.R.id.kf5_serch_reminder_layout);
        app.type(com.kf5.sdk.R.id.kf5_search_content_edittext, "验证码");
        pressEnter(app, com.kf5.sdk.R.id.kf5_search_content_edittext);
        // The categories disappear once search results replace the list, which signals that the
        // search has finished.
        app.waitUntil("the search results", () -> !rows(app, list).contains("新手指南"));
        assertEquals(Arrays.asList("登录过期怎么办？", "收不到短信验证码怎么办？", "为什么要输入图形验证码？"), rows(app, list));
        tapRow(app, list, "为什么要输入图形验证码？");
        app.await(HelpCenterTypeDetailsActivity.class);
        app.waitUntil("the article", () -> app.text().contains("需要输入图形验证码以保护账号安全"));
    }

    @Test
    public void a12TicketsFromChat() throws Exception {
        AppDriver app = openChat("13800016003");
        // Thirty-one tickets are created through the API, one more than a page holds, so paging
        // can be checked.
        for (int i = 1; i <= 31; i++) {
            assertEquals(0, call("create_ticket", "content", "第" + i + "件快递三天没有更新").code);
        }
        app.click(com.kf5.sdk.R.id.kf5_chat_tickets);
        app.await(LookFeedBackActivity.class);
        int list = com.kf5.sdk.R.id.kf5_look_feed_back_listview;
        app.waitUntil("the first page of tickets", () -> rows(app, list).size() == 30);
        // Newest first: ticket 31 heads the first page, and ticket 1 arrives alone on the second.
        assertEquals("第31件快递三天没有更新", rows(app, list).get(0));
        drag(app, list, -5000);
        app.waitUntil("the second page", () -> rows(app, list).size() == 31);
        assertEquals("第1件快递三天没有更新", rows(app, list).get(30));

        app.click(com.kf5.sdk.R.id.kf5_right_text_view);
        app.await(FeedBackActivity.class);
        app.type(com.kf5.sdk.R.id.kf5_feed_back_content, "收不到验证码怎么办");
        app.click(com.kf5.sdk.R.id.kf5_right_text_view);
        app.await(LookFeedBackActivity.class);
        // Time is moved forward before the wait so the list can refresh after the new ticket is
        // submitted.
        app.advance(1000);
        app.waitUntil("the new ticket on top", () -> rows(app, list).get(0).equals("收不到验证码怎么办"));
        // After the refresh the list holds only the first page again, 30 rows, with the new ticket
        // on top.
        assertEquals(30, rows(app, list).size());
        assertTrue(app.text(), app.text().contains("待您回复"));
        assertTrue(marked(app, 0));

        tapRow(app, list, "收不到验证码怎么办");
        app.await(FeedBackDetailsActivity.class);
        app.waitUntil("the support's answer", () -> app.text().contains("为您找到相关帮助《收不到短信验证码怎么办？》"));
        app.click(com.kf5.sdk.R.id.kf5_right_text_view);
        app.await(OrderAttributeActivity.class);
        app.waitUntil("the ticket's fields", () -> app.text().contains("联系电话\n13800016003"));
        assertTrue(app.text(), app.text().contains("状态\n待您回复"));
        app.back();

        app.await(FeedBackDetailsActivity.class);
        app.click(com.kf5.sdk.R.id.kf5_feed_back_detail_rating);
        app.await(RatingActivity.class);
        ListView ratings = (ListView) app.find(com.kf5.sdk.R.id.kf5_rating_lv);
        // The fourth rating option is clicked without scrolling, so this relies on it already
        // being laid out as child 3.
        ratings.performItemClick(ratings.getChildAt(3), 3, 3);
        app.type(com.kf5.sdk.R.id.kf5_rating_comment, "回答很快");
        app.click(com.kf5.sdk.R.id.kf5_right_text_view);
        app.await(FeedBackDetailsActivity.class);
        app.waitUntil("the rating shown", () -> app.text().contains("评价：满意（回答很快）"));
        // Reads the id of the first ticket in the tickets answer, then checks that ticket's status
        // as the server now stores it.
        String id = String.valueOf(call("tickets").data.getJSONArray("items").getJSONObject(0).getInt("id"));
        assertEquals(3, call("ticket", "ticket_id", id).data.getInt("status"));

        app.back();
        app.await(LookFeedBackActivity.class);
        // Opening the ticket cleared its unread mark, while the row below keeps its own.
        assertFalse(marked(app, 0));
        assertTrue(marked(app, 1));
    }
}
