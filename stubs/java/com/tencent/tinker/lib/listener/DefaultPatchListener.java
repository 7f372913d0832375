// Stand-in for Tinker's DefaultPatchListener (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The base of Bugly's own patch listener, built by Beta.installTinker with the application context.
package com.tencent.tinker.lib.listener;

import android.content.Context;

public class DefaultPatchListener implements PatchListener {

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }
}
