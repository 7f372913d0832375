// Stand-in for Tinker's ShareTinkerInternals (com.tencent.tinker:tinker-android-loader), which no registry here serves.
// Bugly's Beta reads the build's Tinker id from the manifest's meta-data when it starts.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ShareTinkerInternals {

    /** The TINKER_ID meta-data of the application, or null when the manifest gives none. */
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("TINKER_ID");
            return id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
