/*
 * Tests HttpInterface's static request methods against StubServer, which is started once for the
 * class, using a plain Activity as the context each request gets. Each request is handed an
 * Answer, which records the result code and parsed JSON body. Its await() idles the main looper
 * until that callback has run. The login helper requests an SMS code, reads it back from
 * StubServer, logs in with it, and stores the returned token and login state through UserInfoUtils
 * before the test's next request. One test checks that a notice request succeeds after login. The
 * other checks that after logout the same request returns -92002, the login state is cleared, and
 * the dialog's button starts LoginActivity.
 */
package com.ralvozo.koudai.api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Requests as the app makes them, through HttpInterface to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class HttpInterfaceTest {
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test in the class shares this one server, and each test logs in with a different
        // mobile number.
        StubServer.start();
    }

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup() runs the activity's lifecycle, so views later created
        // from this activity, such as the dialog in the logout test, are built under an AppCompat
        // theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /** The answer a request hands its callback: the code and the parsed body. */
    private static final class Answer implements IHttpCallBack {
        Integer code;
        JSONObject body;

        @Override
        public void onResult(int code, String resultString) {
            try {
                // The body is set before the code because await() polls only on code: once code is
                // non-null, body is already in place. A non-JSON answer is raised as an
                // AssertionError carrying the raw text.
                this.body = new JSONObject(resultString);
            } catch (Exception e) {
                throw new AssertionError(resultString, e);
            }
            this.code = code;
        }

        Answer await() throws InterruptedException {
            // The deadline is 20 seconds. Each pass runs whatever is posted to the main looper,
            // then sleeps 20 ms so work on other threads can progress.
            long end = System.currentTimeMillis() + 20000;
            while (code == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull("no answer reached the callback", code);
            return this;
        }
    }

    /** Logs in by SMS code the way the login screen does, and keeps the token. */
    private String login(String mobile) throws Exception {
        Answer sent = new Answer();
        HttpInterface.sendSmsCode(activity, mobile, 2, sent);
        // The body's text is the assertion message, so a nonzero code reports what the server
        // answered.
        assertEquals(sent.await().body.toString(), 0, (int) sent.code);
        Answer login = new Answer();
        HttpInterface.loginWithAuthCode(activity, mobile, StubServer.smsCode(mobile), login);
        assertEquals(login.await().body.toString(), 0, (int) login.code);
        JSONObject data = login.body.getJSONObject("data");
        assertEquals(mobile, data.getString("mobile"));
        UserInfoUtils.setToken(data.getString("token"));
        UserInfoUtils.setLoginState(true);
        return data.getString("token");
    }

    @Test
    public void signedRequestsCarryTheTokenOfTheLogin() throws Exception {
        login("13611110001");
        Answer notice = new Answer();
        HttpInterface.getMsgNotice(activity, notice);
        assertEquals(notice.await().body.toString(), 0, (int) notice.code);
        // a new account holds the seed's welcome red packets
        assertEquals(2, notice.body.getJSONObject("data").getInt("coupon_num"));
    }

    @Test
    public void endedLoginClearsTheLoginStateAndOpensLogin() throws Exception {
        login("13611110002");
        Answer out = new Answer();
        HttpInterface.logout(activity, out);
        assertEquals(0, (int) out.await().code);

        Answer notice = new Answer();
        HttpInterface.getMsgNotice(activity, notice);
        // The token stored at login is still set, and the server refuses it after logout. The
        // assertions that follow check how the app handled that code.
        assertEquals(-92002, (int) notice.await().code);
        assertFalse(UserInfoUtils.isLoggedIn());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_full_btn_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IsTokenLogin", false));
    }
}
