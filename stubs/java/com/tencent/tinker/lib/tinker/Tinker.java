// Stand-in for Tinker's Tinker (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// The instance TinkerInstaller.install makes. This stand-in loads no patch: isTinkerLoaded() stays false.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {

    private static Tinker installed;

    static synchronized Tinker install() {
        if (installed == null) installed = new Tinker();
        return installed;
    }

    public static synchronized Tinker with(Context context) {
        if (installed == null) {
            throw new IllegalStateException("Tinker is not installed");
        }
        return installed;
    }

    public boolean isTinkerLoaded() {
        return false;
    }
}
