// Stand-in for Tinker's TinkerLog (com.tencent.tinker:tinker-android-lib), which no registry here serves.
// Bugly's Beta.installTinker logs through it and sets its own TinkerLogImp; without one, lines go to android.util.Log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {

    /**
     * Only d, i, w and e are declared here, while Tinker's TinkerLogImp also declares v and
     * printErrStackTrace.
     */
    public interface TinkerLogImp {
        void d(String tag, String format, Object... params);

        void i(String tag, String format, Object... params);

        void w(String tag, String format, Object... params);

        void e(String tag, String format, Object... params);
    }

    private static volatile TinkerLogImp imp;

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    private static String text(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }

    public static void d(String tag, String format, Object... params) {
        TinkerLogImp logImp = imp;
        if (logImp != null) logImp.d(tag, format, params);
        else Log.d(tag, text(format, params));
    }

    public static void i(String tag, String format, Object... params) {
        TinkerLogImp logImp = imp;
        if (logImp != null) logImp.i(tag, format, params);
        else Log.i(tag, text(format, params));
    }

    public static void w(String tag, String format, Object... params) {
        TinkerLogImp logImp = imp;
        if (logImp != null) logImp.w(tag, format, params);
        else Log.w(tag, text(format, params));
    }

    public static void e(String tag, String format, Object... params) {
        TinkerLogImp logImp = imp;
        if (logImp != null) logImp.e(tag, format, params);
        else Log.e(tag, text(format, params));
    }
}
