// Stand-in for Tinker's UpgradePatch (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The patcher Bugly's Beta.installTinker hands to TinkerInstaller; no patch is ever downloaded here, so it never runs.
package com.tencent.tinker.lib.patch;

public class UpgradePatch extends AbstractPatch {
}
