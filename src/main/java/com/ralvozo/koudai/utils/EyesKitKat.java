package com.ralvozo.koudai.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Status bar on API 19-20: the bar is made translucent and a view of the given colour is laid
 * under it.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class EyesKitKat {

    /** 状态栏着色，内容下移到状态栏之下 */
    static void setStatusBarColor(Activity activity, int color) {
        setStatusBarTranslucentColor(activity, color);
        Eyes.setContentPadding(activity, DimenUtils.getStatusBarHeight(activity));
    }

    /** 状态栏着色，内容延伸到状态栏之下 */
    static void setStatusBarTranslucentColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View bar = new View(activity);
        bar.setBackgroundColor(color);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getStatusBarHeight(activity)));
    }

    /** KitKat没有深色状态栏图标，不做处理 */
    static void setStatusBarDarkMode(Activity activity) {
    }
}
