/*
 * Robolectric tests for the rules under the account flows: login state storage and broadcast,
 * field checks before any request, the SMS countdown, when login starts asking for an image
 * captcha, token expiry, update prompts and forced updates, and which album pictures reach
 * cropping. Tests reuse openSettings, text, toast and MediaStoreProvider from AccountJobsTest and
 * read SMS and captcha answers from StubServer. openLogin and sendSms leave the driver on
 * LoginActivity with a code sent and its countdown running, and failUntilTheCaptchaIsAsked builds
 * on them. Several tests read LoginActivity's captchaUuid field by reflection to know which
 * picture's answer to fetch.
 */
package com.ralvozo.koudai.activitys.personal;

import static com.ralvozo.koudai.activitys.personal.AccountJobsTest.openSettings;
import static com.ralvozo.koudai.activitys.personal.AccountJobsTest.text;
import static com.ralvozo.koudai.activitys.personal.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.common.ForceUpdateActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.editmessage.EditMessageActivity;
import com.ralvozo.koudai.activitys.personal.editmessage.ModifyNameActivity;
import com.ralvozo.koudai.activitys.personal.setting.ChangePhoneActivity;
import com.ralvozo.koudai.activitys.personal.setting.SettingActivity;
import com.ralvozo.koudai.api.broadcast.LoginStateReceiver;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/** The rules the account jobs rest on: login state, the SMS countdown, the captcha, token expiry, updates. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void freshPhone() {
        // Same reset as in AccountJobsTest, before every test.
        AppDriver.forgetEarlierTests();
    }

    /** From MainActivity, logged out: the Personal tab's login button. */
    private static void openLogin(AppDriver d) {
        // Waits for MainActivity first, so this works straight after launch and after a back press
        // from LoginActivity.
        d.await(MainActivity.class);
        d.click(R.id.main_tabbar_personal_radiobtn);
        d.click(R.id.main_tabbar_personal_loginbutton);
        d.await(LoginActivity.class);
    }

    private static void sendSms(AppDriver d, String mobile) {
        d.type(R.id.login_user_input_phone, mobile);
        // Waits for two things in turn: the server recording a code for this number, and the code
        // button becoming disabled as its countdown begins.
        d.click(R.id.login_vertifycode_layout);
        d.waitUntil("the SMS code", () -> StubServer.smsCode(mobile) != null);
        d.waitUntil("the countdown", () -> !d.find(R.id.login_vertifycode_layout).isEnabled());
    }

    @Test
    public void loginStateIsStoredAndBroadcastAndLogoutClearsIt() {
        List<Boolean> heard = new ArrayList<>();
        // The listener appends each state the receiver hears, so the order of broadcasts can be
        // compared as a list.
        new LoginStateReceiver().setOnLoginReceiveListener(heard::add);
        // These fields are set before login so the logout below can be seen resetting each one.
        UserInfoUtils.setToken("t1");
        UserInfoUtils.setUserMid(7);
        UserInfoUtils.setNickname("小明");
        UserInfoUtils.setMobile("13700020001");

        UserInfoUtils.setLoginState(true);
        // Idling the main looper runs queued work, so broadcasts arrive before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserInfoUtils.isLoggedIn());
        assertEquals("t1", UserInfoUtils.getToken());

        // Logout resets every field set above: the token to its default, the mid to 0, the
        // nickname to its default text and the mobile to empty.
        UserInfoUtils.setLoginState(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), heard);
        assertFalse(UserInfoUtils.isLoggedIn());
        assertEquals("YOUR_DEFAULT_TOKEN", UserInfoUtils.getToken());
        assertEquals(0, UserInfoUtils.getUserMid());
        assertEquals("未设置", UserInfoUtils.getNickname());
        assertEquals("", UserInfoUtils.getMobile());
    }

    @Test
    public void theSmsButtonCountsDown59SecondsThenOffersAResend() {
        AppDriver d = AppDriver.launch();
        openLogin(d);
        sendSms(d, "13700020002");
        // The label reads 58秒 right after the send. 30 seconds later it reads 28秒 and the button
        // is still disabled. 29 more seconds, 59 in all, end the countdown, and the label offers a
        // resend with the button enabled.
        assertEquals("58秒", text(d, R.id.login_vertifycode_text));
        d.advance(30000);
        assertEquals("28秒", text(d, R.id.login_vertifycode_text));
        assertFalse(d.find(R.id.login_vertifycode_layout).isEnabled());
        d.advance(29000);
        assertEquals("重新获取", text(d, R.id.login_vertifycode_text));
        assertTrue(d.find(R.id.login_vertifycode_layout).isEnabled());

        // the code sent before still logs in
        d.type(R.id.login_user_input_autocode, StubServer.smsCode("13700020002"));
        d.click(R.id.login_user_login_button);
        d.waitUntil("the login", UserInfoUtils::isLoggedIn);
    }

    @Test
    public void emptyFieldsShowTheirMessagesAndSendNothing() {
        AppDriver d = AppDriver.launch();
        openLogin(d);
        // With no number, both the code button and the login button stop at the same toast. With a
        // number but no code, login stops at the code toast, and the server records no code for
        // that number.
        d.click(R.id.login_vertifycode_layout);
        assertEquals("请输入手机号", toast());
        d.click(R.id.login_user_login_button);
        assertEquals("请输入手机号", toast());
        d.type(R.id.login_user_input_phone, "13700020003");
        d.click(R.id.login_user_login_button);
        assertEquals("请输入验证码", toast());
        assertEquals(null, StubServer.smsCode("13700020003"));
        // Back leaves the login screen before d.login logs the same number in normally.
        d.back();

        d.login("13700020003");
        d.click(R.id.main_tabbar_personal_user);
        d.await(EditMessageActivity.class);
        d.click(R.id.editmsg_nickname_layout);
        d.await(ModifyNameActivity.class);
        // A nickname of only spaces counts as empty: the toast shows and ModifyNameActivity stays
        // on top.
        d.type(R.id.editmsg_nickname, "   ");
        d.click(R.id.main_topbar_right);
        assertEquals("请输入昵称", toast());
        assertEquals(ModifyNameActivity.class, d.top().getClass());
        // Two backs return to MainActivity's Personal page, where the settings icon can be clicked
        // directly.
        d.back();
        d.back();

        d.click(R.id.main_tabbar_personal_setting_layout);
        d.await(SettingActivity.class);
        d.click(R.id.setting_mobile);
        d.await(ChangePhoneActivity.class);
        // Seven digits fail the 11-digit check and the account's own number is refused as in use.
        // A fresh number saved without a code stops at the code toast and gets no SMS.
        d.type(R.id.edit_msg_bind_account, "1370002");
        d.click(R.id.login_vertifycode_layout);
        assertEquals("请输入11位的手机号码", toast());
        d.type(R.id.edit_msg_bind_account, "13700020003");
        d.click(R.id.login_vertifycode_layout);
        assertEquals("当前号码已被使用", toast());
        d.type(R.id.edit_msg_bind_account, "13700029003");
        d.click(R.id.edit_save_button);
        assertEquals("请输入验证码", toast());
        assertEquals(null, StubServer.smsCode("13700029003"));
    }

    /** The server asks for the captcha after three SMS requests or failed logins from one device. */
    private static void failUntilTheCaptchaIsAsked(AppDriver d, String mobile) {
        sendSms(d, mobile);
        // A wrong code makes each login attempt fail.
        d.type(R.id.login_user_input_autocode, "x");
        // At most three attempts, stopping early once the captcha toast has shown. The toast is
        // reset before each click so the wait sees that attempt's answer and not the previous one.
        for (int i = 0; i < 3 && !"请输入图片验证码".equals(toast()); i++) {
            ShadowToast.reset();
            d.click(R.id.login_user_login_button);
            d.waitUntil("the answer", () -> toast() != null);
        }
        // -92010: the captcha is now needed, and the row shows
        assertEquals("请输入图片验证码", toast());
        d.waitUntil("the captcha row", () -> d.find(R.id.login_user_input_imgcode_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterRepeatedFailuresTheCaptchaIsAskedForAndAWrongOneRefreshed() {
        AppDriver d = AppDriver.launch();
        openLogin(d);
        // The captcha row starts hidden on a fresh login screen.
        assertEquals(View.GONE, d.find(R.id.login_user_input_imgcode_layout).getVisibility());
        failUntilTheCaptchaIsAsked(d, "13700020004");
        // captchaUuid identifies the picture shown, and StubServer gives its answer only once the
        // picture has been fetched.
        String first = ReflectionHelpers.getField(d.top(), "captchaUuid");
        d.waitUntil("the captcha picture", () -> StubServer.captchaCode(first) != null);

        // -92006: a wrong captcha brings a new one
        d.type(R.id.login_user_input_autocode, StubServer.smsCode("13700020004"));
        // A right SMS code with a wrong captcha leaves the captcha as the only error.
        d.type(R.id.login_user_input_imgcode, "x");
        d.click(R.id.login_user_login_button);
        // A change of captchaUuid shows that the wrong answer brought a new picture.
        d.waitUntil("a new captcha", () -> !first.equals(ReflectionHelpers.getField(d.top(), "captchaUuid")));
        assertEquals("图片验证码错误", toast());
        String second = ReflectionHelpers.getField(d.top(), "captchaUuid");
        d.waitUntil("the new picture", () -> StubServer.captchaCode(second) != null);

        // With the new picture's answer, the login succeeds and returns to MainActivity.
        d.type(R.id.login_user_input_imgcode, StubServer.captchaCode(second));
        d.click(R.id.login_user_login_button);
        d.waitUntil("the login", () -> UserInfoUtils.isLoggedIn() && d.top() instanceof MainActivity);
    }

    @Test
    public void aCaptchaShownFromTheStartServesTheSmsAndTheLoginAfterIt() {
        AppDriver d = AppDriver.launch();
        openLogin(d);
        // Once the server has demanded a captcha, leaving and reopening the login screen shows the
        // row from the start.
        failUntilTheCaptchaIsAsked(d, "13700020012");
        d.back();
        openLogin(d);
        d.waitUntil("the captcha row", () -> d.find(R.id.login_user_input_imgcode_layout).getVisibility() == View.VISIBLE);
        String uuid = ReflectionHelpers.getField(d.top(), "captchaUuid");
        d.waitUntil("the captcha picture", () -> StubServer.captchaCode(uuid) != null);
        // The captcha is filled in before the SMS request, so the code request and the login both
        // run with it in place.
        d.type(R.id.login_user_input_imgcode, StubServer.captchaCode(uuid));
        sendSms(d, "13700020013");
        d.type(R.id.login_user_input_autocode, StubServer.smsCode("13700020013"));
        d.click(R.id.login_user_login_button);
        d.waitUntil("the login", () -> UserInfoUtils.isLoggedIn() && d.top() instanceof MainActivity);
    }

    @Test
    public void changingThePhoneNeverAsksForTheLoginScreensCaptcha() {
        AppDriver d = AppDriver.launch();
        d.login("13700020014");
        openSettings(d);
        d.click(R.id.setting_mobile);
        d.await(ChangePhoneActivity.class);
        // more code requests than the login screen's captcha threshold
        for (int i = 0; i < 4; i++) {
            // The numbers are 13700029010 to 13700029013, and each must receive its code, so a
            // captcha demand would stall the wait.
            String mobile = "1370002901" + i;
            d.type(R.id.edit_msg_bind_account, mobile);
            d.click(R.id.login_vertifycode_layout);
            d.waitUntil("the SMS code for " + mobile, () -> StubServer.smsCode(mobile) != null);
            // Advancing 60 seconds ends each countdown, so the code button can be tapped for the
            // next number.
            d.advance(60000);
        }
    }

    @Test
    public void loginFromGoodsDetailReturnsToIt() {
        AppDriver d = AppDriver.launch();
        d.await(MainActivity.class);
        d.scrollTo(R.id.home_recycler_view, R.id.list_item_home_goods_data1);
        d.click(R.id.list_item_home_goods_data1);
        // Keeps the detail instance, because after login that same Activity must be back on top,
        // not a new one.
        GoodsDetailActivity detail = d.await(GoodsDetailActivity.class);
        d.waitUntil("the goods detail", () -> d.text().contains("智能手机 64G"));
        // While logged out, the buy-all button opens LoginActivity instead of the pay screen.
        d.click(R.id.goodsdetail_allin_btn);
        d.await(LoginActivity.class);
        sendSms(d, "13700020005");
        d.type(R.id.login_user_input_autocode, StubServer.smsCode("13700020005"));
        d.click(R.id.login_user_login_button);

        d.waitUntil("back on the goods", () -> UserInfoUtils.isLoggedIn() && d.top() == detail);
    }

    @Test
    public void anExpiredTokenLogsOutAndAsksForALoginThatBackLeavesForHome() {
        AppDriver d = AppDriver.launch();
        d.login("13700020006");
        // the server no longer knows this session
        DefaultSharedUtils.getInstance().remove("user_token");
        // Going to settings and back brings the Personal tab into view again.
        d.click(R.id.main_tabbar_personal_setting_layout);
        d.await(SettingActivity.class);
        d.back();

        // the Personal tab's reload is refused with -92002
        d.waitUntil("the expiry dialog", () -> d.text().contains("登录过期，请重新登录"));
        // The user is already logged out before the dialog's button is tapped.
        assertFalse(UserInfoUtils.isLoggedIn());
        d.click(R.id.dialog_full_btn_button);
        LoginActivity login = d.await(LoginActivity.class);
        // Login opens with IsTokenLogin set, and backing out of it lands on MainActivity's first
        // page, index 0, not on Personal.
        assertTrue(login.getIntent().getBooleanExtra("IsTokenLogin", false));
        d.back();
        d.await(MainActivity.class);
        assertEquals(0, ((android.support.v4.view.ViewPager) d.find(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theUpdatePromptShowsOncePerLaunch() {
        AppDriver d = AppDriver.launch();
        d.await(MainActivity.class);
        // After focus the prompt appears. Once it is dismissed, a second focus and 1000 ms of
        // steps bring no new prompt.
        d.focus();
        d.waitUntil("the update prompt", () -> d.text().contains("新版本：1.0.1"));
        d.click(R.id.dialog_divide_btn_left_button);
        assertFalse(d.text().contains("新版本：1.0.1"));
        d.focus();
        d.step(1000);
        assertFalse(d.text().contains("新版本：1.0.1"));
    }

    @Test
    public void aTooOldVersionIsForcedToUpdate() {
        // Before launch, storage is allowed for the download and the installed versionName is set
        // to 0.8 through Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.8";
        AppDriver d = AppDriver.launch();
        // the splash's first request gets -92007
        d.await(ForceUpdateActivity.class);
        d.focus();
        assertTrue(d.text().contains("新版本：1.0.1"));
        // Back does not leave the forced update screen.
        d.back();
        assertEquals(ForceUpdateActivity.class, d.top().getClass());

        // The right button downloads and asks to install; only the type and a non-null URI are
        // checked.
        d.click(R.id.dialog_divide_btn_right_button);
        d.waitUntil("the installer", () -> !d.outside.isEmpty());
        Intent install = d.outside.get(d.outside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotEquals(null, install.getData());
    }

    @Test
    public void anAlbumPictureGoesToTheCropScreenOnlyAsAJpegOrPng() {
        // Keeps the provider instance so pictures can be inserted directly and their URIs handed
        // to the app as the album's answer.
        ContentProvider media = Robolectric.setupContentProvider(AccountJobsTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver d = AppDriver.launch();
        d.login("13700020011");
        d.click(R.id.main_tabbar_personal_user);
        d.await(EditMessageActivity.class);

        // pet.gif gets id 1 and resolves to a .gif path, which the app refuses with a toast and no
        // crop request.
        ContentValues gif = new ContentValues();
        gif.put(MediaStore.Images.Media.DISPLAY_NAME, "pet.gif");
        d.click(R.id.editmsg_head_layout);
        d.click(R.id.bottom_popup_down);
        d.answer(Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gif)));
        assertEquals("不支持的图片格式", toast());
        assertTrue(d.outside.isEmpty());

        // pet.png gets id 2 and resolves to a .png path, so a crop request follows with the picked
        // URI unchanged.
        ContentValues png = new ContentValues();
        png.put(MediaStore.Images.Media.DISPLAY_NAME, "pet.png");
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, png);
        d.click(R.id.editmsg_head_layout);
        d.click(R.id.bottom_popup_down);
        d.answer(Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = d.outside.get(d.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
    }
}
