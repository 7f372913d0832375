// Stand-in for Tinker's PatchListener (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The type Bugly's Beta.installTinker hands to TinkerInstaller; no patch is received here.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
}
