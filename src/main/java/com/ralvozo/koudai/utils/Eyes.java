/*
 * Chooses a status-bar styling path by API level: EyesLollipop on 21 and above, EyesKitKat on 19
 * and 20, and nothing below 19. On Lollipop and up, the translucent variant makes the same call as
 * the plain color.
 */
package com.ralvozo.koudai.utils;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

public class Eyes {

    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            EyesLollipop.setStatusBarColor(activity, colorId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            EyesKitKat.setStatusBarColor(activity, colorId);
        }
    }

    public static void setStatusBarTranslucentColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            EyesLollipop.setStatusBarColor(activity, colorId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            EyesKitKat.setStatusBarTranslucentColor(activity, colorId);
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            EyesLollipop.setStatusBarDarkMode(activity, dark);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            EyesKitKat.setStatusBarDarkMode(activity);
        }
    }

    /**
     * Pushes the window's content view down by top pixels and leaves the other sides at zero. It
     * is package-private, so only classes in this package can call it.
     */
    static void setContentPadding(Activity activity, int top) {
        ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).setPadding(0, top, 0, 0);
    }

}
