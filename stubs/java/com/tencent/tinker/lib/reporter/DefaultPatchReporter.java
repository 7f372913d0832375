// Stand-in for Tinker's DefaultPatchReporter (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The base of Bugly's own reporter, built by Beta.installTinker with the application context.
package com.tencent.tinker.lib.reporter;

import android.content.Context;

public class DefaultPatchReporter implements PatchReporter {

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }
}
