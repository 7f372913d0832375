// Stand-in for Tinker's UpgradePatchRetry (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// Bugly's Beta.installTinker switches retrying on; with no patch ever applied here there is nothing to retry.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class UpgradePatchRetry {

    private static UpgradePatchRetry instance;
    private boolean retryEnable;

    private UpgradePatchRetry() {
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) instance = new UpgradePatchRetry();
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }
}
