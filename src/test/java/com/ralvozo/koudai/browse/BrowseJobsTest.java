package com.ralvozo.koudai.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The browsing jobs (B1-B10), each run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Test
    public void homeListSortsPagesAndRefreshes() {
        AppDriver app = AppDriver.launch();
        app.await(MainActivity.class);
        RecyclerView home = (RecyclerView) app.find(R.id.home_recycler_view);
        app.waitUntil("the first page", () -> home.getAdapter().getItemCount() > 4);
        assertTrue(app.text().contains("最新揭晓"));    // an operating icon under the banner
        app.waitUntil("the second page as the list reaches its end", () -> titles(app, home).size() == 11);

        tapInRow(app, home, R.id.home_choosebar_menu, R.id.home_menu_price);
        app.waitUntil("price going up", () -> "支付宝红包20元".equals(firstTitle(app, home)));
        tapInRow(app, home, R.id.home_choosebar_menu, R.id.home_menu_price);
        app.waitUntil("price going down", () -> "智能手机 64G".equals(firstTitle(app, home)));
        List<List<String>> seen = new ArrayList<>();
        app.waitUntil("page two in the same order", () -> seen.add(titles(app, home)) && seen.get(seen.size() - 1).size() == 11);
        List<String> down = seen.get(seen.size() - 1);
        assertEquals("空气炸锅", down.get(1));
        assertEquals("支付宝红包20元", down.get(10));

        home.scrollToPosition(0);
        pull(app, app.find(R.id.home_swipe_refresh));
        app.waitUntil("the first page again", () -> goodsRows(home) == 5);
    }

    // ---------------------------------------------------------------------------------------------

    /** Goods titles of the home list from top to end, scrolling down as a user does (which pages). */
    static List<String> titles(AppDriver app, RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            app.step(50);
            View row = list.getLayoutManager().findViewByPosition(p);
            if (row != null) collect(row, R.id.goods_title, out);
        }
        scrollToEnd(app, list);
        return out;
    }

    /** Scrolls the list the last rows down until it comes to rest at its end, as a user's swipe does. */
    static void scrollToEnd(AppDriver app, RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(Math.max(0, last - 4));
        app.step(50);
        list.smoothScrollToPosition(last);
        app.step(2000);
    }

    static String firstTitle(AppDriver app, RecyclerView list) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            app.step(50);
            View row = list.getLayoutManager().findViewByPosition(p);
            List<String> out = new ArrayList<>();
            if (row != null) collect(row, R.id.goods_title, out);
            if (!out.isEmpty()) return out.get(0);
        }
        return null;
    }

    static int goodsRows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 5;   // banner, icons, more bar, choose bar, footer
    }

    static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((View) view.getParent()).getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** Scrolls the list to the row holding a view with rowId and taps the view with id in it. */
    static void tapInRow(AppDriver app, RecyclerView list, int rowId, int id) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            app.step(50);
            View row = list.getLayoutManager().findViewByPosition(p);
            if (row != null && row.findViewById(rowId) != null) {
                row.findViewById(id).performClick();
                app.step(50);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /**
     * Pulls the view (a SwipeRefreshLayout) down by a finger's drag. Its refresh starts when its
     * spinner's view animation ends, a callback that Robolectric's view animations leave out, so
     * the end is handed to the spinner as the framework's drawing would.
     */
    static void pull(AppDriver app, View view) {
        app.step(100);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        app.step(300);
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(((ViewGroup) view).getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.step(50);
    }
}
