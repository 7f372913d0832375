// Stand-in for Tinker's PatchReporter (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The type Bugly's Beta.installTinker hands to TinkerInstaller; this stand-in loads and applies no patch, so it reports nothing.
package com.tencent.tinker.lib.reporter;

public interface PatchReporter {
}
