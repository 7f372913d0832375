/*
 * Drives the app under Robolectric through AppDriver and the helpers of CustomerServiceJobsTest to
 * check the conditions around customer service. The first test opens service from the personal tab
 * and meets, in turn, the login screen, a no-network toast, a refused phone-permission alert and a
 * token the service rejects. The second test pages, refreshes and searches the help-center list.
 * The third test creates two tickets, replies to one, and rates it. Robolectric keeps the app's
 * statics between tests, so the first test resets the login state and restores the network and
 * token it changes.
 */
package com.ralvozo.koudai.kf5;

import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.answerCallPhone;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.call;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.drag;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.marked;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.openChat;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.pressEnter;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.rows;
import static com.ralvozo.koudai.kf5.CustomerServiceJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeChildActivity;
import com.kf5.sdk.ticket.entity.CheckItem;
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;
import com.kf5.sdk.ticket.ui.RatingActivity;
import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** The rules customer service rests on: what opening it needs, the help-center lists, tickets and their rating. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceRulesTest {

    @Test
    public void contactNeedsLoginNetworkPermissionAndAKnownUser() {
        // Without a login, tapping the service entry must open LoginActivity; the test backs out,
        // logs in, then returns to the personal tab for the later checks.
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        UserInfoUtils.setLoginState(false); // the app's statics outlive a test in Robolectric's sandbox
        app.click(com.ralvozo.koudai.R.id.main_tabbar_personal_radiobtn);
        app.click(com.ralvozo.koudai.R.id.personal_service);
        app.await(LoginActivity.class);
        app.back();
        app.login("13800016004");
        app.click(com.ralvozo.koudai.R.id.main_tabbar_personal_radiobtn);

        // The current NetworkInfo is saved before it is set to null, so it can be restored and the
        // later taps can reach the server.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.click(com.ralvozo.koudai.R.id.personal_service);
        assertEquals(app.top().getString(com.ralvozo.koudai.R.string.net_no_network), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        app.click(com.ralvozo.koudai.R.id.personal_service);
        answerCallPhone(app, false);
        // The alert is searched for among all window views, because it is a dialog window outside
        // the activity's view tree. It is told apart by its right button, and the last shown match
        // wins.
        View alert = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && window.findViewById(com.ralvozo.koudai.R.id.dialog_divide_btn_right_button) != null) alert = window;
        }
        assertNotNull("no permission alert", alert);
        // The content says the service feature needs the phone permission; the right button then
        // closes the alert.
        assertEquals("客服功能需允许电话权限哦~", ((TextView) alert.findViewById(com.ralvozo.koudai.R.id.dialog_full_btn_content)).getText().toString());
        alert.findViewById(com.ralvozo.koudai.R.id.dialog_divide_btn_right_button).performClick();
        app.step(20);

        // The real token is kept and put back after the check, because the static outlives this
        // test; a token the server never issued must end in the toast saying the service system
        // has an error and to try later.
        String token = UserInfoUtils.getToken();
        UserInfoUtils.setToken("0123456789abcdef0123456789abcdef"); // a token the server never gave
        app.click(com.ralvozo.koudai.R.id.personal_service);
        answerCallPhone(app, true);
        app.waitUntil("the refused login", () -> "客服系统异常，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        UserInfoUtils.setToken(token);
        app.step(20);
        // After the refused login, the app is back on MainActivity with no chat screen left on
        // top.
        assertTrue(String.valueOf(app.top()), app.top() instanceof MainActivity);
    }

    @Test
    public void helpCenterListRefreshesToOnePageAndSearchNeedsText() {
        // Each test here logs in with a different phone number.
        AppDriver app = openChat("13800016005");
        app.click(R.id.kf5_chat_help_center);
        app.await(HelpCenterTypeActivity.class);
        // The category screen and its child screen both use this list id, so one id serves both
        // waits.
        int list = R.id.kf5_help_center_listview;
        app.waitUntil("the categories", () -> !rows(app, list).isEmpty());
        tapRow(app, list, "常见问题");
        app.await(HelpCenterTypeChildActivity.class);
        // Paging is checked by counts: the first page has 30 rows, dragging up by 5000 loads a
        // second page (31 rows), and dragging down pulls to refresh. The refresh must give back
        // exactly 30 rows. The HashSet check shows none of the 30 is a duplicate, so the refresh
        // replaced the list instead of appending to it.
        app.waitUntil("the first page", () -> rows(app, list).size() == 30);
        drag(app, list, -5000);
        app.waitUntil("the second page", () -> rows(app, list).size() == 31);
        drag(app, list, 5000);
        app.waitUntil("the refreshed list", () -> rows(app, list).size() != 31);
        assertEquals(30, new HashSet<>(rows(app, list)).size());
        assertEquals(30, rows(app, list).size());

        // A search for this term must narrow the list to the single question about it.
        app.click(R.id.kf5_serch_reminder_layout);
        app.type(R.id.kf5_search_content_edittext, "包尾");
        pressEnter(app, R.id.kf5_search_content_edittext);
        app.waitUntil("the search result", () -> rows(app, list).size() == 1);
        assertEquals(Arrays.asList("什么是包尾？"), rows(app, list));
        // Two spaces count as empty text: the search is refused with the toast saying content
        // cannot be empty, and the list keeps the one result from before.
        app.click(R.id.kf5_serch_reminder_layout);
        app.type(R.id.kf5_search_content_edittext, "  ");
        pressEnter(app, R.id.kf5_search_content_edittext);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("什么是包尾？"), rows(app, list));
    }

    @Test
    public void ticketReplySeenAndRatingCarriedOver() throws Exception {
        AppDriver app = openChat("13800016006");
        // The two tickets are created directly, outside the UI, before the ticket list is opened.
        call("create_ticket", "content", "第一件快递没有更新");
        call("create_ticket", "content", "第二件快递没有更新");
        app.click(R.id.kf5_chat_tickets);
        app.await(LookFeedBackActivity.class);
        int list = R.id.kf5_look_feed_back_listview;
        app.waitUntil("the tickets", () -> rows(app, list).size() == 2);
        // Both tickets start marked in the list.
        assertTrue(marked(app, 0) && marked(app, 1));

        tapRow(app, list, "第二件快递没有更新");
        app.await(FeedBackDetailsActivity.class);
        // The status shown before any reply is the "new" status.
        app.waitUntil("the ticket", () -> app.text().contains("新建"));
        // Replying with a question about topping up must bring a support answer that links the
        // matching article, and the status must change to "waiting for your reply".
        app.type(R.id.kf5_feed_back_detail_reply, "怎么充值");
        app.click(R.id.kf5_feed_back_detail_send);
        app.waitUntil("the support's answer", () -> app.text().contains("《如何充值？》"));
        assertTrue(app.text(), app.text().contains("待您回复"));
        app.back();
        app.await(LookFeedBackActivity.class);
        // After that exchange, row 0 has lost its mark while row 1 keeps it.
        assertFalse(marked(app, 0));
        assertTrue(marked(app, 1));

        tapRow(app, list, "第二件快递没有更新");
        app.await(FeedBackDetailsActivity.class);
        app.click(R.id.kf5_feed_back_detail_rating);
        RatingActivity rating = app.await(RatingActivity.class);
        // The submit button stays disabled until a rating option is picked; picking position 4
        // enables it.
        assertFalse(rating.findViewById(R.id.kf5_right_text_view).isEnabled());
        ListView options = (ListView) app.find(R.id.kf5_rating_lv);
        options.performItemClick(options.getChildAt(4), 4, 4);
        assertTrue(rating.findViewById(R.id.kf5_right_text_view).isEnabled());
        app.type(R.id.kf5_rating_comment, "很好");
        app.click(R.id.kf5_right_text_view);
        app.await(FeedBackDetailsActivity.class);
        // Position 4 with the comment shows up on the ticket as the "very satisfied" rating
        // followed by the comment in brackets.
        app.waitUntil("the rating", () -> app.text().contains("评价：非常满意（很好）"));

        // Opening the rating again must restore both the chosen option at position 4 and the
        // comment text.
        app.click(R.id.kf5_feed_back_detail_rating);
        app.await(RatingActivity.class);
        options = (ListView) app.find(R.id.kf5_rating_lv);
        assertTrue(((CheckItem) options.getItemAtPosition(4)).isSelected());
        assertTrue(app.text(), app.text().contains("很好"));
    }
}
