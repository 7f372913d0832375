// Stand-in for Tinker's TinkerApplicationHelper (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// Bugly asks it about the loaded patch (its crash handler and its init); no patch is ever loaded here.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.HashMap;

public class TinkerApplicationHelper {

    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return false;
    }

    /** The loaded patch's package config, or null when no patch is loaded. */
    public static HashMap<String, String> getPackageConfigs(ApplicationLike applicationLike) {
        return null;
    }
}
