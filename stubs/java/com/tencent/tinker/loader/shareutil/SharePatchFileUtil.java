// Stand-in for Tinker's SharePatchFileUtil (com.tencent.tinker:tinker-android-loader), which no registry here serves.
// Bugly's Beta asks where patches live when it starts; this stand-in never writes one there.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;

public class SharePatchFileUtil {

    public static File getPatchDirectory(Context context) {
        return new File(context.getApplicationInfo().dataDir, "tinker");
    }
}
