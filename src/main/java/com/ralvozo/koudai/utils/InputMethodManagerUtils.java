/*
 * Breaks references that the system InputMethodManager keeps to views of a given Context, so that
 * Context can be garbage collected. It reads three private fields by reflection and nulls each one
 * only when it holds a View whose Context is exactly the given one.
 */
package com.ralvozo.koudai.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodManagerUtils {
    public static void clearFocusedViewReferences(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // These are private framework fields; if one is absent on a platform version,
        // getDeclaredField throws and the catch moves on to the next name.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String param : arr) {
            try {
                Field f = inputMethodManager.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(inputMethodManager);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(inputMethodManager, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是目标context，不做处理，继续检查下一个字段
                        continue;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
