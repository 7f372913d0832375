// Stand-in for Tinker's DefaultTinkerResultService (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The base of Bugly's result service, whose class Beta.installTinker hands to TinkerInstaller; no patch result ever comes.
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DefaultTinkerResultService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
