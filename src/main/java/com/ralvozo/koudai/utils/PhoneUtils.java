/*
 * Static helpers for app version, SIM, keyboard, camera and album, file paths, installing and
 * updating. Version lookups share getPackageInfo and turn its failure into "" or 0. takePhoto,
 * openAlbum and handleForceUpdate cast the context to Activity; the first two deliver their
 * results to that activity's onActivityResult under request codes 257 and 258. takePhoto leaves
 * the photo's Uri in shared preferences for the code that handles the result.
 */
package com.ralvozo.koudai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvozo.koudai.activitys.common.ForceUpdateActivity;

import java.io.File;

/**
 * 设备、版本、键盘、相机相册与安装包相关操作
 */
public class PhoneUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        // A failed lookup gives "" rather than null.
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        // A failed lookup gives 0.
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up this app's own package with no extra flags; NameNotFoundException becomes null for
     * the two callers above.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** IMSI；没有读取手机状态的权限或没有SIM卡时为空串 */
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null subscriber id both end as "".
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 收起键盘 */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token still names this activity's window,
        // so the keyboard can be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /** 打开键盘，给调用之后获得焦点的输入框 */
    public static void showKeyboard(final Activity activity) {
        // Posting to the decor view defers the lookup until the main thread has run what the
        // caller queued, so focus given right after this call is found.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View view = activity.getCurrentFocus();
                // If no view has focus by then, no keyboard is shown.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * 拍照(requestCode 257)。照片写入新建的媒体库条目，其Uri存在temp_take_photo_uri，
     * 返回后由FileUtils.getTakePhotoPath或EditMessagePresenter读取。
     */
    public static void takePhoto(Context context) {
        ContentValues values = new ContentValues();
        // The timestamp gives each photo its own display name, e.g. IMG_1700000000000.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Saved before the camera starts, because with EXTRA_OUTPUT the camera writes to that Uri
        // and its result Intent need not carry it.
        DefaultSharedUtils.getInstance().setString("temp_take_photo_uri", String.valueOf(uri));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) context).startActivityForResult(intent, 257);
    }

    /**
     * Same as takePhoto.
     */
    public static void openCamera(Context context) {
        takePhoto(context);
    }

    /** 打开相册(requestCode 258)，所选图片的Uri在返回Intent的data中 */
    public static void openAlbum(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, 258);
    }

    /** 由Uri得到文件路径：file直接取路径，content查媒体库DATA列；查不到时为null */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already carries the path, so no query is made.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor from the resolver gives a null path.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        try {
            // An empty cursor gives null; getColumnIndexOrThrow throws if the provider has no DATA
            // column, and the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /** 安装下载好的apk */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is turned into a Uri by API25FixUtils.getContentUri; the MIME type is the one
        // package installers handle.
        intent.setDataAndType(API25FixUtils.getContentUri(context, new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; READ_URI_PERMISSION lets it
        // read the file through a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** 打开应用市场中本应用的页面 */
    public static void openAppMarket(Context context) {
        try {
            // Uses the market scheme with this app's own package name; when no app handles it, the
            // catch shows a toast instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(context, "未找到应用市场，请到应用市场更新");
        }
    }

    /** 强制更新但没有更新信息时：打开不带下载地址的更新页(它转到应用市场)，关闭当前页 */
    public static void handleForceUpdate(Context context) {
        // The update page is started before the current activity finishes; a non-Activity context
        // fails at the cast below.
        context.startActivity(new Intent(context, ForceUpdateActivity.class));
        ((Activity) context).finish();
    }
}
