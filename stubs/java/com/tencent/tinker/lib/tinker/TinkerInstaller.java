// Stand-in for Tinker's TinkerInstaller (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// Bugly's Beta.installTinker installs Tinker through it with Bugly's reporters, listener, result service and patcher;
// none of them is ever called, as no patch is loaded or received here.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerInstaller {

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter,
                                 PatchListener listener, Class<?> resultServiceClass, AbstractPatch upgradePatchProcessor) {
        Tinker tinker = Tinker.install();
        TinkerLog.i("Tinker.TinkerInstaller", "installed, patch loaded: %b", tinker.isTinkerLoaded());
        return tinker;
    }
}
