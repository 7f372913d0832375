// Stand-in for Tinker's AbstractPatch (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The type of the patcher Bugly's Beta.installTinker hands to TinkerInstaller.
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
