package com.ralvozo.koudai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.ralvozo.koudai.activitys.BaseWebViewActivity;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.common.SplashActivity;
import com.ralvozo.koudai.activitys.common.WebActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.views.AdvertiseDialog;
import com.ralvozo.koudai.views.AdvertiseLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import stub.server.StubServer;

/** The app's start: the launcher's splash and its routes, the main screen's tabs, ad dialogs and upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String LINK = "http://m.shop.example/?s=/App/activity";

    /** Server settings changed by a test, with the values to put back. */
    private final Deque<String[]> changed = new ArrayDeque<>();

    @After
    public void restoreServer() {
        while (!changed.isEmpty()) {
            String[] old = changed.pop();
            StubServer.setting(old[0], old[1]);
        }
    }

    private void set(String path, String json) throws Exception {
        StubServer.start();
        changed.push(new String[]{path, StubServer.setting(path, json)});
    }

    @Test
    public void launcherLeadsToTheHomeTabWithTheServersGoodsAndEachTabOpens() {
        List<String> opened = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated")) {
                        opened.add(args[0].getClass().getSimpleName());
                    }
                    return null;
                }));
        AppDriver app = AppDriver.launch();
        MainActivity main = app.await(MainActivity.class);
        ViewPager pager = (ViewPager) app.find(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) app.find(R.id.main_tabbar_home_radiobtn)).isChecked());
        // the first row of the goods list, in the server's order (most joined first), below the banner and icons
        RecyclerView list = (RecyclerView) app.find(R.id.home_recycler_view);
        StringBuilder seen = new StringBuilder();
        app.waitUntil("the server's goods on the home tab", () -> {
            list.scrollBy(0, 100);
            return seen.append(app.text()).indexOf("智能手机 64G\n总需：\n1999\n蓝牙耳机") >= 0;
        });

        int[] tabs = {R.id.main_tabbar_tolottery_radiobtn, R.id.main_tabbar_personal_radiobtn, R.id.main_tabbar_home_radiobtn};
        for (int i = 0; i < tabs.length; i++) {
            app.click(tabs[i]);
            assertEquals((i + 1) % 3, pager.getCurrentItem());
            assertTrue(((RadioButton) app.find(tabs[i])).isChecked());
        }

        app.back();
        app.waitUntil("the app to close", () -> app.top() == null);
        assertTrue(main.isDestroyed());
        assertEquals(Arrays.asList("SplashActivity", "MainActivity", "CleanLeakActivity"), opened);
    }

    @Test
    public void splashFollowsTheServersAppResource() throws Exception {
        // no resource: straight to the main screen, without ad extras
        set("resource", "null");
        AppDriver app = AppDriver.launch();
        assertFalse(app.await(MainActivity.class).getIntent().hasExtra("extra_adv_show"));
        exit(app);
        restoreServer();

        // is_ad_on: the web page, and never the main screen
        set("resource.is_ad_on", "true");
        set("resource.is_ad_url", "\"" + LINK + "\"");
        app = AppDriver.launch();
        assertEquals(LINK, app.await(WebActivity.class).getIntent().getStringExtra("extra_url"));
        app.back();
        assertNull("the splash closed", app.top());
        restoreServer();

        // the timed splash ad: a tap without a link does nothing; after 3 s of the app's clock, the main screen with the ad extras
        set("resource.adv_index_state", "1");
        app = AppDriver.launch();
        awaitSplashAd(app);
        app.click(R.id.splash_imageview);
        app.advance(2800);
        assertTrue("on top: " + app.top(), app.top() instanceof SplashActivity);
        app.advance(400);
        Intent extras = app.await(MainActivity.class).getIntent();
        assertTrue(extras.getBooleanExtra("extra_adv_show", false));
        assertFalse(extras.getBooleanExtra("extra_href_show", true));
        exit(app);

        // a tap with a link cuts the wait short, and the main screen opens the link
        set("resource.adv_href", "\"" + LINK + "\"");
        app = AppDriver.launch();
        awaitSplashAd(app);
        app.click(R.id.splash_imageview);
        assertTrue(app.await(MainActivity.class).getIntent().getBooleanExtra("extra_href_show", false));
        app.focus();
        assertEquals(LINK, app.await(BaseWebViewActivity.class).getIntent().getStringExtra("extra_url"));

        // started again while it runs: the same main screen opens the new launch's link
        app.back();
        MainActivity main = app.await(MainActivity.class);
        main.startActivity(main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()));
        app.await(SplashActivity.class);
        awaitSplashAd(app);
        app.click(R.id.splash_imageview);
        assertSame(main, app.await(MainActivity.class));
        app.focus();
        assertEquals(LINK, app.await(BaseWebViewActivity.class).getIntent().getStringExtra("extra_url"));
    }

    @Test
    public void adDialogsShowToTheirUsersAndTheUpgradePromptOncePerLaunch() throws Exception {
        set("resource.adv_state", "0");
        set("resource.adv_index_state", "1");
        set("resource.adv_index_picturl", "\"index_ad\"");
        set("resource.adv_login_state", "1");
        set("resource.adv_login_picturl", "\"login_ad\"");
        set("resource.adv_login_href", "\"" + LINK + "\"");

        // logged out: the login ad, whose picture opens the login screen; back on the main screen, the upgrade prompt
        AppDriver app = AppDriver.launch();
        MainActivity main = app.await(MainActivity.class);
        app.focus();
        assertTrue(dialog() instanceof AdvertiseLoginDialog);
        app.click(R.id.advertise_img);
        app.await(LoginActivity.class);
        app.back();
        app.await(MainActivity.class);
        app.focus();
        app.awaitRequests();
        assertTrue(upgradePrompt().isShowing());
        upgradePrompt().getContentView().findViewById(R.id.dialog_divide_btn_left_button).performClick();

        // logging in from the home tab's recharge icon comes back to the same main screen on its Personal tab
        app.click(R.id.list_item_auto_tools_layout);
        app.await(LoginActivity.class);
        app.type(R.id.login_user_input_phone, "13909000009");
        app.click(R.id.login_vertifycode_layout);
        app.waitUntil("the SMS code", () -> StubServer.smsCode("13909000009") != null);
        app.type(R.id.login_user_input_autocode, StubServer.smsCode("13909000009"));
        app.click(R.id.login_user_login_button);
        assertSame(main, app.await(MainActivity.class));
        assertEquals(2, ((ViewPager) app.find(R.id.viewpager)).getCurrentItem());
        exit(app);

        // logged in: the activity ad on the first launch of the day, its picture opening its link; the prompt again
        app = AppDriver.launch();
        app.await(MainActivity.class);
        app.focus();
        assertTrue(dialog() instanceof AdvertiseDialog && !(dialog() instanceof AdvertiseLoginDialog));
        app.click(R.id.advertise_img);
        assertEquals(LINK, app.await(BaseWebViewActivity.class).getIntent().getStringExtra("extra_url"));
        app.back();
        app.await(MainActivity.class);
        app.focus();
        app.awaitRequests();
        assertTrue(upgradePrompt().isShowing());
        exit(app);

        // the next launch that day: no ad, only the prompt
        app = AppDriver.launch();
        app.await(MainActivity.class);
        app.focus();
        app.awaitRequests();
        assertNull(dialog());
        assertTrue(upgradePrompt().isShowing());
    }

    private static void awaitSplashAd(AppDriver app) {
        app.waitUntil("the splash ad", () -> app.find(R.id.splash_imageview).getTag() != null);
    }

    /** Leaves the app from its main screen with back, as a user does before starting it again. */
    private static void exit(AppDriver app) {
        PopupWindow prompt = upgradePrompt();
        if (prompt != null && prompt.isShowing()) {
            prompt.getContentView().findViewById(R.id.dialog_divide_btn_left_button).performClick();
        }
        app.back();
        app.waitUntil("the app to close", () -> app.top() == null);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static PopupWindow upgradePrompt() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

}
