/*
 * Robolectric tests that drive the account and settings screens through AppDriver, starting from
 * the main screen and moving as a user would. Each test starts after AppDriver.forgetEarlierTests
 * and launches the app. Many tests log in with their own mobile number, then click through screens
 * and check views, toasts, UserInfoUtils state and files on external storage. Intents meant for
 * other apps are read from the driver's outside list. Where a test plays the camera or crop app,
 * it answers with d.answer. AccountRulesTest also uses the static helpers text, toast and
 * openSettings, and MediaStoreProvider.
 */
package com.ralvozo.koudai.activitys.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseWebViewActivity;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.home.pay.PayActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.editmessage.EditMessageActivity;
import com.ralvozo.koudai.activitys.personal.editmessage.ModifyNameActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.activitys.personal.setting.ChangePhoneActivity;
import com.ralvozo.koudai.activitys.personal.setting.SettingActivity;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

/** The account and settings jobs, each from the screen it starts on, reached as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void freshPhone() {
        // Runs before every test, so each one starts from what AppDriver.forgetEarlierTests leaves
        // instead of what an earlier test stored.
        AppDriver.forgetEarlierTests();
    }

    static String toast() {
        // Text of the most recent toast, or null if none was shown; tests that need to see a new
        // one reset ShadowToast first.
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(AppDriver d, int id) {
        // Reads the view with this id as a TextView; the cast throws ClassCastException if the id
        // names another kind of view.
        return ((TextView) d.find(id)).getText().toString();
    }

    private static void allow(String... permissions) {
        // Grants runtime permissions on the Robolectric application so the app's permission checks
        // pass; the tests call it before launching.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** From MainActivity: the Personal tab, then its settings icon. */
    static SettingActivity openSettings(AppDriver d) {
        d.click(R.id.main_tabbar_personal_radiobtn);
        d.click(R.id.main_tabbar_personal_setting_layout);
        // Returns only once SettingActivity is on top, so callers can click its views right away.
        return d.await(SettingActivity.class);
    }

    @Test
    public void a2_loginFromThePersonalTabLandsOnItLoggedIn() {
        AppDriver d = AppDriver.launch();
        d.login("13700010001");

        // the same main screen, on its Personal page, showing the user the server registered
        assertEquals(2, ((android.support.v4.view.ViewPager) d.find(R.id.viewpager)).getCurrentItem());
        // The balance reads 0 only after the personal info has loaded, so the name and button
        // checks after it see loaded data.
        d.waitUntil("the personal info", () -> text(d, R.id.personal_recharge_money).equals("0"));
        // The expected nickname ends with the last four digits of the mobile, 0001 here; a8
        // expects the same pattern with 0008.
        assertEquals("用户0001", text(d, R.id.main_tabbar_personal_username));
        assertEquals(View.GONE, d.find(R.id.main_tabbar_personal_loginbutton).getVisibility());
        assertEquals("13700010001", UserInfoUtils.getMobile());
        assertEquals("登录成功", toast());
    }

    @Test
    public void a3_logoutFromSettingsClearsTheLoginEverywhere() {
        AppDriver d = AppDriver.launch();
        d.login("13700010002");
        openSettings(d);
        // Logout asks for confirmation first, and the left dialog button confirms it.
        d.click(R.id.login_user_out_button);
        assertTrue(d.text().contains("是否退出登录？"));
        d.click(R.id.dialog_divide_btn_left_button);

        // After logout the app is back on MainActivity with the token at its default, the mobile
        // empty and the Personal login button shown again.
        d.await(MainActivity.class);
        assertFalse(UserInfoUtils.isLoggedIn());
        assertEquals("YOUR_DEFAULT_TOKEN", UserInfoUtils.getToken());
        assertEquals("", UserInfoUtils.getMobile());
        assertEquals(View.VISIBLE, d.find(R.id.main_tabbar_personal_loginbutton).getVisibility());
    }

    @Test
    public void a4_settingsUpdateCheckDownloadsTheApkAndAsksToInstallIt() {
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver d = AppDriver.launch();
        d.await(MainActivity.class);
        openSettings(d);
        // the server offers version code 2 over the installed 1
        d.waitUntil("the new-version hint", () -> d.find(R.id.setting_newversion_tag).getVisibility() == View.VISIBLE);

        // The update dialog names version 1.0.1, and its right button starts the download.
        d.click(R.id.setting_check_update);
        d.waitUntil("the update dialog", () -> d.text().contains("新版本：1.0.1"));
        d.click(R.id.dialog_divide_btn_right_button);
        // The download finishes later, so the test waits until an Intent for another app has been
        // recorded.
        d.waitUntil("the installer", () -> !d.outside.isEmpty());

        // The last recorded Intent is the install request: a VIEW of the package-archive type
        // through the app's file provider, whose path mirrors the file's place under hg_Legou/apks
        // on external storage.
        Intent install = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ralvozo.koudai.fileProvider/external/hg_Legou/apks/KDYX_Release_v1.0.1.apk",
                install.getData().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "hg_Legou/apks/KDYX_Release_v1.0.1.apk");
        // A non-zero length shows that the APK was written to disk and not only named.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void a5_clearCacheEmptiesTheCacheFolders() throws Exception {
        // The file is created before launch, so the settings screen finds it when it measures the
        // cache.
        File images = new File(Environment.getExternalStorageDirectory(), "hg_Legou/images");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "a.jpg"))) {
            // 3 * 1024 * 1024 = 3145728 zero bytes, which the cache label is expected to read as
            // 3.00MB.
            out.write(new byte[3 * 1024 * 1024]);
        }
        AppDriver d = AppDriver.launch();
        d.await(MainActivity.class);
        openSettings(d);
        // Waits until the label starts with 3, then checks its exact form.
        d.waitUntil("the cache size", () -> text(d, R.id.setting_cache).startsWith("3"));
        assertEquals("3.00MB", text(d, R.id.setting_cache));

        d.click(R.id.setting_clean_cache);
        // The left dialog button confirms the clearing; afterwards the label reads 0MB and the
        // images folder is empty.
        d.click(R.id.dialog_divide_btn_left_button);
        d.waitUntil("the cache cleared", () -> text(d, R.id.setting_cache).equals("0MB"));
        assertEquals(0, images.list().length);
        assertEquals("清除成功！", toast());
    }

    @Test
    public void a6_theServiceAgreementOpensFromLoginSettingsRechargeAndPay() {
        AppDriver d = AppDriver.launch();
        d.await(MainActivity.class);
        // While logged out, the agreement link is on the login screen; back returns to
        // MainActivity before the login below.
        d.click(R.id.main_tabbar_personal_radiobtn);
        d.click(R.id.main_tabbar_personal_loginbutton);
        d.await(LoginActivity.class);
        assertAgreement(d, R.id.login_service_protocol, "http://m.shop.example/?s=/App/services");
        d.back();
        d.await(MainActivity.class);

        // Once logged in, the same agreement opens from settings and from the recharge screen, and
        // the recharge screen uses a different host.
        d.login("13700010006");
        openSettings(d);
        assertAgreement(d, R.id.setting_service_layout, "http://m.shop.example/?s=/App/services");
        d.back();
        d.click(R.id.main_tabbar_personal_recharge);
        d.await(RechargeActivity.class);
        assertAgreement(d, R.id.recharge_pay_service_protocol, "http://m.recharge-shop.example/?s=/App/services");
        d.back();

        // The pay screen is reached through a product: scroll the home list until the first goods
        // item exists, wait for the detail's title, then use buy-all, which opens PayActivity for
        // a logged-in user.
        d.click(R.id.main_tabbar_home_radiobtn);
        d.scrollTo(R.id.home_recycler_view, R.id.list_item_home_goods_data1);
        d.click(R.id.list_item_home_goods_data1);
        d.await(GoodsDetailActivity.class);
        d.waitUntil("the goods detail", () -> d.text().contains("智能手机 64G"));
        d.click(R.id.goodsdetail_allin_btn);
        d.await(PayActivity.class);
        assertAgreement(d, R.id.pay_service_protocol, "http://m.paysite.example/?s=/App/services");
    }

    /**
     * Opens an agreement link, then checks the web screen's title and the last URL its WebView
     * loaded, then goes back. The Activity on top before the click is remembered, so the final
     * wait ends only when that same instance is on top again. The next step then starts from the
     * screen that opened the agreement.
     */
    private static void assertAgreement(AppDriver d, int link, String url) {
        Activity from = d.top();
        d.click(link);
        d.await(BaseWebViewActivity.class);
        assertEquals("服务协议", text(d, R.id.main_topbar_title));
        assertEquals(url, shadowOf((WebView) d.find(R.id.bridge_webView)).getLastLoadedUrl());
        d.back();
        d.waitUntil("back from the agreement", () -> d.top() == from);
    }

    /** The phone's media store as far as the camera uses it: a new picture's row, and its file path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Display names in insert order; a row's id is its index plus one, so the first insert
         * gets id 1 and names.get(0).
         */
        private final java.util.List<String> names = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to set up; each provider instance starts with an empty list.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores only the display name and returns the given URI with the new count appended,
            // so the second insert ends in /2.
            names.add(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            return ContentUris.withAppendedId(uri, names.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row holding the file path in whatever single column the caller
            // projected. For example, id 2 named pet.png gives the external storage path plus
            // /DCIM/pet.png. MatrixCursor.addRow throws if the projection has other than one
            // column, and an id that insert never returned throws IndexOutOfBoundsException.
            MatrixCursor cursor = new MatrixCursor(projection);
            String name = names.get((int) ContentUris.parseId(uri) - 1);
            cursor.addRow(new Object[]{Environment.getExternalStorageDirectory() + "/DCIM/" + name});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as JPEG, whatever name was inserted.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void a7_changeAvatarWithTheCameraCropsAndUploadsIt() {
        // Registers the provider under the media store's authority so the app's picture rows go
        // here; storage is reported mounted and both permissions are granted before launch.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        allow(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver d = AppDriver.launch();
        d.login("13700010007");
        // Kept to show that the upload replaced the stored head image.
        String before = UserInfoUtils.getHeadImage();
        d.click(R.id.main_tabbar_personal_user);
        d.await(EditMessageActivity.class);
        d.click(R.id.editmsg_head_layout);
        assertTrue(d.text().contains("相册图片"));
        d.click(R.id.bottom_popup_up);

        // Plays the camera app with RESULT_OK and no data; a crop request is then expected as the
        // last outside Intent.
        d.answer(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        Intent crop = d.outside.get(d.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 300 x 300 bitmap filled with one colour plays the crop app's result, passed in the
        // data extra.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366CC);
        d.answer("com.android.camera.action.CROP", Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The success toast confirms the upload, and the new head image URL is on the shop host's
        // picture path.
        d.waitUntil("the upload", () -> "上传头像成功！".equals(toast()));
        assertNotEquals(before, UserInfoUtils.getHeadImage());
        assertTrue(UserInfoUtils.getHeadImage().startsWith("http://m.shop.example/?s=/App/picture/name/u"));
    }

    @Test
    public void a8_changeNicknameStoresAndShowsIt() {
        AppDriver d = AppDriver.launch();
        d.login("13700010008");
        d.click(R.id.main_tabbar_personal_user);
        d.await(EditMessageActivity.class);
        d.click(R.id.editmsg_nickname_layout);
        d.await(ModifyNameActivity.class);
        assertEquals("用户0008", text(d, R.id.editmsg_nickname));
        // The spaces around the name are typed on purpose: "  小明  " is expected back trimmed to
        // 小明.
        d.type(R.id.editmsg_nickname, "  小明  ");
        // The top bar's right action saves and returns to EditMessageActivity.
        d.click(R.id.main_topbar_right);

        d.await(EditMessageActivity.class);
        assertEquals("小明", text(d, R.id.editmsg_nickname_txt));
        assertEquals("小明", UserInfoUtils.getNickname());
        d.back();
        d.await(MainActivity.class);
        // The Personal page shows the new name once it updates, so this check waits for it.
        d.waitUntil("the new name", () -> text(d, R.id.main_tabbar_personal_username).equals("小明"));
    }

    @Test
    public void a9_changeTheBoundPhoneFromSettings() {
        AppDriver d = AppDriver.launch();
        d.login("13700010009");
        openSettings(d);
        // Settings shows the bound mobile, and clicking it opens ChangePhoneActivity.
        assertEquals("13700010009", text(d, R.id.setting_mobile));
        d.click(R.id.setting_mobile);
        d.await(ChangePhoneActivity.class);
        // The code StubServer recorded for the new number is typed back, as a user would read it
        // from the SMS.
        d.type(R.id.edit_msg_bind_account, "13700019009");
        d.click(R.id.login_vertifycode_layout);
        d.waitUntil("the SMS code", () -> StubServer.smsCode("13700019009") != null);
        d.type(R.id.edit_msg_vercode, StubServer.smsCode("13700019009"));
        // Saving returns to settings, and both the label and UserInfoUtils hold the new number.
        d.click(R.id.edit_save_button);

        d.await(SettingActivity.class);
        assertEquals("13700019009", text(d, R.id.setting_mobile));
        assertEquals("13700019009", UserInfoUtils.getMobile());
        assertEquals("操作成功", toast());
    }
}
