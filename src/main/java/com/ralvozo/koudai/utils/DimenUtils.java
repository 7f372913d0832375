/*
 * Every value comes from the resources of the context passed in, so results follow that context's
 * display metrics and configuration; all three dp conversions end in dip2px.
 */
package com.ralvozo.koudai.utils;

import android.content.Context;

/**
 * Screen sizes and dp to px conversion, from the context's display metrics.
 */
public class DimenUtils {

    /** dp转px，四舍五入 */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 10dp at density 2.75
        // is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    /**
     * Same result as dip2px; dpToPx below is another name for it too.
     */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度，系统没有给出时为0 */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, which the check below maps
        // to 0 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
