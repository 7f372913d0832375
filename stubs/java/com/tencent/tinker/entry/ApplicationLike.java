// Stand-in for Tinker's ApplicationLike (com.tencent.tinker:tinker-android-loader), which no registry here serves.
// The delegate that TinkerApplication creates; Bugly's Beta.installTinker checks for this type and reads getApplication().
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ApplicationLike {

    private final Application application;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public abstract void onBaseContextAttached(Context base);

    public abstract void onCreate();
}
