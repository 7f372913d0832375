/*
 * Robolectric tests that open the recharge records, red packet and transaction record screens from
 * the Personal tab and page each list to its end. pageToEnd waits for the expected row count after
 * each page, scrolling to the end before every page but the first. It then checks the footer's end
 * state, the end text, and that one more scroll loads nothing. rows counts only the inner
 * adapter's items, so the wrapper's header and footer are left out. A new account checks the empty
 * messages.
 */
package com.ralvozo.koudai.activitys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;
import com.ralvozo.koudai.activitys.personal.record.PresentRecordActivity;
import com.ralvozo.koudai.activitys.personal.redpackage.RedPackageActivity;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewLoadingFooter;
import com.ralvozo.koudai.views.endlessrecyclerview.RecyclerViewStateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recharge records, red packets and transaction records, each paged until its end,
 * for the seeded account with 21 recharges, 13 usable and 11 expired red packets.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceRecordsTest {
    /**
     * Mobile of the seeded account described above.
     */
    private static final String HISTORY = "13900000013";

    private static AppDriver personalTab(String mobile) {
        AppDriver app = AppDriver.launch();
        app.login(mobile);
        app.click(R.id.main_tabbar_personal_radiobtn);
        return app;
    }

    private static int rows(RecyclerView list) {
        // Unwraps HeaderAndFooterRecyclerViewAdapter; the cast throws if the list uses another
        // adapter.
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The list of red packets on this tab: 0 usable, 1 used or expired. */
    private static RecyclerView list(RedPackageActivity screen, int tab) {
        // Indexes the fragments in the fragment manager's order, so each tab's fragment must sit
        // at its tab number.
        return (RecyclerView) screen.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.personal_redpackage_recyclerview);
    }

    /** Loads pages by scrolling to the end until the list holds all rows, then checks that it says so and stays. */
    private static void pageToEnd(AppDriver app, RecyclerView list, int... pages) {
        for (int i = 0; i < pages.length; i++) {
            int expected = pages[i];
            // The first count is the page loaded when the screen opens, and each later one needs a
            // scroll to the end. For example, 10, 20, 21 means a 10-row page, a scroll to 20, then
            // another scroll to 21.
            if (i > 0) {
                app.scrollToEnd(list);
            }
            app.waitUntil(expected + " rows", () -> rows(list) == expected);
        }
        app.waitUntil("the end of the list", () -> RecyclerViewStateUtils.getFooterViewState(list) == RecyclerViewLoadingFooter.State.TheEnd);
        // One last scroll with 500 ms advanced checks that no further page loads once the footer
        // shows the end.
        app.scrollToEnd(list);
        app.advance(500);
        assertEquals(pages[pages.length - 1], rows(list));
        assertTrue(AppDriver.textOf(list).endsWith("已经到底了~\n"));
    }

    @Test
    public void rechargeRecordsPageToTheirEnd() {
        AppDriver app = personalTab(HISTORY);
        app.click(R.id.personal_recharge_layout);
        app.await(PayRecordActivity.class);
        pageToEnd(app, (RecyclerView) app.find(R.id.pay_record_recyclerview), 20, 21);
    }

    @Test
    public void redPacketsPageToTheirEndInBothTabs() {
        AppDriver app = personalTab(HISTORY);
        app.click(R.id.personal_redpacket_layout);
        RedPackageActivity screen = app.await(RedPackageActivity.class);
        pageToEnd(app, list(screen, 0), 10, 13);
        // The text checks show each tab holds its own packets: 满10减1 only among usable ones, 满20减3
        // among expired.
        assertTrue(AppDriver.textOf(list(screen, 0)).contains("满10减1"));

        app.click(R.id.personal_redpackage_useless);
        pageToEnd(app, list(screen, 1), 10, 11);
        assertTrue(AppDriver.textOf(list(screen, 1)).contains("满20减3"));
        assertFalse(AppDriver.textOf(list(screen, 1)).contains("满10减1"));
    }

    @Test
    public void transactionRecordsPageToTheirEnd() {
        AppDriver app = personalTab(HISTORY);
        app.click(R.id.personal_lebi_layout);
        app.await(PresentRecordActivity.class);
        pageToEnd(app, (RecyclerView) app.find(R.id.present_record_recyclerview), 10, 20, 21);
        assertTrue(app.text().contains("+10\n")); // the oldest, last
    }

    @Test
    public void aNewAccountHasNoRecords() {
        AppDriver app = personalTab("13700001306");
        app.click(R.id.personal_recharge_layout);
        app.await(PayRecordActivity.class);
        app.waitUntil("no recharge records", () -> app.text().contains("暂无充值记录"));
        app.back();

        app.click(R.id.main_tabbar_personal_radiobtn);
        app.click(R.id.personal_lebi_layout);
        app.await(PresentRecordActivity.class);
        app.waitUntil("no transactions", () -> app.text().contains("暂无交易记录喔~"));
        app.back();

        app.click(R.id.personal_redpacket_layout);
        RedPackageActivity screen = app.await(RedPackageActivity.class);
        // A new account starts with two usable red packets.
        app.waitUntil("the new user's red packets", () -> rows(list(screen, 0)) == 2);
        app.click(R.id.personal_redpackage_useless);
        // The empty message is looked for in the list's grandparent, so text placed beside the
        // list, not in it, is found.
        View expired = (View) list(screen, 1).getParent().getParent();
        app.waitUntil("no expired red packets", () -> AppDriver.textOf(expired).contains("暂无红包记录噢~"));
    }
}
