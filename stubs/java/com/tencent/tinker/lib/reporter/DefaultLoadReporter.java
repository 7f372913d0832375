// Stand-in for Tinker's DefaultLoadReporter (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The base of Bugly's own reporter, built by Beta.installTinker with the application context.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultLoadReporter implements LoadReporter {

    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }
}
