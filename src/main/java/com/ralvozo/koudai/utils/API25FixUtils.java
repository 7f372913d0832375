package com.ralvozo.koudai.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * From API 24 a file:// Uri may not leave the app; a FileProvider content Uri (authority
 * "<package>.fileProvider", declared in the manifest) is used instead.
 */
public class API25FixUtils {

    public static Uri getContentUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
