/*
 * Opens a link in the Taobao app when the package is installed, and in the app's own web view
 * otherwise.
 */
package com.ralvozo.koudai.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 淘宝链接
 */
public class TaoBaoUtils {

    /** 已安装淘宝时用淘宝打开链接，否则在应用内网页打开 */
    public static void openTaoBaoUrl(Context context, String url) {
        try {
            // Only checks that the package exists; NameNotFoundException jumps to the web view
            // fallback.
            context.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("^https?://", "taobao://"))));
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // Also reached when nothing handles the taobao scheme.
            H5Utils.openWebView(context, url);
        }
    }
}
